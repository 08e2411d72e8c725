// Stand-in for Banner 1.4.x (com.youth.banner), which is not served in that version: the style constants.
package com.youth.banner;

public class BannerConfig {

    /** Banner style without an indicator; the only style this stand-in draws. */
    public static final int NOT_INDICATOR = 0;
}
