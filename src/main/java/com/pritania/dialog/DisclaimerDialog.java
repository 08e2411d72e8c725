/*
 * Shows the privacy consent text with two links inside the text that open web pages, and records
 * agreement before the app continues. Agreeing saves the flag through SpFirst and calls
 * OnAgreeListener.agree. Disagreeing closes this dialog and passes the same listener to the
 * exit-tip dialog from DialogUtil.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.ConfigManager;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.util.DialogUtil;

import java.util.Objects;

public class DisclaimerDialog extends DialogFragment {

    /**
     * May be null. The agree button checks for null, while the disagree path passes the listener
     * on unchanged.
     */
    private OnAgreeListener mOnAgreeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//自定义背景
        View view = inflater.inflate(R.layout.dialog_disclaimer, container, false);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvDisagree = view.findViewById(R.id.tv_disagree);
        TextView tvContent = view.findViewById(R.id.tv_content);

        // The span ranges below are found by searching this text. The bracketed titles and the
        // phrases right after them must therefore stay in the wording.
        String content = "尊敬的" + MetaDataPlug.getAppName(getContext()) + "用户:我们尊重并保护您的个人隐私，为保障您的权益，请充分阅读并理解《用户协议》和《隐私政策》以帮助您了解维护自己隐私权的方式，一旦您开始使用本软件服务，我们将按照上述内容中约定的权利和义务来处理您的个人信息。点击\"同意\"即表示您已阅读并接受上述内容之约定条款，然后我们将继续为您提供服务。\n" +
                "1.我们可能会申请系统设备权限收集国际移动设备识别码，以及收集其他设备信息如果网络设备硬件地址，日志信息，用于识别设备，账号安全风控，并申请存储权限，用于下载及缓存相关文件。\n" +
                "2.我们可能会申请位置权限，用于友盟SDK (com.umeng.*),以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力。\n" +
                "3.上诉权限均不会默认或者强制开启收集信息。您有权拒绝开启，拒绝授权不会影响app提供基本功能服务。\n" +
                "4.为了实现信息分享，综合统计分析等目的，我们可能会调用剪贴板并使用与功能相关的最小必要信息。";

        SpannableString spannableString = new SpannableString(content);

        // The first link runs from the start of 《用户协议》 up to 和《隐私政策》, covering exactly the
        // bracketed title because the end index is exclusive. If either phrase were missing,
        // indexOf would return -1 and setSpan would throw.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens a fixed page address, while the second link reads its address from
                // ConfigManager.
                startActivity(new Intent(getContext(), NoX5H5Activity.class).putExtra(H5Activity.KEY_URL, "http://www.appsite.example/static/html/mzsm.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline; the link colour comes from the colour spans
                // added further down.
                ds.setUnderlineText(false);
            }
        }, content.indexOf("《用户协议》"), content.indexOf("和《隐私政策》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link covers 《隐私政策》 and stops just before 以帮助您了解维护自.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), NoX5H5Activity.class).putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, content.indexOf("《隐私政策》"), content.indexOf("以帮助您了解维护自"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Grey base colour over the whole text. The two colour spans that follow reuse the exact
        // ranges of the click spans, so the links are shown in their own colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#636163")), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#544AF1")), content.indexOf("《用户协议》"), content.indexOf("和《隐私政策》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#544AF1")), content.indexOf("《隐私政策》"), content.indexOf("以帮助您了解维护自"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvDisagree.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // The dismiss runs first, then the exit tip is shown with this dialog's listener
            // passed on to it.
            DialogUtil.showExitAppTipDialog(getFragmentManager(),mOnAgreeListener);
        });

        tvAgree.setOnClickListener(v -> {
            // Saved before the callback runs, so code inside agree() already finds the flag
            // stored.
            SpFirst.saveIKnow(true);
            if (mOnAgreeListener != null) {
                mOnAgreeListener.agree();
            }
            // The dismiss is wrapped so that a failure after the host has reacted to agree() is
            // only printed.
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return view;
    }

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        mOnAgreeListener = onAgreeListener;
    }

    public interface OnAgreeListener {
        void agree();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//自定义背景
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        //屏幕的中央放置
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.8f;
        int windowWidth = dm.widthPixels;
        // Takes 80% of the screen width and 60% of the height. For example, a 1080×2340 px screen
        // gives 864×1404.
        layoutParams.width = (int) (windowWidth * 0.8);
        layoutParams.height = (int) (dm.heightPixels * 0.6);
        window.setAttributes(layoutParams);
    }
}
