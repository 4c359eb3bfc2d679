// Stand-in for Guava's CollectPreconditions (R8 name).
package com.google.common.collect;

public class o_2 {
    public static void c(int value, String name) {}
}
