// Stands in for a Firebase measurement internal (library copy; no job runs through it): the consent settings: nothing granted.
package app.measurement2;

public class ConsentSettings {
    public boolean isGranted(ConsentType type) {
        return false;
    }
}
