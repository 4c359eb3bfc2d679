// Stands in for the FirebaseInstallations interface (FirebaseInstallationsApi) as a component key.
package installs;

public interface FirebaseComponent {
}
