package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding of list_item_download_completed: it holds the root only. */
public class ListItemDownloadCompletedBinding extends PlainBinding {
    public ListItemDownloadCompletedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        setRootTag(root);
        invalidateAll();
    }
}
