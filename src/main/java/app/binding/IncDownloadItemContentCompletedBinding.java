package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding of inc_download_item_content_completed: it holds the root only. */
public class IncDownloadItemContentCompletedBinding extends PlainBinding {
    public IncDownloadItemContentCompletedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        setRootTag(root);
        invalidateAll();
    }
}
