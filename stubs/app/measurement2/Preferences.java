// Stands in for a Firebase measurement internal (library copy; no job runs through it): the measurement preferences.
package app.measurement2;

public class Preferences {
    public final ConsentSettings settings = new ConsentSettings();
    public final StoredString appInstanceId = new StoredString();

    public ConsentSettings consentSettings() {
        return settings;
    }
}
