package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.notice.SpNotice;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.dialog.InviteDialog;
import com.pritania.dialog.InviteInfoDialog;
import com.pritania.entity.InvitedUserBean;
import com.pritania.entity.LoginBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.login.LoginActivity;
import com.pritania.login.LoginUtil;
import com.pritania.model.InviteModel;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.util.AppUtils;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_switch_login)
    TextView mTvSwitchLogin;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.iv_app_logo)
    ImageView mIvAppLogo;
    @BindView(R.id.switch_notice)
    Switch mSwitchNotice;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initLayout() {
        initToolbar();
        mTvAppName.setText(MetaDataPlug.getAppName(this));
        mTvVersion.setText(AppUtils.getVersionName(this));
        mIvAppLogo.setImageResource(ConfigManager.getInstance().getLOGO_RES_ID());
        // Switch-login is shown only for a logged-in user, and the OPEN_SHARE check below hides it
        // again regardless, so both conditions must hold for it to appear.
        if (SpUser.checkLogin()) {
            mTvSwitchLogin.setVisibility(View.VISIBLE);
        } else {
            mTvSwitchLogin.setVisibility(View.GONE);
        }
        if (!Constant.OPEN_SHARE) {
            mTvSwitchLogin.setVisibility(View.GONE);
        }

        // Logout is hidden when nobody is logged in, and also hidden for a tourist account when
        // OPEN_NORMAL_LOGOUT is on, because in that mode logout itself re-logs in as a tourist.
        if (SpUser.checkLogin()) {
            if (Constant.OPEN_NORMAL_LOGOUT && SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist) {
                mTvLogout.setVisibility(View.GONE);
            } else {
                mTvLogout.setVisibility(View.VISIBLE);
            }
        } else {
            mTvLogout.setVisibility(View.GONE);
        }
        mSwitchNotice.setChecked(SpNotice.isNotice());
        // The choice is persisted on every toggle; the initial setChecked above runs before this
        // listener is attached, so it does not trigger a save.
        mSwitchNotice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpNotice.saveNotice(isChecked);
        });

        // The notice row is only offered on the "qq" and "vivo" channels; the stored preference is
        // still read and saved elsewhere.
        if (TextUtils.equals("qq", ChannelHelper.getChannel(this))
                || TextUtils.equals("vivo", ChannelHelper.getChannel(this))) {
            mLlNotice.setVisibility(View.VISIBLE);
        } else {
            mLlNotice.setVisibility(View.GONE);
        }

        if (AdConfig.OPEN_AD) {
            // Ads are skipped for app-store builds even when AdConfig.OPEN_AD is on.
            if (!AppStoreHelper.isAppStore(this)) {
                InfoFlowAdHelper.initAd(this, mFlAd);
                AdManage.getInstance().showInsertAd(this, null);
            }
        }
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTvTitleName.setText("设置");
    }

    /**
     * Counts taps on the logo; reset to 0 at 10 so the toast repeats every tenth tap. Not
     * persisted, so it restarts with the activity.
     */
    private int clickNum = 0;

    @OnClick({R.id.tv_switch_login, R.id.iv_app_logo,
            R.id.tv_invite_code,
            R.id.tv_logout, R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_welfare_rule})
    public void onViewClicked(View view) {
        // Repeated taps on the same view within the FastClickUtil window are dropped, on top of
        // ButterKnife's own debouncing.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_switch_login:
                showLoginDialog();
                break;
            case R.id.iv_app_logo:
                clickNum++;
                // Tenth tap shows channel and sub-channel, e.g. taps 10, 20, 30 each toast once.
                if (clickNum == 10) {
                    clickNum = 0;
                    ToastUtil.show(ChannelHelper.getChannel(this) + " " + ChannelHelper.getSubChannel(this));
                }
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, "http://www.appserver.example/static/html/mzsm.html"));
                break;
            case R.id.tv_privacy_policy:
                startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
                break;
            case R.id.tv_invite_code:
                inviteInfoRetried = false;
                getInviteInfo();
                break;
            case R.id.tv_welfare_rule:
                String url;
                // IS_SKIN picks which rule page is opened; both are static pages on the app
                // server.
                if (Constant.IS_SKIN) {
                    url = "http://www.appserver.example/static/html/product_rule_jb_game.html";
                } else {
                    url = "http://www.appserver.example/static/html/product_rule_jb_phone.html";
                }
                startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, url));
                break;

        }
    }

    /**
     * Shows the code-entry dialog; when a code resolves to a user, the confirmation dialog's back
     * action reopens this dialog, so the user can loop between the two.
     */
    private void showInviteDialog() {
        DialogUtil.showInviteDialog(this, new InviteDialog.Listener() {
            @Override
            public void onConfirm(InvitedUserBean bean, String inviteCode) {
                // A null bean means no inviter was found, and nothing further is shown.
                if (bean != null) {
                    DialogUtil.showInviteInfoDialog(SettingActivity.this, false, true, inviteCode, bean.getName(), bean.getImg(), new InviteInfoDialog.Listener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onBack() {
                            showInviteDialog();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to a fresh auth manager so third-party login callbacks started from
        // this screen are delivered.
        new UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 展示登录选择
     */
    private void showLoginDialog() {
        // The settings screen closes once the login flow reports back.
        LoginActivity.start(this, () -> finish());
    }

    private void showLogoutDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(R.string.exit_login)
                .positiveText(R.string.choose_confirm_label)
                .positiveColor(ContextCompat.getColor(this, R.color.gray_888888))
                .negativeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .negativeText(R.string.choose_cancel_label)
                .onPositive((dialog, which) -> {
                    // With normal logout on, logging out means logging in again as a tourist with
                    // this device id and a newly generated uid; otherwise local user data is
                    // cleared and the screen stays open.
                    if (Constant.OPEN_NORMAL_LOGOUT) {
                        //实际走游客登录
                        ThreePlatformUserInfoEntity entity = new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), CommonUtil.genUid(), "http://www.appserver.example/static/head/black_head.png", LoginPlatform.Tourist);
                        login(entity);
                    } else {
                        //直接清空数据退出
                        SpUser.clear();
                        mTvLogout.setVisibility(View.GONE);
                    }
                })
                .show();
    }

    /**
     * Posts the login and, on success, stores user, token, score and activity before notifying the
     * application, then clears third-party auth and closes.
     */
    private void login(ThreePlatformUserInfoEntity login) {
        MyHttpUtil.post("app/appLogin", LoginUtil.INSTANCE.getLoginParameter(login, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        // Only result code 1 with a body counts as success; any other response or
                        // a network error leaves the current session unchanged and the screen
                        // open.
                        if (response.getResultCode() == 1 && response.getResultBody() != null) {
                            UserInfoEntity userInfo = new UserInfoEntity(response.getResultBody().getUid(), response.getResultBody().getRegTime(), response.getResultBody().getName(), response.getResultBody().getTelephone(), login.getIconUrl(), login.getLoginPlatform());
                            SpUser.saveUserInfo(userInfo);
                            SpToken.saveToken(response.getResultBody().getToken());
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            SpActive.saveActive(response.getResultBody().getActivity());
                            // These run after the Sp saves so listeners read the new score and
                            // activity values.
                            MyApplication.updateScore();
                            MyApplication.updateActive();
                            logout();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private InvitedUserBean invitedUserBean;
    // Whether the invite query of the last tap has already been retried.
    private boolean inviteInfoRetried;

    /**
     * 获取邀请信息
     */
    private void getInviteInfo() {
        InviteModel.getInstance().getInvitedInfo(new CommonCallBackErrorMsg<InvitedUserBean>() {
            @Override
            public void onCallBack(InvitedUserBean response) {
                if (response != null) {
                    if (response.isStatus()) {
                        DialogUtil.showInviteInfoDialog(SettingActivity.this, response.isStatus(), false, "", response.getName(), response.getImg(), null);
                    } else {
                        showInviteDialog();
                    }
                } else {
                    // A null response is retried once, at once; each try also shows a toast.
                    ToastUtil.show("邀请状态获取失败，请稍后重试");
                    if (!inviteInfoRetried) {
                        inviteInfoRetried = true;
                        getInviteInfo();
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.show(error);
            }
        });
    }

    /**
     * Removes WeChat and QQ authorization so the next third-party login asks again, then closes
     * the screen.
     */
    private void logout() {
        UmThreePlatformAuthManager authManager = new UmThreePlatformAuthManager(this);
        authManager.deleteWechatOauth(this);
        authManager.deleteQQOauth(this);
        finish();
    }
}
