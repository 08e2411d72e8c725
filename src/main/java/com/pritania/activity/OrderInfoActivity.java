/*
 * Shows the progress of one exchange order and lets the user confirm the payout platform and
 * account. On start it reads the exchange id from the intent, builds a platform picker and loads
 * the order through WelfareModel. The load callback draws one of three states and stores orderId
 * and type. Confirming checks the account, sends orderId, type and account through ExchangeModel,
 * updates the queue status by the exchange id, and then reloads the order so the screen shows the
 * new state. Touch dispatch hides the keyboard when a press lands outside the focused text field.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.OrderConfirmBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.model.WelfareModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;
import com.pritania.util.log.KLog;

import java.util.ArrayList;

public class OrderInfoActivity extends BaseActivity {

    /**
     * Intent key for the exchange id; start writes it and initLayout reads it, with 0 as the
     * default.
     */
    public static final String KEY_ID = "key_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.iv_point_2)
    ImageView ivPoint2;
    @BindView(R.id.tv_line_2)
    TextView tvLine2;
    @BindView(R.id.iv_point_3)
    ImageView ivPoint3;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.et_user_account)
    EditText etUserAccount;
    @BindView(R.id.cl_info_platform)
    ConstraintLayout clPlatform;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.cl_status_3)
    ConstraintLayout clStatus3;
    @BindView(R.id.iv_screen_shot)
    ImageView ivScreenShot;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;

    /**
     * Assigned by initCustomOptionPicker; the finish button inside the picker's custom layout
     * calls back into this field.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * The selected index plus one becomes type, so the rows must stay in the order QQ, WeChat,
     * Alipay to match the codes 1, 2 and 3.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    private int id;     //兑换订单的id
    private int type;   //1=QQ，2=微信,3=支付宝
    private int orderId;    //订单的id

    @Override
    protected int getLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initLayout() {
        id = getIntent().getIntExtra(KEY_ID, 0);
        // 初始化 自定义选项数据
        initCustomOptionPicker();
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTvTitleName.setText("确认订单");
        options1Items.add("QQ");
        options1Items.add("微信");
        options1Items.add("支付宝");

        initOrderInfo();
    }

    private void initOrderInfo() {
        // The id is sent as a string. A null bean ends the callback with the screen unchanged, and
        // onError does nothing, so a failed load leaves the layout's default look in place.
        WelfareModel.getInstance().getOrderInfo(this, String.valueOf(id), new CommonCallBack<OrderConfirmBean>() {
            @Override
            public void onCallBack(OrderConfirmBean bean) {
                if (bean == null) {
                    return;
                }
                // Kept for addOrder, which names the order by this id, while the queue update uses
                // the exchange id.
                orderId = bean.getOrderInfo().getId();
                // Status 4 greys both later steps and leaves the account field and the confirm
                // button usable. Status 5 lights step two and locks the inputs. Any other value
                // lights both steps and shows the result block with the screenshot.
                if (bean.getStatus() == 4) {  //未确认
                    ivPoint2.setBackgroundResource(R.drawable.bg_gray_point);
                    tvLine2.setBackgroundResource(R.drawable.bg_dot_line_vertical);
                    ivPoint3.setBackgroundResource(R.drawable.bg_gray_point);
                    tvTitle2.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                    tvTitle3.setTextColor(getResources().getColor(R.color.gray_aaaaaa));

                    tvOrder.setText("订单号:" + bean.getOrderInfo().getNum());
                    // Type 1 shows QQ and 2 shows WeChat; every other value, such as 3 or an
                    // unknown 7, falls through to Alipay.
                    if (bean.getType() == 1) {
                        tvPlatform.setText("QQ");
                    } else if (bean.getType() == 2) {
                        tvPlatform.setText("微信");
                    } else {
                        tvPlatform.setText("支付宝");
                    }
                    // Storing the server's type means that confirming without touching the picker
                    // resends the platform already on the order.
                    type = bean.getType();
                    // A null account is shown as empty text, so the emptiness check rejects it.
                    etUserAccount.setText(bean.getOrderInfo().getAccount() == null
                            ? "" : String.valueOf(bean.getOrderInfo().getAccount()));

                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_get_reward);
                    tvConfirm.setText("确认");
                    tvConfirm.setEnabled(true);
                    clStatus3.setVisibility(View.GONE);

                } else if (bean.getStatus() == 5) {   //已确认
                    ivPoint2.setBackgroundResource(R.drawable.bg_gold_point);
                    tvLine2.setBackgroundResource(R.drawable.bg_dot_line_vertical);
                    ivPoint3.setBackgroundResource(R.drawable.bg_gray_point);
                    tvTitle2.setTextColor(getResources().getColor(R.color.gold_FFE9BB));
                    tvTitle3.setTextColor(getResources().getColor(R.color.gray_aaaaaa));

                    tvOrder.setText("订单号:" + bean.getOrderInfo().getNum());
                    if (bean.getType() == 1) {
                        tvPlatform.setText("QQ");
                    } else if (bean.getType() == 2) {
                        tvPlatform.setText("微信");
                    } else {
                        tvPlatform.setText("支付宝");
                    }
                    type = bean.getType();
                    etUserAccount.setText(String.valueOf(bean.getOrderInfo().getAccount()));
                    // A disabled view does not deliver clicks, so disabling clPlatform also stops
                    // the picker from opening and freezes the platform choice.
                    etUserAccount.setEnabled(false);
                    clPlatform.setEnabled(false);

                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_go_complete);
                    tvConfirm.setText("已确认");
                    tvConfirm.setEnabled(false);
                    clStatus3.setVisibility(View.GONE);

                } else {    //已有结果
                    ivPoint2.setBackgroundResource(R.drawable.bg_gold_point);
                    // Here the connecting line is a solid colour instead of the dotted drawable
                    // used in the other two states, joining the two lit points.
                    tvLine2.setBackgroundResource(R.color.gold_FFF3D9);
                    ivPoint3.setBackgroundResource(R.drawable.bg_gold_point);
                    tvTitle2.setTextColor(getResources().getColor(R.color.gold_FFE9BB));
                    tvTitle3.setTextColor(getResources().getColor(R.color.gold_FFE9BB));

                    tvOrder.setText("订单号:" + bean.getOrderInfo().getNum());
                    if (bean.getType() == 1) {
                        tvPlatform.setText("QQ");
                    } else if (bean.getType() == 2) {
                        tvPlatform.setText("微信");
                    } else {
                        tvPlatform.setText("支付宝");
                    }
                    type = bean.getType();
                    etUserAccount.setText(String.valueOf(bean.getOrderInfo().getAccount()));
                    etUserAccount.setEnabled(false);
                    clPlatform.setEnabled(false);

                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_go_complete);
                    tvConfirm.setText("已确认");
                    tvConfirm.setEnabled(false);
                    clStatus3.setVisibility(View.VISIBLE);

                    // The screenshot string is passed as the imgList extra, and PhotoViewActivity
                    // splits it on commas, so it may hold one address or several; position 0 opens
                    // on the first.
                    ImageUtils.loadImg(ivScreenShot, bean.getScreenshot());
                    ivScreenShot.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            Intent intent = new Intent(OrderInfoActivity.this, PhotoViewActivity.class);
                            intent.putExtra("imgList", bean.getScreenshot());
                            intent.putExtra("position", 0);
                            startActivity(intent);
                            // Replaces the default activity transition with a fade for the viewer.
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    @OnClick({R.id.cl_info_platform, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // If the picker was never built, this click only builds it, and a later click shows
            // it.
            case R.id.cl_info_platform:
                // 弹出选择器
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                } else {
                    initCustomOptionPicker();
                }
                break;

            case R.id.tv_confirm:
                addOrder();
                break;
        }
    }

    //确认订单
    private void addOrder() {
        // checkDetail tests only the account text; the platform is taken from whatever type
        // currently holds.
        if (!checkDetail()) {
            return;
        }
        // The calls run in order: the queue update starts only from this call's success callback,
        // and the reload starts only from the queue update's success. A failure at either step
        // shows its message and stops the chain.
        ExchangeModel.getInstance().updateFragmentOrder(this, orderId, String.valueOf(type), etUserAccount.getText().toString(),
                new NormalCallBack() {
                    @Override
                    public void onCall() {
                        WelfareModel.getInstance().updateQueueStatus(OrderInfoActivity.this, String.valueOf(id), new NormalCallBack() {
                            @Override
                            public void onCall() {
                                // Reloading draws the screen again from server state, moving it
                                // from status 4 to whatever status the server now reports.
                                initOrderInfo();
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.show(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(msg);
                    }
                });
    }

    private boolean checkDetail() {
        // TextUtils.isEmpty treats null and zero-length text as empty, but text made only of
        // spaces passes.
        if (TextUtils.isEmpty(etUserAccount.getText())) {
            ToastUtil.show("请输入账号信息");
            return false;
        }
        return true;
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // options1 is the row index and the other two indexes are unused because only one column
        // is set. For example, choosing the third row sets the label to that row's text and type
        // to 2 + 1 = 3, the Alipay code.
        pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String microscope = options1Items.get(options1);
            tvPlatform.setText(microscope);
            type = options1 + 1;
            KLog.e(type);
        })
                .setLayoutRes(R.layout.pickerview_custom_options_money, v -> {
                    final TextView tv_finish = v.findViewById(R.id.tv_finish);
                    tv_finish.setOnClickListener(v1 -> {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });
                })
                .setTextColorCenter(getResources().getColor(R.color.gold_FFE9BB))
                .setTextColorOut(getResources().getColor(R.color.black_7b7b7b))
                .setBgColor(getResources().getColor(R.color.black_1A1F25))
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions.setPicker(options1Items);//添加数据
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, if the focused view is an EditText and the press falls outside it, the
        // soft keyboard is hidden, and then the event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText whose bounds in the window exclude the touch; the edges
     * are strict, so a touch exactly on the border counts as outside. For example, a field at
     * (100, 200) sized 300 by 50 spans x 100 to 400 and y 200 to 250, so a touch at (50, 220)
     * returns true and one at (150, 220) returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Entry point that stores the exchange id under KEY_ID for initLayout to read.
     */
    public static void start(Context context, int id) {
        context.startActivity(new Intent(context, OrderInfoActivity.class).putExtra(KEY_ID, id));
    }
}
