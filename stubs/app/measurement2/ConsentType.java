// Stands in for a Firebase measurement internal (library copy; no job runs through it): the consent types.
package app.measurement2;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
