/*
 * Collects feedback text and an optional contact, rejects blank text, and posts both with the
 * user's uid while a loading dialog is shown. A response with code 1 thanks the user and closes
 * the screen. Any other response, a null one or an error shows a retry message and keeps the
 * input. The toolbar's right text opens H5Activity with the record page for the same uid.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.user.SpUser;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result2;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Feedback (我的 ▸ 反馈): the text and an optional contact go to Constant.FEEDBACK with the user's
 * uid; on success the screen closes. The toolbar's right text opens the replies page.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText etFeedback;
    private EditText etContact;
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initLayout() {
        // The uid is read at tap time and appended directly to the record URL.
        initToolBar("意见反馈", "反馈记录", o -> startActivity(new Intent(this, H5Activity.class)
                .putExtra(H5Activity.KEY_URL, Constant.URL_FEEDBACK_RECORD + SpUser.getUserInfo().getUid())));
        // One dialog instance, shown per submit and cancelled in both callbacks.
        mLoadingDialog = new LoadingDialog(this);
        etFeedback = findViewById(R.id.et_feedback);
        etContact = findViewById(R.id.et_contact);
        findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed, so input made only of spaces counts as empty and nothing is sent.
        String content = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入反馈内容");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", SpUser.getUserInfo().getUid());
        params.put("content", content);
        // A blank contact is still sent, as an empty string.
        params.put("contact", etContact.getText().toString().trim());
        mLoadingDialog.show();
        MyHttpUtil.postPromisus(Constant.FEEDBACK, params).execute(new ClassCallBack<Result2<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is cancelled on both paths so it never stays up after the request
                // ends.
                mLoadingDialog.cancel();
                ToastUtil.show("提交失败，请稍后再试");
            }

            @Override
            public void onResponse(Result2<Object> response, int id) {
                mLoadingDialog.cancel();
                // Only code 1 counts as success; a null response falls to the failure message.
                if (response != null && response.getCode() == 1) {
                    ToastUtil.show("感谢您的反馈");
                    finish();
                } else {
                    ToastUtil.show("提交失败，请稍后再试");
                }
            }
        });
    }
}
