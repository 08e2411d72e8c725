/*
 * Shows one time slot of a timed draw: a countdown, a list of prize items and a horizontally
 * scrolling gift pool. The owner hands in the full goods list via initData(List) and creates the
 * page with newInstance(index). When the layout is set up, the index picks which goods entry to
 * show, and a Handler then ticks a seconds countdown once per second. Tapping an item leads to the
 * login screen or to the draw flow, which may show an ad dialog. The draw flow then calls the
 * server, and on success updates the item's counts and refreshes the list. Slot 0 is treated as
 * the running slot and every later index as not started.
 */
package com.pritania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.MiaoshaActivity;
import com.pritania.adapter.GiftPoolAdapter;
import com.pritania.adapter.SnapUpDetailAdapter;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.login.LoginActivity;
import com.pritania.miao_sha.SpMiaoSha;
import com.pritania.model.SnapUpModel;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.model.bean.TakeDrawBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.widget.AutoPollRecyclerView;
import com.pritania.widget.RecyclerViewTouch;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class MiaoshaFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the slot index that initLayout reads back into
     * position.
     */
    private static final String KEY_ID = "KEY_ID";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_gift_pool)
    AutoPollRecyclerView rvGiftPool;

    private GiftPoolAdapter giftPoolAdapter;
    /**
     * Slot index from the arguments. A value of 0 means the current slot: it selects the countdown
     * title and allows drawing.
     */
    private int position;
    private LoadingDialog mLoadingDialog;
    private SnapUpDetailAdapter adapter;

    /**
     * Empty until initData(List) replaces it. If the data arrives after the layout is initialised,
     * the page shows nothing.
     */
    private List<SnapUpDetailsBean.Goods> goods = new ArrayList<>();

    /**
     * Each message carries the remaining seconds in arg1. arg2 is only copied forward from tick to
     * tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returning here skips the reschedule at the bottom, so the tick chain stops for good
            // once any of these views is null.
            if (tv_title == null || tvTime1 == null || tvTime2 == null || tvTime3 == null) {
                return;
            }
            if (position == 0) {
                tv_title.setText("距离本场开奖");
            } else {
                tv_title.setText("距离本场开始");
            }
            // Splits the seconds into hours, minutes and seconds, each padded to two digits. For
            // example, 3725 gives 3725/3600=1, 125/60=2 and 125%60=5, which shows as 01 02 05.
            if (msg.arg1 > 0) {
                tvTime1.setText(String.format("%02d", msg.arg1 / 3600));
                tvTime2.setText(String.format("%02d", msg.arg1 % 3600 / 60));
                tvTime3.setText(String.format("%02d", msg.arg1 % 3600 % 60));
            } else if (msg.arg1 == 0) {
                tvTime1.setText(String.format("%02d", 0));
                tvTime2.setText(String.format("%02d", 0));
                tvTime3.setText(String.format("%02d", 0));
                getActivity().finish();
                Intent intent = new Intent(getContext(), MiaoshaActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_fade_out, R.anim.anim_fade_in);
            } else {
                tvTime1.setText(String.format("%02d", 0));
                tvTime2.setText(String.format("%02d", 0));
                tvTime3.setText(String.format("%02d", 0));
            }
            // Every tick that gets this far schedules the next one a second later with one less
            // second, and only onDestroy removes the chain.
            Message message = obtainMessage();
            message.arg1 = msg.arg1 - 1;
            message.arg2 = msg.arg2;
            sendMessageDelayed(message, 1000);
        }
    };

    /**
     * Pass the slot index into goods here; without the arguments bundle, initLayout would fail on
     * getArguments().
     */
    public static MiaoshaFragment newInstance(int id) {
        MiaoshaFragment shiJieChouJiangFragment = new MiaoshaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        shiJieChouJiangFragment.setArguments(bundle);
        return shiJieChouJiangFragment;
    }

    public void initData(List<SnapUpDetailsBean.Goods> data) {
        goods = data;
    }

    @Override
    protected void initLayout() {
        // The loading dialog is created before initData because takeDraw cancels it.
        position = getArguments().getInt(KEY_ID);
        mLoadingDialog = new LoadingDialog(getContext());
        initData(position);
    }

    @Override
    protected int getLayout() {
        return R.layout.miaosha_fragment_item;
    }

    private void initData(int id) {
        // An empty list returns early only for nonzero ids. For id 0 with no goods, goods.get
        // throws and the catch below swallows it, so nothing is bound.
        if (goods.size() <= 0 && id != 0) {
            return;
        }
        try {
            SnapUpDetailsBean.Goods snapUpDetailsBean = goods.get(id);
            Message message = mHandler.obtainMessage();

            // A later slot counts down using the countdown and time of the entry before it, not
            // its own.
            if (id == 0) {
                message.arg1 = snapUpDetailsBean.getCountdown();
                message.arg2 = snapUpDetailsBean.getTime();
            } else {
                message.arg1 = goods.get(id - 1).getCountdown();
                message.arg2 = goods.get(id - 1).getTime();
            }
            // The first tick is delayed by one second, so the time views keep their layout text
            // until then.
            mHandler.sendMessageDelayed(message, 1000);

            adapter = new SnapUpDetailAdapter(id);
            rvList.setLayoutManager(new GridLayoutManager(getContext(), 1));
            // The click resolves the item from the same list given to the adapter, so itemPosition
            // indexes both.
            adapter.setOnItemButtonClickListener(itemPosition -> {
                if (SpUser.checkLogin()) {
                    takeDraw(snapUpDetailsBean.getItem().get(itemPosition));
                } else {
                    showLoginDialog();
                }
            });
            rvList.setAdapter(adapter);

            adapter.setNewData(goods.get(id).getItem());
            // The gift pool scrolls sideways and starts polling immediately. RecyclerViewTouch is
            // attached as an item touch listener.
            giftPoolAdapter = new GiftPoolAdapter(snapUpDetailsBean.getJackpot());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerViewTouch recyclerViewTouch = new RecyclerViewTouch();
            rvGiftPool.addOnItemTouchListener(recyclerViewTouch);
            rvGiftPool.setLayoutManager(layoutManager);
            rvGiftPool.setAdapter(giftPoolAdapter);
            rvGiftPool.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a tapped item may be drawn: not-started slots are refused, and the other
     * paths end in addDrawTimes.
     */
    private void takeDraw(SnapUpDetailsBean.Item item) {
        if (position > 0) {
            mLoadingDialog.cancel();
            ToastUtil.show("还未开始");
            return;
        }
        // In ad mode a dialog is shown whose message depends on whether this item has been drawn
        // before. The draw happens only from its button.
        if (AdConfig.OPEN_AD) {
            String msg;
            if (item.getDrawCount() == 0) {
                msg = "看广告参与抽奖";
            } else {
                msg = "看广告提高中奖几率";
            }
            DialogUtil.showSimpleAlertDialog(getActivity(), R.mipmap.ic_dialog_title_miaosha, msg, R.mipmap.ic_simple_draw_ticket
                    , "立即抽奖", false, v -> {
                        addDrawTimes(item);
                    });
        } else {
            // Without ads, the locally stored count of remaining chances gates the draw. At zero
            // or below, only a toast is shown.
            if (SpMiaoSha.getTimes() <= 0) {
                ToastUtil.show("抽奖机会用完了，明天再来哦");
            } else {
                addDrawTimes(item);
            }

        }

    }

    /**
     * Reports an analytics event named after the item, then asks the server to record a draw for
     * it. A failed analytics call does not block the request.
     */
    private void addDrawTimes(SnapUpDetailsBean.Item item) {
        try {
            if (item != null && !TextUtils.isEmpty(item.getName())) {
                StatisticsHelper.onEvent(getContext(), "luck_draw", item.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SnapUpModel.getInstance().addDrawTimes(getContext(), item, new CommonCallBack<TakeDrawBean>() {
            @Override
            public void onCallBack(TakeDrawBean data) {
                try {
                    // Only code 1 with a non-null payload counts as success. The item's counts are
                    // overwritten with the server's values and the list is redrawn.
                    if (data != null && data.getCode() == 1) {
                        if (data.getData() == null) {
                            return;
                        }
                        item.setDrawCount(data.getData().getDrawCount());
                        item.setAllDrawCount(data.getData().getAllDrawCount());
                        adapter.notifyDataSetChanged();
                        // The local chance counter is spent only after a successful draw without
                        // ads, so failed requests and ad draws cost nothing.
                        if (!AdConfig.OPEN_AD) {
                            SpMiaoSha.reduceTimes();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Opens the login screen. When login succeeds, a LoginStatusEvent(true) is posted so other
     * screens can react.
     */
    private void showLoginDialog() {
        if (getActivity() == null) {
            return;
        }
        LoginActivity.start(getActivity(), () -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending tick, which ends the countdown loop that would
            // otherwise reschedule itself forever.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (rvGiftPool != null) {
            rvGiftPool.stop();
        }
        super.onDestroy();
    }
}
