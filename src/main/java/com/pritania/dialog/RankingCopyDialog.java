/*
 * Shows a piece of text passed in at construction and copies it to the system clipboard as soon as
 * the view is built. Two buttons launch other installed apps by package name so the user can paste
 * the text there. initView also sets the global AdConfig.INVITE_FRIENDS flag and loads an
 * info-flow ad into fl_ad, and onDestroyView clears that container again. onStart makes the window
 * the full display width and dims what lies behind it.
 */
package com.pritania.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.silas.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.sw.basiclib.advertisement.config.AdConfig;

public class RankingCopyDialog extends DialogFragment {

    /**
     * Null after the system re-creates the dialog through the no-argument constructor; in that
     * case nothing is shown or copied.
     */
    private String content;
    private FrameLayout fl_ad;

    public RankingCopyDialog() {

    }

    public RankingCopyDialog(String content) {
        this.content = content;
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
        View view = inflater.inflate(R.layout.ranking_copy_dialog, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_ranking_copy_content);
        TextView tvQq = view.findViewById(R.id.tv_ranking_copy_qq);
        TextView tvWx = view.findViewById(R.id.tv_ranking_copy_wx);
        fl_ad = view.findViewById(R.id.fl_ad);

        // isEmpty is true for both null and "". Empty content hides the text view and leaves the
        // clipboard unchanged.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The label only describes the clip; the content is what gets pasted.
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
        }

        tvQq.setOnClickListener(v -> {
            try {
                // getLaunchIntentForPackage returns null when no app with that package is
                // installed. If starting the activity fails, the catch shows a not-installed
                // toast.
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show("未安装QQ");
            }
        });

        tvWx.setOnClickListener(v -> {
            try {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show("未安装微信");
            }
        });


        // A global flag set each time the view is built; nothing in this class resets it.
        AdConfig.INVITE_FRIENDS = true;

        // The ad is loaded into fl_ad, which onDestroyView empties later.
        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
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

        lp.width = (int) (dm.widthPixels * 1);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the ad views from the container when the dialog's view is torn down.
        fl_ad.removeAllViews();
    }
}
