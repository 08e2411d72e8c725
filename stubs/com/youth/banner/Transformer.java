// Stand-in for Banner 1.4.x (com.youth.banner), which is not served in that version: the page animations.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.youth.banner.transformer.TabletTransformer;

public class Transformer {

    public static Class<? extends PageTransformer> Tablet = TabletTransformer.class;
}
