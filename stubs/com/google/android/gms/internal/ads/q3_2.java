// Stand-in for a GMS ads internal timing record (R8 name, library internal copy): c records.
package com.google.android.gms.internal.ads;

public class q3_2 {
    public final Recorder c = new Recorder();

    public static class Recorder {
        public void a(String label, long time) {
        }

        public void b(String record) {
        }
    }
}
