/*
 * Runs the screen where a user spends draw chances on puzzle fragments for one product, and opens
 * a new session by watching ten reward videos or paying coins once no chances are left. initLayout
 * reads the pid, id and type extras and sets button visibility by type. It then starts four
 * independent async loads: draw count, owned fragments, in-progress session and order data. Their
 * callbacks can overwrite that visibility in whatever order they arrive. A draw plays the go_draw
 * animation, asks the server for a result when it finishes, plays a result animation chosen from
 * that result, refreshes the counts and shows a result dialog.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.config.Constant;
import com.pritania.dialog.CompoundFailDialog;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultBean;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.QueueInfoBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.FragmentOutTimeEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.model.FragmentModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.score.SpScore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentDrawActivity extends BaseActivity {

    @BindView(R.id.svga_view_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.tv_fragment_draw_count)
    TextView tvFragmentDrawCount;
    @BindView(R.id.tv_watch_time)
    TextView tvWatchTime;
    @BindView(R.id.tv_last_queue_info)
    TextView tvLastQueueInfo;
    @BindView(R.id.svga_draw_action)
    SVGAImageView svgaDrawAction;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.tv_fragment_count)
    TextView tvFragmentCount;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.tv_fragment_compound)
    TextView tvCompound;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.rl_pay_coin)
    RelativeLayout rlPayCoin;
    @BindView(R.id.rl_watch_video)
    RelativeLayout rlWatchVideo;

    /**
     * Intent extra keys written by start and read back in initLayout.
     */
    public static final String KEY_PID = "key_pid";
    public static final String KEY_ID = "key_id";
    public static final String KEY_TYPE = "key_type";
    private String productName;
    /**
     * Filled by getRankingInfo only when type is not 2; until it arrives, the skin session paths
     * do nothing.
     */
    private SkinOrderBean skinOrderBean;
    /**
     * Filled by getRankingInfo only for type 2 and read by startOtherMoneyRanking.
     */
    private FragmentOrderBean fragmentOrderBean;
    /**
     * The zero defaults are always overwritten in initLayout, which reads -1 for any missing
     * extra; initSession may later replace id with the in-progress session's id.
     */
    private int pid = 0;
    private int id = 0;
    private int type = 0;
    /**
     * Per-instance flag, so the draw statistic is sent at most once for each opened screen.
     */
    private boolean isReportDrawFragmentOnce;

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_draw;
    }

    @Override
    protected void initLayout() {
        // Registering before the early returns below keeps it paired with the unconditional
        // unregister in onDestroy.
        EventBusHelper.register(this);
        pid = getIntent().getIntExtra(KEY_PID, -1);
        type = getIntent().getIntExtra(KEY_TYPE, -1);
        id = getIntent().getIntExtra(KEY_ID, -1);

        StatisticsHelper.onEvent(this, "enter_ranking_fragment_draw");

        // An invalid pid or type only shows a toast and returns, so nothing is loaded and the
        // screen stays open in its layout defaults.
        if (pid <= 0) {
            ToastUtil.show("商品信息有误");
            return;
        }

        // Types 1 and 3 show the coin payment button; type 2 and any other non-negative value hide
        // it and keep only the video button.
        if (type == -1) {
            ToastUtil.show("商品类型有误");
            return;
        } else if (type == 1 || type == 3) {
            tvNext.setVisibility(View.VISIBLE);
            rlPayCoin.setVisibility(View.VISIBLE);
            rlWatchVideo.setVisibility(View.VISIBLE);
            StatisticsHelper.onEvent(this, "enter_ranking_luck_draw_can_open_next_ranking");
        } else if (type == 2) {
            tvNext.setVisibility(View.VISIBLE);
            rlPayCoin.setVisibility(View.GONE);
            rlWatchVideo.setVisibility(View.VISIBLE);
            StatisticsHelper.onEvent(this, "enter_ranking_luck_draw_can_open_next_ranking");
        } else {
            tvNext.setVisibility(View.VISIBLE);
            rlPayCoin.setVisibility(View.GONE);
            rlWatchVideo.setVisibility(View.VISIBLE);
            StatisticsHelper.onEvent(this, "enter_ranking_luck_draw_can_open_next_ranking");
        }

        // SpRanking keeps a per-pid count of rewarded videos; at 10 or more the label switches to
        // the fixed ready text, otherwise it shows progress, e.g. a count of 3 gives "(3/10)".
        if (SpRanking.getTime(pid) >= 10) {
            tvWatchTime.setText("立即兑换");
        } else {
            tvWatchTime.setText("看视频（" + SpRanking.getTime(pid) + "/10）");
        }

        // All four loads are asynchronous and can override the visibility set above: initDrawCount
        // hides both buttons while chances remain, and initSession hides them while a session is
        // in progress.
        initDrawCount();
        initFragmentCount();
        initSession();
        getRankingInfo();
        initMarquee();
        AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
    }

    /**
     * Builds one marquee string with seven entries, pairing each name in the array with a masked,
     * newly generated uid and separating the entries with four spaces.
     */
    private void initMarquee() {
        StringBuilder builder = new StringBuilder();
        String[] skinNameArray = new String[]{"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶", "孙悟空-全息碎影", "浪客战士", "精英手册豪华版"};
        for (int i = 0; i <= 6; i++) {
            builder.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), skinNameArray[i]));
        }
        mTvMarquee.setVisibility(View.VISIBLE);
        mTvMarquee.setText(builder.toString());
    }

    @OnClick({R.id.iv_back, R.id.tv_fragment_compound, R.id.rl_watch_video, R.id.rl_pay_coin, R.id.tv_draw_record, R.id.tv_marquee, R.id.tv_last_queue_info, R.id.tv_rule})
    public void onViewClicked(View view) {
        // FastClickUtil is keyed by view id, so rapid repeat taps on the same view are ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                // Back is refused while either SVGA view is animating, the same rule as in
                // onKeyDown.
                if (!svgaDrawAction.isAnimating() && !svgaGoDraw.isAnimating()) {
                    finish();
                }
                break;
            case R.id.tv_fragment_compound:
                FragmentCompoundActivity.start(this, pid, "");
                break;
            case R.id.rl_watch_video:
                // Once ten videos are counted, a tap opens a new session instead of showing
                // another ad: type 2 takes the money route and every other type takes the skin
                // route with isCoin false.
                if (SpRanking.getTime(pid) >= 10) {
                    if (type != 2) {
                        startOtherSkinRanking(false);
                    } else {
                        startOtherMoneyRanking();
                    }
                    return;
                }

                // Each reward adds one to the counter and refreshes the label; the tenth reward
                // switches it to the ready text, and the next tap takes the branch above.
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        SpRanking.addTime(pid);
                        if (SpRanking.getTime(pid) < 10) {
                            tvWatchTime.setText("看视频（" + SpRanking.getTime(pid) + "/10）");
                        } else {
                            tvWatchTime.setText("立即兑换");
                        }
                    }
                });
                break;
            case R.id.rl_pay_coin:
                // The coin route is skipped for type 2, which has no skin order data.
                if (type != 2) {
                    startOtherSkinRanking(true);
                }
                break;
            case R.id.tv_draw_record:
                // A null record or a failed request shows nothing.
                FragmentModel.getInstance().getFragmentRecord(this, String.valueOf(pid), new CommonCallBack<DrawRecordBean>() {
                    @Override
                    public void onCallBack(DrawRecordBean dataBean) {
                        if (dataBean != null) {
                            DialogUtil.showDrawRecordDialog(FragmentDrawActivity.this, dataBean);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
            case R.id.tv_last_queue_info:
                // Uses the current id, which initSession may have replaced with the in-progress
                // session's id.
                RankingActivity.start(this, id, pid);
                finish();
                break;
            case R.id.tv_rule:
                String url = "http://www.rewards-site.example/static/html/session_reward_rule_jb_game.html";
                // Constant.IS_SKIN chooses between the two rule pages.
                if (!Constant.IS_SKIN) {
                    url = "http://www.rewards-site.example/static/html/session_reward_rule_jb_phone.html";
                }
                startActivity(new Intent(FragmentDrawActivity.this, H5Activity.class).putExtra(H5Activity.KEY_URL, url));
                break;
            case R.id.tv_marquee:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            default:
                break;
        }

    }

    private void getRankingInfo() {
        // Type 2 loads fragment order data and ignores failures; other types load skin order data,
        // and a failure there closes the screen because the coin label and both skin exchanges
        // depend on it.
        if (type == 2) {
            ExchangeModel.getInstance().getFragmentOrderData(this, id, new CommonCallBack<FragmentOrderBean>() {
                @Override
                public void onCallBack(FragmentOrderBean orderBean) {
                    if (orderBean != null) {
                        fragmentOrderBean = orderBean;
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            ExchangeModel.getInstance().getSkinOrderData(this, id, new CommonCallBack<SkinOrderBean>() {
                @Override
                public void onCallBack(SkinOrderBean orderBean) {
                    if (orderBean != null) {
                        skinOrderBean = orderBean;
                        // The coin button's label shows the order amount, so it stays at its
                        // layout text until this arrives.
                        tvCoinCount.setText(orderBean.getAmount() + "金币");
                    } else {
                        ToastUtil.show("发送未知异常，请重新尝试哦~");
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.show("发送未知异常，请重新尝试哦~");
                    finish();
                }
            });
        }
    }

    /**
     * Opens a new session from the stored skin order. When isCoin is false it calls
     * exchangeNewUserWelfare, the video path; when true it calls exchangeSkin, which also sends
     * contact and remark and toasts the server's error message. In both cases the last int
     * argument is 1 when typeId is non-zero and 4 when it is zero. On success it saves the
     * returned integral as the score, refreshes the app score, resets this pid's video counter and
     * moves to the ranking screen.
     */
    private void startOtherSkinRanking(boolean isCoin) {
        // Does nothing if the order data hasn't arrived yet or its request failed.
        if (skinOrderBean == null) {
            return;
        }
        if (!isCoin) {
            if (skinOrderBean.getTypeId() != 0) {
                ExchangeModel.getInstance().exchangeNewUserWelfare(this, skinOrderBean.getPid(), 2, skinOrderBean.getGameType(), skinOrderBean.getLoginType(), skinOrderBean.getPlatform(), skinOrderBean.getServiceArea(), skinOrderBean.getGameId(), skinOrderBean.getNum(), 1, new CommonCallBack<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean bean) {
                        if (bean != null) {
                            SpScore.saveScore(bean.getIntegral());
                            MyApplication.updateScore();
                            StatisticsHelper.onEvent(FragmentDrawActivity.this, "open_next_ranking_by_ten_video");
                            // The counter is reset before the screen finishes, so the next visit
                            // starts again from 0/10.
                            SpRanking.resetTime(pid);
                            showRankingDialog(bean);
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                ExchangeModel.getInstance().exchangeNewUserWelfare(this, skinOrderBean.getPid(), 2, skinOrderBean.getGameType(), skinOrderBean.getLoginType(), skinOrderBean.getPlatform(), skinOrderBean.getServiceArea(), skinOrderBean.getGameId(), skinOrderBean.getNum(), 4, new CommonCallBack<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean bean) {
                        if (bean != null) {
                            SpScore.saveScore(bean.getIntegral());
                            MyApplication.updateScore();
                            StatisticsHelper.onEvent(FragmentDrawActivity.this, "open_next_ranking_by_ten_video");
                            SpRanking.resetTime(pid);
                            showRankingDialog(bean);
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } else {
            if (skinOrderBean.getTypeId() != 0) {
                ExchangeModel.getInstance().exchangeSkin(this, skinOrderBean.getPid(), skinOrderBean.getGameType(), skinOrderBean.getLoginType(), skinOrderBean.getPlatform(), skinOrderBean.getServiceArea(), skinOrderBean.getGameId(), skinOrderBean.getContact(), skinOrderBean.getRemark(), skinOrderBean.getNum(), 1, new CommonCallBackErrorMsg<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean exchangeBean) {
                        if (exchangeBean != null) {
                            StatisticsHelper.onEvent(FragmentDrawActivity.this, "open_next_ranking_by_coin");
                            SpScore.saveScore(exchangeBean.getIntegral());
                            MyApplication.updateScore();
                            SpRanking.resetTime(pid);
                            showRankingDialog(exchangeBean);
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
            } else {
                ExchangeModel.getInstance().exchangeSkin(this, skinOrderBean.getPid(), skinOrderBean.getGameType(), skinOrderBean.getLoginType(), skinOrderBean.getPlatform(), skinOrderBean.getServiceArea(), skinOrderBean.getGameId(), skinOrderBean.getContact(), skinOrderBean.getRemark(), skinOrderBean.getNum(), 4, new CommonCallBackErrorMsg<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean exchangeBean) {
                        if (exchangeBean != null) {
                            SpScore.saveScore(exchangeBean.getIntegral());
                            MyApplication.updateScore();
                            StatisticsHelper.onEvent(FragmentDrawActivity.this, "open_next_ranking_by_coin");
                            SpRanking.resetTime(pid);
                            showRankingDialog(exchangeBean);
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });

            }
        }
    }

    /**
     * Money-route counterpart for type 2. It doesn't save a score; on success it opens the new
     * session and resets the video counter, and a null result or an error leaves the counter
     * untouched.
     */
    private void startOtherMoneyRanking() {
        if (fragmentOrderBean == null) {
            return;
        }
        ExchangeModel.getInstance().exchangeOtherSixtyMoney(this, 2, String.valueOf(2), fragmentOrderBean.getAccount(), fragmentOrderBean.getNum(), new CommonCallBack<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean bean) {
                if (bean == null) {
                    return;
                }
                showRankingDialog(bean);
                SpRanking.resetTime(pid);
                StatisticsHelper.onEvent(FragmentDrawActivity.this, "open_next_ranking_by_ten_video");
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Counts the fragment slots with a positive quantity, looking up keys "1" to "n" where n is
     * the map's size. For example, {"1":2,"2":0,"3":1} gives 2 and the text "2/9". The compound
     * entry is shown and the count text made clickable only when at least one slot is owned. It
     * runs again after each draw animation so the text stays current.
     */
    private void initFragmentCount() {
        FragmentModel.getInstance().getExchangeFragment(this, String.valueOf(pid), new CommonCallBack<FragmentBean>() {
            @Override
            public void onCallBack(FragmentBean bean) {
                if (bean != null) {
                    productName = bean.getName();
                    int result = 0;
                    // fragment keys are numbered from 1
                    for (int i = 0; i < bean.getFragments().size(); i++) {
                        if (bean.getFragments().get(String.valueOf(i + 1)) > 0) {
                            result++;
                        }
                    }
                    tvFragmentCount.setText(String.format("已拥有碎片%d/9", result));
                    if (result > 0) {
                        tvFragmentCount.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                FragmentCompoundActivity.start(FragmentDrawActivity.this, pid, "");
                            }
                        });
                    }
                    if (result > 0) {
                        tvCompound.setVisibility(View.VISIBLE);
                    } else {
                        tvCompound.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Chances above zero hide the purchase buttons and load the playable go_draw animation. Zero
     * restores the buttons by type, as initLayout does, and loads the disabled animation. It is
     * called again after every draw, so the last chance flips the screen into the purchase state.
     */
    private void initDrawCount() {
        FragmentModel.getInstance().getUserDrawCount(this, String.valueOf(pid), new CommonCallBack<DrawCountBean>() {
            @Override
            public void onCallBack(DrawCountBean dataBean) {
                if (dataBean != null) {
                    tvFragmentDrawCount.setText(String.format("还剩%d次抽奖机会", dataBean.getCount()));
                    if (dataBean.getCount() > 0) {
                        rlWatchVideo.setVisibility(View.GONE);
                        rlPayCoin.setVisibility(View.GONE);
                        tvNext.setVisibility(View.GONE);
                        initCanDraw("go_draw.svga");
                    } else {
                        // Returning here skips initCanDraw, so the draw button keeps whatever
                        // animation and listener it already had.
                        if (type == -1) {
                            ToastUtil.show("商品类型有误");
                            return;
                        } else if (type == 1 || type == 3) {
                            tvNext.setVisibility(View.VISIBLE);
                            rlPayCoin.setVisibility(View.VISIBLE);
                            rlWatchVideo.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            tvNext.setVisibility(View.VISIBLE);
                            rlPayCoin.setVisibility(View.GONE);
                            rlWatchVideo.setVisibility(View.VISIBLE);
                        } else {
                            tvNext.setVisibility(View.VISIBLE);
                            rlPayCoin.setVisibility(View.GONE);
                            rlWatchVideo.setVisibility(View.VISIBLE);
                        }
                        initCanDraw("go_draw_unable.svga");
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * When the server reports an in-progress session, it shows that session's number, replaces id
     * so later navigation and OrderInfoActivity use it, and hides all purchase buttons; otherwise,
     * or on error, the session row stays hidden.
     */
    private void initSession() {
        FragmentModel.getInstance().getLastQueueInfo(this, String.valueOf(pid), new CommonCallBack<QueueInfoBean>() {
            @Override
            public void onCallBack(QueueInfoBean bean) {
                if (bean != null) {
                    tvLastQueueInfo.setVisibility(View.VISIBLE);
                    tvLastQueueInfo.setText(bean.getNum() + "   进行中");
                    id = bean.getId();
                    rlPayCoin.setVisibility(View.GONE);
                    rlWatchVideo.setVisibility(View.GONE);
                    tvNext.setVisibility(View.GONE);
                } else {
                    tvLastQueueInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                tvLastQueueInfo.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Decodes the named asset asynchronously and parks it on frame 0 without playing. The click
     * listener and callback below are set at once, so a tap can land before decoding finishes.
     */
    private void initCanDraw(String svgaName) {
        SVGAParser svgaParser = new SVGAParser(this);
        svgaParser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgaGoDraw != null) {
                    svgaGoDraw.setVideoItem(videoItem);
                    svgaGoDraw.stepToFrame(0, false);
                }
            }

            @Override
            public void onError() {
            }
        }, list -> {});

        // Only the playable asset wires a real draw; any other name gets a listener that just
        // shows a toast.
        if (svgaName.equals("go_draw.svga")) {
            svgaGoDraw.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    // A tap is ignored while the result animation is still playing, so two draws
                    // can't overlap.
                    if (svgaDrawAction == null || svgaDrawAction.isAnimating()) {
                        return;
                    }
                    // Plays once from frame 0; the draw request is sent only in onFinished, after
                    // the animation ends.
                    svgaGoDraw.setLoops(1);
                    svgaGoDraw.stepToFrame(0, true);
                    reportDrawFragmentOnce();
                }
            });

            svgaGoDraw.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    // Rewinds to the first frame so the button looks idle while the request runs.
                    svgaGoDraw.stepToFrame(0, false);
                    FragmentModel.getInstance().drawFragment(FragmentDrawActivity.this, String.valueOf(pid), new CommonCallBack<DrawResultBean>() {
                        @Override
                        public void onCallBack(DrawResultBean resultBean) {
                            if (resultBean != null) {
                                // A timed-out fragment shows the fail dialog, and confirming it
                                // closes this screen and posts FragmentOutTimeEvent for other
                                // subscribers.
                                if (resultBean.isFragmentTimeOut()) {
                                    DialogUtil.showCompoundFailDialog(FragmentDrawActivity.this, new CompoundFailDialog.Listener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                            EventBusHelper.post(new FragmentOutTimeEvent());
                                        }
                                    });
                                } else {
                                    TtEventReportHelper.apiReport(FragmentDrawActivity.this, TtEventEnum.ReceiveRankingFragment);
                                    // Checked in order: exchange first, then more than one
                                    // fragment, then a spring card, else a single fragment. For
                                    // example, one fragment plus a spring card plays the magic
                                    // box.
                                    if (resultBean.isExchange()) {
                                        //召唤兑换
                                        initDrawKind("draw_exchange.svga", resultBean);

                                    } else if (resultBean.getFragments().length > 1) {
                                        //魔术盒
                                        initDrawKind("draw_magic_box.svga", resultBean);
                                    } else if (resultBean.isHasSpringCard()) {
                                        //魔术盒
                                        initDrawKind("draw_magic_box.svga", resultBean);
                                    } else {
                                        //碎片
                                        initDrawKind("draw_fragment.svga", resultBean);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int frame, double percentage) {

                }
            });
        } else {
            svgaGoDraw.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    ToastUtil.show("没有抽奖次数");
                }
            });
        }
    }

    /**
     * Plays the chosen result animation once on the action view and hides rlItem while it shows.
     * When it finishes, it refreshes both counts, rewinds and hands the same svgaName to
     * initResult to pick the dialog.
     */
    private void initDrawKind(String svgaName, DrawResultBean dataBean) {
        SVGAParser svgaParser = new SVGAParser(this);
        svgaParser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgaDrawAction != null) {
                    svgaDrawAction.setVideoItem(videoItem);
                    rlItem.setVisibility(View.INVISIBLE);
                    svgaDrawAction.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        }, list -> {});

        // The callback is set at once, before decoding completes, and each draw replaces the
        // previous one.
        svgaDrawAction.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                initDrawCount();
                initFragmentCount();
                svgaDrawAction.stepToFrame(0, false);
                initResult(svgaName, dataBean);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    /**
     * Chooses the dialog by the asset name that initDrawKind played, so the case labels must match
     * the names used in initCanDraw.
     */
    private void initResult(String svgaName, DrawResultBean dataBean) {
        switch (svgaName) {
            case "draw_fragment.svga": {
                // The counts are refreshed again here, after the refresh in onFinished, before the
                // dialog lists one entry per fragment, each with count 1.
                initDrawCount();
                initFragmentCount();

                List<DrawResultItemBean> list = new ArrayList<>();
                for (int i = 0; i < dataBean.getFragments().length; i++) {
                    list.add(new DrawResultItemBean("拼图碎片" + dataBean.getFragments()[i], 1));
                }
                DialogUtil.showDrawResultDialog(this, list);
                break;
            }
            case "draw_magic_box.svga": {
                // Plays a second animation dialog first; the list is built only after it
                // completes, with the spring card first. More than three entries use the long
                // dialog, e.g. a spring card and three fragments make 4.
                DialogUtil.showSvgaDrawResultDialog(this, "magic_box.svga", path -> {
                    initDrawCount();
                    initFragmentCount();
                    List<DrawResultItemBean> list = new ArrayList<>();
                    if (dataBean.isHasSpringCard()) {
                        list.add(new DrawResultItemBean("冲刺卡", 1));
                    }
                    for (int i = 0; i < dataBean.getFragments().length; i++) {
                        list.add(new DrawResultItemBean("拼图碎片" + dataBean.getFragments()[i], 1));
                    }
                    if (list.size() > 3) {
                        DialogUtil.showDrawResultLongDialog(FragmentDrawActivity.this, list);
                    } else {
                        DialogUtil.showDrawResultDialog(FragmentDrawActivity.this, list);
                    }
                });
                break;
            }
            case "draw_exchange.svga":
                // After the dialog it opens the order for the current id and posts ExchangeEvent,
                // which this activity's own subscriber also receives, so the screen finishes.
                DialogUtil.showSvgaDrawResultDialog(this, "immediate_get.svga", path -> {
                    OrderInfoActivity.start(this, id);
                    EventBusHelper.post(new ExchangeEvent());
                });
                break;
            default:
                break;
        }
    }

    /**
     * Starts this screen with the three extras that initLayout reads back.
     */
    public static void start(Context context, int pid, int id, int type) {
        context.startActivity(new Intent(context, FragmentDrawActivity.class).putExtra(KEY_PID, pid).putExtra(KEY_ID, id).putExtra(KEY_TYPE, type));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning without calling super keeps the back key from closing the screen while
            // either animation runs.
            if (svgaDrawAction.isAnimating() || svgaGoDraw.isAnimating()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called only after a successful exchange: it opens the ranking screen for the new session id
     * returned in bean and closes this one.
     */
    private void showRankingDialog(ExchangeBean bean) {
        ToastUtil.show("新场次开启成功");
        RankingActivity.start(this, bean.getId(), pid);
        finish();
    }

    /**
     * Runs on the main thread and finishes on any ExchangeEvent, including the one initResult
     * posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeEvent(ExchangeEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in initLayout, which runs before any early return.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Sends the draw statistic only on the first draw tap of this instance.
     */
    private void reportDrawFragmentOnce() {
        if (isReportDrawFragmentOnce) {
            return;
        }
        isReportDrawFragmentOnce = true;
        StatisticsHelper.onEvent(this, "ranking_fragment_draw");
    }
}
