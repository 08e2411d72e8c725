package com.pritania.dialog;

import com.pritania.R;
import com.pritania.entity.DrawResultItemBean;

import java.util.List;

/**
 * What one fragment draw gave when it is more than three lines: the same list in a scrolling box.
 */
public class DrawResultLongDialog extends DrawResultDialog {

    public DrawResultLongDialog() {
    }

    public DrawResultLongDialog(List<DrawResultItemBean> list) {
        super(list);
    }

    @Override
    protected int getLayout() {
        // Same content as the parent. The layout must keep the parent's view ids.
        return R.layout.dialog_draw_result_long;
    }
}
