/*
 * Binds draw items into rows showing title, image, server-wide and own participation counts, and a
 * draw button. The page fixed at construction decides the button. On page 0 the button is active,
 * its label and background depend on whether the user has already joined, and taps are forwarded
 * by adapter position to the listener. On any other page it shows a disabled "尚未开始" button.
 */
package com.pritania.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;

public class SnapUpDetailAdapter extends BaseQuickAdapter<SnapUpDetailsBean.Item, BaseViewHolder> {

    /**
     * The page 0 click handler calls this directly, so it must be set through
     * setOnItemButtonClickListener before any such button is tapped.
     */
    private OnItemButtonClickListener onItemButtonClickListener;
    private int page;

    public SnapUpDetailAdapter(int page) {
        super(R.layout.miaosha_item);
        this.page = page;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpDetailsBean.Item item) {
        //商品标题
        helper.setText(R.id.tv_goods_title, item.getName());
        //商品图片
        ImageUtils.loadImgByUrl((ImageView) helper.getView(R.id.img), item.getImg_url());
        //全服参与人数
        helper.setText(R.id.tv_num_all_part_in, "本轮共" + item.getAllDrawCount() + "人次参与抽奖");
        //自己参与人数
        helper.setText(R.id.tv_num_part_in, "本轮参与：" + item.getDrawCount());
        //抽奖按钮设置
        TextView view = helper.getView(R.id.tv_btn);
        if (page == 0) {
            // A drawCount above 0 shows "增加次数" on the more-ticket background; 0 or less shows
            // "立即抽奖".
            if (item.getDrawCount() > 0) {
                view.setBackground(getContext().getResources().getDrawable(R.mipmap.bg_put_more_ticket));
                view.setText("增加次数");
            } else {
                view.setBackground(getContext().getResources().getDrawable(R.mipmap.bg_put_ticket));
                view.setText("立即抽奖");
            }
            view.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
            view.setOnClickListener(v -> {
                // Taps that FastClickUtil reports as too quick are dropped before reaching the
                // listener.
                if (FastClickUtil.isFastClick(R.id.tv_btn)) {
                    return;
                }
                // The position is read when the tap happens, not at bind time, so it matches the
                // row's current place in the adapter.
                onItemButtonClickListener.click(helper.getAdapterPosition());
            });
        } else {
            // No click listener is set on this branch.
            view.setBackground(getContext().getResources().getDrawable(R.mipmap.bg_put_ticket_unable));
            view.setText("尚未开始");
            view.setTextColor(getContext().getResources().getColor(R.color.grey_EBE8E8));
        }
    }

    /**
     * Receives the adapter position of the row whose draw button was tapped.
     */
    public interface OnItemButtonClickListener {
        void click(int index);
    }
}
