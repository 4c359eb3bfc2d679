// Stand-in for UMP's internal error (R8 name, not served): a() gives the public FormError.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.FormError;

public class M {
    private final int code;
    private final String message;

    public M(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public FormError a() {
        return new FormError(code, message);
    }
}
