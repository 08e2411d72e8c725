/*
 * Binds one customer service conversation entry into a chat-style row that holds both a staff
 * bubble and a user bubble, and shows one of them based on the entry's type. The timestamp header
 * appears only when the entry has a non-empty date. The user's avatar comes from the cached
 * signed-in user info rather than from the entry, while the staff avatar is a fixed image
 * resource.
 */
package com.pritania.core.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.cache.user.SpUser;
import com.pritania.core.customer.entity.CustomerReplyBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class CustomerReplyAdapter
        extends BaseQuickAdapter<CustomerReplyBean.CustomerReply, BaseViewHolder>
        implements LoadMoreModule {
    public CustomerReplyAdapter() {
        super(R.layout.item_customer_reply);
    }

    public CustomerReplyAdapter(int layoutResId, List<CustomerReplyBean.CustomerReply> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerReplyBean.CustomerReply item) {
        TextView replyTime = helper.getView(R.id.tv_customer_reply_time);
        RelativeLayout replyUser = helper.getView(R.id.rl_customer_reply_user);
        RelativeLayout replyStaff = helper.getView(R.id.rl_customer_reply_npc);
        TextView replyStaffText = helper.getView(R.id.tv_reply_npc);
        TextView replyUserText = helper.getView(R.id.tv_reply_user);
        ImageView replyStaffPhoto = helper.getView(R.id.civ_reply_npc_photo);
        ImageView replyUserPhoto = helper.getView(R.id.civ_reply_user_photo);



        // Null and empty dates both hide the header. Otherwise only the T separator is replaced by
        // two spaces and hyphens stay, so yyyy-MM-ddTHH:mm is shown as yyyy-MM-dd  HH:mm.
        if (item.getCreateDate() == null || item.getCreateDate().isEmpty()) {
            replyTime.setVisibility(View.GONE);
        } else {
            replyTime.setText(item.getCreateDate().replace("T", "  "));
            replyTime.setVisibility(View.VISIBLE);
        }

        // Type 1 is drawn as a staff message and type 2 as a user message. Each case hides the
        // opposite layout because row views are reused, and a reused row may still show the other
        // side.
        switch (item.getType()){
            case 1:
                replyUser.setVisibility(View.GONE);
                replyStaff.setVisibility(View.VISIBLE);
                replyStaffText.setText(item.getContent());
                replyStaffPhoto.setImageResource(R.mipmap.ic_customer_service_head);
                break;
            case 2:
                replyStaff.setVisibility(View.GONE);
                replyUser.setVisibility(View.VISIBLE);
                replyUserText.setText(item.getContent());
                ImageUtils.loadImgByUrl(replyUserPhoto, SpUser.getUserInfo().getIconUrl());
                break;
            default:
                break;
        }
    }
}
