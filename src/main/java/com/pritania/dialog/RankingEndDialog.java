package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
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
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;

/**
 * Full-width dialog that plays a ranking-end SVGA animation once, with the rank and draw count
 * drawn into it, then notifies the listener and closes itself.
 */
public class RankingEndDialog extends DialogFragment {
    private Listener listener;
    private String svgaPath;
    private String drawCount;
    private String ranking;

    public RankingEndDialog() {

    }

    /**
     * svgaPath is an asset path; ranking and drawCount are drawn in the animation.
     */
    public RankingEndDialog(String svgaPath, String drawCount, String ranking) {
        this.svgaPath = svgaPath;
        this.drawCount = drawCount;
        this.ranking = ranking;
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
        View view = inflater.inflate(R.layout.dialog_ranking_end, container, false);

        // the back key passes through, every other key is consumed
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return false;
            } else {
                return true;
            }
        });

        initView(view);

        return view;
    }

    private void initView(View view) {

        SVGAImageView svgaRankingEnd = view.findViewById(R.id.svga_view_ranking_end);
        // Decoding runs asynchronously. On error nothing plays, onFinished never fires, and the
        // dialog stays open until closed with back.
        new SVGAParser(getContext()).decodeFromAssets(svgaPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                // Skipped when the dialog was closed before decoding completed.
                if (svgaRankingEnd != null && isAdded()) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    String ranking1 = String.valueOf(ranking);

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ranking1);
                    // The whole string is coloured gold; INCLUSIVE_INCLUSIVE also colours text
                    // inserted at either end.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gold_FFEECB)), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    TextPaint textPaint1 = new TextPaint();
                    textPaint1.setTextSize(48);
                    textPaint1.setShadowLayer(3, 2, 2, 0x7f000000);
                    textPaint1.setFakeBoldText(true);
                    // The layout width equals the character count in pixels, e.g. 2 px for "12",
                    // so lines wrap at that width.
                    StaticLayout staticLayout1 = new StaticLayout(spannableStringBuilder, 0, spannableStringBuilder.length(), textPaint1, spannableStringBuilder.length(), Layout.Alignment.ALIGN_CENTER, 1f, 1f, false);
                    // The text replaces the image under the key img_498 in the animation; the key
                    // must match the asset.
                    dynamicEntity.setDynamicText(staticLayout1,"img_498");

                    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(String.valueOf(drawCount));
                    spannableStringBuilder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gold_FFEECB)), 0, spannableStringBuilder2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    TextPaint textPaint2 = new TextPaint();
                    // The draw count uses a smaller size, 36, than the rank's 48.
                    textPaint2.setTextSize(36);
                    textPaint2.setShadowLayer(3, 2, 2, 0x7f000000);
                    textPaint2.setFakeBoldText(true);
                    StaticLayout staticLayout2 = new StaticLayout(spannableStringBuilder2, 0, spannableStringBuilder2.length(), textPaint2, spannableStringBuilder2.length(), Layout.Alignment.ALIGN_CENTER, 1f, 1f, false);
                    dynamicEntity.setDynamicText(staticLayout2,"img_404");

                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaRankingEnd.setImageDrawable(drawable);
                    svgaRankingEnd.setVisibility(View.VISIBLE);
                    // One loop, so onFinished fires once after a single play.
                    svgaRankingEnd.setLoops(1);
                    svgaRankingEnd.startAnimation();
                }
            }
            @Override
            public void onError() {

            }
        }, list -> {});

        svgaRankingEnd.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // listener must be set before the animation ends; it is called with no null check.
                listener.onConfirm();
                dismissAllowingStateLoss();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }


    //外部和dialog 自建回调 业务操作
    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        //设置昏暗度，0为不昏暗，1为全黑
        lp.dimAmount = 0.8f;

        // Multiplier 1 makes the dialog the full screen width.
        lp.width = (int) (dm.widthPixels * 1);
        dialogWindow.setAttributes(lp);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface Listener {
        void onConfirm();
    }
}
