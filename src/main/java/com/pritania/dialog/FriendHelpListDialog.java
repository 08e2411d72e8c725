/*
 * Shows a bottom sheet listing friends who have helped, with a count header, a back button and,
 * for status 1, an invite button. The data comes from a FriendHelpBean passed to the second
 * constructor; without it, the dialog dismisses itself and returns no view. The list is shown
 * through FriendHelpAdapter with an empty layout. Tapping invite dismisses the sheet and calls
 * OnHelpListener.onClick. onStart stretches the window to full width, wraps its height and pins it
 * to the bottom with a slide style.
 */
package com.pritania.dialog;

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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.adapter.FriendHelpAdapter;
import com.pritania.entity.FriendHelpBean;
import com.pritania.listener.OnFastClickListener;

public class FriendHelpListDialog extends DialogFragment {
    private FriendHelpBean bean;
    /**
     * Only the value 1 shows the invite button; any other value hides it.
     */
    private int status;
    private FriendHelpAdapter adapter;
    private OnHelpListener mOnHelpListener;
    private int nowTime;

    public FriendHelpListDialog() {
    }

    public FriendHelpListDialog(FriendHelpBean bean, int status) {
        this.bean = bean;
        this.status = status;
        this.nowTime = nowTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A dialog rebuilt from the empty constructor has no bean, so it closes instead of drawing
        // the list.
        if (bean == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_friend_help_list, container, false);
        RecyclerView rvHelpList = view.findViewById(R.id.rv_help_list);
        TextView tvNum = view.findViewById(R.id.tv_num);
        // The count is the list size inserted through %s, e.g. 4 entries give "已获得助力4次".
        tvNum.setText(String.format("已获得助力%s次", bean.getList().size()));

        TextView tvInvite = view.findViewById(R.id.tv_invite);
        if (status != 1) {
            tvInvite.setVisibility(View.GONE);
        } else {
            tvInvite.setVisibility(View.VISIBLE);
            tvInvite.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    dismissAllowingStateLoss();
                    // OnHelpListener must be set before invite is tapped; it runs after dismissal
                    // has been requested.
                    mOnHelpListener.onClick();
                }
            });
        }

        TextView tvBack = view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        adapter = new FriendHelpAdapter();
        rvHelpList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHelpList.setAdapter(adapter);
        adapter.setNewData(bean.getList());
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_friend_help, rvHelpList, false);
        // The empty layout is inflated against the RecyclerView for its layout parameters without
        // being attached, then handed to the adapter as its empty view.
        adapter.setEmptyView(emptyView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        //获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Applies the share_animation window style to the sheet.
        layoutParams.windowAnimations = R.style.share_animation;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.8f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // This later assignment replaces the CENTER set above, so the sheet sits at the bottom of
        // the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public void setOnHelpListener(OnHelpListener onHelpListener) {
        this.mOnHelpListener = onHelpListener;
    }

    public interface OnHelpListener{
        void onClick();
    }
}
