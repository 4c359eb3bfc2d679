// Stands in for an R8-merged lambda class of Firebase (not Gson): kinds 21 and 22 are Remote
// Config's "then answer nothing" success steps after storing defaults and after fetching; kinds 5
// and 6 are UMP's failure listeners (i: the form error), which do nothing.
package com.google.gson.internal;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class b_2 implements SuccessContinuation<Object, Object> {
    public final int kind;
    public final int c;

    public b_2(int kind) {
        this.kind = kind;
        this.c = kind;
    }

    public void i(Object formError) {
    }

    @Override
    public Task<Object> then(Object result) {
        return Tasks.forResult(null);
    }
}
