// Stand-in for UMP's component (R8 name, not served): it has no consent information (J gives null)
// and no form (H gives a form source without a form), so consent is never asked. As the form
// component (c_2.a), e F G I K are its providers.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public class b_2 {
    public final I_2 J = new I_2(null);
    public final Object H = new I_2(new i_2());
    public Object e, F, G, I, K;

    public static b_2 b(Context context) {
        return new b_2();
    }
}
