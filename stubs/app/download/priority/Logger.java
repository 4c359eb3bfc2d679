// Stand-in for Fetch2's Logger (library internal).
package app.download.priority;

public class Logger {
    public void debug(String message) {}
}
