/*
 * Shows the confirmation form for exchanging a product and submits it. It reads the product,
 * exchange type, new-user flag and session from the launch intent. initLayout sets up the toolbar,
 * price display and banner, and initView starts the game config request whose callback fills
 * myListDTO. The confirm click runs checkDetail, then calls one of two ExchangeModel requests;
 * each success path saves the returned score, posts events, applies type-specific local changes
 * and ends in showRankingDialog, which opens RankingActivity and finishes this screen. Touches
 * outside a focused EditText hide the soft keyboard.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.GameConfigBean;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.NewUserWelfareEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.OrderUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.score.SpScore;

/**
 * 兑换信息确认
 */
public class SkinExchangeInfoActivity extends BaseActivity {
    /**
     * Intent extra keys written by start and read in initLayout; when absent, KEY_TYPE falls back
     * to 1 and KEY_NEW_USER to false.
     */
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_NEW_USER = "key_new_user";
    public static final String KEY_SESSION = "key_session";

    @BindView(R.id.tv_info_game_type)
    TextView tvExchangeInfoGame;
    @BindView(R.id.tv_exchange_info_user_area_title)
    TextView tvExchangeInfoUserAreaTitle;
    @BindView(R.id.tv_info_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_info_goods_num)
    TextView tvAmount;
    @BindView(R.id.tv_info_goods_older_price)
    TextView tvOlderPrice;
    @BindView(R.id.iv_info_goods_icon)
    ImageView ivIcon;
    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;
    @BindView(R.id.et_exchange_info_user_area)
    EditText etArea;
    @BindView(R.id.et_exchange_info_user_contact)
    EditText etContact;
    @BindView(R.id.et_exchange_info_user_remark)
    EditText etRemark;
    @BindView(R.id.rb_phone_platform_ios)
    RadioButton rbPhonePlatformIOS;
    @BindView(R.id.rg_phone_login_type)
    RadioGroup rgPhoneLoginType;
    @BindView(R.id.rb_phone_login_type_weixin)
    RadioButton rbPhoneLoginTypeWeixin;
    @BindView(R.id.rb_phone_login_type_qq)
    RadioButton rbPhoneLoginTypeQQ;
    @BindView(R.id.rl_info_phone_platform)
    RelativeLayout rlInfoPhonePlatform;
    @BindView(R.id.rg_phone_platform)
    RadioGroup rgPhonePlatform;
    @BindView(R.id.rb_phone_platform_android)
    RadioButton rbPhonePlatformAndroid;
    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;
    @BindView(R.id.cb_info_agree)
    CheckBox cbAgree;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    /**
     * 兑换类型
     */
    private int mType;
    /**
     * Read from KEY_PRODUCT; when it is absent, initLayout stops after a toast and initView never
     * runs.
     */
    private Product mProduct;
    /**
     * Codes sent with both requests and written by checkDetail before it validates anything.
     * loginType is 1 for WeChat and 2 for QQ, and keeps its previous value (0 at first) when
     * neither is checked; platform is 2 for iOS and 1 otherwise.
     */
    private int loginType;
    private int platform;
    /**
     * Order number generated once in initView, shown on screen and passed to whichever exchange
     * request is made.
     */
    private String order;
    /**
     * First entry of the loaded game config, null until getGameConfig's callback sets it; its id
     * is sent as the game id of the exchange.
     */
    private GameConfigBean.ListDTO myListDTO;
    private boolean isNewUserWelfare;
    /**
     * Replaced by getStringExtra in initLayout, which yields null when KEY_SESSION is missing;
     * only type 6 uses it, to record the prize.
     */
    private String sessionNum = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_skin_exchange_info;
    }

    @Override
    protected void initLayout() {
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        sessionNum = getIntent().getStringExtra(KEY_SESSION);
        if (mProduct == null) {
            ToastUtil.show("发送未知异常，请重新尝试哦~");
            return;
        }
        mType = getIntent().getIntExtra(KEY_TYPE, 1);
        isNewUserWelfare = getIntent().getBooleanExtra(KEY_NEW_USER, false);
        mToolbar.setNavigationOnClickListener(view -> {
            // Type 5 asks for confirmation before leaving: giving up the exchange leaves, continuing
            // keeps the user on this screen. All other types close straight away.
            if (mType == 5) {
                DialogUtil.showExitCriticalExchangeDialog(SkinExchangeInfoActivity.this, new ExitCriticalExchangeDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        //继续兑换
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            } else {
                finish();
            }
        });
        // Runs after mType and mProduct are read, since initView chooses the price layout from
        // them and reads the product's fields.
        initView(isNewUserWelfare);

        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    private void initView(boolean isNewUser) {
        if (isNewUser) {
            // New users pay 60% rounded down, with the full amount struck through: an amount of 99
            // gives 99 × 0.6 = 59.4, floored and shown as "59.0" because Math.floor returns a
            // double.
            tvAmount.setText(String.valueOf(Math.floor(mProduct.getAmount() * 0.6)));
            tvOlderPrice.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.VISIBLE);
            tvOlderPrice.setPaintFlags(tvOlderPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (mType == 1) {
            // Type 1 charges the full amount with no old price; every other non-new-user type
            // shows 0 with the full amount struck through.
            tvAmount.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.GONE);
        } else {
            tvAmount.setText("0");
            tvOlderPrice.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.VISIBLE);
            tvOlderPrice.setPaintFlags(tvOlderPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The listener restyles the confirm button on later changes only, so the block below
        // applies the same styling once for the checkbox's initial state.
        cbAgree.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_confirm);
                tvConfirm.setTextColor(getResources().getColor(R.color.gold_FFE9BB));
            } else {
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_un_confirm);
                tvConfirm.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
            }
        });
        if (cbAgree.isChecked()) {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_confirm);
            tvConfirm.setTextColor(getResources().getColor(R.color.gold_FFE9BB));
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_un_confirm);
            tvConfirm.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        }
        // Starts the asynchronous config load; until its callback runs, myListDTO stays null and
        // confirm is refused by checkDetail.
        getGameConfig(mProduct.getTypeId());
        mTvTitleName.setText("信息确认");
        order = OrderUtils.getCode(10);
        tvOrderNum.setText(String.format("兑换订单号：%s", order));
        tvConfirm.setText("确定兑换");
        tvGoodsName.setText(mProduct.getName());
        ImageUtils.loadCornersImage(ivIcon, mProduct.getImg(), 8);
    }

    /**
     * Handles the rules link and the confirm button; the rules page opened in H5Activity depends
     * on Constant.IS_SKIN.
     */
    @Override
    @OnClick({R.id.tv_exchange_rule, R.id.tv_exchange_info_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange_rule:
                String url;
                if (!Constant.IS_SKIN) {
                    url = "http://www.app-host.example/static/html/ranking_rule_jb_phone.html";
                } else {
                    url = "http://www.app-host.example/static/html/ranking_rule_jb_game.html";
                }
                startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, url));
                break;
            case R.id.tv_exchange_info_confirm:
                // New-user welfare orders go through exchangeNewUserGoods with a fixed typeId of
                // 3; all others use exchangeGoods.
                if (checkDetail()) {
                    if (!isNewUserWelfare) {
                        exchangeGoods(mProduct);
                    } else {
                        exchangeNewUserGoods(mProduct, 3);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order, stopping with a toast at the first failure: account, contact, area
     * when the config requires it, config loaded, rules accepted. loginType and platform are
     * written before the checks, so they change even when this returns false.
     */
    private boolean checkDetail() {
        if (rgPhoneLoginType.getCheckedRadioButtonId() == R.id.rb_phone_login_type_weixin) {
            loginType = 1;
        } else if (rgPhoneLoginType.getCheckedRadioButtonId() == R.id.rb_phone_login_type_qq) {
            loginType = 2;
        }
        if (rgPhonePlatform.getCheckedRadioButtonId() == R.id.rb_phone_platform_ios) {
            platform = 2;
        } else {
            platform = 1;
        }
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入游戏ID/名称");
            return false;
        }
        if (TextUtils.isEmpty(etContact.getText())) {
            ToastUtil.show("请输入联系方式");
            return false;
        }
        // The area is required only after the game config has loaded and says the game has areas.
        // Until that callback sets myListDTO, the exchange is refused below.
        if (myListDTO != null && myListDTO.getHasArea() && TextUtils.isEmpty(etArea.getText())) {
            ToastUtil.show("请输入游戏服务区");
            return false;
        }
        if (myListDTO == null) {
            ToastUtil.show("游戏类型配置信息获取失败");
            return false;
        }
        if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
            return false;
        }
        return true;
    }

    private void exchangeGoods(final Product product) {
        // The area text is sent even when its field is hidden by the config, as whatever the field
        // holds.
        ExchangeModel.getInstance().exchangeSkin(this, product.getPid(), myListDTO.getId(), loginType, platform, etArea.getText().toString(), etAccount.getText().toString(), etContact.getText().toString(), etRemark.getText().toString(), order, mType, new CommonCallBackErrorMsg<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean exchangeBean) {
                // A null bean counts as failure: only a toast is shown and the screen stays open,
                // so the user can correct the form and confirm again.
                if (exchangeBean != null) {
                    // The server's score replaces the cached one, then the application refreshes
                    // its score and WelfareStatusEvent listeners are notified.
                    SpScore.saveScore(exchangeBean.getIntegral());
                    MyApplication.updateScore();
                    EventBusHelper.post(new WelfareStatusEvent());
                    if (product != null && !TextUtils.isEmpty(product.getName())) {
                        StatisticsHelper.onEvent(SkinExchangeInfoActivity.this, "exchange_goods", product.getName());
                    }
                    // After a successful exchange, some types clear or update related local state.
                    // Type 3 sets the seven-day status, type 4 clears clock-in data, type 6
                    // records the prize for the session passed in, type 7 calls
                    // UserInfo.clearOneLone and type 8 removes the collected card set.
                    if (mType == 3) {
                        SignInManager.getInstance().setStatusReceive7Days(2);
                    } else if (mType == 4) {
                        SpClockIn.clear();
                    } else if (mType == 6) {
                        SpRanking.setPrize(sessionNum);
                    } else if (mType == 7) {
                        UserInfo.clearOneLone();
                    } else if (mType == 8) {
                        UserInfo.removeCard();
                    }
                    showRankingDialog(product.getName(), product.getPid(), exchangeBean.getId());

                    TtEventReportHelper.apiReport(SkinExchangeInfoActivity.this, TtEventEnum.ExchangeProduct);
                    TtEventReportHelper.apiReport(SkinExchangeInfoActivity.this, TtEventEnum.ExchangeProduct2);
                    TtEventReportHelper.apiReport(SkinExchangeInfoActivity.this, TtEventEnum.ExchangeProduct3);
                } else {
                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A duplicate-record error gets a dialog whose button closes this screen; any
                // other message is shown as a toast.
                if (TextUtils.equals("已存在该记录", errorMsg)) {
                    DialogUtil.showFreeDialog(SkinExchangeInfoActivity.this, "同类产品仅可兑换一件", "确定", dialog -> finish());
                } else {
                    ToastUtil.show(errorMsg);
                }
            }
        });
    }

    private void exchangeNewUserGoods(final Product product, final int typeId) {
        // Unlike exchangeGoods, this request sends typeId and leaves out the contact and remark
        // fields.
        ExchangeModel.getInstance().exchangeNewUserWelfare(this, product.getPid(), typeId, myListDTO.getId(), loginType, platform, etArea.getText().toString(), etAccount.getText().toString(),
                order, mType, new CommonCallBack<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean exchangeBean) {
                        if (exchangeBean != null) {
                            SpScore.saveScore(exchangeBean.getIntegral());
                            MyApplication.updateScore();
                            EventBusHelper.post(new WelfareStatusEvent());
                            if (product != null && !TextUtils.isEmpty(product.getName())) {
                                StatisticsHelper.onEvent(SkinExchangeInfoActivity.this, "exchange_goods", product.getName());
                            }
                            // Posts NewUserWelfareEvent in addition to the events of the normal
                            // path; here only types 3 and 4 change local state.
                            EventBusHelper.post(new NewUserWelfareEvent());
                            if (mType == 3) {
                                SignInManager.getInstance().setStatusReceive7Days(2);
                            } else if (mType == 4) {
                                SpClockIn.clear();
                            }
                            showRankingDialog(product.getName(), product.getPid(), exchangeBean.getId());

                            TtEventReportHelper.apiReport(SkinExchangeInfoActivity.this, TtEventEnum.ExchangeProduct);
                            TtEventReportHelper.apiReport(SkinExchangeInfoActivity.this, TtEventEnum.ExchangeProduct2);
                            TtEventReportHelper.apiReport(SkinExchangeInfoActivity.this, TtEventEnum.ExchangeProduct3);
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void getGameConfig(int gameId) {
        // A type id of -1 skips the config request, so myListDTO stays null and checkDetail
        // refuses the exchange.
        if (gameId == -1) {
            return;
        }
        ExchangeModel.getInstance().getGameConfig(this, gameId, new CommonCallBack<GameConfigBean>() {
            @Override
            public void onCallBack(GameConfigBean gameConfigBean) {
                if (gameConfigBean != null) {
                    // Only the first list entry is used: its name labels the game, hasArea shows
                    // or hides the area title and field, and hasQqWechat shows or hides the login
                    // and platform row.
                    tvExchangeInfoGame.setText(gameConfigBean.getList().get(0).getName());
                    if (!gameConfigBean.getList().get(0).getHasArea()) {
                        tvExchangeInfoUserAreaTitle.setVisibility(View.GONE);
                        etArea.setVisibility(View.GONE);
                    } else {
                        tvExchangeInfoUserAreaTitle.setVisibility(View.VISIBLE);
                        etArea.setVisibility(View.VISIBLE);
                    }
                    if (!gameConfigBean.getList().get(0).getHasQqWechat()) {
                        rlInfoPhonePlatform.setVisibility(View.GONE);
                    } else {
                        rlInfoPhonePlatform.setVisibility(View.VISIBLE);
                    }
                    // Stored after the views are updated, so once checkDetail sees a config the
                    // visible form already matches it.
                    myListDTO = gameConfigBean.getList().get(0);
                } else {
                    ToastUtil.show("游戏类型配置信息获取失败");
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Shared end of both success paths: logs the statistic, toasts, posts ExchangeEvent, opens
     * RankingActivity with the record id and product id, then finishes so back does not return to
     * a submitted form.
     */
    private void showRankingDialog(String name, int pid, int id) {
        StatisticsHelper.onEvent(SkinExchangeInfoActivity.this, "enter_exchange_success_dialog", name);
        ToastUtil.show("兑换成功");
        EventBusHelper.post(new ExchangeEvent());
        RankingActivity.start(SkinExchangeInfoActivity.this, id, pid);
        finish();
    }

    /**
     * Launches this screen; type selects the pricing and after-exchange handling, and session
     * matters only for type 6.
     */
    public static void start(Context context, int type, Product product, boolean isNewUser, String session) {
        context.startActivity(new Intent(context, SkinExchangeInfoActivity.class)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_PRODUCT, product)
                .putExtra(KEY_NEW_USER, isNewUser)
                .putExtra(KEY_SESSION, session));
    }

    // 点击 EditText 以外的区域关闭软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press is checked, so the keyboard is hidden once per gesture; the event still
        // goes on to the normal dispatch either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached when no view in the window consumed the event, letting the activity handle it
        // itself.
        return onTouchEvent(ev);
    }

    /**
     * 判断是否应隐藏软键盘：焦点在EditText上且点击位置在其范围之外
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // Only an EditText holding focus can trigger hiding. Example: a field at left 40, top 300,
        // width 200, height 50 gives right 240 and bottom 350; a touch at (100, 320) is inside and
        // returns false, one at (100, 400) is outside and returns true. The comparisons are
        // strict, so a touch exactly on an edge counts as outside.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
