// Stands in for Fetch2's DefaultStorageResolver: opens the output of a download request.
package d1;

import android.content.Context;
import java.io.IOException;

public class c_2 {
    public final Context context;
    public final String tempDir;

    public c_2(Context context, String tempDir) {
        this.context = context;
        this.tempDir = tempDir;
    }

    /** getRequestOutputResourceWrapper */
    public N9.p_2 D(L4.o_2 request) throws IOException {
        if (R0.i_2.I(request.F)) return new N9.s_2(this, request.G);
        return N9.p_2.forFile(new java.io.File(request.F));
    }
}
