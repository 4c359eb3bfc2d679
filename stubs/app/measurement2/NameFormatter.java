// Stands in for a Firebase measurement internal (library copy; no job runs through it): formats event and parameter names for the log.
package app.measurement2;

public class NameFormatter {
    public String formatParam(String name) {
        return name;
    }

    public String formatId(String id) {
        return id;
    }
}
