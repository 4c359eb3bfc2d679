// Stand-in for Guava's ImmutableList empty instance type (R8 name).
package com.google.common.collect;

public class w_2 {
}
