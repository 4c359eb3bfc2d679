// Stand-in for UMP's form source (R8 name, not served): it holds no form.
package com.google.android.gms.internal.consent_sdk;

import javax.inject.Provider;

public class i_2 {
    public final I_2 a = new I_2(new c_2());
    public final Provider<Object> b = () -> null;
}
