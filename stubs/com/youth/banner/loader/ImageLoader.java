/* Stand-in for the banner 1.x image loader base class (banner 2.2.2, which is served, no longer has
 * it): subclasses load one banner image into an ImageView. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the image at path (a URL, resource id or other source the subclass knows) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
