// Stand-in for a measurement flags interface (R8 name, library internal).
package com.google.android.gms.internal.measurement;

public interface E3_2 {
}
