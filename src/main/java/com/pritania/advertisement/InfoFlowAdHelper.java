package com.pritania.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Puts an info-flow (native) ad into a screen's or dialog's ad container.
 */
public class InfoFlowAdHelper {

    /**
     * Goes through AdManage, so the container is hidden when ads are off.
     */
    public static void initAd(Activity activity, FrameLayout container) {
        AdManage.getInstance().showInfoFlowAd(activity, container);
    }
}
