/*
 * Plays a one-shot animation from the asset video_bonus.svga in a full-screen, undimmed dialog,
 * with score and active text supplied by the caller. Callers set score, active and the listener
 * before the view is created, because initView copies the strings into the text views only once.
 * SVGAParser decodes the asset, and its completion callback starts the animation. The animation's
 * onFinished callback calls Listener.onSuccess and then dismisses the dialog. If parsing fails,
 * nothing further happens and the dialog stays open.
 */
package com.pritania.core.ad_content;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;

import java.io.File;
import java.util.List;

public class AdContentRewardSuccessDialog extends DialogFragment {

    /**
     * These are copied into the text views only in initView, so setting them after the view exists
     * does not change the screen.
     */
    private String score = "", active = "";

    public void setScore(String score){
        this.score = score;
    }

    public void setActive(String active){
        this.active = active;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_ad_content_reward_success, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvScore = view.findViewById(R.id.tv_score);
        TextView tvActive = view.findViewById(R.id.tv_active);
        SVGAImageView svgaPlayer = view.findViewById(R.id.svga_player);

        tvScore.setText(score);
        tvActive.setText(active);

        // Decoding finishes in a callback, which captures svgaPlayer; the last argument is a
        // lambda that ignores the list of files it receives.
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("video_bonus.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaPlayer.setImageDrawable(drawable);
                svgaPlayer.setLoops(1);
                // Forward fill keeps the last frame showing after the single loop, so the final
                // state stays visible until the dismiss.
                svgaPlayer.setFillMode(SVGAImageView.FillMode.Forward);
                svgaPlayer.startAnimation();

                svgaPlayer.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        // The animation plays once (setLoops(1)), so onFinished comes once:
                        // onSuccess and the dismiss follow its first call.
                        count++;
                        if (count>=1){
                            if (mListener!=null){
                                // onSuccess runs before the dismiss, while the dialog is still
                                // attached.
                                mListener.onSuccess();
                            }
                            // State loss is allowed because the animation can finish after the
                            // host has saved its state.
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }

            // Empty: on a parse failure no animation plays and neither onSuccess nor the dismiss
            // happens.
            @Override
            public void onError() {

            }
        }, (List<File> files) -> {});
    }

    private Listener mListener;
    public void setListener(Listener listener){
        mListener = listener;
    }

    /**
     * Counts onFinished calls for this instance and is never reset.
     */
    private int count = 0;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 设置背景色为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // No dimming, with MATCH_PARENT on both axes, makes the window a full-screen overlay for
        // the animation.
        params.dimAmount = 0.0f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public interface Listener{
        /**
         * Called when the animation finishes, just before the dialog dismisses itself.
         */
        void onSuccess();
    }
}
