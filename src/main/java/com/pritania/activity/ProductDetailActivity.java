/*
 * Reads a Product and the calling list's pager and item positions from the intent. It then draws
 * the name, the price, and one full-width image per url, and wires the collect mark and the
 * exchange button. The Product instance is the shared state: the collect callback flips its flag
 * in place, and showCollect redraws only from that flag. exchange reads the coin score and
 * activity at tap time, so coins or activity earned while the screen is open count.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.welfare.CollectCenterModel;
import com.pritania.entity.Product;
import com.pritania.event.CollectEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;

/**
 * Detail page of a product that has pictures (imgs, comma-separated urls): the pictures, the
 * price, the collect mark and the exchange button. The exchange goes through the same coin and
 * activity checks as the welfare list. A collect change is posted as CollectEvent with the pager
 * and item positions the list passed, so the list row updates too.
 */
public class ProductDetailActivity extends BaseActivity {
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_PAGER_POSITION = "key_pager_position";
    public static final String KEY_ITEM_POSITION = "key_item_position";

    private Product product;
    private int pagerPosition;
    private int itemPosition;
    private ImageView ivCollect;

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initLayout() {
        product = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        // Both positions default to -1 when the caller did not pass them, and they are forwarded
        // unchanged in CollectEvent.
        pagerPosition = getIntent().getIntExtra(KEY_PAGER_POSITION, -1);
        itemPosition = getIntent().getIntExtra(KEY_ITEM_POSITION, -1);
        initToolBar(product.getName(), "", null);

        TextView tvName = findViewById(R.id.tv_name);
        TextView tvPrice = findViewById(R.id.tv_current_price);
        tvName.setText(product.getName());
        tvPrice.setText(product.getAmount() + "金币");

        LinearLayout llImgs = findViewById(R.id.ll);
        // String.split drops trailing empty parts, so "a.jpg,b.jpg," gives two images. Spaces
        // after commas are removed by the trim below.
        for (String url : product.getImgs().split(",")) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            // Full width with wrap_content height, together with adjustViewBounds, lets each
            // picture scale to the screen width and keep its aspect ratio.
            llImgs.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageUtils.loadImgByUrl(imageView, url.trim());
        }

        ivCollect = findViewById(R.id.iv_collect);
        showCollect();
        ivCollect.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The flag is captured before the request, and the callback sets its inverse. For
                // example, a collected product sends true, then becomes false and posts false.
                // Nothing changes if the callback never runs.
                boolean collect = product.isCollect();
                CollectCenterModel.getInstance().getCollectState(ProductDetailActivity.this, product.getPid(), collect, o -> {
                    product.setCollect(!collect);
                    showCollect();
                    EventBusHelper.post(new CollectEvent(pagerPosition, itemPosition, !collect));
                });
            }
        });

        findViewById(R.id.tv_exchange).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                exchange();
            }
        });
    }

    private void showCollect() {
        ivCollect.setImageResource(product.isCollect() ? R.mipmap.ic_welfare_select : R.mipmap.ic_welfare_un_select);
    }

    /**
     * Full price in coins first, then the activity threshold, then the exchange confirmation that
     * opens the skin or the physical-prize form.
     */
    private void exchange() {
        // Coins are checked first. For example, a score of 80 against a price of 100 shows the
        // coin dialog and returns, so the activity check never runs. With ads on, that dialog
        // offers earning by video; otherwise it is a plain notice whose button does nothing.
        if (ScoreManager.getInstance().getScore() < product.getAmount()) {
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog(this, "金币不足，赶紧看广告赚金币", String.valueOf(product.getPid()));
            } else {
                DialogUtil.showFreeDialog(this, "金币不足，赶紧赚金币", "知道了", new CallBack() {
                    @Override
                    public void call(Object object) {
                    }
                });
            }
            return;
        }
        // The second gate compares local activity with the configured threshold, and the dialog
        // text repeats that threshold.
        if (SpActive.getActive() < SpConfig.getNeedActive()) {
            DialogUtil.showGetActiveDialog(this, String.valueOf(product.getPid()), "活跃度不足哟～<br/>该稀有福利需要" + SpConfig.getNeedActive() + "活跃度");
            return;
        }
        // The confirm callback opens the skin or physical form depending on Constant.IS_SKIN. Both
        // forms get type 1 and an empty session string, unlike the ranking prize, which passes 6
        // and the ranking id.
        DialogUtil.showExchangeTipDialog(this, -1, product.getImg(), product.getName(), product.getAmount() + " 兑换", new CallBack() {
            @Override
            public void call(Object object) {
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(ProductDetailActivity.this, 1, product, false, "");
                } else {
                    EntityExchangeInfoActivity.start(ProductDetailActivity.this, 1, product, false, "");
                }
            }
        });
    }
}
