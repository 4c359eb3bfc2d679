// Stand-in for UMP's form component holder (R8 name, not served).
package com.google.android.gms.internal.consent_sdk;

public class c_2 {
    public final Component a = new Component();

    public static class Component {
        public Object e;
        public Object F;
        public Object G;
        public Object I;
        public Object K;
    }
}
