/*
 * Binds one customer message record into a list row: a numeric type picks a category label, a
 * numeric status picks a status label with its own text color and trailing arrow icon, and the
 * creation timestamp is reformatted before display. The library adapter calls convert for each
 * visible row and reuses row views as the list scrolls. Implementing LoadMoreModule opts the
 * adapter into the library's load-more support for paging.
 */
package com.pritania.core.customer.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.customer.entity.CustomerMessageBean;

import java.util.List;

public class CustomerMessageAdapter
        extends BaseQuickAdapter<CustomerMessageBean.CustomerMessage, BaseViewHolder>
        implements LoadMoreModule {
    /**
     * Uses the fixed message row layout; the data list is supplied later through the base adapter.
     */
    public CustomerMessageAdapter() {
        super(R.layout.item_customer_message);
    }

    public CustomerMessageAdapter(int layoutResId, List<CustomerMessageBean.CustomerMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerMessageBean.CustomerMessage item) {
        TextView messageType = helper.getView(R.id.tv_message_type);
        TextView messageState = helper.getView(R.id.tv_message_state);
        TextView messageContext = helper.getView(R.id.tv_message_context);
        TextView messageTime = helper.getView(R.id.tv_message_time);

        // Only types 1 to 6 set a label; any other value writes nothing to the type view.
        switch (item.getType()) {
            case 1:
                messageType.setText("活跃度");
                break;
            case 2:
                messageType.setText("金币");
                break;
            case 3:
                messageType.setText("关于兑换");
                break;
            case 4:
                messageType.setText("好友分享");
                break;
            case 5:
                messageType.setText("关于订单");
                break;
            case 6:
                messageType.setText("发货问题");
                break;
            default:
                break;
        }

        // Statuses 1 to 3 each set text, color and arrow together so the three stay consistent;
        // the drawable goes in the right-hand slot and is sized from its own intrinsic bounds.
        switch (item.getStatus()) {
            case 1:
                messageState.setText("已提交");
                messageState.setTextColor(ContextCompat.getColor(getContext(), R.color.gold_FFE9BB));
                messageState.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_customer_arrow_light_right), null);
                break;
            case 2:
                messageState.setText("待回复");
                messageState.setTextColor(ContextCompat.getColor(getContext(), R.color.gold_CEC4AF));
                messageState.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_customer_arrow_gray_right), null);
                break;
            case 3:
                messageState.setText("已回复");
                messageState.setTextColor(ContextCompat.getColor(getContext(), R.color.green_07D11B));
                messageState.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_customer_arrow_green_right), null);
                break;
            default:
                break;
        }

        // A value shaped like yyyy-MM-ddTHH:mm:ss is shown as yyyy/MM/dd  HH:mm:ss. Both
        // replacements are global, so every hyphen in the string, not only those in the date part,
        // becomes a slash.
        String time = item.getCreateDate();
        time = time.replace("T", "  ");
        time = time.replace("-", "/");

        messageContext.setText(item.getContent());
        messageTime.setText(time);
    }
}
