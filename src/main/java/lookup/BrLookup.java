package lookup;

import android.util.SparseArray;
import com.code.app.BR;

/** The names of the binding variables (BR), by id. */
public class BrLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(4);

    static {
        brNames.put(BR._all, "_all");
        brNames.put(BR.fileInfo, "fileInfo");
        brNames.put(BR.item, "item");
        brNames.put(BR.model, "model");
    }
}
