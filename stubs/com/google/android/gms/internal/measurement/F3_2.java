// Stand-in for a measurement flags class (R8 name, library internal): every flag answers its type's empty value.
package com.google.android.gms.internal.measurement;

public final class F3_2 implements E3_2 {
    public static final MeasurementFlag a = new MeasurementFlag(Boolean.FALSE);
}
