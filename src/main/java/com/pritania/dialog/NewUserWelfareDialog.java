/*
 * Shows a two-stage new-user welfare animation at 88% of the screen width. A first SVGA view
 * appears and waits for a tap. The tap hides it, reveals a second SVGA view and plays it. That
 * second view's animation is decoded from an asset while the view is being built and parked on its
 * first frame. When its single loop finishes, the listener's onConfirm runs and the dialog closes,
 * and statistics events record both the showing and the open tap.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

public class NewUserWelfareDialog extends DialogFragment {

    private Listener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_new_user_welfare, container, false);
        // The key listener returns false only for Back, leaving that key to the dialog's normal
        // handling, and returns true to consume every other key.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return false;
            }
            return true;
        });
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Logged once each time the view is created, before any user interaction.
        StatisticsHelper.onEvent(getContext(), "show_new_user_welfare_svga");
        SVGAImageView svgaOpen = view.findViewById(R.id.svga_first_in_open);
        SVGAImageView svgaDiscount = view.findViewById(R.id.svga_first_in_discount);
        svgaOpen.setVisibility(View.VISIBLE);
        // Attaches the animation built by AnimationUtil.show(1000) to the first view as it
        // appears.
        svgaOpen.setAnimation(AnimationUtil.show(1000));
        svgaOpen.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The tap swaps the two views and starts the second animation, whose onFinished
                // callback below then closes the dialog.
                svgaOpen.setVisibility(View.GONE);
                svgaDiscount.setVisibility(View.VISIBLE);
                svgaDiscount.startAnimation();
                StatisticsHelper.onEvent(getContext(), "open_new_user_welfare");
            }
        });

        SVGAParser parser = new SVGAParser(getContext());
        // Decoding runs asynchronously, and the completion handler sets the parsed entity on the
        // discount view; errors and the third callback are ignored.
        parser.decodeFromAssets("new_user_welfare_dialog.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGAImageView discountView = svgaDiscount;
                if (discountView != null) {
                    // One loop makes onFinished fire after a single play; stepToFrame(0, false)
                    // shows frame 0 without starting playback, so the view waits for the tap.
                    discountView.setLoops(1);
                    discountView.setVideoItem(svgaVideoEntity);
                    discountView.stepToFrame(0, false);
                }
            }

            @Override
            public void onError() {
                //Do nothing
            }
        }, arrayList -> {
            // Do nothing
        });
        svgaDiscount.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // The listener is optional; the dialog closes whether or not one is set.
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onRepeat() {
                //do nothing
            }

            @Override
            public void onStep(int i, double v) {
                //do nothing
            }

            @Override
            public void onPause() {
                //do nothing
            }
        });
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // Width is 88% of the display width, truncated to an int: 1080 px gives 950.
        lp.width = (int) (dm.widthPixels * 0.88);
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface Listener {
        void onConfirm();
    }

}
