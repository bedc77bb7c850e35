package unnamed;

/**
 * Receives the events of a connection or request as LogEntry objects: progress (states 0 to 6),
 * errors (state 7), loss (8) and the final result (state 9). StreamConnection2 reports to it, and
 * TelekursManager hands DBI, CMS, alert and time-series answers to the requester through it.
 */
public interface ContactListener {
    void onEvent(LogEntry entry);
}
