// Stand-in for PhotoView's PhotoViewAttacher (library not served): scales the view about a focal point.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        imageView.setPivotX(focalX);
        imageView.setPivotY(focalY);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }
}
