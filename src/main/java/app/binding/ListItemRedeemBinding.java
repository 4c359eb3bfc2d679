package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

/** The binding of list_item_redeem: its two texts tagged 1 and 2. */
public class ListItemRedeemBinding extends PlainBinding {
    /** No view of list_item_redeem is bound by id. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final TextView firstText;
    public final TextView secondText;

    public ListItemRedeemBinding(DataBindingComponent bindingComponent, View root, TextView firstText, TextView secondText) {
        super(bindingComponent, root);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
