// Stand-in for a measurement phenotype flag (library internal): b() gives its value.
package com.google.android.gms.internal.measurement;

public final class MeasurementFlag {
    private final Object value;

    public MeasurementFlag(Object value) {
        this.value = value;
    }

    public Object b() {
        return value;
    }
}
