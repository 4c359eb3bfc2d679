/*
 * Holds the views of one download row's content for data binding. The root DownloadItemView, the
 * thumbnail, the icon and two tagged texts are passed in by the caller and stored. The other views
 * are listed only in sViewsWithIds, each id with its binding index. Nothing is bound to a variable
 * here; the PlainBinding base handles the rebind passes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import com.code.app.R;
import com.code.app.view.download.DownloadItemView;

/** The binding of inc_download_item_content: the row's root, its thumbnail, icon and the two texts tagged 1 and 2. */
public class IncDownloadItemContentBinding extends PlainBinding {
    /** The views found by id: texts (5, 6, 8, 9, 10), the progress bar (7) and the buttons (11 to 13). */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The indices run from 5 to 13 with one index per id and no gaps, so a new id needs the
        // next free index rather than one already used.
        sViewsWithIds.put(R.id.itemSize, 5);
        sViewsWithIds.put(R.id.itemSpeed, 6);
        sViewsWithIds.put(R.id.itemProgress, 7);
        sViewsWithIds.put(R.id.itemStatus, 8);
        sViewsWithIds.put(R.id.itemEta, 9);
        sViewsWithIds.put(R.id.itemError, 10);
        sViewsWithIds.put(R.id.itemResume, 11);
        sViewsWithIds.put(R.id.itemPause, 12);
        sViewsWithIds.put(R.id.itemMore, 13);
    }

    public final DownloadItemView downloadItemView;
    public final ImageView imageView;
    public final AppCompatImageView iconView;
    public final TextView secondText;
    public final TextView firstText;

    /**
     * Stores the given views as they come; nothing is looked up here, so the caller must pass
     * views already found in the inflated layout.
     */
    public IncDownloadItemContentBinding(DataBindingComponent bindingComponent, View root, DownloadItemView downloadItemView,
            ImageView imageView, AppCompatImageView iconView, TextView secondText, TextView firstText) {
        super(bindingComponent, root);
        this.downloadItemView = downloadItemView;
        this.imageView = imageView;
        this.iconView = iconView;
        this.secondText = secondText;
        this.firstText = firstText;
    }
}
