// Stands in for an R8-named Glide internal: the static error hook that the start sets.
package com.bumptech.glide;

public class c_2 {
    public static Object b;
}
