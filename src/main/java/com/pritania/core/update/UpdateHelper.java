package com.pritania.core.update;

import android.content.Intent;
import android.net.Uri;

import com.pritania.BaseActivity;
import com.pritania.util.AppUtils;
import com.pritania.util.DialogUtil;

/**
 * Offers a newer version: when the server's version code is above the installed one, a dialog
 * shows what changed, and confirming opens the download address.
 */
public class UpdateHelper {

    private final BaseActivity activity;

    public UpdateHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void update(UpdateBean bean) {
        // An equal version code counts as current, so the same build never sees the dialog.
        if (bean.getVersion() <= AppUtils.getVersionCode(activity)) {
            return;
        }
        DialogUtil.showFreeDialog(activity, "发现新版本<br>" + bean.getContent(), "立即更新", o ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()))));
    }
}
