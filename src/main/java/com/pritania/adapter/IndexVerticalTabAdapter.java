/*
 * Draws a vertical tab list where the position held in select gets one background, a gold color
 * and a bold title. The other rows get another background, a different color and a normal-weight
 * title. setCheck moves the highlight and refreshes the list.
 */
package com.pritania.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.Type;

import java.util.List;

public class IndexVerticalTabAdapter extends BaseQuickAdapter<Type, BaseViewHolder> {
    /**
     * Defaults to 0, so the first tab is highlighted until setCheck is called.
     */
    private int select;

    public IndexVerticalTabAdapter(List<Type> list) {
        super(R.layout.item_index2_tab, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Type item) {
        helper.setText(R.id.iit_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        TextView tvTitle = helper.getView(R.id.iit_title);
        if (select == getItemPosition(item)) {
            helper.setBackgroundResource(R.id.iit_title, R.color.black_111219);
            helper.setTextColor(R.id.iit_title, getContext().getResources().getColor(R.color.gold_FFE9BB));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            helper.setBackgroundResource(R.id.iit_title, R.color.black_171210);
            helper.setTextColor(R.id.iit_title, getContext().getResources().getColor(R.color.white_80FFFFFF));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // setGone hides the top line when the condition is true, so only the row at position 0
        // shows it.
        helper.setGone(R.id.iit_top_line, getItemPosition(item) != 0);
    }

    public void setCheck(int pos) {
        // Skipping the same position avoids a needless full rebind.
        if (pos == select) return;
        select = pos;
        notifyDataSetChanged();
    }
}
