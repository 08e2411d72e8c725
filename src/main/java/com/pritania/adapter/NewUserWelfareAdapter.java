/*
 * Binds a product row with its image, its name, the original amount struck through, and a lowered
 * price.
 */
package com.pritania.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.util.ImageUtils;

public class NewUserWelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {


    public NewUserWelfareAdapter() {
        super(R.layout.item_new_user_welfare);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        ImageView iv = helper.getView(R.id.ivProduct);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvOlderPrice = helper.getView(R.id.tv_older_price);
        TextView tvPrice = helper.getView(R.id.tv_price);
        // The price is 60 percent of the amount rounded down and kept as a double. An amount of 99
        // gives 59.4, which is floored to 59.0 and shown as "59.0".
        double price = Math.floor(item.getAmount() * 0.6);
        tvPrice.setText(String.valueOf(price));
        tvOlderPrice.setText(String.valueOf(item.getAmount()));
        tvOlderPrice.setVisibility(View.VISIBLE);
        // OR-ing the flag adds the strikethrough while keeping the view's other paint flags.
        tvOlderPrice.setPaintFlags(tvOlderPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageUtils.loadImgByUrl(iv, item.getImg());
        tvName.setText(item.getName());
    }
}
