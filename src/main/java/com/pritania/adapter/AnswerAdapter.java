package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.activity.AnswerDetailActivity;
import com.pritania.model.bean.QuestionBean;

/**
 * The options of one quiz question; tapping an option answers with its position, which the
 * activity compares with the question's answer index.
 */
public class AnswerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AnswerAdapter(AnswerDetailActivity activity, QuestionBean.Question question) {
        // The options list is the adapter's data, so a click position is the option's index in
        // question.getOptions().
        super(R.layout.item_answer, question.getOptions());
        // The activity receives that index.
        setOnItemClickListener((adapter, view, position) -> activity.answer(position));
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_label, item);
    }
}
