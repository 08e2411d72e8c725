/*
 * Plays a draw-result reveal once and then reports it. onCreateView sets an SVGACallback, then
 * decodes the asset named by msg; on success it plays one loop. The end of the animation and a
 * decode error both lead to finish, which the finished flag limits to one run. finish dismisses
 * and then gives msg to the listener.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import com.pritania.R;

/**
 * Plays one reveal animation of a draw result (the SVGA asset named by msg, e.g. magic_box.svga)
 * once, then closes and hands the asset name to the listener, which shows what was won. If the
 * asset cannot be decoded the result is handed on at once.
 */
public class SvgaDrawResultDialog extends DialogFragment {

    /**
     * msg is used as an asset file name for decoding and is also the value passed to
     * Listener.onFinish.
     */
    private String msg;
    private Listener listener;
    /**
     * This flag is set on the first finish call so that a second trigger does not dismiss or
     * notify twice.
     */
    private boolean finished;

    public SvgaDrawResultDialog() {
    }

    public SvgaDrawResultDialog(String msg) {
        this.msg = msg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_svga_draw_result, container, false);
        SVGAImageView svgaResult = view.findViewById(R.id.svga_result);

        // The callback is set before decoding starts, so it is in place when playback ends.
        svgaResult.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                finish();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });

        SVGAParser parser = new SVGAParser(getContext());
        // The asset is decoded from the app's assets by name; the third argument is an empty
        // callback.
        parser.decodeFromAssets(msg, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // A single loop makes the animation stop and call onFinished once, which is what
                // closes the dialog.
                svgaResult.setLoops(1);
                svgaResult.setVideoItem(videoItem);
                svgaResult.startAnimation();
            }

            @Override
            public void onError() {
                // A failed decode skips the animation and goes straight to the result.
                finish();
            }
        }, list -> {
        });
        return view;
    }

    /**
     * Runs once, from the end of the animation or from a decoding error.
     */
    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        // The dialog is dismissed before the listener runs, so the result the listener shows is
        // not covered by this dialog.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onFinish(msg);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    public interface Listener {
        void onFinish(String path);
    }
}
