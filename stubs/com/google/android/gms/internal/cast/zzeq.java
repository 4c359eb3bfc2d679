// Stand-in for the Cast framework's Optional under its R8 name (play-services-cast-framework is not served).
package com.google.android.gms.internal.cast;

public class zzeq {
    private final Object value;

    private zzeq(Object value) { this.value = value; }

    /** Optional.of: null gives null here (an absent value). */
    public static zzeq zzb(Object value) { return value == null ? null : new zzeq(value); }

    public Object zza() { return value; }
}
