// Stand-in for a measurement flags class (R8 name, library internal): every flag answers its type's empty value.
package com.google.android.gms.internal.measurement;

public final class R3_2 implements Q3_2 {
    public static final MeasurementFlag a = new MeasurementFlag(Boolean.FALSE);
}
