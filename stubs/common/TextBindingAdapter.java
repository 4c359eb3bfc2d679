// Stand-in for WorkManager's WorkSpec id helper (library internal).
package common;

public class TextBindingAdapter {
    public static d1.j workIdOf(Object workSpec) { return new d1.j(); }
}
