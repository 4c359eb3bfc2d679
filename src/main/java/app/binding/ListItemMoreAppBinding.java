package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding of list_item_more_app: it holds the root only. */
public class ListItemMoreAppBinding extends PlainBinding {
    public ListItemMoreAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        setRootTag(root);
        invalidateAll();
    }
}
