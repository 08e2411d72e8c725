/*
 * Pages images in a ViewPager: each page inflates item_my_image and loads one URL from the list
 * into its ImageView. Each page's view is also its key object, so instantiateItem,
 * isViewFromObject and destroyItem must agree on it.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pritania.R;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * One page per image URL for the photo viewer. A null list (no images passed) shows no pages.
 */
public class MyImageAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<String> mList;

    public MyImageAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false and the view is added by hand below, so that the page itself is
        // returned as the key rather than the container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_image, container, false);
        ImageView imageView = view.findViewById(R.id.iv_my_image);
        ImageUtils.loadImgByUrl(imageView, mList.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
