/*
 * Confirms the exchange of a physical product. start() packs a product, a type code and a session
 * into the intent, and initLayout renders the price and generates an order code. onResume fetches
 * the user's default address every time the screen comes to the front. The confirm button looks
 * active only while the agreement box is checked and an address exists, and checkDetail applies
 * the same condition before submitting. A successful exchange saves the returned score, notifies
 * listeners, resets the local record tied to the type, then opens RankingActivity and closes this
 * screen.
 */
package com.pritania.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.Product;
import com.pritania.entity.UserAddressBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.OrderUtils;
import com.sw.basiclib.cache.score.SpScore;

public class EntityExchangeInfoActivity extends BaseActivity {

    /**
     * Intent extra keys written by start() and read in initLayout, so callers should launch
     * through start() to keep them matched.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_NEW_USER = "key_new_user";
    public static final String KEY_SESSION = "key_session";
    @BindView(R.id.iv_good)
    ImageView mIvGood;
    @BindView(R.id.tv_info_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_info_goods_num)
    TextView tvAmount;
    @BindView(R.id.tv_info_location_str)
    TextView tvAddress;
    @BindView(R.id.tv_info_location_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_info_location_tel)
    TextView tvTel;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_user_tip)
    EditText mEtUserTip;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cb_info_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_info_goods_older_price)
    TextView mTvOldPrice;

    /**
     * Stays null until the first address fetch returns. Together with cbAgree it decides both the
     * confirm button background and whether checkDetail lets the exchange through.
     */
    private UserAddressBean mUserAddressBean = null;

    /**
     * Type code from the intent, defaulting to 1. It picks the price display, is sent to the
     * server with the exchange, and after success selects which local record is reset.
     */
    private int mType;
    private Product mProduct;
    /**
     * Generated once per screen in initLayout, so repeated confirm taps on the same screen send
     * the same order code.
     */
    private String order;
    /**
     * Read only when mType is 6, where it is handed to SpRanking.setPrize after a successful
     * exchange.
     */
    private String sessionNum;

    @Override
    protected int getLayout() {
        return R.layout.activity_entity_exchange_info;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initLayout() {
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        sessionNum = getIntent().getStringExtra(KEY_SESSION);
        mType = getIntent().getIntExtra(KEY_TYPE, 1);
        // Without a product the method stops after the toast, so the toolbar, texts and checkbox
        // listener are never set up.
        if (mProduct == null) {
            ToastUtil.show("发送未知异常，请重新尝试哦~");
            return;
        }
        mToolbar.setNavigationOnClickListener(view -> finish());

        tvGoodsName.setText(mProduct.getName());
        // For example, amount 500 with type 1 shows "500"; any other type shows "0" and a
        // struck-through "500" as the former price.
        if (mType == 1) {
            tvAmount.setText(String.valueOf(mProduct.getAmount()));
            mTvOldPrice.setVisibility(View.GONE);
        } else {
            tvAmount.setText("0");
            mTvOldPrice.setText(String.valueOf(mProduct.getAmount()));
            mTvOldPrice.setVisibility(View.VISIBLE);
            // OR-ing keeps the existing paint flags and only adds strike-through.
            mTvOldPrice.setPaintFlags(mTvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        order = OrderUtils.getCode(10);
        ImageUtils.loadCornersImage(mIvGood, mProduct.getImg(), 8);
        tvOrderNum.setText("兑换订单号：" + order);
        mTvTitleName.setText("信息确认");

        // The listener covers later toggles, and the check right below sets the starting
        // background. The address normally arrives later, from onResume, so the button usually
        // starts inactive.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && mUserAddressBean != null && mUserAddressBean.getUserAddress() != null) {
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_confirm);
            } else {
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_un_confirm);
            }
        });
        if (cbAgree.isChecked() && mUserAddressBean != null && mUserAddressBean.getUserAddress() != null) {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_confirm);
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_un_confirm);
        }
    }

    private void getDefaultAddress() {
        ExchangeModel.getInstance().getUserDefaultAddress(this, new CommonCallBack<UserAddressBean>() {
            @Override
            public void onCallBack(UserAddressBean value) {
                // Replaced on every fetch, even with a result that has no address. Returning from
                // the address page after removing the address therefore disables confirm again.
                mUserAddressBean = value;
                if (value.getUserAddress() != null) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    //设置地址信息
                    tvAddress.setText(value.getUserAddress().getAddress());
                    tvTel.setText(String.format("%s %s",
                            value.getUserAddress().getName(),
                            value.getUserAddress().getTelephone()));
                    // Re-checked here because the agreement box may have been ticked before the
                    // address arrived.
                    if (cbAgree.isChecked() && mUserAddressBean != null && mUserAddressBean.getUserAddress() != null) {
                        tvConfirm.setBackgroundResource(R.mipmap.bg_common_confirm);
                    } else {
                        tvConfirm.setBackgroundResource(R.mipmap.bg_common_un_confirm);
                    }
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvTel.setVisibility(View.GONE);
                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_un_confirm);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @OnClick({R.id.rl_info_location, R.id.tv_exchange_info_confirm, R.id.tv_exchange_rule})
    public void onViewClicked(View view) {
        // FastClickUtil is keyed by view id, so quick repeat taps on the same control are dropped.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.rl_info_location:

                // The address is edited in an H5 page that receives the user token. The new
                // default is picked up by getDefaultAddress when onResume runs on return.
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "https://www.rewards-shop.example/static/html/address/index.html#/" +
                                "?token=" + SpToken.getToken()));
                break;
            case R.id.tv_exchange_info_confirm:
                if (checkDetail()) {
                    exchangeEntity(mProduct, order, mEtUserTip.getText().toString());
                }
                break;
            case R.id.tv_exchange_rule:
                String url;
                // Constant.IS_SKIN selects which of the two rule pages opens.
                if (!Constant.IS_SKIN) {
                    url = "http://www.rewards-shop.example/static/html/ranking_rule_jb_phone.html";
                } else {
                    url = "http://www.rewards-shop.example/static/html/ranking_rule_jb_game.html";
                }
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, url));
                break;
        }
    }

    /**
     * Uses the same three-part condition as the button styling. When it fails, the agreement
     * message takes priority over the missing-address message.
     */
    private boolean checkDetail() {
        if (cbAgree.isChecked() && mUserAddressBean != null && mUserAddressBean.getUserAddress() != null) {
            return true;
        }
        if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
        } else {
            ToastUtil.show("请先设置默认地址");
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden if an EditText has focus and the touch falls
        // outside it, and then normal dispatch continues. Other actions go to the window first and
        // fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前的焦点
            View view = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            if (isShouldHideInput(view, ev)) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            //不影响正常的TouchEvent事件
            return super.dispatchTouchEvent(ev);
        }
        // 此处必须super的window,意思是window的另一种dispatchTouchEvent事件,否则Activity解决费屏蔽事件
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // 最后都没消费掉的情况下，整个界面都会让Activity消费掉
        return onTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     *
     * @param v     当前获取到焦点的View
     * @param event 触摸事件
     * @return 是否需要隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds come from the field's window location plus its size. Example: left 40, top 300,
        // width 600, height 120 gives right 640 and bottom 420. A touch at (100, 350) is inside
        // and returns false, while (100, 500) returns true. Because the comparisons are strict, a
        // touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right &&
                    event.getY() > top && event.getY() < bottom);
        }
        // Returns false when nothing has focus or the focus is not an EditText, so the keyboard is
        // left alone.
        return false;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not just the first, so an address changed on the H5 page shows up
        // when the user comes back.
        getDefaultAddress();
        super.onResume();

    }

    private void exchangeEntity(Product product, String orderCode, String tip) {
        // Sends the product pid, the order code, the type and the user's note. Only a non-null
        // result triggers the success steps; otherwise the screen stays as it is.
        ExchangeModel.getInstance().exchangeEntity(this, product.getPid(), orderCode, mType, tip, new CommonCallBack<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean value) {
                if (value != null) {
                    // The server's integral becomes the stored score, and MyApplication and event
                    // bus listeners are told so they can refresh.
                    SpScore.saveScore(value.getIntegral());
                    MyApplication.updateScore();
                    EventBusHelper.post(new WelfareStatusEvent());

                    if (product != null && !TextUtils.isEmpty(product.getName())) {
                        StatisticsHelper.onEvent(EntityExchangeInfoActivity.this, "exchange_goods", product.getName());
                    }

                    // At most one branch runs. Type codes not listed here skip local cleanup
                    // entirely.
                    if (mType == 3) {
                        // 更新签到7天奖励的领取状态
                        SignInManager.getInstance().setStatusReceive7Days(2);
                    } else if (mType == 4) {
                        // 重置打卡数据
                        SpClockIn.clear();
                    } else if (mType == 6) {
                        // The session from the intent is the one recorded by SpRanking.setPrize.
                        SpRanking.setPrize(sessionNum);
                    } else if (mType == 7) {
                        UserInfo.clearOneLone();
                    } else if (mType == 8) {
                        // 集卡重新开始
                        UserInfo.removeCard();
                    }

                    // Passes the product pid together with the id from the server result.
                    showRankingDialog(product.getPid(), value.getId());

                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void showRankingDialog(int pid, int id) {
        // Shows the toast, opens RankingActivity with the exchange id and pid, then finishes so
        // going back does not return to an already submitted order.
        ToastUtil.show("兑换成功");
        RankingActivity.start(this, id, pid);
        finish();
    }


    /**
     * Static launcher that fills every intent key this screen reads. session may be null, since
     * only type 6 uses it.
     */
    public static void start(Context context, int type, Product product, boolean isNewUser, String session) {
        context.startActivity(new Intent(context, EntityExchangeInfoActivity.class)
                .putExtra(KEY_PRODUCT, product)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_NEW_USER, isNewUser)
                .putExtra(KEY_SESSION, session));
    }
}
