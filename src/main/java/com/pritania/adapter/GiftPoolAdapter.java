/*
 * Feeds a looping gift pool list. It reports a huge item count whenever data exists and maps each
 * position back into the real list with a modulo, so the list can scroll on with no visible end.
 * Each row loads the gift image and, when a name exists, shows it.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class GiftPoolAdapter extends RecyclerView.Adapter<GiftPoolAdapter.BaseViewHolder> {

    /**
     * Holds the caller's list itself; its size is read on every bind and count, so the adapter
     * works from whatever the list holds at that moment.
     */
    private final List<SnapUpDetailsBean.Jackpot> mData;

    public GiftPoolAdapter(List<SnapUpDetailsBean.Jackpot> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public GiftPoolAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift_pool, viewGroup, false);
        return new GiftPoolAdapter.BaseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftPoolAdapter.BaseViewHolder baseViewHolder, int i) {
        // Position wraps with modulo so the list repeats; an empty mData reports
        // no items, so binding is not reached then.
        SnapUpDetailsBean.Jackpot jackpot = mData.get(i % mData.size());
        ImageUtils.loadImgByUrl(baseViewHolder.ivGiftItem, jackpot.getImg_url());
        // A missing or empty name leaves the text view as the last bind set it.
        if (jackpot != null && !TextUtils.isEmpty(jackpot.getName())) {
            if (jackpot.getName().contains("金币")) {
                baseViewHolder.tvGiftItem.setText(jackpot.getName().replace("金币", "金币"));
            } else {
                baseViewHolder.tvGiftItem.setText(jackpot.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE gives the effectively endless count. With 3 gifts, position 7 maps to
        // 7 % 3 = 1, the second gift.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        TextView tvGiftItem;
        ImageView ivGiftItem;

        public BaseViewHolder(View view) {
            super(view);
            ivGiftItem = view.findViewById(R.id.iv_gift_pool_item);
            tvGiftItem = view.findViewById(R.id.tv_gift_pool_item);
        }
    }

}
