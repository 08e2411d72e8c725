/*
 * Collects the game account that a won prize is delivered to and posts it to one of two claim
 * endpoints, chosen by the launch extra "from". start packs the product id, name, image, game type
 * id and origin into the Intent, and initLayout reads them back and shows the name and image.
 * initLayout then loads the game config for the type id, which decides whether the area field and
 * the login-type row are shown. checkDetail uses the same config to decide what is required, and
 * receive needs it to be loaded. On resultCode 1 the screen closes, and a critical claim also
 * posts RefreshFlowEvent.
 */
package com.pritania.core.zero_bidding;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.GameConfigBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ImageUtils;
import com.silas.toast.ToastUtil;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Claims a prize the user has won for free: a bidding win (from "zero_bidding") or a critical-hit
 * prize (from "critical"). The user fills in the game account the prize goes to, as on the skin
 * exchange form; the area and the WeChat/QQ choice are asked only when the game's config needs them.
 */
public class ZeroBiddingReceiveActivity extends BaseActivity {
    /**
     * Extra keys shared by start and initLayout; if they change on one side only, initLayout
     * silently gets 0 or null.
     */
    private static final String KEY_ID = "key_id";
    private static final String KEY_NAME = "key_name";
    private static final String KEY_IMG = "key_img";
    private static final String KEY_TYPE_ID = "key_type_id";
    private static final String KEY_FROM = "key_from";

    /**
     * Sent as the "id" form field; stays 0 when the extra is missing.
     */
    private int id;
    /**
     * Selects the game config to load; 0 when the extra is missing.
     */
    private int typeId;
    /**
     * "critical" selects the hit-product endpoint and the refresh event; any other value, null
     * included, goes to the bidding endpoint.
     */
    private String from;
    /**
     * Null until getGameConfig gets a non-empty list; checkDetail blocks submitting while it is
     * null, and receive reads it, so receive must only run after checkDetail returned true.
     */
    private GameConfigBean.ListDTO gameConfig;

    private TextView tvGame;
    private EditText etAccount;
    private TextView tvAreaTitle;
    private EditText etArea;
    private View llLoginType;
    private RadioGroup rgLoginType;
    private RadioGroup rgPlatform;
    private EditText etContact;
    private LoadingDialog loadingDialog;

    /**
     * The success dialogs pass from "zero_bidding"; passing "critical" switches the claim to the
     * hit-product endpoint.
     */
    public static void start(Context context, int id, String name, String img, int typeId, String from) {
        context.startActivity(new Intent(context, ZeroBiddingReceiveActivity.class)
                .putExtra(KEY_ID, id)
                .putExtra(KEY_NAME, name)
                .putExtra(KEY_IMG, img)
                .putExtra(KEY_TYPE_ID, typeId)
                .putExtra(KEY_FROM, from));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zero_bidding_receive;
    }

    @Override
    protected void initLayout() {
        initToolBar("领取奖品", "", null);
        id = getIntent().getIntExtra(KEY_ID, 0);
        typeId = getIntent().getIntExtra(KEY_TYPE_ID, 0);
        from = getIntent().getStringExtra(KEY_FROM);
        tvGame = findViewById(R.id.tv_receive_game);
        etAccount = findViewById(R.id.et_receive_account);
        tvAreaTitle = findViewById(R.id.tv_receive_area_title);
        etArea = findViewById(R.id.et_receive_area);
        llLoginType = findViewById(R.id.ll_receive_login_type);
        rgLoginType = findViewById(R.id.rg_receive_login_type);
        rgPlatform = findViewById(R.id.rg_receive_platform);
        etContact = findViewById(R.id.et_receive_contact);
        loadingDialog = new LoadingDialog(this);

        TextView tvName = findViewById(R.id.tv_receive_product_name);
        tvName.setText(getIntent().getStringExtra(KEY_NAME));
        ImageView ivProduct = findViewById(R.id.iv_receive_product);
        ImageUtils.loadImgByUrl(ivProduct, getIntent().getStringExtra(KEY_IMG));

        // Each tap validates the form first, so receive only ever sees a loaded gameConfig and
        // non-empty required fields.
        findViewById(R.id.tv_receive_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (checkDetail()) {
                    receive();
                }
            }
        });
        // Runs after every view is bound, because its callback writes into tvGame and toggles the
        // area and login-type views.
        getGameConfig();
    }

    private void getGameConfig() {
        ExchangeModel.getInstance().getGameConfig(this, typeId, new CommonCallBack<GameConfigBean>() {
            @Override
            public void onCallBack(GameConfigBean bean) {
                // A null bean, a null list or an empty list leaves gameConfig null, so the form
                // cannot be submitted until a later load succeeds.
                if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                    ToastUtil.show("游戏类型配置信息获取失败");
                    return;
                }
                // Only the first entry is used, even when the list holds several.
                gameConfig = bean.getList().get(0);
                tvGame.setText(gameConfig.getName());
                tvAreaTitle.setVisibility(gameConfig.getHasArea() ? View.VISIBLE : View.GONE);
                etArea.setVisibility(gameConfig.getHasArea() ? View.VISIBLE : View.GONE);
                llLoginType.setVisibility(gameConfig.getHasQqWechat() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError() {
            }
        });
    }

    private boolean checkDetail() {
        // A config that failed or is still loading is refetched from the confirm tap; the method
        // returns false, so the user taps again once the config has arrived.
        if (gameConfig == null) {
            ToastUtil.show("游戏类型配置信息获取失败");
            getGameConfig();
            return false;
        }
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入游戏ID/名称");
            return false;
        }
        // The area is required only when hasArea is set, which matches its visibility; for
        // example, with hasArea false an empty area still passes.
        if (gameConfig.getHasArea() && TextUtils.isEmpty(etArea.getText())) {
            ToastUtil.show("请输入游戏服务区");
            return false;
        }
        if (TextUtils.isEmpty(etContact.getText())) {
            ToastUtil.show("请输入联系方式");
            return false;
        }
        return true;
    }

    /**
     * loginType 1 WeChat, 2 QQ; platform 1 Android, 2 iOS (the values of the skin exchange form).
     */
    private void receive() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("gameType", String.valueOf(gameConfig.getId()));
        // Any checked id other than the QQ or iOS button, including -1 when nothing is checked,
        // maps to "1". With nothing checked, loginType and platform are both sent as "1". They are
        // sent even when the login-type row is hidden.
        map.put("loginType", rgLoginType.getCheckedRadioButtonId() == R.id.rb_receive_login_type_qq ? "2" : "1");
        map.put("platform", rgPlatform.getCheckedRadioButtonId() == R.id.rb_receive_platform_ios ? "2" : "1");
        // Sent whether or not the area field is shown; when hidden it carries whatever text the
        // field holds.
        map.put("serviceArea", etArea.getText().toString());
        map.put("gameId", etAccount.getText().toString());
        map.put("contact", etContact.getText().toString());
        // TextUtils.equals accepts a null from, which then counts as not critical.
        boolean critical = TextUtils.equals("critical", from);
        // Shown before the request and cancelled in both callbacks, so it closes on success, on a
        // server error and on a network error.
        loadingDialog.show();
        MyHttpUtil.postWithToken(critical ? HttpAPI.URL_RECEIVE_HIT_PRODUCT : HttpAPI.URL_BIDDING_RECEIVE, map)
                .execute(new ClassCallBack<Result<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        loadingDialog.cancel();
                        ToastUtil.show("阿偶~，网络丢失了");
                    }

                    @Override
                    public void onResponse(Result<Object> response, int i) {
                        loadingDialog.cancel();
                        // Only resultCode 1 counts as success; a null response or any other code
                        // shows the server's message, or the fallback text when that message is
                        // empty.
                        if (response != null && response.getResultCode() == 1) {
                            ToastUtil.show("领取成功");
                            if (critical) {
                                // Posted only for critical claims, so subscribers to
                                // RefreshFlowEvent reload.
                                EventBusHelper.post(new RefreshFlowEvent());
                            }
                            // The screen closes only on success; on failure the filled form stays
                            // so the user can retry.
                            finish();
                        } else {
                            ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "领取失败，请稍后再试");
                        }
                    }
                });
    }
}
