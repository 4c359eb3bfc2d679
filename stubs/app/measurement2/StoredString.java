// Stands in for a Firebase measurement internal (library copy; no job runs through it): a stored preference string.
package app.measurement2;

public class StoredString {
    public void save(String value) {
    }
}
