/*
 * Customer service screen built on three kinds of server call, all sent with
 * MyHttpUtil.postWithToken. commit checks the chosen category and the trimmed text, posts them
 * behind a loading dialog, and on success clears the box and reloads the first page of messages.
 * queryMessages pages through the submitted messages ten at a time with the adapter's load-more
 * module, and reply posts a follow-up and, on success, refreshes the conversation through
 * queryReplies. page holds the last page that loaded, so load-more always asks for the one after
 * it.
 */
package com.pritania.core.customer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.customer.adapter.CustomerMessageAdapter;
import com.pritania.core.customer.adapter.CustomerReplyAdapter;
import com.pritania.core.customer.entity.CustomerMessageBean;
import com.pritania.core.customer.entity.CustomerReplyBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.OnFastClickListener;
import com.silas.toast.ToastUtil;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 客服中心: submit a question of a chosen category, see the submitted questions with their
 * status (paged), and the conversation with the staff, where the user can reply.
 */
public class CustomerServiceActivity extends BaseActivity {
    /**
     * Also the end-of-list threshold: a page with fewer items than this is treated as the last
     * one.
     */
    private static final int PAGE_SIZE = 10;

    private RadioGroup rgType;
    private EditText etContent;
    private EditText etReply;
    private CustomerMessageAdapter messageAdapter;
    private CustomerReplyAdapter replyAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Last page that loaded successfully; it moves only on a good response, so a failed load-more
     * retries the same page next time.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initLayout() {
        initToolBar("客服中心", "", null);
        rgType = findViewById(R.id.rg_customer_type);
        etContent = findViewById(R.id.et_customer_content);
        etReply = findViewById(R.id.et_customer_reply);
        loadingDialog = new LoadingDialog(this);

        RecyclerView rvMessage = findViewById(R.id.rv_customer_message);
        messageAdapter = new CustomerMessageAdapter();
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(messageAdapter);
        // Load-more asks for the page after the last one loaded, e.g. page 2 after the first load.
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> queryMessages(page + 1));

        RecyclerView rvReply = findViewById(R.id.rv_customer_reply);
        replyAdapter = new CustomerReplyAdapter();
        rvReply.setLayoutManager(new LinearLayoutManager(this));
        rvReply.setAdapter(replyAdapter);

        findViewById(R.id.tv_customer_commit).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                commit();
            }
        });
        findViewById(R.id.tv_customer_reply).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                reply();
            }
        });

        // Both lists load on opening; the message list starts at page 1, which replaces rather
        // than appends.
        queryMessages(1);
        queryReplies();
    }

    /**
     * The checked category: 1 活跃度, 2 金币, 3 关于兑换, 4 好友分享, 5 关于订单, 6 发货问题
     * (the labels CustomerMessageAdapter shows); 0 when none is checked.
     */
    private int getCheckedType() {
        // Returns -1 when nothing is checked, which matches no id below and so falls through to 0.
        int checkedId = rgType.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_customer_type_active) {
            return 1;
        } else if (checkedId == R.id.rb_customer_type_coin) {
            return 2;
        } else if (checkedId == R.id.rb_customer_type_exchange) {
            return 3;
        } else if (checkedId == R.id.rb_customer_type_share) {
            return 4;
        } else if (checkedId == R.id.rb_customer_type_order) {
            return 5;
        } else if (checkedId == R.id.rb_customer_type_deliver) {
            return 6;
        }
        return 0;
    }

    private void commit() {
        int type = getCheckedType();
        String content = etContent.getText().toString().trim();
        // The category is checked before the text, so with both missing only the category prompt
        // shows.
        if (type == 0) {
            ToastUtil.show("请选择问题类型");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入问题描述");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("content", content);
        // Cancelled in both callbacks, so the dialog closes on success, on a server refusal and on
        // a network error alike.
        loadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.CUSTOMER_SERVICE, map).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<Object> response, int id) {
                loadingDialog.cancel();
                if (response != null && response.getResultCode() == 1) {
                    ToastUtil.show("提交成功");
                    etContent.setText("");
                    // Page 1 replaces the whole list and sets page back to 1 once it loads.
                    queryMessages(1);
                } else {
                    // Prefers the server's message and falls back to a generic one when it is
                    // empty or there is no response.
                    ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "提交失败，请稍后再试");
                }
            }
        });
    }

    private void queryMessages(int toPage) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(toPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        MyHttpUtil.postWithToken(HttpAPI.CUSTOMER_SERVICE_RECORD, map).execute(new ClassCallBack<Result<CustomerMessageBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                messageAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(Result<CustomerMessageBean> response, int id) {
                // A missing body or list counts as a failure and puts load-more into its retry
                // state; this happens for page 1 as well.
                if (response == null || response.getResultCode() != 1 || response.getResultBody() == null
                        || response.getResultBody().getList() == null) {
                    messageAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                page = toPage;
                // Page 1 replaces the list, as after a commit; later pages append.
                if (toPage == 1) {
                    messageAdapter.setList(response.getResultBody().getList());
                } else {
                    messageAdapter.addData(response.getResultBody().getList());
                }
                // A short page means nothing follows. Example: 10 items on page 2 mark the load
                // complete so page 3 can be requested, while 7 items end loading; if the total is
                // an exact multiple of 10, the next request returns fewer and ends it then.
                if (response.getResultBody().getList().size() < PAGE_SIZE) {
                    messageAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    messageAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }

    private void queryReplies() {
        // Sends no parameters; whatever list comes back replaces the shown one.
        MyHttpUtil.postWithToken(HttpAPI.CUSTOMER_SERVICE_REPLY_INFO, new HashMap<>()).execute(new ClassCallBack<Result<CustomerReplyBean>>() {
            // Failures are ignored, so the previous conversation stays on screen.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<CustomerReplyBean> response, int id) {
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    replyAdapter.setList(response.getResultBody().getList());
                }
            }
        });
    }

    private void reply() {
        String content = etReply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入回复内容");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        loadingDialog.show();
        // Same dialog handling as commit.
        MyHttpUtil.postWithToken(HttpAPI.CUSTOMER_SERVICE_REPLY, map).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<Object> response, int id) {
                loadingDialog.cancel();
                if (response != null && response.getResultCode() == 1) {
                    // On success only the box is cleared and the conversation fetched again; no
                    // toast is shown.
                    etReply.setText("");
                    queryReplies();
                } else {
                    ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "发送失败，请稍后再试");
                }
            }
        });
    }
}
