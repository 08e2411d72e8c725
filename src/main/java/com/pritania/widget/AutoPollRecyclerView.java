/*
 * A RecyclerView that scrolls itself. start posts a task that scrolls by speed pixels and reposts
 * itself every 16ms while running is true, and stop clears the flag and removes the pending post.
 */
package com.pritania.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的列表：start() 后每一帧滚动 speed 像素（横向或纵向，由 LayoutManager 决定），stop() 停下
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long FRAME_DELAY = 16;

    private int speed = 2;
    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Passing speed on both axes lets the view scroll along the axis its LayoutManager
                // supports, while RecyclerView drops the axis it cannot scroll.
                scrollBy(speed, speed);
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void start() {
        // Stopping first removes any pending post, so repeated start calls never leave two polling
        // chains running.
        if (running) {
            stop();
        }
        running = true;
        postDelayed(pollTask, FRAME_DELAY);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }
}
