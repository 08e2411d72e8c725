// Stand-in for Banner 1.4.x (com.youth.banner), which is not served in that version: the page view loader.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Creates the view of one banner page and shows one item of the image list in it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
