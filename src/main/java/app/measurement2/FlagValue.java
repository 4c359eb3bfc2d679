/*
 * Maps a small integer index to one configuration flag and returns that flag's current value as an
 * Object, so a caller holding a ValueSupplier reads different flags through the same get() call.
 * Thirty shared constants cover indexes 0 to 29. Every branch of get() first reads
 * FlagRegistry.flags, then fetches a provider object through zza(), null-checks it, and reads one
 * field's b() result. Boolean values and the one unconverted Long are null-checked and returned
 * unchanged, four Long flags are narrowed to Integer, and two String flags are returned without a
 * null check.
 */
package app.measurement2;

import com.google.android.gms.internal.measurement.A4_2;
import com.google.android.gms.internal.measurement.B4_2;
import com.google.android.gms.internal.measurement.C4_2;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.D4_2;
import com.google.android.gms.internal.measurement.E3_2;
import com.google.android.gms.internal.measurement.E4_2;
import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.F4_2;
import com.google.android.gms.internal.measurement.G4_2;
import com.google.android.gms.internal.measurement.H4_2;
import com.google.android.gms.internal.measurement.I4_2;
import com.google.android.gms.internal.measurement.J4_2;
import com.google.android.gms.internal.measurement.K4_2;
import com.google.android.gms.internal.measurement.L4_2;
import com.google.android.gms.internal.measurement.M4_2;
import com.google.android.gms.internal.measurement.N4_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.google.android.gms.internal.measurement.S3_2;
import com.google.android.gms.internal.measurement.T3_2;
import com.google.android.gms.internal.measurement.U3_2;
import com.google.android.gms.internal.measurement.Z2_2;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l3;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.s4_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.internal.measurement.z4_2;

import java.util.List;

// Supplies the current value of the flag selected by index.
public final class FlagValue implements ValueSupplier {
    /**
     * Selects the branch in get(): 0 to 28 each have their own case, while 29 and any other value,
     * negative or larger, fall to the default branch.
     */
    public final int index;
    /**
     * No range check is made here, so an out-of-range index is accepted and later reads the
     * default flag.
     */
    public FlagValue(int index) {
        this.index = index;
    }

    /**
     * Shared instances, one per index; the number in each name equals the index it passes, and
     * only flag29 among them reaches the default branch.
     */
    public static final FlagValue flag0 = new FlagValue(0);
    public static final FlagValue flag1 = new FlagValue(1);
    public static final FlagValue flag2 = new FlagValue(2);
    public static final FlagValue flag3 = new FlagValue(3);
    public static final FlagValue flag4 = new FlagValue(4);
    public static final FlagValue flag5 = new FlagValue(5);
    public static final FlagValue flag6 = new FlagValue(6);
    public static final FlagValue flag7 = new FlagValue(7);
    public static final FlagValue flag8 = new FlagValue(8);
    public static final FlagValue flag9 = new FlagValue(9);
    public static final FlagValue flag10 = new FlagValue(10);
    public static final FlagValue flag11 = new FlagValue(11);
    public static final FlagValue flag12 = new FlagValue(12);
    public static final FlagValue flag13 = new FlagValue(13);
    public static final FlagValue flag14 = new FlagValue(14);
    public static final FlagValue flag15 = new FlagValue(15);
    public static final FlagValue flag16 = new FlagValue(16);
    public static final FlagValue flag17 = new FlagValue(17);
    public static final FlagValue flag18 = new FlagValue(18);
    public static final FlagValue flag19 = new FlagValue(19);
    public static final FlagValue flag20 = new FlagValue(20);
    public static final FlagValue flag21 = new FlagValue(21);
    public static final FlagValue flag22 = new FlagValue(22);
    public static final FlagValue flag23 = new FlagValue(23);
    public static final FlagValue flag24 = new FlagValue(24);
    public static final FlagValue flag25 = new FlagValue(25);
    public static final FlagValue flag26 = new FlagValue(26);
    public static final FlagValue flag27 = new FlagValue(27);
    public static final FlagValue flag28 = new FlagValue(28);
    public static final FlagValue flag29 = new FlagValue(29);

    @Override
    public final Object get() {
        // Locals declared in one case, such as number, enabled and text, are reused by later cases
        // because all cases share the switch's single scope.
        switch (index) {
            case 0:
                // Reading a non-constant static field makes sure FlagRegistry is initialized
                // before any flag value is read.
                List flags = FlagRegistry.flags;
                ((h3_2) f3_2.e.zza()).getClass();
                // The getClass call just above throws NullPointerException if zza() returned null,
                // and the cast throws ClassCastException if the provider is of another type.
                Long number = (Long) h3_2.u.b();

                // getClass here throws NullPointerException on a null flag value, so this branch
                // never returns null; the Long is returned boxed and unchanged, unlike the
                // narrowed number branches.
                number.getClass();
                return number;

            // Every Boolean branch follows this shape: fetch the provider of that flag's family,
            // read one field, null-check the value and return it unchanged.
            case 1:
                flags = FlagRegistry.flags;
                ((d4_2) (c4_2) b4_2.e.c.zza()).getClass();
                Boolean enabled = (Boolean) d4_2.a.b();

                enabled.getClass();
                return enabled;

            case 2:
                flags = FlagRegistry.flags;
                ((w3_2) (v3_2) u3_2.e.c.zza()).getClass();
                // Cases 2, 4 and 5 share the w3_2 provider but read its b, a and c fields, so
                // index order does not follow field order.
                enabled = (Boolean) w3_2.b.b();

                enabled.getClass();
                return enabled;

            case 3:
                flags = FlagRegistry.flags;
                ((h3_2) f3_2.e.zza()).getClass();
                number = (Long) h3_2.B.b();

                // Unboxing throws NullPointerException on null, and the cast keeps only the low 32
                // bits: 4294967297L becomes 1 and 3000000000L becomes -1294967296; the result is
                // boxed as Integer, not Long.
                return (int)number.longValue();

            case 4:
                flags = FlagRegistry.flags;
                ((w3_2) (v3_2) u3_2.e.c.zza()).getClass();
                enabled = (Boolean) w3_2.a.b();

                enabled.getClass();
                return enabled;

            case 5:
                flags = FlagRegistry.flags;
                ((w3_2) (v3_2) u3_2.e.c.zza()).getClass();
                enabled = (Boolean) w3_2.c.b();

                enabled.getClass();
                return enabled;

            case 6:
                flags = FlagRegistry.flags;
                ((K4_2) (J4_2) I4_2.e.c.zza()).getClass();
                enabled = (Boolean) K4_2.a.b();

                enabled.getClass();
                return enabled;

            case 7:
                flags = FlagRegistry.flags;
                ((R3_2) (Q3_2) P3_2.e.c.zza()).getClass();
                enabled = (Boolean) R3_2.a.b();

                enabled.getClass();
                return enabled;

            case 8:
                flags = FlagRegistry.flags;
                ((U3_2) (T3_2) S3_2.e.c.zza()).getClass();
                enabled = (Boolean) U3_2.a.b();

                enabled.getClass();
                return enabled;

            case 9:
                flags = FlagRegistry.flags;
                ((h3_2) f3_2.e.zza()).getClass();
                // String flags get no null check: a null value passes through the cast and is
                // returned as null, while a non-String value throws ClassCastException.
                Object text = h3_2.f.b();

                return (String)text;

            case 10:
                flags = FlagRegistry.flags;
                ((H4_2) (G4_2) F4_2.e.c.zza()).getClass();
                enabled = (Boolean) H4_2.a.b();

                enabled.getClass();
                return enabled;

            case 11:
                flags = FlagRegistry.flags;
                ((N4_2) (M4_2) L4_2.e.c.zza()).getClass();
                enabled = (Boolean) N4_2.a.b();

                enabled.getClass();
                return enabled;

            case 12:
                flags = FlagRegistry.flags;
                ((q3_2) (p3_2) o3_2.e.c.zza()).getClass();
                enabled = (Boolean) q3_2.a.b();

                enabled.getClass();
                return enabled;

            case 13:
                flags = FlagRegistry.flags;
                ((F3_2) (E3_2) D3_2.e.c.zza()).getClass();
                enabled = (Boolean) F3_2.a.b();

                enabled.getClass();
                return enabled;

            case 14:
                flags = FlagRegistry.flags;
                ((h3_2) f3_2.e.zza()).getClass();
                // Same narrowing to int as index 3; indexes 3, 14, 16 and 25 are the only branches
                // that return Integer.
                number = (Long) h3_2.E.b();

                return (int)number.longValue();

            case 15:
                flags = FlagRegistry.flags;
                ((E4_2) (D4_2) C4_2.e.c.zza()).getClass();
                enabled = (Boolean) E4_2.a.b();

                enabled.getClass();
                return enabled;

            case 16:
                flags = FlagRegistry.flags;
                ((k3_2) (j3_2) i3_2.e.c.zza()).getClass();
                // Uses the k3_2 provider rather than h3_2 but narrows to int in the same way.
                number = (Long) k3_2.a.b();

                return (int)number.longValue();

            case 17:
                flags = FlagRegistry.flags;
                ((b3_2) (a3_2) Z2_2.e.c.zza()).getClass();
                enabled = (Boolean) b3_2.a.b();

                enabled.getClass();
                return enabled;

            case 18:
                flags = FlagRegistry.flags;
                ((e3_2) (d3_2) c3_2.e.c.zza()).getClass();
                enabled = (Boolean) e3_2.a.b();

                enabled.getClass();
                return enabled;

            case 19:
                flags = FlagRegistry.flags;
                ((n3_2) (m3_2) l3.e.c.zza()).getClass();
                enabled = (Boolean) n3_2.a.b();

                enabled.getClass();
                return enabled;

            // Indexes 19 and 20 share the n3_2 provider, reading its a and b fields.
            case 20:
                flags = FlagRegistry.flags;
                ((n3_2) (m3_2) l3.e.c.zza()).getClass();
                enabled = (Boolean) n3_2.b.b();

                enabled.getClass();
                return enabled;

            case 21:
                flags = FlagRegistry.flags;
                ((h3_2) f3_2.e.zza()).getClass();
                // Second String flag, read from the same h3_2 provider as indexes 0, 3, 9, 14 and
                // 25, with the same null pass-through as index 9.
                text = h3_2.e.b();

                return (String)text;

            case 22:
                // Indexes 22 to 24 take s4_2 straight from q4_2.e.zza(), with no intermediate c
                // step, and read fields b, a and c in that order.
                flags = FlagRegistry.flags;
                ((s4_2) q4_2.e.zza()).getClass();
                enabled = (Boolean) s4_2.b.b();

                enabled.getClass();
                return enabled;

            case 23:
                flags = FlagRegistry.flags;
                ((s4_2) q4_2.e.zza()).getClass();
                enabled = (Boolean) s4_2.a.b();

                enabled.getClass();
                return enabled;

            case 24:
                flags = FlagRegistry.flags;
                ((s4_2) q4_2.e.zza()).getClass();
                enabled = (Boolean) s4_2.c.b();

                enabled.getClass();
                return enabled;

            case 25:
                flags = FlagRegistry.flags;
                ((h3_2) f3_2.e.zza()).getClass();
                number = (Long) h3_2.A.b();

                return (int)number.longValue();

            // Indexes 26 and 27 share the B4_2 provider, reading a then b.
            case 26:
                flags = FlagRegistry.flags;
                ((B4_2) (A4_2) z4_2.e.c.zza()).getClass();
                enabled = (Boolean) B4_2.a.b();

                enabled.getClass();
                return enabled;

            case 27:
                flags = FlagRegistry.flags;
                ((B4_2) (A4_2) z4_2.e.c.zza()).getClass();
                enabled = (Boolean) B4_2.b.b();

                enabled.getClass();
                return enabled;

            case 28:
                flags = FlagRegistry.flags;
                ((j4_2) (i4_2) h4_2.e.c.zza()).getClass();
                enabled = (Boolean) j4_2.a.b();

                enabled.getClass();
                return enabled;

            // Serves flag29 and every index outside 0 to 28, reading j4_2.b from the same provider
            // as index 28.
            default:
                flags = FlagRegistry.flags;
                ((j4_2) (i4_2) h4_2.e.c.zza()).getClass();
                enabled = (Boolean) j4_2.b.b();

                enabled.getClass();
                return enabled;
        }

    }
}
