// Stands in for a Firebase measurement internal (library copy; no job runs through it): the event name tables (empty here).
package app.measurement2;

public class EventNames {
    public static final String[] fromNames = new String[0];
    public static final String[] toNames = new String[0];

    public static String translate(String name, String[] from, String[] to) {
        return null;
    }
}
