// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (R8 name).
package androidx.lifecycle;

public class S_2 {
    /**
     * Registry.e here drops every event.
     */
    public static class Registry { public void e(androidx.lifecycle.Lifecycle.Event event) {} }
    public int c;
    public int e;
    public boolean F;
    public boolean G;
    public Registry I = new Registry();
}
