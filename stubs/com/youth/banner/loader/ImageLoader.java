// Stand-in for Banner 1.4.x (com.youth.banner), which is not served in that version: the ImageView loader base.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Pages are plain ImageViews; subclasses only load the image into them.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
