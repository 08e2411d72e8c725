/*
 * Sets the visibility of three game tiles from feature switches and opens the screen that a tapped
 * tile stands for. initLayout sets that visibility once and, with ads on, puts a small banner into
 * mFlAd. Each tap in onViewClicked then passes two checks in order, a fast-click filter and then a
 * login check, before the view id picks the activity to open.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.MiaoshaActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.SpUser;
import com.pritania.config.Constant;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.login.LoginActivity;
import com.pritania.util.FastClickUtil;
import com.pritania.util.freeskin.FreeSkinHelper;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 活动 tab: one tile per game; each opens its screen once the user is logged in.
 */
public class GameListFragment extends BaseFragment {
    /**
     * Of these tiles, initLayout changes only mIvClockIn, mShiJieChouJiang and mIvBidding; the
     * rest keep the visibility the layout gives them.
     */
    ImageView mIvBidding;
    ImageView mIvClockIn;
    ImageView mIvDaTi;
    ImageView mIvOneLine;
    ImageView mShiJieChouJiang;
    ImageView mShiJieJiKa;
    FrameLayout mFlAd;

    public static GameListFragment newInstance() {
        return new GameListFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_game_list;
    }

    @Override
    protected void initLayout() {
        // Same gates as the other entries: clock-in needs videos (index hides it with ads off),
        // the blind box is listed where FreeSkinHelper allows it, bidding runs for skin prizes only.
        mIvClockIn.setVisibility(AdConfig.OPEN_AD ? View.VISIBLE : View.GONE);
        mShiJieChouJiang.setVisibility(FreeSkinHelper.isShow() ? View.VISIBLE : View.GONE);
        mIvBidding.setVisibility(Constant.IS_SKIN ? View.VISIBLE : View.GONE);
        // When OPEN_AD is false no banner is requested, so mFlAd stays empty.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(getActivity(), mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    public void onViewClicked(View view) {
        // This check runs first, so a repeated tap is dropped before it can open login or a second
        // screen.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // A logged-out user is sent to login whichever tile was tapped. The game does not open
        // after login, so the tile has to be tapped again.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_game_list_luck_wheel:
                toLinkPageNormal(LuckyWheelActivity.class);
                break;
            case R.id.iv_game_list_dati:
                toLinkPageNormal(AnswerActivity.class);
                break;
            case R.id.iv_game_list_one_line:
                toLinkPageNormal(OneLineActivity.class);
                break;
            case R.id.iv_game_list_daka:
                toLinkPageNormal(ClockInActivity.class);
                break;
            case R.id.iv_game_list_jika:
                toLinkPageNormal(CardCollectActivity.class);
                break;
            case R.id.iv_game_list_choujiang:
                toLinkPageNormal(MiaoshaActivity.class);
                break;
            case R.id.iv_game_list_bidding:
                toLinkPageNormal(ZeroBiddingActivity.class);
                break;
        }
    }

    private void showLoginDialog() {
        // The login callback only posts LoginStatusEvent(true) through EventBusHelper; it does not
        // replay the tap.
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}
