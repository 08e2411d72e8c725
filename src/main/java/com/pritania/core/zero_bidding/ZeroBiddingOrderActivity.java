/*
 * Shows one bidding order. start puts the order id and the game type id into the intent, and
 * initLayout reads them back and fires two independent ExchangeModel requests. The order request
 * fills every label except the game, which the config request fills from the first entry of its
 * list. They touch different views, so either may answer first. A null or failed answer leaves its
 * labels as the layout set them.
 */
package com.pritania.core.zero_bidding;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.GameConfigBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;

/**
 * A bidding exchange order from the records list: the order number and the game account details
 * it will be delivered to (the game's name from its type's config).
 */
public class ZeroBiddingOrderActivity extends BaseActivity {
    /**
     * Extra keys shared by start and initLayout; both sides have to use the same ones.
     */
    private static final String KEY_ID = "key_id";
    private static final String KEY_TYPE_ID = "key_type_id";

    private TextView tvOrderNum;
    private TextView tvGame;
    private TextView tvAccount;
    private TextView tvArea;
    private TextView tvContact;
    private TextView tvLoginType;
    private TextView tvPlatform;

    /**
     * Callers go through start so that both extras are set before the screen reads them.
     */
    public static void start(Context context, int id, int typeId) {
        context.startActivity(new Intent(context, ZeroBiddingOrderActivity.class)
                .putExtra(KEY_ID, id)
                .putExtra(KEY_TYPE_ID, typeId));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zero_bidding_order;
    }

    @Override
    protected void initLayout() {
        initToolBar("订单详情", "", null);
        tvOrderNum = findViewById(R.id.tv_zero_bidding_order_num);
        tvGame = findViewById(R.id.tv_zero_bidding_order_game);
        tvAccount = findViewById(R.id.tv_zero_bidding_order_account);
        tvArea = findViewById(R.id.tv_zero_bidding_order_area);
        tvContact = findViewById(R.id.tv_zero_bidding_order_contact);
        tvLoginType = findViewById(R.id.tv_zero_bidding_order_login_type);
        tvPlatform = findViewById(R.id.tv_zero_bidding_order_platform);

        // A missing extra reads as 0, and that 0 is still sent to the server.
        int id = getIntent().getIntExtra(KEY_ID, 0);
        int typeId = getIntent().getIntExtra(KEY_TYPE_ID, 0);
        ExchangeModel.getInstance().getSkinOrderData(this, id, new CommonCallBack<SkinOrderBean>() {
            @Override
            public void onCallBack(SkinOrderBean bean) {
                if (bean != null) {
                    showOrder(bean);
                }
            }

            @Override
            public void onError() {
            }
        });
        ExchangeModel.getInstance().getGameConfig(this, typeId, new CommonCallBack<GameConfigBean>() {
            @Override
            public void onCallBack(GameConfigBean bean) {
                // Only the first config entry names the game; a null or empty list leaves the
                // label untouched.
                if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                    tvGame.setText(String.format("游戏：%s", bean.getList().get(0).getName()));
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * loginType 1 WeChat, 2 QQ; platform 2 iOS, otherwise Android (as the exchange forms send them).
     */
    private void showOrder(SkinOrderBean bean) {
        tvOrderNum.setText(String.format("订单号：%s", bean.getNum()));
        tvAccount.setText(String.format("游戏ID/名称：%s", bean.getGameId()));
        tvArea.setText(String.format("游戏服务区：%s", bean.getServiceArea()));
        tvContact.setText(String.format("联系方式：%s", bean.getContact()));
        // Any loginType other than 2, for example 0 or 3, shows 微信; likewise any platform other
        // than 2 shows Android.
        tvLoginType.setText(bean.getLoginType() == 2 ? "登录方式：QQ" : "登录方式：微信");
        tvPlatform.setText(bean.getPlatform() == 2 ? "系统：iOS" : "系统：Android");
    }
}
