// Stand-in for Firebase measurement's consent settings (library internal copy).
package app.measurement2;

public class ConsentState {
}
