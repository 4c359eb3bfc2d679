// Stand-in for Kotlin's Unit under its R8 name.
package ua;

public class n_2 {
    public static final Object a = kotlin.Unit.INSTANCE;
}
