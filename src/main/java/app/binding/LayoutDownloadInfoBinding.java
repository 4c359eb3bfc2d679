/*
 * Holds the six views of the download info layout, all handed in by the caller and kept in final
 * fields. There is no id table, because every view it exposes is a tagged one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

/** The binding of layout_download_info: five texts (tagged 1 to 5) and an image (6). */
public class LayoutDownloadInfoBinding extends PlainBinding {
    public final ImageView imageView;
    public final TextView firstText;
    public final TextView thirdText;
    public final TextView fifthText;
    public final TextView fourthText;
    public final TextView secondText;

    /**
     * The texts come in the order first, third, fifth, fourth, second, so callers must pass them
     * by position, not by their number.
     */
    public LayoutDownloadInfoBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, TextView firstText,
            TextView thirdText, TextView fifthText, TextView fourthText, TextView secondText) {
        super(bindingComponent, root);
        this.imageView = imageView;
        this.firstText = firstText;
        this.thirdText = thirdText;
        this.fifthText = fifthText;
        this.fourthText = fourthText;
        this.secondText = secondText;
    }
}
