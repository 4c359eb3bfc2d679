// Stand-in for the R8-named lifecycle a saved-state owner adds its observer to (library internal).
package app.state;

public class StateLifecycle {
    public void a(Object observer) {}
}
