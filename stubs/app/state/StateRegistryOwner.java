// Stand-in for androidx.savedstate's registry owner under an R8-merged name (library internal).
package app.state;

public class StateRegistryOwner {
    public StateLifecycle lifecycle = new StateLifecycle();
}
