// Stand-in for Guava's ImmutableList as ExoPlayer's track code returns it (R8 name).
package com.google.common.collect;

public class O_2 {
}
