// Stand-in for the shared Firebase component instance that a registrar's factory hands out (not served).
package app.util.factory;

public final class RegistrarComponent {
    public static final RegistrarComponent INSTANCE = new RegistrarComponent();

    private RegistrarComponent() {}
}
