/*
 * Prints tagged log lines to standard output. logMessage passes a null throwable, so only the text
 * line is printed. logException also prints the throwable's message and its stack trace.
 */
package unnamed;

public final class Log {


    public static void logMessage(String text) {
        writeLog(text, null);
    }


    public static void logException(String text, Throwable t) {
        writeLog(text, t);
    }


    private static void writeLog(String text, Throwable t) {
        System.out.println("||||| BM " + text);
        if (t != null) {
            System.out.println("||||| BM  Exception" + t.getMessage());
            t.printStackTrace();
        }
    }

}
