// Stand-in for Guava's ImmutableList.Builder (R8 name).
package com.google.common.collect;

public class v_2<E> {
    public java.util.List<E> m() { return new java.util.ArrayList<E>(); }
}
