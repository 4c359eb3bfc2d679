// Stand-in for Guava's ImmutableList (R8 name).
package com.google.common.collect;

public class z_2<E> {
    public static final w_2 e = new w_2();

    public static O_2 k(int size, Object[] values) { return new O_2(); }

    public static <E> z_2<E> m(java.util.Collection<? extends E> values) { return new z_2<E>(); }
}
