// Stand-in for Guava's ImmutableCollection.Builder.expandedCapacity under an R8 name.
package com.google.android.gms.internal.ads;

public class Du {
    public static int e(int oldCapacity, int minCapacity) { return Math.max(minCapacity, oldCapacity + (oldCapacity >> 1) + 1); }
}
