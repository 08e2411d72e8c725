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
 * Plays an SVGA animation from assets once, with two numbers drawn into it, then reports to the
 * listener and closes.
 */
public class UseRushCardDialog extends DialogFragment {

    private Listener listener;

    private String svgaPath;
    private int count;
    private int num;

    public UseRushCardDialog() {
        super();
    }

    /**
     * The asset path and both numbers are held in fields and kept in the saved state, so a dialog
     * that the system recreates through the no-arg constructor gets them back in onCreate.
     */
    public UseRushCardDialog(String path, int count, int num) {
        this.svgaPath = path;
        this.count = count;
        this.num = num;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            svgaPath = savedInstanceState.getString("svgaPath");
            count = savedInstanceState.getInt("count");
            num = savedInstanceState.getInt("num");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("svgaPath", svgaPath);
        outState.putInt("count", count);
        outState.putInt("num", num);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_use_rush_card_result, container, false);

        // 屏蔽返回键
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        initView(view);

        return view;
    }

    private void initView(View view) {
        SVGAImageView svgaUseRushCard = view.findViewById(R.id.svga_view_ranking_rush);

        SVGAParser parser = new SVGAParser(getContext());
        // Decoding runs asynchronously, so the animation starts some time after the view is
        // returned.
        parser.decodeFromAssets(svgaPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                if (svgaUseRushCard != null){
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    // num is drawn into the animation slot keyed "mingci". These keys must match
                    // the names inside the SVGA file, or the text is not shown.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(String.valueOf(num));
                    ForegroundColorSpan textWhiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.gold_FFEECB));
                    spannableString.setSpan(textWhiteSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // 添加阴影效果
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(60);
                    // Shadow with radius 3 and an offset of 2 px right and 2 px down. The colour
                    // 0x7f000000 is black at about half alpha.
                    textPaint.setShadowLayer(3, 2, 2, 0x7f000000);
                    textPaint.setFakeBoldText(true);
                    StaticLayout staticLayout = new StaticLayout(spannableString,0,spannableString.length(), textPaint, (int) Math.ceil(Layout.getDesiredWidth(spannableString, textPaint)), Layout.Alignment.ALIGN_CENTER,1.f, 1.f ,false);
                    dynamicEntity.setDynamicText(staticLayout, "mingci");

                    // count gets a leading plus sign and goes into the slot keyed "louceng", e.g.
                    // count 3 shows "+3".
                    SpannableStringBuilder item2RushCount = new SpannableStringBuilder("+" + count);
                    ForegroundColorSpan item2WhiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.gold_FFEECB));
                    item2RushCount.setSpan(item2WhiteSpan, 0, item2RushCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    TextPaint item2TextPaint = new TextPaint();
                    item2TextPaint.setTextSize(20);
                    item2TextPaint.setShadowLayer(3, 2, 2, 0x7f000000);
                    item2TextPaint.setFakeBoldText(true);
                    dynamicEntity.setDynamicText(new StaticLayout(item2RushCount,0,item2RushCount.length(), item2TextPaint, (int) Math.ceil(Layout.getDesiredWidth(item2RushCount, item2TextPaint)), Layout.Alignment.ALIGN_NORMAL,1.f, 1.f ,false), "louceng");

                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaUseRushCard.setImageDrawable(drawable);
                    // One loop only, so onFinished fires after a single play and closes the
                    // dialog.
                    svgaUseRushCard.setLoops(1);
                    svgaUseRushCard.startAnimation();
                }

            }

            // Back is blocked, so a failed decoding ends the dialog as the end of the animation does.
            @Override
            public void onError() {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        }, pairs -> {
        });

        // The callback is registered right away, before decoding completes, so it is already in
        // place when playback ends.
        svgaUseRushCard.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // The listener is notified before the dialog is dismissed; a recreated dialog has
                // none.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();

            }
        });

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels * 1;
        win.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public interface Listener{
        void onConfirm();
    }
}
