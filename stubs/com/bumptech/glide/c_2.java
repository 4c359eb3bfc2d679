// Stands in for an R8-named internal (named under Glide): the static error hook that the start sets,
// and o, RxJava's undeliverable-error report (does nothing).
package com.bumptech.glide;

public class c_2 {
    public static Object b;

    public static void o(Throwable error) {}
}
