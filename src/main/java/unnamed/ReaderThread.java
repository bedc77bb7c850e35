package unnamed;

/**
 * The watchdog thread of one StreamConnection2: it runs monitorActivity, which reports inactivity
 * and stops the stream on timeout or cancel, until the connection stops running.
 */
final class ReaderThread implements Runnable {
    private final StreamConnection2 connection;
    private final Object lock;

    ReaderThread(StreamConnection2 connection, Object lock) {
        this.connection = connection;
        this.lock = lock;
    }

    public final void run() {
        BlueUtils.logWithLevel(this.lock, "Activity monitor started.", 4);
        StreamConnection2.monitorActivity(this.connection);
        BlueUtils.logWithLevel(this.lock, "Activity monitor stopped.", 4);
    }
}
