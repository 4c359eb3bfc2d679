// Stands in for an R8-merged library-internal class whose calls here are log no-ops (k = debug, l = error), their arguments stripped.
package io.reactivex.rxjava3.internal.operators.observable;

public class h_2 {
    public h_2() {}

    public h_2(int kind) {}

    public static void f(Object... args) {}

    public static void k(Object... args) {}

    public static void l(Object... args) {}

    public static void m(Object... args) {}
}
