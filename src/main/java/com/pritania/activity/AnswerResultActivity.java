/*
 * Shows the result of a quiz round. It reads the count of correct answers from the launching
 * intent and adds the value returned by ScoreManager.addRandomScore to form the coin total. It
 * also sizes the result card to 78% of the screen width and loads an info-flow ad into its frame.
 * The claim button moves through three stages, keyed on its own text. A first rewarded video
 * credits coin and switches the label to the doubling prompt. A second video credits double, and
 * the last label closes the screen. Tapping tv_again also closes the screen.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.model.ScoreModel;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ScreenUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

public class AnswerResultActivity extends BaseActivity {
    @BindView(R.id.free_answer_result_iv_head)
    ImageView free_answer_result_iv_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.btn_lingqu)
    TextView btn_lingqu;
    @BindView(R.id.tv_again)
    TextView tv_again;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.cl_result)
    ConstraintLayout mClResult;

    /**
     * Base reward, set once in initLayout and read by both ad callbacks. For example, 3 correct
     * answers plus a ScoreManager value of 5 gives 8, and the doubled stage then shows and credits
     * 16.
     */
    int coin;

    @Override
    protected void initLayout() {

        // If the extra is absent this is 0, so coin is just the ScoreManager value.
        int success = getIntent().getIntExtra("success", 0);

        tv_title.setText(String.format("恭喜你，答对%d题", success));
        coin = success + ScoreManager.getInstance().addRandomScore(this);
        tv_point.setText(String.valueOf(coin));
        btn_lingqu.setText("领取答题金币");

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClResult.getLayoutParams();
        // For example, a 1080 px wide screen gives 842.4, which the cast truncates to 842.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth() * 0.78);
        mClResult.setLayoutParams(layoutParams);

        InfoFlowAdHelper.initAd(this, mFlAd);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_free_answer_result;
    }


    @OnClick({R.id.btn_lingqu, R.id.tv_again})
    public void onclick(View view) {
        // Repeat taps on the same view id that come too close together are dropped before any ad
        // is requested.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.btn_lingqu:
                // The button label is the only stage marker. The texts set in onReward must match
                // these literals exactly, or the tap falls to the else branch and replays the
                // first-stage ad.
                if ("翻倍金币X2".equals(btn_lingqu.getText())) {
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                            //本额外奖励为原记录的双倍
                            if (tv_title != null) {
                                tv_title.setText(String.format("恭喜您！奖励翻倍了，获得%d个金币", 2 * coin));
                            }
                            if (tv_point != null) {
                                tv_point.setText(String.valueOf(coin * 2));
                            }
                            if (btn_lingqu != null) {
                                btn_lingqu.setText("再来一局吧");
                            }

                            if (tv_again != null) {
                                tv_again.setVisibility(View.GONE);
                            }
                            // Credits 2*coin on top of the coin already credited in the first
                            // stage. The callback result is ignored.
                            ScoreModel.getInstance().addScore(AnswerResultActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin*2), ScoreModel.TYPE_SCORE_1, value -> {});
                        }
                    });
                } else if ("再来一局吧".equals(btn_lingqu.getText())) {
                    finish();
                } else {
                    // First stage, which is also reached with the initial label set in initLayout.
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                            if (tv_title != null) {
                                tv_title.setText(String.format("恭喜您！成功领取%d个金币哦", coin));
                            }
                            if (tv_point != null) {
                                tv_point.setText(String.valueOf(coin));
                            }
                            if (btn_lingqu != null) {
                                btn_lingqu.setText("翻倍金币X2");
                            }

                            if (tv_again != null) {
                                // Lets the user leave instead of watching the doubling video. The
                                // doubled stage hides it again.
                                tv_again.setVisibility(View.VISIBLE);
                            }
                            ScoreModel.getInstance().addScore(AnswerResultActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin), ScoreModel.TYPE_SCORE_1, value -> {});
                        }
                    });
                }

                break;
            case R.id.tv_again:
                finish();
                break;
        }
    }

}
