/*
 * Collects the payout details for a fixed exchange item and submits them. initLayout wires the
 * toolbar, fills the three platform choices, creates one order code for the screen's lifetime, and
 * keeps the confirm button's background in step with the agreement checkbox. The picker callback
 * stores the chosen platform as a 1-based type. A confirm click runs checkDetail, then passes
 * type, account text and order to ExchangeModel; a non-null result updates sign-in status, posts a
 * refresh event and moves to the ranking screen. Touches outside the focused EditText close the
 * soft keyboard.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.entity.ExchangeBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.OrderUtils;
import com.pritania.util.log.KLog;

import java.util.ArrayList;

public class MoneyExchangeInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;
    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_exchange_info_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_info_goods_name)
    TextView tvName;
    @BindView(R.id.cb_info_agree)
    CheckBox cbAgree;
    @BindView(R.id.iv_info_goods_icon)
    ImageView ivGoodsIcon;

    /**
     * Generated once in initLayout, so repeated confirm taps on this screen all send the same
     * order code.
     */
    private String order;
    /**
     * Platform type sent to the server: picker index plus one, so 1, 2 or 3. It starts at 1, which
     * matches the first list entry before the user opens the picker, though the platform label
     * stays empty until a pick is made.
     */
    private int type = 1;

    /**
     * Labels shown by the picker; their positions map directly to type, so reordering them changes
     * the value sent.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;

    public static void start(Context context) {
        Intent intent = new Intent(context, MoneyExchangeInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_money_exchange_info;
    }

    @Override
    protected void initLayout() {
        // The picker is built and handed options1Items here, before the three entries are added
        // below.
        initCustomOptionPicker();

        mToolbar.setNavigationOnClickListener((view) -> {
            finish();
        });
        options1Items.add("QQ");
        options1Items.add("微信");
        options1Items.add("支付宝");
        tvName.setText("60点券");
        order = OrderUtils.getCode(10);
        tvOrderNum.setText("兑换订单号：" + order);

        mTvTitleName.setText("兑换信息");

        tvConfirm.setText("确定兑换");
        // The listener fires only on later changes, so the block below sets the starting
        // background from the checkbox's current state.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_confirm);
            } else {
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_un_confirm);
            }
        });

        if (cbAgree.isChecked()) {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_confirm);
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_un_confirm);
        }
    }

    /**
     * Checks the account first and the agreement second, showing a toast for the first failure
     * only and returning false; an empty account field fails the first check.
     */
    private boolean checkDetail() {
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入账号信息");
            return false;
        }
        if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
            return false;
        }
        return true;
    }

    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = options1Items.get(options1);
            tvPlatform.setText(tx);
            // Picker positions are 0-based: choosing the third entry gives options1 = 2, so type
            // becomes 3.
            type = options1 + 1;
            KLog.e(type);
        })
                .setLayoutRes(R.layout.pickerview_custom_options_money, v -> {
                    TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                    finish.setOnClickListener(view -> {
                        // The custom layout's finish button replaces the built-in confirm, so it
                        // must call returnData to fire the selection callback above before
                        // dismissing the picker.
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

        pvCustomOptions.setPicker(options1Items);
    }

    @OnClick({R.id.cl_info_platform, R.id.tv_exchange_info_confirm, R.id.tv_exchange_rule})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_info_platform:
                // When the picker is null it is rebuilt instead of shown, so that click does not
                // open it.
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                } else {
                    initCustomOptionPicker();
                }
                break;
            case R.id.tv_exchange_rule:
                String url;
                // Which rules page opens depends on the build-wide Constant.IS_SKIN flag.
                if (!Constant.IS_SKIN) {
                    url = "http://www.rewards-site.example/static/html/ticket_rule_jb_phone.html";
                } else {
                    url = "http://www.rewards-site.example/static/html/ticket_rule_jb_game.html";
                }
                startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, url));
                break;
            case R.id.tv_exchange_info_confirm:
                // Nothing is sent unless both checks in checkDetail pass.
                if (checkDetail()) {
                    ExchangeModel.getInstance().exchangeSixtyMoney(this, String.valueOf(type), String.valueOf(etAccount.getText()), order, new CommonCallBack<ExchangeBean>() {
                        @Override
                        public void onCallBack(ExchangeBean bean) {
                            // A null bean leaves the screen open with no message, as does onError,
                            // whose body is empty.
                            if (bean != null) {
                                SignInManager.getInstance().setStatusReceive6Days(2);
                                showRankingDialog(bean);
                                // This still runs after showRankingDialog has called finish, since
                                // finish only schedules the activity's end and returns.
                                EventBusHelper.post(new RefreshSignInEvent());
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused view is an EditText and the touch
        // lands outside it. The event is then dispatched normally, so the touched view still
        // receives it.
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
     * Returns true only when v is an EditText and the event point lies outside its window bounds;
     * edges count as outside because the comparisons are strict. Example: an EditText at (40, 200)
     * sized 300 by 60 spans x 40–340 and y 200–260, so a touch at (100, 300) fails y < 260 and the
     * method returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * Shows a success toast, opens RankingActivity with the exchange id and 1, and closes this
     * screen.
     */
    private void showRankingDialog(ExchangeBean bean) {
        ToastUtil.show("领取成功");
        RankingActivity.start(this, bean.getId(), 1);
        finish();
    }
}
