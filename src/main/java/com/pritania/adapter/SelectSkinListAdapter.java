/*
 * Lists products with image, name, coin price and a check mark, and supports load-more. Tapping a
 * row checks it and unchecks the previously tapped row. Each tap posts a SelectSkinListCheckEvent
 * carrying the product, the outer tab position, the search flag and whether the tap was an
 * uncheck.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.SelectSkinListCheckEvent;
import com.pritania.util.ImageUtils;
import com.pritania.util.log.KLog;

import java.math.BigDecimal;

public class SelectSkinListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {

    /**
     * Index of the last tapped row, or -1 before any tap, when no previous row needs unchecking.
     */
    private int lastPosition = -1;
    /**
     * This value and isFromSearch are passed unchanged into every posted event.
     */
    private int outSideTabPos;
    private boolean isFromSearch;

    public SelectSkinListAdapter(int pos, boolean isFromSearch) {
        super(R.layout.item_select_skin_list);
        this.outSideTabPos = pos;
        this.isFromSearch = isFromSearch;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        ImageView ivProduct = helper.getView(R.id.ivProduct);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCurrentPrice = helper.getView(R.id.tv_current_price);
        ImageView ivSelect = helper.getView(R.id.issl_checkbox);
        ivSelect.setSelected(item.isChecked());

        ImageUtils.loadImgByUrl(ivProduct, item.getImg());
        tvName.setText(item.getName());
        // The amount goes through BigDecimal and intValue, which drops any fraction, so 12.9 shows
        // as "金币：12".
        tvCurrentPrice.setText("金币："+new BigDecimal(item.getAmount()).intValue());
        // The position is captured at bind time, and the click handler indexes getData() with it.
        int position = getItemPosition(item);
        helper.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("onItemClick   " + position + "   " + lastPosition);
                // A different row is checked and the previous one unchecked. Tapping the same row
                // again toggles it, and when that turns it off an event with flag true is posted.
                // Example: tap row 2, then row 5, and row 5 is checked, row 2 is cleared, and
                // event(false) is sent for 5; tap row 5 again, and it is unchecked and event(true)
                // is sent.
                if (lastPosition != position) {
                    getData().get(position).setChecked(true);
                    if (lastPosition != -1) {
                        getData().get(lastPosition).setChecked(false);
                    }
                } else {
                    getData().get(position).setChecked(!getData().get(position).isChecked());
                    if (!getData().get(position).isChecked()) {
                        EventBusHelper.post(new SelectSkinListCheckEvent(outSideTabPos, getData().get(position), true, isFromSearch));
                    }
                }
                // 选择了
                if (getData().get(position).isChecked()) {
                    EventBusHelper.post(new SelectSkinListCheckEvent(outSideTabPos, getData().get(position), false, isFromSearch));
                }
                // A full refresh redraws both the old and the new row. lastPosition is updated
                // after the checks so that the next tap compares against this row.
                notifyDataSetChanged();
                lastPosition = position;
            }
        });

    }

}
