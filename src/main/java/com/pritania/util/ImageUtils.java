/*
 * Static helpers that load an image from a URL string or an int resource into an ImageView through
 * Glide. Each builds one request from the view's context and differs only in the options and
 * transformations applied. Most wrap the request in try/catch and only print failures, such as
 * Glide.with rejecting a destroyed activity. loadCornersImage and loadBlurImage have no catch, so
 * such exceptions reach the caller.
 */
package com.pritania.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pritania.widget.BlackWhiteTransformation;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageUtils {

    /**
     * @param imageView 控件对象
     * @param url       图片加载地址
     */
    public static void loadImgByUrl(ImageView imageView, String url) {
        try {
            // centerCrop fills the view and crops any overflow. thumbnail(0.3f) first shows a copy
            // at 30% of the target size while the full image loads.
            Glide.with(imageView.getContext()).load(url).centerCrop().thumbnail(0.3f).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImg(ImageView imageView, String url) {
        try {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload hands the int to Glide as a resource id rather than a URL.
     */
    public static void loadImg(ImageView imageView, int url) {
        try {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImg(ImageView imageView, String url, int width, int height) {
        try {
            // override decodes to exactly width by height pixels instead of the view's measured
            // size, so 200 by 200 stays 200 by 200 whatever the layout. AUTOMATIC lets Glide
            // choose what to keep in the disk cache.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(width, height);
            Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCornersImage(ImageView imageView, String url, int round) {
        // Corners are rounded by GlideRoundTransform using the round value as given.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(round));
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .thumbnail(0.3f)
                .into(imageView);
    }

    /**
     * Same as the String version, but the int is loaded as a resource id.
     */
    public static void loadCornersImage(ImageView imageView, int url, int round) {
        //圆角设置
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(round));
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)

                .thumbnail(0.3f)
                .into(imageView);
    }

    public static void loadRound(ImageView imageView, String url) {
        try {
            // CircleCrop cuts the image to a circle fitted to the view.
            Glide.with(imageView.getContext()).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载黑白色图片
     */
    public static void loadBlackWhite(ImageView imageView, String url) {
        // The options are built outside the try, so an exception from the BlackWhiteTransformation
        // constructor is not caught here.
        RequestOptions requestOptions = new RequestOptions().transform(new BlackWhiteTransformation());
        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载模糊图
     */
    public static void loadBlurImage(ImageView iv, String url) {
        // BlurTransformation is given a blur radius of 25 and down-samples by 3 before blurring.
        Glide.with(iv.getContext()).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3))).into(iv);
    }

}
