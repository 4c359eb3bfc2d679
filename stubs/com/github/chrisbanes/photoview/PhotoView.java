// Stand-in for PhotoView's zoomable image view (library not served): a plain ImageView at its minimum scale.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher = new PhotoViewAttacher(this);

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public float getMinimumScale() {
        return 1f;
    }
}
