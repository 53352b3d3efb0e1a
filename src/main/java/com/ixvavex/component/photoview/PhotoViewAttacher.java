package com.ixvavex.component.photoview;

import android.widget.ImageView;

/**
 * Adds zoom to a plain ImageView, through the PhotoView library's attacher this extends.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
