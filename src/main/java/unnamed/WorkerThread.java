/*
 * A background thread that calls processQueue on its target TaskScheduler and then sleeps 100 ms,
 * repeating until stopRunning clears the running flag. The constructor also gives the first
 * scheduler a fresh queue Vector through TaskScheduler.setQueue. Exceptions from a pass are
 * swallowed, so one failing pass does not end the loop. The flag is volatile, so a stop from
 * another thread is seen at the next check, within about one pass.
 */
package unnamed;

import java.util.Vector;

public final class WorkerThread extends Thread
{

    public WorkerThread(TaskScheduler taskscheduler, TaskScheduler taskscheduler1)
    {
        target = null;
        running = true;
        target = taskscheduler1;
        TaskScheduler.setQueue(taskscheduler, new Vector());
    }

    public final synchronized void wake()
    {
        notifyAll();
    }

    public final void run()
    {
        BlueUtils.logWithLevel(this, "TheThread:entered", 3);
        do
        {
            if(!running)
                break;
            try
            {
                target.processQueue();
                sleep(100L);
            }
            catch(InterruptedException interruptedexception)
            {
            }
            catch(Exception exception)
            {
            }
        } while(true);
        BlueUtils.logWithLevel(this, "TheThread:leaving", 3);
    }

    static boolean stopRunning(WorkerThread workerthread, boolean flag)
    {
        workerthread.running = false;
        return false;
    }

    static boolean isRunning(WorkerThread workerthread)
    {
        return workerthread.running;
    }

    private TaskScheduler target;
    private volatile boolean running;
}
