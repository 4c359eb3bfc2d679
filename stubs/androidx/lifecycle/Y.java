// Stand-in for an R8-named androidx.lifecycle helper (library internal): f, a saved-state lookup; e and a,
// LegacySavedStateHandleController's key and attach (MediaEventHandler's ViewModel role).
package androidx.lifecycle;

public final class Y {
    private Y() {}

    public static final Object e = new Object();

    public static Object f(i0_2 owner) { return null; }

    public static void a(e0_2 viewModel, Object registry, Object lifecycle) {}
}
