/*
 * Share page that shows a text with the user's invite code and a download link, copies that text
 * to the clipboard, and opens QQ or WeChat so the user can paste it. The invite code arrives
 * asynchronously from InviteModel into the code field. onResume rebuilds the text with whatever
 * code is held at that moment, starting from an empty string, and the callback rebuilds it again
 * when the code arrives. The red point follows InviteModel's new-invited-user check, which runs
 * again on each resume and after the invite list dialog reports a click.
 */
package com.pritania.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.InviteListDialog;
import com.pritania.entity.InviteCodeBean;
import com.pritania.model.InviteModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.tv_share_content)
    TextView tvShareContent;
    @BindView(R.id.iv_red_point)
    ImageView ivRedPoint;

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initLayout() {
        getInviteCode();
        StatisticsHelper.onEvent(this, "open_share_page");
    }

    @OnClick({R.id.iv_back, R.id.rl_share_qq, R.id.rl_share_wx, R.id.tv_my_friend})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_share_qq:
                try {
                    // getLaunchIntentForPackage returns null when QQ is not installed. The catch
                    // turns any failure to launch into the not-installed toast, and the share
                    // event is logged only after a successful start.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                    startActivity(intent);
                    StatisticsHelper.onEvent(this, "share_page_click_share", "QQ");
                } catch (Exception e) {
                    ToastUtil.show("未安装QQ");
                }
                break;
            case R.id.rl_share_wx:
                try {
                    // Same flow for WeChat, with its own toast and event label.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                    StatisticsHelper.onEvent(this, "share_page_click_share", "Wechat");
                } catch (Exception e) {
                    ToastUtil.show("未安装微信");
                }
                break;
            case R.id.tv_my_friend:
                // The list dialog's click callback runs the new-user check again, so the red point
                // is recomputed after the user interacts with the list.
                DialogUtil.showInviteListDialog(this, new InviteListDialog.Listener() {
                    @Override
                    public void onClick() {
                        hasNewInvitedUser();
                    }
                });
                break;
        }
    }

    /**
     * Starts empty, so if onResume runs before the request returns, the text is built with an
     * empty code between the & markers.
     */
    private String code = "";

    private void getInviteCode() {
        InviteModel.getInstance().getInviteCode(new CommonCallBack<InviteCodeBean>() {
            @Override
            public void onCallBack(InviteCodeBean response) {
                // A null response or an error keeps the previous code. The text is rebuilt only
                // while the view is still bound.
                if (response != null) {
                    code = response.getCode();
                    if (tvShareContent != null) {
                        initView(code);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void hasNewInvitedUser() {
        InviteModel.getInstance().hasNewInvitedUser(new CommonCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean b) {
                // Views may be unbound when the callback arrives, hence the null checks.
                if (ivRedPoint != null) {
                    ivRedPoint.setVisibility(b ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError() {
                if (ivRedPoint != null) {
                    ivRedPoint.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the clipboard is overwritten with the share text each time the
        // page returns to the foreground.
        initView(code);
        hasNewInvitedUser();
    }

    private void initView(String code) {
        // The code sits between two & characters, so code AB12 makes the second line end in
        // ~&AB12&. The FIR URL from ConfigManager ends the text.
        String str = "我马上就要免费获得好礼了，快来帮我助力一下！\n你也可以拿到~&" + code + "&\n" +
                "1.长按-复制这段话\n2.点下面的链接下载安装app，然后打开就行了！\n" + ConfigManager.getInstance().getFIR_URL();
        tvShareContent.setText(str);
        //获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        //创建剪贴数据集
        ClipData clipData = ClipData.newPlainText("Label", str);

        //把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
    }
}
