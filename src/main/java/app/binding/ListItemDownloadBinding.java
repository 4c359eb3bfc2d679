package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding of list_item_download: it holds the root only. */
public class ListItemDownloadBinding extends PlainBinding {
    public ListItemDownloadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        setRootTag(root);
        invalidateAll();
    }
}
