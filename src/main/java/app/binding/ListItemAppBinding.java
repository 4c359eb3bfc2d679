/*
 * Holds the views of one app list row. The icon and three texts are passed in and stored, and only
 * the action button is reached through the id table, under index 5.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.code.app.R;

/** The binding of list_item_app: an icon (1), three texts (2 to 4) and a button found by id (5). */
public class ListItemAppBinding extends PlainBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appAction, 5);
    }

    public final ImageView imageView;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView secondText;

    /**
     * No first text is taken; the texts arrive as third, fourth, then second and are stored under
     * the matching names.
     */
    public ListItemAppBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, TextView thirdText,
            TextView fourthText, TextView secondText) {
        super(bindingComponent, root);
        this.imageView = imageView;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.secondText = secondText;
    }
}
