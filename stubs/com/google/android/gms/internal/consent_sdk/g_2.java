// Stand-in for UMP's form-load failure listener (R8 name, not served).
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.FormError;

public class g_2 {
    public void i(FormError error) {
    }
}
