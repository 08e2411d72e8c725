/*
 * Shows each helping friend's name in the name text and loads the avatar from its URL into the
 * head ImageView through ImageUtils.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.FriendHelpBean;
import com.pritania.util.ImageUtils;

/**
 * Friends who helped: avatar and name.
 */
public class FriendHelpAdapter extends BaseQuickAdapter<FriendHelpBean.Item, BaseViewHolder> {

    public FriendHelpAdapter() {
        // Rows inflate item_friend_help; the data comes in through the base adapter.
        super(R.layout.item_friend_help);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendHelpBean.Item item) {
        helper.setText(R.id.tv_friend_help_name, item.getName());
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_friend_help_head), item.getImg());
    }
}
