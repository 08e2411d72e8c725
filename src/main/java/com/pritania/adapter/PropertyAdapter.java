/*
 * Binds each PropertyBean item into an item_property row with an icon and a "name X count" label.
 * Items of type 1 are labelled as fragments, and their icon depends on the name; every other type
 * gets a fixed card icon.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.PropertyBean;
import com.pritania.util.ImageUtils;

public class PropertyAdapter extends BaseQuickAdapter<PropertyBean.item, BaseViewHolder> {

    private ImageView ivIcon;
    private TextView tvMoneyFragmentName;

    public PropertyAdapter() {
        super(R.layout.item_property);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyBean.item item) {
        // These fields are reassigned on every bind, so they only ever hold the views of the most
        // recently bound row.
        ivIcon = (ImageView) helper.getView(R.id.iv_property_icon);
        tvMoneyFragmentName = (TextView) helper.getView(R.id.tv_property_name);
        ImageUtils.loadImgByUrl(ivIcon, item.getImg());
        // For type 1, a name containing "点券" swaps in the bundled exchange-money icon and any
        // other name keeps the URL image. The label reads name, "碎片", then count, so name "A" with
        // count 3 gives "A碎片X3".
        if (item.getType() == 1){
            if (!TextUtils.isEmpty(item.getName()) && item.getName().contains("点券")){
                ImageUtils.loadImg(ivIcon, R.mipmap.ic_exchange_money);
            }else{
                ImageUtils.loadImgByUrl(ivIcon, item.getImg());
            }
            tvMoneyFragmentName.setText(String.format("%s碎片X%d", item.getName(), item.getCount()));
        }else {
            // For other types, name "A" with count 2 gives "AX2", and the URL image loaded above
            // is replaced by the rush-card drawable.
            tvMoneyFragmentName.setText(String.format("%sX%d", item.getName(), item.getCount()));
            ImageUtils.loadImg(ivIcon, R.mipmap.ic_result_rush_card);
        }
    }
}
