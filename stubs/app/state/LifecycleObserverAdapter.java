// Stand-in for androidx.savedstate's Recreator observer under an R8-merged name (library internal).
package app.state;

public class LifecycleObserverAdapter {
    public LifecycleObserverAdapter(StateRegistryOwner owner, int kind) {}
}
