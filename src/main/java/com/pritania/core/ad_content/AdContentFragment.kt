/*
 * Shows a KsContentPage video feed and rewards watching it with a three-step circular progress.
 * The video listener sets mVideoPlaying, and a one-second Timer only advances the circle while
 * that flag is true. Each fill raises count, and the first two fills each add 20 coins with a
 * floating-coin animation. On the third fill a finger hint appears, and the reward dialog opens on
 * a tap or after 10 seconds. The dialogs reset everything through clearCircleProgress, and if no
 * video starts in time the page is rebuilt with the next content id.
 */
package com.pritania.core.ad_content

import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.msdk.adapter.util.ThreadHelper
import com.kwad.sdk.api.KsContentPage
import com.pritania.BaseFragment
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.advertisement.config.AdConfigManager
import com.pritania.cache.user.SpUser
import com.pritania.entity.ScoreBean
import com.pritania.event.EventBusHelper
import com.pritania.event.SwitchMainTabbEvent
import com.pritania.login.LoginActivity
import com.pritania.model.ScoreModel
import com.pritania.plugs.Callable
import com.pritania.util.AnimationUtil
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.advertisement.ks.KsAdPlug
import java.util.Timer
import java.util.TimerTask

class AdContentFragment : BaseFragment() {
    val mTvScore by lazy { rootView.findViewById<TextView>(R.id.tv_score) }
    val mTvActive by lazy { rootView.findViewById<TextView>(R.id.tv_active) }
    val mFlExchangeSkin by lazy { rootView.findViewById<FrameLayout>(R.id.fl_exchange_skin) }

    val mCircleProgress by lazy { rootView.findViewById<MyCircleProgress>(R.id.circle_progress) }
    val mTvProgress by lazy { rootView.findViewById<TextView>(R.id.tv_progress) }
    val mIvFinger by lazy { rootView.findViewById<ImageView>(R.id.iv_finger) }
    val mTvTips by lazy { rootView.findViewById<TextView>(R.id.tv_tips) }
    val mFlProgress by lazy { rootView.findViewById<FrameLayout>(R.id.fl_progress) }
    val mIvFloatCoin by lazy { rootView.findViewById<ImageView>(R.id.iv_float_coin) }
    val mLlScore by lazy { rootView.findViewById<LinearLayout>(R.id.ll_score) }

    var ksAdContentId = 0L
    /**
     * Default id list, which initLayout replaces with AdConfig.KS_AD_CONTENT_ID when that array is
     * non-empty.
     */
    var ksAdContentIdArray: LongArray =
        AdConfigManager.getInstance().ksAdContentId
    /**
     * Index into ksAdContentIdArray; only the retry check moves it forward, and never past the
     * last element.
     */
    var adPosition = 0
    /**
     * Set by the start, pause, resume and complete callbacks but not by error; the retry check
     * reads it.
     */
    var mVideoPlayStar = false

    /**
     * Stays within 0..3; at 3 the circle freezes until clearCircleProgress sets it back to 0.
     */
    var count = 0 // 视频观看次数

    var mKsContentPage: KsContentPage? = null
    /**
     * Delay before the retry check: 5 seconds for the first id, 3 seconds for each later id.
     */
    var mVideoNextTime = 5 * 1000L
    var mVideoPlaying = false // 是否在放视频

    var isClickFloat = false // 是否已经点击悬浮框

    /**
     * Cancelled in onDestroyView and before a new one is made, so only one ticks at a time.
     */
    private var mTimer: Timer? = null

    override fun getLayout(): Int = R.layout.fragment_ad_content

    override fun initLayout() {
        if (AdConfig.KS_AD_CONTENT_ID.isNotEmpty()) {
            ksAdContentIdArray = AdConfig.KS_AD_CONTENT_ID
        }
        // With an empty array ksAdContentId stays 0 and is still used to build the page.
        if (ksAdContentIdArray.isNotEmpty()) {
            ksAdContentId = ksAdContentIdArray[adPosition]
        }
        initContentPageListener()

        // Hands the views to MyApplication so that updateScore and updateActive can write into
        // them.
        MyApplication.setTvAdContentScore(mTvScore)
        MyApplication.setTvAdContentActive(mTvActive)
        MyApplication.updateScore()
        MyApplication.updateActive()
        initListener()

        // Ten ticks fill the circle, so from 0 a fill takes ten playing seconds, and the next tick
        // counts it.
        mCircleProgress.SetMax(10)
        // Stops a timer left from an earlier initLayout call so the progress is not advanced twice
        // per second.
        mTimer?.cancel()
        val timer = Timer()
        mTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the timer thread; while paused or after an error the tick does nothing.
                if (!mVideoPlaying) {
                    return
                }
                // View changes must happen on the UI thread.
                ThreadHelper.runOnUiThread {
                    if (mCircleProgress.current == mCircleProgress.max) {
                        // Already complete: only keeps the finger and tips visible until a reward
                        // dialog resets count.
                        if (count == 3) {
                            mTvProgress.text = "$count/3"
                            if (mIvFinger.visibility != View.VISIBLE) {
                                mIvFinger.visibility = View.VISIBLE
                                mIvFinger.animation = AnimationUtil.scaleCentre()
                            }
                            if (mTvTips.visibility != View.VISIBLE) {
                                mTvTips.visibility = View.VISIBLE
                            }
                        } else {
                            count++
                            mTvProgress.text = "$count/3"
                            if (count != 3) {
                                // Restarting at 1 rather than 0 makes the next fill take nine
                                // ticks, from 1 to 10.
                                mCircleProgress.SetCurrent(1)
                                // 浮窗+20金币
                                if (mIvFinger.visibility != View.GONE) {
                                    mIvFinger.visibility = View.GONE
                                    mIvFinger.clearAnimation()
                                }
                                if (mTvTips.visibility != View.GONE) {
                                    mTvTips.visibility = View.GONE
                                }
                                // The result callback is empty; coin20Float plays whatever
                                // addScore returns.
                                ScoreModel.getInstance().addScore(
                                    context, ScoreModel.AD_CONTENT_20_COIN,
                                    "20",
                                    ScoreModel.ID_ADD_SCORE_4,
                                    object : Callable<ScoreBean> {
                                        override fun call(bean: ScoreBean) {
                                        }
                                    })
                                coin20Float()
                            } else {
                                // count just reached 3 and the circle is left full, so later ticks
                                // take the count == 3 branch above.
                                if (mIvFinger.visibility != View.VISIBLE) {
                                    mIvFinger.visibility = View.VISIBLE
                                    mIvFinger.animation = AnimationUtil.scaleCentre()
                                }
                                if (mTvTips.visibility != View.VISIBLE) {
                                    mTvTips.visibility = View.VISIBLE
                                }
                                // 10秒之后依然没有点击悬浮框，则自动弹出奖励弹窗
                                isClickFloat = false
                                // Shows the reward only if no tap on mFlProgress set isClickFloat
                                // during the 10 seconds.
                                mIvFinger.postDelayed({
                                    if (!isClickFloat) {
                                        show3CountReward()
                                    }
                                }, 10 * 1000)
                            }
                        }
                    } else {
                        // Frozen at 3, so no further ticks add progress.
                        if (count == 3) {
                            return@runOnUiThread
                        }
                        mCircleProgress.SetCurrent(mCircleProgress.current + 1)
                    }
                }
            }
        }, 0, 1000)
    }

    override fun onDestroyView() {
        // Cancelled before super so that no tick posts work to views that are being torn down.
        mTimer?.cancel()
        mTimer = null
        super.onDestroyView()
    }

    /**
     * Moves the coin image 700 pixels up, then refreshes the score, pulses the score row and hides
     * the coin.
     */
    fun coin20Float() {
        ThreadHelper.runOnUiThread {
            val taskMoveAnimation = AnimationUtil.verticalTranslate(0f, -700f)
                .apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {
                            MyApplication.updateScore()
                            mLlScore.animation = AnimationUtil.scaleOne()
                            mIvFloatCoin.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                }
            mIvFloatCoin.visibility = View.VISIBLE
            mIvFloatCoin.animation = taskMoveAnimation
        }
    }

    /**
     * Returns to the start state: count 0, empty circle, hints hidden.
     */
    fun clearCircleProgress() {
        count = 0
        mTvProgress.text = "$count/3"
        mCircleProgress.SetCurrent(0)
        mIvFinger.visibility = View.GONE
        mIvFinger.clearAnimation()
        mTvTips.visibility = View.GONE
    }

    /**
     * Closing this dialog through its listener resets the progress for the next round.
     */
    fun showAdContentRewardSuccessDialog(score: String, active: String) {
        val adContentRewardSuccessDialog = AdContentRewardSuccessDialog()
        adContentRewardSuccessDialog.isCancelable = true
        adContentRewardSuccessDialog.setScore(score)
        adContentRewardSuccessDialog.setActive(active)
        adContentRewardSuccessDialog.setListener {
            clearCircleProgress()
        }
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.add(
            adContentRewardSuccessDialog,
            "AdContentRewardSuccessDialog"
        )
        transaction?.commitAllowingStateLoss()
    }

    // 弹出领取奖励的弹窗
    fun show3CountReward() {
        // Without an activity there is no fragment manager to show the dialog.
        if (activity == null) {
            return
        }
        val adContentRewardDialog = AdContentRewardDialog()
        adContentRewardDialog.setListener(object : AdContentRewardDialog.Listener {
            override fun onGetAll(score: Int, active: Int) {
                if (activity != null) {
                    // The reset happens later, in the success dialog's listener.
                    showAdContentRewardSuccessDialog(score.toString(), active.toString())
                }
            }

            // Without the ad path the coin floats and progress resets right away.
            override fun onGetNoAd() {
                coin20Float()
                clearCircleProgress()
            }
        })
        adContentRewardDialog.isCancelable = true
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.add(adContentRewardDialog, "AdContentRewardDialog")
        transaction?.commitAllowingStateLoss()
    }

    fun initListener() {
        // Taps count only at count == 3; a logged-out user logs in first, and the dialog opens in
        // the login callback.
        mFlProgress.setOnClickListener {
            if (count == 3) {
                if (SpUser.checkLogin()) {
                    // 展示领取奖励的弹窗
                    isClickFloat = true
                    show3CountReward()
                } else {
                    LoginActivity.start(context) {
                        isClickFloat = true
                        show3CountReward()
                    }
                }
            }
        }
        mFlExchangeSkin?.setOnClickListener {
            // 切换主页标签
            EventBusHelper.post(SwitchMainTabbEvent(1))
        }
    }


    /**
     * Builds the content page for the current ksAdContentId, attaches its video listener, places
     * its fragment in fl_ad_container and schedules a check that tries the next id if nothing
     * started.
     */
    private fun initContentPageListener() {
        mKsContentPage = KsAdPlug.getKsContentPage(ksAdContentId)
        mKsContentPage!!.setVideoListener(object : KsContentPage.VideoListener {
            override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
                mVideoPlaying = true
                mVideoPlayStar = true
            }

            // A pause still counts as started, so the retry check will not swap the page.
            override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
                mVideoPlaying = false
                mVideoPlayStar = true
            }

            override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
                mVideoPlaying = true
                mVideoPlayStar = true
            }

            // Completion leaves mVideoPlaying as it was.
            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
                mVideoPlayStar = true
                Log.e("ContentPage", "===视频PlayCompleted: $item")
            }

            override fun onVideoPlayError(
                item: KsContentPage.ContentItem,
                what: Int,
                extra: Int
            ) {
                // Stops progress but leaves mVideoPlayStar, so an error after a start does not
                // trigger a retry.
                mVideoPlaying = false
            }
        })
        val beginTransaction = childFragmentManager?.beginTransaction()
        // replace swaps out the previous id's page on a retry instead of stacking pages.
        beginTransaction?.replace(R.id.fl_ad_container, mKsContentPage!!.fragment)
            ?.commitAllowingStateLoss()
        // 若视频迟迟未开始播放，则切换到下一个内容id重试
        mTvScore.postDelayed({
            // With three ids: id 0 is checked after 5 seconds, id 1 after 3 more, then id 2's
            // check finds no next id and stops.
            if (!mVideoPlayStar) {
                if (ksAdContentIdArray.size > adPosition + 1) {
                    adPosition++
                    ksAdContentId = ksAdContentIdArray[adPosition]
                    mVideoNextTime = 3 * 1000L
                    initContentPageListener()
                }
            }
        }, mVideoNextTime)
    }

    companion object {
        /**
         * Takes no arguments; all setup happens in initLayout.
         */
        fun newInstance(): AdContentFragment {
            return AdContentFragment()
        }
    }
}
