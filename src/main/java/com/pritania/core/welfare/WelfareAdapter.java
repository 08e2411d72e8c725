/*
 * Binds Product rows for a welfare list: image, name, struck-through price, coin amount, an
 * exchange or get-coins label, a hot or new badge, and a favourite icon. Which icons and
 * backgrounds are used depends on whether any of the three vertical styles from ConfigStyleHelper
 * is on. Rows in a channel whose name contains "pdd" also show the required active amount. The
 * payload overload refreshes just the favourite icon or the exchange label of a row without a full
 * rebind.
 */
package com.pritania.core.welfare;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.config.SpConfig;
import com.pritania.entity.Product;
import com.pritania.util.ConfigStyleHelper;
import com.pritania.util.DateUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.ChannelHelper;

import java.math.BigDecimal;
import java.util.List;

public class WelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {
    /**
     * When true, the favourite icon is hidden on every row.
     */
    private boolean isFromSearch;
    private boolean isPdd = false;

    public WelfareAdapter(int layoutResId, boolean isFromSearch) {
        super(layoutResId);
        this.isFromSearch = isFromSearch;
        // The channel is read once per adapter, so isPdd is fixed for all rows this adapter binds.
        String channel = ChannelHelper.getChannel(MyApplication.getAppContext());
        if (!TextUtils.isEmpty(channel) && channel.contains("pdd")) {
            isPdd = true;
        } else {
            isPdd = false;
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Product item) {
        ImageView productIv = helper.getView(R.id.ivProduct);
        TextView productNameTv = helper.getView(R.id.tv_name);
        TextView productCurrentPriceTv = helper.getView(R.id.tv_current_price);
        TextView productOriginPriceTv = helper.getView(R.id.tv_original_price);
        TextView productExchangeTv = helper.getView(R.id.tv_exchange);
        ImageView productCollectImg = helper.getView(R.id.iv_collect);
        ImageView hotNewImg = helper.getView(R.id.iv_hot_new);
        TextView tvActive = helper.getView(R.id.tv_active);
        ImageUtils.loadImgByUrl(productIv, item.getImg());
        productNameTv.setText(item.getName());
        // A price of zero or less hides the original price but keeps its space, since INVISIBLE
        // still takes layout room.
        if (item.getPrice() > 0) {
            productOriginPriceTv.setVisibility(View.VISIBLE);
            productOriginPriceTv.setText("RMB " + item.getPrice());
            //中划线
            productOriginPriceTv.setPaintFlags(productOriginPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            productOriginPriceTv.setVisibility(View.INVISIBLE);
        }
        productCollectImg.setVisibility(isFromSearch ? View.GONE : View.VISIBLE);
        // intValue drops any fractional part of the amount, so only whole coins are shown.
        productCurrentPriceTv.setText(String.valueOf(new BigDecimal(item.getAmount()).intValue()));
        // With none of the vertical styles on, only the label text is set and the badges use the
        // resources without a trailing 0. The vertical styles also set a button background and use
        // the badge resources ending in 0.
        if (!ConfigStyleHelper.useVerticalAndHasAdContentStyle() && !ConfigStyleHelper.useVerticalStyle() && !ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            //兑换 获取
            if (SpScore.getScore() > item.getAmount()) {
                // The exchange label needs a score strictly above the amount; an equal score shows
                // the get-coins label.
                productExchangeTv.setText("立即兑换");
            } else {
                productExchangeTv.setText("获取金币");
            }
            //hot new
            if (item.isHot()) {
                hotNewImg.setVisibility(View.VISIBLE);
                hotNewImg.setImageResource(R.mipmap.ic_float_hot);
            } else {
                // An interval below 7 marks the product as new: for example, 6.5 shows the new
                // badge and 7 does not.
                double days = DateUtil.intervalDay(item.getCreateTime());
                if (days < 7) {
                    hotNewImg.setVisibility(View.VISIBLE);
                    hotNewImg.setImageResource(R.mipmap.ic_float_new);
                } else {
                    hotNewImg.setVisibility(View.GONE);
                }
            }
        } else {
            //兑换 获取
            if (SpScore.getScore() > item.getAmount()) {
                productExchangeTv.setText("立即兑换");
                productExchangeTv.setBackgroundResource(R.mipmap.ic_exchange);
            } else {
                productExchangeTv.setText("获取金币");
                productExchangeTv.setBackgroundResource(R.mipmap.ic_get);
            }
            //hot new
            if (item.isHot()) {
                hotNewImg.setVisibility(View.VISIBLE);
                hotNewImg.setImageResource(R.mipmap.ic_float_hot0);
            } else {
                double days = DateUtil.intervalDay(item.getCreateTime());
                if (days < 7) {
                    hotNewImg.setVisibility(View.VISIBLE);
                    hotNewImg.setImageResource(R.mipmap.ic_float_new0);
                } else {
                    hotNewImg.setVisibility(View.GONE);
                }
            }
        }
        // Failures while decorating pdd rows are caught, so the favourite icon below is still
        // updated.
        try {
            // Only pdd rows touch tvActive; in other channels it keeps the visibility set in its
            // layout.
            if (isPdd) {
                tvActive.setVisibility(View.VISIBLE);
                tvActive.setText(String.valueOf(SpConfig.getNeedActive()));
                ViewUtils.setDrawLeft(helper.itemView.getContext(), R.mipmap.ic_active_small, tvActive);
                ViewUtils.setDrawLeft(helper.itemView.getContext(), R.mipmap.ic_coin_small, productCurrentPriceTv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateCollectStatus(productCollectImg, item.isCollect());
    }

    /**
     * Picks the filled or empty favourite icon. Here the resource suffixes are the reverse of the
     * badges: the default style uses the names ending in 0, and the vertical styles use the ones
     * without.
     */
    private void updateCollectStatus(ImageView collectIv, boolean isCollect) {
        if (!ConfigStyleHelper.useVerticalAndHasAdContentStyle() && !ConfigStyleHelper.useVerticalStyle() && !ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            if (isCollect) {
                collectIv.setImageResource(R.mipmap.ic_welfare_select0);
            } else {
                collectIv.setImageResource(R.mipmap.ic_welfare_un_select0);
            }
        } else {
            if (isCollect) {
                collectIv.setImageResource(R.mipmap.ic_welfare_select);
            } else {
                collectIv.setImageResource(R.mipmap.ic_welfare_un_select);
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Product item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        // With no payload there is no partial update to apply, so this overload returns.
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        // Only the first payload is read, and it must be an Integer view id; any other type throws
        // ClassCastException.
        Integer viewId = (Integer) payloads.get(0);
        if (viewId == R.id.iv_collect) {
            ImageView productCollectImg = helper.getView(R.id.iv_collect);
            updateCollectStatus(productCollectImg, item.isCollect());
        } else if (viewId == R.id.tv_exchange) {
            TextView productExchangeTv = helper.getView(R.id.tv_exchange);
            if (!ConfigStyleHelper.useVerticalAndHasAdContentStyle() && !ConfigStyleHelper.useVerticalStyle() && !ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
                //兑换 获取
                if (SpScore.getScore() > item.getAmount()) {
                    productExchangeTv.setText("立即兑换");
                } else {
                    productExchangeTv.setText("获取金币");
                }
            } else {
                //兑换 获取
                if (SpScore.getScore() > item.getAmount()) {
                    productExchangeTv.setText("立即兑换");
                    productExchangeTv.setBackgroundResource(R.mipmap.ic_exchange);
                } else {
                    productExchangeTv.setText("获取金币");
                    productExchangeTv.setBackgroundResource(R.mipmap.ic_get);
                }
            }
        }
    }
}
