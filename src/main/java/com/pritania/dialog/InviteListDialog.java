/*
 * Shows the invited-friends list as a bottom sheet. onCreateView builds an empty RecyclerView
 * backed by InviteListAdapter, then getInvitedList posts to the server and fills the adapter and
 * the count when the reply arrives. The list and the count are set together, and only on result
 * code 1 with a non-null body and list. Any other reply toasts its message, if it has one, and
 * leaves the sheet empty. The back button dismisses and then calls the Listener set with
 * setOnHelpListener.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.silas.toast.ToastUtil;
import com.pritania.R;
import com.pritania.adapter.InviteListAdapter;
import com.pritania.entity.InviteListBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Bottom sheet with the friends the user invited and whether each is activated. Closing it tells
 * the listener, so the share page can recheck its new-friend dot.
 */
public class InviteListDialog extends DialogFragment {
    /**
     * Set by setOnHelpListener; only the back button calls it.
     */
    private Listener listener;
    /**
     * Created in onCreateView and filled later from the network callback, so it must exist before
     * getInvitedList runs.
     */
    private InviteListAdapter adapter;
    /**
     * Kept as a field because the count is written from the response callback, not from
     * onCreateView.
     */
    private TextView tvNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_invite_list, container, false);
        RecyclerView rvInviteList = view.findViewById(R.id.rv_invite_list);
        tvNum = view.findViewById(R.id.tv_invite_num);
        TextView tvBack = view.findViewById(R.id.tv_invite_back);

        adapter = new InviteListAdapter();
        rvInviteList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvInviteList.setAdapter(adapter);

        tvBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        // The request starts only after adapter and tvNum are assigned, which the callback relies
        // on; a new request is sent each time the view is created.
        getInvitedList();
        return view;
    }

    private void getInvitedList() {
        // The parameter map is empty, so the request sends no fields of its own.
        MyHttpUtil.postWithToken(HttpAPI.GET_INVITED_USER_LIST, new HashMap<>()).execute(new ClassCallBack<Result<InviteListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every transport failure gets the same generic network toast, and the list stays
                // as it was.
                ToastUtil.show("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<InviteListBean> response, int id) {
                // Result code 1 counts as success; each step from response down to the list is
                // null-checked before use.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                        && response.getResultBody().getList() != null) {
                    adapter.setNewData(response.getResultBody().getList());
                    // Example: a list of 3 entries shows "已邀请3位好友", and an empty list shows 0 with
                    // no rows.
                    tvNum.setText(String.format("已邀请%d位好友", response.getResultBody().getList().size()));
                } else if (response != null && response.getResultMsg() != null) {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    public void setOnHelpListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // share_animation is the window animation style used when the sheet enters and leaves.
        lp.windowAnimations = R.style.share_animation;
        // Anchored to the bottom, full width, with height following the content.
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.8f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public interface Listener {
        void onClick();
    }
}
