/*
 * Builds the home screen: it loads a welfare type list through IndexViewModel and turns it into
 * tabs and a pager, showing skeleton placeholders until the result arrives and a 404 block if
 * nothing has ever loaded. Two floating entries are refetched on every resume and on
 * ResetFloatEvent: a countdown label for the last exchange, and an animated draw badge whose image
 * is loaded off the main thread. A new-user banner follows a server status code and a one-second
 * Handler countdown, and its pending message, mMessage, is read again when the banner is clicked.
 * init registers for the event bus and onDestroy unregisters.
 */
package com.pritania.core.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FragmentCompoundActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.cache.new_user.SpNewUser;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.new_user_welfare.NewWelfareActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LastDrawInfoBean;
import com.pritania.entity.LastExchangeFragmentBean;
import com.pritania.entity.NewUserBean;
import com.pritania.entity.ScoreBean;
import com.pritania.entity.Type;
import com.pritania.event.EventBusHelper;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.NewUserWelfareEvent;
import com.pritania.event.ResetFloatEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.login.LoginActivity;
import com.pritania.model.FragmentModel;
import com.pritania.model.ScoreModel;
import com.pritania.model.WelfareModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 首页
 */
public class IndexFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.tv_main_coin_num)
    TextView tvCoinNum;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    /**
     * Bound to the iv_one_line view. getNewcomerWelfareStatus shows or hides it opposite to the
     * new-user banner, and a tap on it opens OneLineActivity.
     */
    @BindView(R.id.iv_one_line)
    ImageView ivCardCollect;
    @BindView(R.id.rl_new_user_welfare)
    RelativeLayout rlNewUserWelfare;
    /**
     * Shows the new-user countdown written by mHandler. Each welfare status sets its visibility.
     */
    @BindView(R.id.tv_new_user_welfare_count_down)
    TextView tvCountDown;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.v_skeleton_title)
    View mViewSkeletonTitle;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;
    /**
     * Floating draw badge. It becomes visible only after its bitmap loads and the animation
     * parses, and a failed request hides it.
     */
    @BindView(R.id.svga_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.iv_clock_in)
    ImageView mIvClockIn;
    /**
     * Floating exchange label. It shows either the days left or an hh:mm:ss countdown driven by
     * mExchangeHandler, and it is hidden when no time is left or the request fails.
     */
    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;
    /**
     * Placeholders over the tab area, the title area and the welfare content area. Each one is
     * hidden by a different response or event.
     */
    private SkeletonScreen mSkeleton;
    private SkeletonScreen mSkeletonTitle;
    private SkeletonScreen mSkeleton2;
    private IndexViewModel mIndexViewModel;
    /**
     * Last non-null type list received. It starts empty, so a failed first load shows the 404
     * block, while a failed reload after a success keeps the existing tabs.
     */
    private List<Type> mTypeList = new ArrayList<>();
    LoadingDialog mLoadingDialog;
    /**
     * Guards that keep each float's exposure report to at most once per fragment instance,
     * although both floats are refetched on every resume.
     */
    private boolean isReportIndexFloatShowGoDraw;
    private boolean isReportIndexFloatShowDrawFragment;

    /**
     * 倒计时
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // When the view is null, no further message is queued, so the loop ends.
            if (tvCountDown != null) { //防止有的时候说不定不在当前页面了
                //更新控件
                tvCountDown.setText(String.format("%02d:%02d:%02d", msg.arg1 / 3600, msg.arg1 % 3600 / 60, msg.arg1 % 3600 % 60));
                // The next message is kept in mMessage so a banner click can pass the seconds
                // still left to NewWelfareActivity.
                mMessage = mHandler.obtainMessage();
                mMessage.arg1 = msg.arg1 - 1;
                // With arg1 = 1 the label shows 00:00:01 and is then overwritten with 00:00:00 at
                // once, because the next value 0 ends the loop.
                if (mMessage.arg1 <= 0) {
                    tvCountDown.setText("00:00:00");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null); //移除所有消息
                    }
                } else {
                    //继续循环
                    mHandler.sendMessageDelayed(mMessage, 1000);
                }
            }
        }
    };
    /**
     * Next pending countdown message, whose arg1 is what the banner click treats as the seconds
     * left. It stays null until the first tick.
     */
    private Message mMessage;

    /**
     * 兑换悬浮倒计时
     */
    private Handler mExchangeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (tvDrawFragment != null) {
                tvDrawFragment.setText(String.format("%02d:%02d:%02d", msg.arg1 / 3600, msg.arg1 % 3600 / 60, msg.arg1 % 3600 % 60));
                if (msg.arg1 > 0) {
                    Message next = obtainMessage();
                    next.arg1 = msg.arg1 - 1;
                    sendMessageDelayed(next, 1000);
                }
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initLayout() {
        init();
    }

    /**
     * Within this method the observer is attached in initResponseListener before queryType sends
     * the request, and the skeletons are then bound so the asynchronous response can hide them.
     */
    private void init() {
        //注册事件总线
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        //初始化ViewModel
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        //按广告开关显示入口
        if (!AdConfig.OPEN_AD) {
            //搜索按钮
            mFlSearch.setVisibility(View.INVISIBLE);
            //跑马灯
            mTvMarquee.setVisibility(View.GONE);
            //打卡入口
            mIvClockIn.setVisibility(View.GONE);
        } else {
            //搜索按钮
            mFlSearch.setVisibility(View.VISIBLE);
            //打卡入口
            mIvClockIn.setVisibility(View.VISIBLE);
        }
        // Shows the locally stored score straight away, before any server call.
        tvCoinNum.setText(String.valueOf(SpScore.getScore()));
        MyApplication.setWelfareScoreTv(tvCoinNum);
        initResponseListener();
        queryType();
        showSkeletonScreen();
        //request api if isNewUserWelfare
        if (SpNewUser.isNewUserWelfare()) {
            getNewcomerWelfareStatus();
        } else {
            hideSkeletonScreenTitle();
        }
        initMarquee();
    }

    /**
     * 获取最后一份兑换有关信息
     */
    @SuppressLint("SetTextI18n")
    private void getLastExchangeFragment() {
        // countDown is in milliseconds. Above one day the label shows whole days: 90,061,000 ms
        // gives 90061 s, 1501 min, 25 h and 1 day. Between zero and one day it starts the hh:mm:ss
        // ticker, and any other value hides the label.
        FragmentModel.getInstance().getLastExchangeFragment(getActivity(), new CommonCallBack<LastExchangeFragmentBean>() {
            @Override
            public void onCallBack(LastExchangeFragmentBean bean) {
                if (bean == null) {
                    return;
                }
                // Clears the ticker from an earlier call, because this runs on every resume and on
                // every ResetFloatEvent, and two loops would otherwise both write the label.
                mExchangeHandler.removeCallbacksAndMessages(null);
                if (bean.getCountDown() > 24 * 60 * 60 * 1000) {
                    tvDrawFragment.setText("剩余天数:" + (int) Math.floor(bean.getCountDown() / 1000 / 60 / 60 / 24) + "天");
                    tvDrawFragment.setVisibility(View.VISIBLE);
                    reportIndexFloatShowDrawFragment();
                } else if (bean.getCountDown() < 24 * 60 * 60 * 1000 && bean.getCountDown() > 0) {
                    Message message = mExchangeHandler.obtainMessage();
                    // The ticker counts whole seconds, so the milliseconds are divided by 1000.
                    // The first message is sent without delay, so the label fills in at once.
                    message.arg1 = (int) bean.getCountDown() / 1000;
                    mExchangeHandler.sendMessage(message);
                    tvDrawFragment.setVisibility(View.VISIBLE);
                    reportIndexFloatShowDrawFragment();
                } else {
                    tvDrawFragment.setVisibility(View.INVISIBLE);
                }
                // The listener is set again on each response, so a click opens the pid from the
                // latest bean.
                tvDrawFragment.setOnClickListener(new OnFastClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (getActivity() == null) {
                            return;
                        }
                        FragmentCompoundActivity.start(getActivity(), bean.getPid(), "");
                        StatisticsHelper.onEvent(getActivity(), "click_index_float_draw_fragment");
                    }
                });
            }

            @Override
            public void onError() {
                // On failure the label is GONE, unlike the INVISIBLE used when no time is left, so
                // it gives up its layout space.
                if (tvDrawFragment != null) {
                    tvDrawFragment.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取最近一次抽奖信息并显示悬浮动画
     */
    private void getLastDrawInfo() {
        // On success it loads a bitmap, puts it into an SVGA animation and plays it in svgaGoDraw.
        // If the request fails, the view is hidden. If the image load or the parse fails, the view
        // is left as it was.
        FragmentModel.getInstance().getLastDrawInfo(new CommonCallBack<LastDrawInfoBean>() {
            @Override
            public void onCallBack(LastDrawInfoBean bean) {
                if (bean == null || getActivity() == null) {
                    return;
                }
                // The application context is used so the background load and the parser do not
                // need the fragment to stay attached.
                final Context context = getActivity().getApplicationContext();
                // submit().get() blocks until the image is ready, so the load runs on a new thread
                // and only the result is handed back to the main thread.
                new Thread(() -> {
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .transform(new GlideRoundTransform(4));
                    Bitmap bitmap;
                    try {
                        // Type 2 uses the bundled money icon, and every other type loads
                        // bean.getImg().
                        if (bean.getType() == 2) {
                            bitmap = Glide.with(context).asBitmap()
                                    .load(R.mipmap.ic_float_money)
                                    .apply(requestOptions)
                                    .submit().get();
                        } else {
                            bitmap = Glide.with(context).asBitmap()
                                    .load(bean.getImg())
                                    .apply(requestOptions)
                                    .submit().get();
                        }
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        return;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    final Bitmap finalBitmap = bitmap;
                    ThreadHelper.runOnUiThread(() -> {
                        SVGAParser parser = new SVGAParser(context);
                        parser.decodeFromAssets("welfare_go_draw.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                                // The bindings may be gone by the time parsing completes, so every
                                // view call sits behind this null check.
                                if (svgaGoDraw != null) {
                                    svgaGoDraw.setVisibility(View.VISIBLE);
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    // The loaded bitmap fills the animation's image slot under
                                    // this key.
                                    dynamicEntity.setDynamicImage(finalBitmap, "img_2017");
                                    SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                    svgaGoDraw.setImageDrawable(svgaDrawable);
                                    svgaGoDraw.setLoops(0);
                                    svgaGoDraw.startAnimation();
                                    // The exposure report is sent only once the animation actually
                                    // starts.
                                    reportIndexFloatShowGoDraw();

                                    svgaGoDraw.setOnClickListener(new OnFastClickListener() {
                                        @Override
                                        public void onViewClick(View view) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            FragmentCompoundActivity.start(getActivity(), bean.getPid(), "");
                                            StatisticsHelper.onEvent(getActivity(), "click_float_go_draw_welfare");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        }, throwable -> {
                        });
                    });
                }).start();
            }

            @Override
            public void onError() {
                try {
                    if (svgaGoDraw != null) {
                        svgaGoDraw.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Entries that need an account call SpUser.checkLogin() and otherwise open the login screen
     * through showLoginDialog. Reload, search, the coin counter and the marquee skip that check
     * here, although the coin counter checks login itself.
     */
    @OnClick({R.id.tv_main_coin_num, R.id.tv_reload, R.id.fl_search, R.id.iv_one_line, R.id.iv_clock_in, R.id.iv_card_collect, R.id.tv_marquee})
    public void onclick(View view) {
        /**
         * 防抖动设置，规定时间内重复点击无效
         */
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_reload:
                //重新加载
                queryType();
                break;
            case R.id.iv_one_line:
                if (SpUser.checkLogin()) {
                    StatisticsHelper.onEvent(getContext(), "index_one_line");
                    toLinkPageNormal(OneLineActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_main_coin_num:
                // The coin counter acts only when ads are on and the user is logged in. Confirming
                // the dialog adds a random score through ScoreManager and reports that same value
                // to the server. The coin sound and the loop dialog follow only the server's
                // reply.
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showSimpleAlertDialog(getActivity(), R.mipmap.ic_dialog_title_get_score, "大量金币", R.mipmap.ic_simple_tip_coin, "立即获取", true, new CallBack() {
                        @Override
                        public void call(Object o) {
                            double score = ScoreManager.getInstance().addRandomScore(getActivity());
                            ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4,
                                    String.valueOf(score), ScoreModel.TYPE_SCORE_1, new Callable<ScoreBean>() {
                                        @Override
                                        public void call(ScoreBean res) {
                                            if (getContext() != null) {
                                                // MediaPlayer.create returns null when the sound
                                                // cannot be prepared. The completion listener
                                                // releases the player after a single play.
                                                MediaPlayer player = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                                if (player != null) {
                                                    player.setOnCompletionListener(MediaPlayer::release);
                                                    player.start();
                                                }
                                            }
                                            // getContext() is cast to BaseActivity, so the host
                                            // activity must extend it.
                                            DialogUtil.showLoopDialog((BaseActivity) getContext(), score, false);
                                        }
                                    });
                        }
                    });
                }
                break;
            //搜索
            case R.id.fl_search:
                //跳转搜索页
                StatisticsHelper.onEvent(getContext(), "index_search");
                toLinkPageNormal(SearchActivity.class);
                break;
            case R.id.iv_clock_in:
                //打卡
                if (SpUser.checkLogin()) {
                    StatisticsHelper.onEvent(getContext(), "index_clock_in");
                    toLinkPageNormal(ClockInActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_card_collect:
                //零元竞拍
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(ZeroBiddingActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_marquee:
                //跳转
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 跑马灯
     */
    private void initMarquee() {
        // Builds one scrolling line of messages, each pairing a masked name made from a generated
        // uid with a goods name. Constant.IS_SKIN chooses which goods list is used.
        if (mTvMarquee != null) {
            StringBuilder builder = new StringBuilder();
            String[] goods = new String[]{"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶", "孙悟空-全息碎影", "浪客战士", "精英手册豪华版"};
            if (!Constant.IS_SKIN) {
                goods = new String[]{"iPhone13 Pro", "SK-II 臻致铂金套装", "iPad Pro", "iPad Pro", "Phone13", "米家空气净化器", "京东购物卡 ¥2000",
                        "Apple Watch Series 7", "HUAWEI 50 Pro", "小米笔记本 Pro X14", "MacBook Pro 新款", "米家扫地机器人2",
                        "戴森吹风机Supersonic HD08", "戴森套装hs01自动美发造型器", "飞天茅台 53度 500ml", "HUAWEI 50 Pro", "iPhone12 Pro Max"};
            }
            // Indices 0 to 6 are read, so both lists need at least seven entries, and later
            // entries of the longer list are never shown.
            for (int i = 0; i <= 6; i++) {
                builder.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), goods[i]));
            }
            mTvMarquee.setVisibility(AdConfig.OPEN_AD ? View.VISIBLE : View.GONE);
            mTvMarquee.setText(builder.toString());
            // These calls focus and select the view, which a marquee TextView needs before it
            // scrolls.
            mTvMarquee.setFocusable(true);
            mTvMarquee.setFocusableInTouchMode(true);
            mTvMarquee.setSelected(true);
            mTvMarquee.requestFocus();
            mTvMarquee.requestFocusFromTouch();
            mTvMarquee.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    toLinkPageNormal(ExchangeDetailActivity.class);
                }
            });
        }
    }

    /**
     * Requests the type list for the configured platform id. The result arrives only through the
     * observer set in initResponseListener.
     */
    private void queryType() {
        //请求数据
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mIndexViewModel.getWelfareType(params);
    }

    private void initResponseListener() {
        //监听响应数据
        mIndexViewModel.getWelfareTypeResult().observe(getViewLifecycleOwner(), list -> {
            //隐藏骨架
            hideSkeletonScreen();
            //关闭加载对话框
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            //初始化数据
            if (list != null) {
                try {
                    //隐藏404
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            if (mLl404.getVisibility() == View.VISIBLE) {
                                mLl404.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //数据有效
                mTypeList = list;
                // Each non-null result builds a new IndexTabHelper, which links the tabs to the
                // pager.
                IndexTabHelper indexTabHelper = new IndexTabHelper(requireActivity(), list, false);
                indexTabHelper.init(mTabLayout, mViewPager);
            } else {
                try {
                    //显示404
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null) {
                        // The 404 block, and the hiding of the welfare skeleton that goes with it,
                        // happen only when no list has loaded before.
                        if (mTypeList == null || mTypeList.size() == 0) {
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


    /**
     * Called on every type list response, success or not.
     */
    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    /**
     * Called from the 404 path and from HideFirstWelfareSkeletonEvent.
     */
    private void hideSkeletonScreen2() {
        if (mSkeleton2 != null) {
            mSkeleton2.hide();
        }
    }

    /**
     * Called after the welfare status response or its error, or from init for users without the
     * new-user flag.
     */
    private void hideSkeletonScreenTitle() {
        if (mViewSkeletonTitle != null) {
            mSkeletonTitle.hide();
        }
    }

    /**
     * 骨架屏幕
     */
    private void showSkeletonScreen() {
        // Hides any earlier index and welfare skeletons before binding new ones over the three
        // placeholder views, with shimmer off.
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton).load(R.layout.skeleton_index).shimmer(false).show();
        mSkeleton2 = Skeleton.bind(mViewSkeleton2).load(R.layout.skeleton_welfare).shimmer(false).show();
        mSkeletonTitle = Skeleton.bind(mViewSkeletonTitle).load(R.layout.skeleton_index_title).shimmer(false).show();
    }

    /**
     * 新人福利状态
     */
    private void getNewcomerWelfareStatus() {
        // Status -1 shows the banner without a countdown and keeps the flag set. Statuses 1 and 2
        // hide the banner, show the iv_one_line entry and clear the flag, so later launches skip
        // this request. Any other status shows the banner and starts mHandler from
        // bean.getCountDown() milliseconds.
        WelfareModel.getInstance().getNewcomerWelfareStatus(getContext(), new CommonCallBack<NewUserBean>() {
            @Override
            public void onCallBack(NewUserBean bean) {
                hideSkeletonScreenTitle();
                if (bean != null) {
                    try {
                        if (bean.getStatus() == -1) {
                            SpNewUser.saveNewUserWelfare(true);
                            if (rlNewUserWelfare != null) {
                                rlNewUserWelfare.setVisibility(View.VISIBLE);
                            }
                            if (ivCardCollect != null) {
                                ivCardCollect.setVisibility(View.GONE);
                            }
                            if (tvCountDown != null) {
                                tvCountDown.setVisibility(View.GONE);
                            }
                        } else if (bean.getStatus() == 1) {
                            SpNewUser.saveNewUserWelfare(false);
                            if (rlNewUserWelfare != null) {
                                rlNewUserWelfare.setVisibility(View.GONE);
                            }
                            if (ivCardCollect != null) {
                                ivCardCollect.setVisibility(View.VISIBLE);
                            }
                            if (tvCountDown != null) {
                                tvCountDown.setVisibility(View.VISIBLE);
                            }
                        } else if (bean.getStatus() == 2) {
                            SpNewUser.saveNewUserWelfare(false);
                            if (rlNewUserWelfare != null) {
                                rlNewUserWelfare.setVisibility(View.GONE);
                            }
                            if (ivCardCollect != null) {
                                ivCardCollect.setVisibility(View.VISIBLE);
                            }
                            if (tvCountDown != null) {
                                tvCountDown.setVisibility(View.VISIBLE);
                            }
                        } else {
                            SpNewUser.saveNewUserWelfare(true);
                            if (rlNewUserWelfare != null) {
                                rlNewUserWelfare.setVisibility(View.VISIBLE);
                            }
                            if (ivCardCollect != null) {
                                ivCardCollect.setVisibility(View.GONE);
                            }
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                if (message != null) {
                                    // Seconds come from milliseconds: 3,725,000 ms gives 3725,
                                    // shown as 01:02:05 after the one-second delay. Pending ticks
                                    // are removed first so that a repeated event does not run two
                                    // countdowns.
                                    message.arg1 = (int) bean.getCountDown() / 1000;
                                    mHandler.removeCallbacksAndMessages(null);
                                    mHandler.sendMessageDelayed(message, 1000);
                                }
                            }
                            if (tvCountDown != null) {
                                tvCountDown.setVisibility(View.VISIBLE);
                            }
                        }
                        // A click passes the status, plus the seconds left from mMessage when they
                        // are positive or 0 otherwise, then applies the zoom transition.
                        rlNewUserWelfare.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                if (getActivity() != null) {
                                    try {
                                        StatisticsHelper.onEvent(getContext(), "index_new_user");
                                        if (mMessage != null) {
                                            if (mMessage.arg1 > 0) {
                                                NewWelfareActivity.start(getActivity(), bean.getStatus(), mMessage.arg1);
                                            } else {
                                                NewWelfareActivity.start(getActivity(), bean.getStatus(), 0);
                                            }
                                        } else {
                                            NewWelfareActivity.start(getActivity(), bean.getStatus(), 0);
                                        }
                                    } catch (Exception e) {
                                        NewWelfareActivity.start(getActivity(), bean.getStatus(), 0);
                                        e.printStackTrace();
                                    }
                                    getActivity().overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                hideSkeletonScreenTitle();
            }
        });
    }

    /**
     * Asks for the welfare status again when a NewUserWelfareEvent arrives. It is delivered on the
     * main thread because the callback updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserWelfareEvent(NewUserWelfareEvent event) {
        getNewcomerWelfareStatus();
    }

    /**
     * Refetches both floating entries, the same pair that onResume loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetFloatEvent event) {
        getLastDrawInfo();
        getLastExchangeFragment();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void showLoginDialog() {
        // After login, posts LoginStatusEvent(true) so that subscribers refresh their login state.
        LoginActivity.start(getActivity(), () -> {
            // 刷新登录状态
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideFirstWelfareSkeletonEvent(HideFirstWelfareSkeletonEvent event) {
        hideSkeletonScreen2();
    }

    @Override
    public void onResume() {
        // Both floats are refetched on each resume, and the report flags stop their exposure
        // events from repeating.
        getLastExchangeFragment();
        getLastDrawInfo();
        super.onResume();
    }

    /**
     * 首页悬浮兑换item曝光
     */
    private void reportIndexFloatShowDrawFragment() {
        // Skipped while detached, so the flag stays unset and a later call can still report.
        if (getContext() == null) {
            return;
        }
        if (isReportIndexFloatShowDrawFragment) {
            return;
        }
        isReportIndexFloatShowDrawFragment = true;
        StatisticsHelper.onEvent(getContext(), "index_float_show_draw_fragment");
    }

    /**
     * Same once-per-instance exposure report for the draw badge, called each time its animation
     * starts.
     */
    final void reportIndexFloatShowGoDraw() {
        if (getContext() == null) {
            return;
        }
        if (isReportIndexFloatShowGoDraw) {
            return;
        }
        isReportIndexFloatShowGoDraw = true;
        StatisticsHelper.onEvent(getContext(), "index_float_show_go_draw");
    }

    private void guide(boolean b) {

    }
}
