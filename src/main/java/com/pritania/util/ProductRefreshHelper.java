/*
 * Posts a CoinChangeEvent. When isZero is true, the post happens only if SpScore.getScore() is at
 * least 4500, so a score of 4499 posts nothing.
 */
package com.pritania.util;

import com.pritania.event.CoinChangeEvent;
import com.pritania.event.EventBusHelper;
import com.sw.basiclib.cache.score.SpScore;

public class ProductRefreshHelper {

    public static void refresh(boolean isZero) {
        if (isZero) {
            if (SpScore.getScore()>=4500){
                EventBusHelper.post(new CoinChangeEvent());
            }
        } else {
            EventBusHelper.post(new CoinChangeEvent());
        }
    }
}
