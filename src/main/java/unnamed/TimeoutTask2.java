/*
 * Runnable that runs StreamConnection2's activity monitor on the watcher connection, logging entry
 * and exit at level 3.
 */
package unnamed;

final class TimeoutTask2
    implements Runnable
{

    TimeoutTask2(StreamConnection2 connection, StreamConnection2 watcher)
    {
        stream = watcher;
    }

    public final void run()
    {
        BlueUtils.logWithLevel(this, "checkTimeout:entered", 3);
        StreamConnection2.monitorActivity(stream);
        BlueUtils.logWithLevel(this, "checkTimeout:leaving", 3);
    }

    private final StreamConnection2 stream;
}
