/*
 * ViewFlipper that shows one line of text at a time. startWithList builds a single-line white
 * TextView for each string, parsed as HTML, and flips to the next line every 3000ms. Each flip
 * slides the old line up and out over 500ms while the new one slides up from below. A tap reports
 * the line's index and view to whatever listener is set at the moment of the tap.
 */
package com.pritania.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下滚动的播报条：每条一行（可带 html 颜色），每3秒向上翻到下一条
 */
public class MyMarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;

    public MyMarqueeView(Context context) {
        this(context, null);
    }

    public MyMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The Y values are fractions of the view's own height: the new line moves from one full
        // height below into place, and the old line moves from its place to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 用这些文字重建各行并开始滚动；只有一行时不滚动
     */
    public void startWithList(List<String> list) {
        // Stopping and clearing first lets the list be replaced at any time without old lines or a
        // running timer staying behind; an empty list leaves the view blank.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addView(createItem(list.get(i), i));
        }
        // A single line is shown but the flipping timer is not started.
        if (list.size() > 1) {
            startFlipping();
        }
    }

    private TextView createItem(String text, int position) {
        TextView textView = new TextView(getContext());
        textView.setText(Html.fromHtml(text));
        textView.setTextColor(0xFFFFFFFF);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The position is captured when the item is built, but the listener field is read when the
        // tap happens, so a listener set after startWithList still receives taps.
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, textView);
            }
        });
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
