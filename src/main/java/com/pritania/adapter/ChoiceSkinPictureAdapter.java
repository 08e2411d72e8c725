/*
 * Shows products as rows with a name and an image, and marks the picked row with a check icon.
 * Clicking a row stores its product in prod and refreshes the whole list. Each bind then shows the
 * check only when its pid equals prod's pid. getProd hands the pick to callers and returns null
 * until a row has been clicked.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.util.ImageUtils;

import java.util.List;

public class ChoiceSkinPictureAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Product> dataList;
    /**
     * Starts null, so no row is marked at first; all rows are checked against this single shared
     * pick.
     */
    private Product prod = null;
    public ChoiceSkinPictureAdapter(Context context, List<Product> dataList) {

        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the default type is used, so every holder comes from onCreateViewHolder as this
        // adapter's ViewHolder and the cast below holds.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_skin_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0 && position < dataList.size()) {
            Product data = dataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(data.getName());
            ImageUtils.loadImgByUrl(viewHolder.ivIcon, data.getImg());
            // The icon is made visible on every bind, whatever visibility the layout or an earlier
            // bind left on it.
            viewHolder.ivIcon.setVisibility(View.VISIBLE);
            viewHolder.layout.setOnClickListener((view) -> {
                prod = data;
                // A full refresh is needed because the row that lost the pick must hide its check
                // as well.
                notifyDataSetChanged();
            });
            if (null != prod && prod.getPid() == data.getPid()) {
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSelect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public Product getProd() {
        return this.prod;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private ImageView ivSelect;
        private ConstraintLayout layout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_item_choice_skin_picture);
            tvName = itemView.findViewById(R.id.tv_item_choice_skin_name);
            ivSelect = itemView.findViewById(R.id.iv_select);
            layout = itemView.findViewById(R.id.cl_root);
        }
    }
}
