/*
 * Shows card goods as rows with a name and an image, and lets the user pick one row. A click
 * stores that row's data in prod and rebinds every row. Each bind then compares its own id with
 * prod's id to choose the selected or unselected background and title color. Callers read the pick
 * back through getProd, which stays null until the first click.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.model.bean.CardBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CardBean.Data> dataList;
    /**
     * The picked item, or null before any click. All rows share this one value and compare against
     * it by id, so a single pick drives the look of the whole list.
     */
    private CardBean.Data prod;


    public CardAdapter(Context context, List<CardBean.Data> dataList) {

        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the one layout and the cast in
        // onBindViewHolder holds.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_free_card_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the list is null or the position lies past its end.
        if (dataList != null && dataList.size() > 0 && position < dataList.size()) {
            CardBean.Data data = dataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(data.getName());
            ImageUtils.loadImgByUrl(viewHolder.iv, data.getGood_image());
            viewHolder.layout.setOnClickListener((view) -> {
                prod = data;
                // Rebinding the whole list lets the previously picked row switch back to the
                // unselected look.
                notifyDataSetChanged();
            });
            // Both branches set the background and the text color, so a recycled view never keeps
            // the look of the row it showed before.
            if (null != prod && prod.getId().equals(data.getId())) {
                viewHolder.layout.setBackgroundResource(R.drawable.bg_card_collect_item_select);
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.layout.setBackgroundResource(R.drawable.bg_card_collect_item_unselect);
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.gray_aaaaaa));
            }

        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public CardBean.Data getProd() {
        return this.prod;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tvTitle;
        private RelativeLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvTitle = itemView.findViewById(R.id.tv_title);
            layout = itemView.findViewById(R.id.ll);
        }
    }
}
