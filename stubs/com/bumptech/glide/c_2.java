// Stands in for an R8-named internal (named under Glide): the static error hook that the start sets,
// a_4, the cached Cast options, and o, RxJava's undeliverable-error report (does nothing).
package com.bumptech.glide;

public class c_2 {
    public static Object b;

    /** The Cast options CastOptionsProvider built, kept for later calls. */
    public static app.cast.session.LaunchOptions a_4;

    public static void o(Throwable error) {}
}
