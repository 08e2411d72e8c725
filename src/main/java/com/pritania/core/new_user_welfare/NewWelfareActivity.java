/*
 * Runs the new-user welfare screen. It reads a status and a countdown from the intent. Status -1
 * offers a claim dialog, status 0 starts a per-second countdown, and any other value asks the
 * server for the status first. Once the countdown starts, initSvgaTitle either plays a one-shot
 * title animation and loads the welfare type list at frame 40, or loads the list at once. The
 * result builds the tabs or shows the 404 view. Back is blocked while the title animates or status
 * is -1, and EventBus events re-run the status dispatch, hide the second skeleton or close the
 * screen.
 */
package com.pritania.core.new_user_welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.new_user.SpNewUser;
import com.pritania.cache.notice.SpNotice;
import com.pritania.config.ConfigManager;
import com.pritania.core.index.IndexViewModel;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.NewUserBean;
import com.pritania.entity.Type;
import com.pritania.event.EventBusHelper;
import com.pritania.event.HideNewUserWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.NewUserWelfareEvent;
import com.pritania.event.SwitchMainTabbEvent;
import com.pritania.login.LoginActivity;
import com.pritania.model.ScoreModel;
import com.pritania.model.WelfareModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.score.SpScore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewWelfareActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read in initLayout; the countdown extra is in seconds
     * because it goes straight into the Handler's arg1.
     */
    public static final String KEY_COUNTDOWN = "key_countdown";
    public static final String KEY_STATUS = "key_status";
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.svga_new_user_welfare_title)
    SVGAImageView svgaTitle;
    @BindView(R.id.iv_new_user_welfare_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title_coin_count)
    TextView tvTitleCoin;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;
    private LoadingDialog mLoadingDialog;
    private IndexViewModel indexViewModel;
    private List<Type> mTypeList = new ArrayList<>();
    private Message mMessage;
    private SkeletonScreen mSkeleton;
    private SkeletonScreen mSkeleton2;
    /**
     * -1 leads to the claim dialog and 0 to the countdown; any other value, including this default
     * of -2, makes getNewcomerWelfareStatus query the server.
     */
    int status = -2;
    private int countDown = 0;
    private boolean isShowTitle = false;   //是否显示了标题
    /**
     * Counts down using the seconds carried in arg1. Each tick shows the value and then queues the
     * decremented value one second later.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tvCountDown != null) {
                // For example, arg1 = 3725 gives 3725/3600 = 1, 3725%3600/60 = 125/60 = 2, and
                // 125%60 = 5, which shows 01:02:05.
                tvCountDown.setText(String.format("距离结束 %02d:%02d:%02d", msg.arg1 / 3600, msg.arg1 % 3600 / 60, msg.arg1 % 3600 % 60));
                // A new Message is taken because the one being handled is recycled after dispatch
                // and cannot be queued again.
                mMessage = obtainMessage();
                mMessage.arg1 = --msg.arg1;
                // With arg1 = 1 the formatted text is replaced at once by a bare 00:00:00, and
                // nothing more is queued.
                if (mMessage.arg1 <= 0) {
                    tvCountDown.setText("00:00:00");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                } else {
                    sendMessageDelayed(mMessage, 1000);
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back falls through to the default handling only when the title animation is idle and the
        // reward is no longer unclaimed; otherwise the event is dropped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!svgaTitle.isAnimating() && status != -1) {
                return super.onKeyDown(keyCode, event);
            } else {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initLayout() {
        // Unregistered in onDestroy.
        EventBusHelper.register(this);
        status = getIntent().getIntExtra(KEY_STATUS, -2);
        countDown = getIntent().getIntExtra(KEY_COUNTDOWN, 0);
        mLoadingDialog = new LoadingDialog(this);
        indexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        //统计进入新人福利的数量
        StatisticsHelper.onEvent(this, "enter_new_user_welfare");
        getNewcomerWelfareStatus();
        // Lets MyApplication write score updates into the title coin text until onDestroy clears
        // it.
        MyApplication.setNewUserWelfareScoreTv(tvTitleCoin);
        MyApplication.updateScore();
        showSkeletonScreen();
        // Disables swiping between pages.
        viewPager.setUserInputEnabled(false);
    }

    private void getNewcomerWelfareStatus() {
        if (status == -1) {   //显示SVGA动画
            ivTitle.setVisibility(View.INVISIBLE);
            svgaTitle.setVisibility(View.VISIBLE);
            initSvga();
        } else if (status == 0) {
            // If status is 0 but the countdown is zero or negative, nothing runs: no countdown, no
            // title and no tab query, so the skeletons stay visible.
            if (countDown > 0) {
                Message message = mHandler.obtainMessage();
                message.arg1 = countDown;
                // Clears any pending tick so that a second dispatch from onNewUserWelfareEvent
                // does not run two countdowns at once.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendMessageDelayed(message, 1000);
                initSvgaTitle();
            }
        } else {
            getWelfareStatus();
        }
    }

    private void getWelfareStatus() {
        WelfareModel.getInstance().getNewcomerWelfareStatus(this, new CommonCallBack<NewUserBean>() {
            @Override
            public void onError() {
                // A failed status lookup closes the screen.
                finish();
            }

            @Override
            public void onCallBack(NewUserBean bean) {
                if (bean != null) {
                    try {
                        if (bean.getStatus() == -1) {   //显示SVGA动画
                            // Stores whether the welfare is still pending: true for -1 and 0,
                            // false for any other status.
                            SpNewUser.saveNewUserWelfare(true);
                            ivTitle.setVisibility(View.INVISIBLE);
                            svgaTitle.setVisibility(View.VISIBLE);
                            initSvga();
                        } else if (bean.getStatus() == 0) {
                            SpNewUser.saveNewUserWelfare(true);
                            Message message = mHandler.obtainMessage();
                            // The server countdown is in milliseconds, so 90000 becomes 90 seconds
                            // in arg1.
                            message.arg1 = bean.getCountDown() / 1000;
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendMessageDelayed(message, 1000);
                            initSvgaTitle();
                        } else {
                            SpNewUser.saveNewUserWelfare(false);
                            EventBusHelper.post(new NewUserWelfareEvent());
                            ToastUtil.show("已领取新人福利");
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initSvga() {
        // Claiming only starts from the dialog's confirm action. If the claim call fails, the
        // screen closes, as it does when the status lookup fails.
        DialogUtil.showSvgaNewUserWelfareDialog(this, () -> WelfareModel.getInstance().getNewcomerWelfare(this, new CommonCallBack<NewUserBean>() {
            @Override
            public void onError() {
                finish();
            }

            @Override
            public void onCallBack(NewUserBean bean) {
                if (bean != null) {
                    // Adds a score of 1000. The callback refreshes and saves the total, and the
                    // posted event also reaches this activity's own subscriber, which re-runs the
                    // status dispatch with whatever status is stored at that moment.
                    ScoreModel.getInstance().addScore(NewWelfareActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(1000), ScoreModel.TYPE_NEW_USER_WELFARE, scoreBean -> {
                        MyApplication.updateScore();
                        SpScore.saveScore(scoreBean.getAllScore());
                        EventBusHelper.post(new NewUserWelfareEvent());
                    });
                    Message message = mHandler.obtainMessage();
                    message.arg1 = bean.getCountDown() / 1000;
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendMessageDelayed(message, 1000);
                    initSvgaTitle();
                    // Moving status off -1 is what unblocks the back key and the back view.
                    status = bean.getStatus();
                }
            }
        }));
    }

    @OnClick(R.id.svga_title_back)
    public void onViewClicked(View view) {
        // Ignores repeated taps on the same view id.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.svga_title_back:
                if (!svgaTitle.isAnimating() && status != -1) {
                    finish();
                }
                break;
        }
    }

    final void initSvgaTitle() {
        // The animated title plays only if the saved flag says it has never been shown, and at
        // most once per activity instance through isShowTitle. Otherwise the static image is shown
        // and the tab list loads immediately.
        if (!SpNotice.isShowSvga() && !isShowTitle) {
            isShowTitle = true;
            ivTitle.setVisibility(View.INVISIBLE);
            svgaTitle.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(this);
            parser.decodeFromAssets("new_user_welfare_title.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (svgaTitle != null) {
                        // Plays a single time.
                        svgaTitle.setLoops(1);
                        svgaTitle.setVideoItem(videoItem);
                        svgaTitle.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            }, list -> {
            });
            svgaTitle.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int frame, double percentage) {
                    // Frame 40 starts the tab load and saves the flag, so later visits take the
                    // static-title branch.
                    if (frame == 40) {
                        initResponseListener();
                        queryType();
                        SpNotice.saveShowSvga(true);
                        tvCountDown.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            ivTitle.setVisibility(View.VISIBLE);
            svgaTitle.setVisibility(View.INVISIBLE);
            tvCountDown.setVisibility(View.VISIBLE);
            initResponseListener();
            queryType();
        }
    }

    private void initResponseListener() {
        // The lambda parameter shadows the field, so this.mTypeList refers to the earlier stored
        // list. The first skeleton is hidden on every result.
        indexViewModel.getWelfareTypeResult().observe(this, mTypeList -> {
            hideSkeletonScreen();
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            // A non-null list hides the 404 view, is stored and builds the tabs. A null list shows
            // the 404 view only if no earlier list was stored, so a failed reload keeps existing
            // tabs.
            if (mTypeList != null) {
                try {
                    if (!isFinishing() && mLl404 != null && mLl404.getVisibility() == View.VISIBLE) {
                        mLl404.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.mTypeList = mTypeList;
                NewUserWelfareTabHelper helper = new NewUserWelfareTabHelper(this, mTypeList);
                helper.init(mTabLayout, viewPager);
            } else {
                try {
                    if (!isFinishing()) {
                        if (mLl404 != null && (this.mTypeList == null || this.mTypeList.size() == 0)) {
                            // The second skeleton is otherwise hidden only through
                            // HideNewUserWelfareSkeletonEvent.
                            hideSkeletonScreen2();
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    private void hideSkeletonScreen2() {
        if (mSkeleton2 != null) {
            mSkeleton2.hide();
        }
    }

    private void showSkeletonScreen() {
        // Hides any earlier skeletons before binding new ones, so repeated calls do not leave old
        // overlays showing.
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_index)
                .shimmer(false)
                .show();
        mSkeleton2 = Skeleton.bind(mViewSkeleton2)
                .load(R.layout.skeleton_new_user_welfare)
                .shimmer(false)
                .show();
    }

    /**
     * The result arrives through the welfare type LiveData observed in initResponseListener, so
     * the observer must be registered first, as both call sites do.
     */
    private void queryType() {
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        indexViewModel.getWelfareType(map1);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_welfare;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserWelfareEvent(NewUserWelfareEvent event) {
        getNewcomerWelfareStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        MyApplication.setNewUserWelfareScoreTv(null);
    }

    private void showLoginDialog() {
        LoginActivity.start(this, () -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideNewUserWelfareSkeletonEvent(HideNewUserWelfareSkeletonEvent event) {
        hideSkeletonScreen2();
    }

    @Override
    public void finish() {
        super.finish();
        StatisticsHelper.onEvent(this, "leave_new_user_welfare");
        overridePendingTransition(R.anim.anim_finish_zoom_in, R.anim.anim_finish_zoom_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchMainTabbEvent(SwitchMainTabbEvent event) {
        finish();
    }

    /**
     * Pass -2 or any value other than -1 and 0 as status to force a server lookup; countDown is
     * given in seconds.
     */
    public static void start(Context context, int status, int countDown) {
        context.startActivity(new Intent(context, NewWelfareActivity.class)
                .putExtra(KEY_STATUS, status)
                .putExtra(KEY_COUNTDOWN, countDown));
    }
}
