// Stand-in for a measurement flags class (R8 name, library internal): every flag answers its type's empty value.
package com.google.android.gms.internal.measurement;

public final class h3_2 {
    public static final MeasurementFlag A = new MeasurementFlag(0L);
    public static final MeasurementFlag B = new MeasurementFlag(0L);
    public static final MeasurementFlag E = new MeasurementFlag(0L);
    public static final MeasurementFlag e = new MeasurementFlag("");
    public static final MeasurementFlag f = new MeasurementFlag("");
    public static final MeasurementFlag u = new MeasurementFlag(0L);
}
