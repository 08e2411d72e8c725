/*
 * Builds and shows the app's fragment dialogs through static helpers. Each helper creates a new
 * dialog instance, decides whether the back key and outside taps may dismiss it, and attaches a
 * listener. It then adds the dialog through a FragmentTransaction committed with
 * commitAllowingStateLoss, and no state is kept between calls. A few helpers wrap the listener so
 * that confirming plays a reward video through AdManage. On reward they credit a random score
 * through ScoreManager and ScoreModel, or activity points through ActiveModel, then play a coin
 * sound and open the same dialog again, forming a loop. Most helpers cast the Context they get to
 * BaseActivity to reach its support FragmentManager, so callers must pass such an activity.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.common.ScoreManager;
import com.pritania.core.main.MainActivity;
import com.pritania.core.user.dialog.BindingAlertDialog;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.dialog.BindingReplaceDialog;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureMoreDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingSuccessDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingSuccessMoreDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingTipsDialog;
import com.pritania.core.zero_bidding.entity.OutBiddingInfo;
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.dialog.CompoundFailDialog;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.dialog.CriticalPrizeDialog;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.DrawRecordDialog;
import com.pritania.dialog.DrawResultDialog;
import com.pritania.dialog.DrawResultLongDialog;
import com.pritania.dialog.EmulatorDialog;
import com.pritania.dialog.ExchangeSuccessDialog;
import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.dialog.ExitAppTipDialog;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.dialog.ExitRankingDialog;
import com.pritania.dialog.ExitRankingInTenDialog;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.FriendHelpListDialog;
import com.pritania.dialog.GameDialog;
import com.pritania.dialog.GetActiveDialog;
import com.pritania.dialog.GiveUpSupOneLine;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.InviteDialog;
import com.pritania.dialog.InviteInfoDialog;
import com.pritania.dialog.InviteListDialog;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.dialog.NewUserWelfareDialog;
import com.pritania.dialog.NoExchangeRecordDialog;
import com.pritania.dialog.PropertyDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.Ranking20DetainmentDialog;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingCopyDialog;
import com.pritania.dialog.RankingEndDialog;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.RankingHelpResultDialog;
import com.pritania.dialog.RankingHistoryDialog;
import com.pritania.dialog.RankingResultDialog;
import com.pritania.dialog.RankingRushDialog;
import com.pritania.dialog.RankingTimeOutDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.dialog.RankingUpDialog;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.dialog.RankingUseRushCardRemindDialog;
import com.pritania.dialog.RuleTipDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.dialog.SvgaDrawResultDialog;
import com.pritania.dialog.UseRushCardDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.Product;
import com.pritania.entity.PropertyBean;
import com.pritania.entity.ScoreBean;
import com.pritania.entity.SignResultBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.login.LoginDisclaimerDialog;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.ExchangeSuccessCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import java.util.List;

/**
 * Holds no fields and is used only through its static methods. Each call adds a fresh dialog, and
 * nothing here checks for one already showing, so calling a helper twice adds two instances.
 */
public class DialogUtil {
    /**
     * Adds a dialog the caller has already built. Its cancelable flag and listeners stay as the
     * caller set them. fragmentManager is not null-checked here, so a null throws
     * NullPointerException.
     */
    public static void showGameDialog(FragmentManager fragmentManager, GameDialog gameDialog) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(gameDialog, "game_dialog");
        // commitAllowingStateLoss lets the add go through even after the host activity has saved
        // its state, where commit would throw IllegalStateException. The cost is that the dialog
        // can be lost if the activity is later recreated from that saved state. The commit is
        // scheduled rather than run at once, so the dialog is not attached yet when the method
        // returns. Every helper below ends the same way.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showExchangeSuccessDialog(BaseActivity context, String title,
                                                 String subtitle, String content, ExchangeSuccessCallBack callBack) {
        ExchangeSuccessDialog exchangeSuccessDialog = new ExchangeSuccessDialog(title, subtitle, content);
        // With cancelable false, the back key and outside taps do not dismiss the dialog. The user
        // can only leave through its own buttons, which reach the listener set below.
        exchangeSuccessDialog.setCancelable(false);
        // Maps the dialog's confirm to callBack.call() and its cancel to callBack.onClose(). A
        // null callBack is allowed and makes both buttons report nothing.
        exchangeSuccessDialog.setListener(new ExchangeSuccessDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call();
                }
            }

            @Override
            public void onCancel() {
                if (callBack != null) {
                    callBack.onClose();
                }
            }
        });
        // Any exception from reaching the fragment manager or committing is caught and only
        // printed. A failure here leaves no dialog on screen, and the callBack is never invoked.
        try {
            FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(exchangeSuccessDialog, "exchange_success");
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Has no null check on fragmentManager, unlike the helpers that follow. content is handed
     * straight to RuleTipDialog.
     */
    public static void showRuleDialog(FragmentManager fragmentManager, String content) {
        RuleTipDialog ruleTipDialog = new RuleTipDialog(content);
        ruleTipDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(ruleTipDialog, "rule");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showClockInChangeSkinDialog(FragmentManager fragmentManager, ClockInChangeSkinDialog.LeaveCallBack leaveCallBack) {
        // A null manager returns silently, so leaveCallBack is never called in that case.
        if (fragmentManager == null) return;
        ClockInChangeSkinDialog clockInChangeSkinDialog = new ClockInChangeSkinDialog();
        clockInChangeSkinDialog.setCancelable(false);
        clockInChangeSkinDialog.setLeaveCallBack(leaveCallBack);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The empty tag only labels the fragment. FragmentManager accepts repeated tags, so
        // findFragmentByTag cannot single out this dialog.
        fragmentTransaction.add(clockInChangeSkinDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showDoubleKillDialog(FragmentManager fragmentManager, double score, boolean goJump, ScoreChangeTipDialog.Listener listener) {
        if (fragmentManager == null) {
            return;
        }
        // Shows the coin icon with score and a fixed action label. Unlike showLoopDialog, the
        // caller's listener decides what confirming does, and goJump is forwarded unchanged.
        ScoreChangeTipDialog scoreChangeTipDialog = new ScoreChangeTipDialog(R.mipmap.ic_simple_tip_coin,
                score,
                "立即翻倍", goJump);
        scoreChangeTipDialog.setCancelable(false);
        scoreChangeTipDialog.setListener(listener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(scoreChangeTipDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showDoubleKillCriticalDialog(FragmentManager fragmentManager, ScoreBean scoreBean, boolean goJump, LoopCriticalDialog.Listener listener) {
        if (fragmentManager == null) {
            return;
        }
        // Builds the critical variant from the whole ScoreBean, with the same action label as
        // showDoubleKillDialog.
        LoopCriticalDialog loopCriticalDialog = new LoopCriticalDialog(scoreBean, "立即翻倍");
        loopCriticalDialog.setCancelable(false);
        loopCriticalDialog.setListener(listener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(loopCriticalDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Confirming runs one round of a loop: a reward video plays, a random score is credited, a
     * coin sound plays and a new copy of this dialog opens with the amount just earned. onCancel
     * starts nothing, so cancelling ends the loop.
     */
    public static void showLoopDialog(final Context context, double score, boolean goJump) {
        // A null context returns early. Any other Context must be a BaseActivity, because it is
        // cast for the ad call, the score call and the fragment manager lookup, and a
        // ClassCastException would escape.
        if (context == null) return;
        ScoreChangeTipDialog scoreChangeTipDialog = new ScoreChangeTipDialog(R.mipmap.ic_simple_tip_coin,
                score,
                "继续获得", goJump);
        scoreChangeTipDialog.setCancelable(false);
        scoreChangeTipDialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // Only onReward is overridden. A video that fails, or is closed before it rewards,
                // credits nothing and opens no further dialog.
                AdManage.getInstance().showRewardVideoAd((BaseActivity) context, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // The amount returned by addRandomScore is used both in the request and in
                        // the next dialog, so the value sent and the value shown are the same
                        // number.
                        double randomScore = ScoreManager.getInstance().addRandomScore((BaseActivity) context);
                        // String.valueOf on a double always keeps a decimal part: 12.5 becomes
                        // "12.5" and 30 becomes "30.0", and that text is what the request carries.
                        ScoreModel.getInstance().addScore(context, ScoreModel.ID_ADD_SCORE_4,
                                String.valueOf(randomScore), ScoreModel.TYPE_SCORE_1, bean -> {
                                    // MediaPlayer.create returns null when the sound cannot be
                                    // prepared, hence the check. Releasing on completion frees the
                                    // native player, since no reference to it is kept.
                                    MediaPlayer player = MediaPlayer.create(context, R.raw.base_coin_drop);
                                    if (player != null) {
                                        player.setOnCompletionListener(MediaPlayer::release);
                                        player.start();
                                    }
                                    // The next dialog opens from the addScore callback rather than
                                    // inside this method, so rounds do not pile up on the call
                                    // stack. goJump carries over unchanged to every round.
                                    showLoopDialog(context, randomScore, goJump);
                                });
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(scoreChangeTipDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Confirming plays a reward video through CriticalLoopListener, which credits a random score
     * and goes on with the critical steps. The Activity must also be a BaseActivity for the cast
     * below.
     */
    public static void showCriticalLoopDialog(Activity context, ScoreBean bean, String statisTicsId) {
        // A null activity returns before any dialog or listener is created.
        if (context == null) return;
        LoopCriticalDialog loopCriticalDialog = new LoopCriticalDialog(bean, "继续获得");
        loopCriticalDialog.setCancelable(false);
        // The listener receives the activity and statisTicsId, while the dialog itself only gets
        // the ScoreBean and the action label.
        loopCriticalDialog.setListener(new CriticalLoopListener(context, statisTicsId));
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(loopCriticalDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Runs the same loop as showLoopDialog, but for activity points. It uses the active icon, and
     * the amount shown starts at i.
     */
    public static void showActiveLoopDialog(final Context context, int i, boolean goJump) {
        if (context == null) return;
        ScoreChangeTipDialog scoreChangeTipDialog = new ScoreChangeTipDialog(R.mipmap.ic_simple_tip_active,
                i,
                "继续获得", goJump);
        scoreChangeTipDialog.setCancelable(false);
        scoreChangeTipDialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardVideoAd((BaseActivity) context, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // Each rewarded video adds exactly 1 through addActiveCheckLogin, and the
                        // callback reopens the dialog with 1. So i only affects the first dialog:
                        // called with 5, the rounds show 5, then 1, 1, 1.
                        ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_SCORE_WELFARE_VIDEO, 1, true,
                                bean -> showActiveLoopDialog(context, 1, goJump));
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        // The cast makes BaseActivity a precondition. A plain Context throws ClassCastException
        // here, before anything is shown.
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(scoreChangeTipDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns the dialog so the caller keeps a handle on it, for example to dismiss it later. The
     * agree listener is the only outcome hook set.
     */
    public static DisclaimerDialog showDisclaimerDialog(FragmentManager fragmentManager, DisclaimerDialog.OnAgreeListener agreeListener) {
        DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
        disclaimerDialog.setCancelable(false);
        disclaimerDialog.setOnAgreeListener(agreeListener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(disclaimerDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return disclaimerDialog;
    }

    /**
     * Reuses DisclaimerDialog.OnAgreeListener as its listener type, so one listener implementation
     * can serve both this dialog and showDisclaimerDialog.
     */
    public static ExitAppTipDialog showExitAppTipDialog(FragmentManager fragmentManager, DisclaimerDialog.OnAgreeListener agreeListener) {
        ExitAppTipDialog exitAppTipDialog = new ExitAppTipDialog();
        exitAppTipDialog.setCancelable(false);
        exitAppTipDialog.setOnAgreeListener(agreeListener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(exitAppTipDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return exitAppTipDialog;
    }

    /**
     * The four values reach SignInDialog unchanged, and this helper does not check signInDay
     * against any range.
     */
    public static void showSignInDialog(FragmentManager fragmentManager, int signInDay, boolean makeUp, boolean isSupSign, boolean supType, SignInDialog.OnSignInListener listener) {
        SignInDialog signInDialog = new SignInDialog(signInDay, makeUp, isSupSign, supType);
        signInDialog.setCancelable(false);
        signInDialog.setListener(listener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(signInDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * No listener is set and the dialog is not cancelable, so only controls inside
     * SignInResultDialog can close it.
     */
    public static void showSignInResultDialog(FragmentManager fragmentManager, SignResultBean bean) {
        SignInResultDialog signInResultDialog = new SignInResultDialog(bean);
        signInResultDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(signInResultDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Works like showSignInResultDialog but adds a close listener, so the caller learns when the
     * result is closed.
     */
    public static void showSupSignInResultDialog(FragmentManager fragmentManager, SignResultBean bean, SupSignInResultDialog.OnCloseListener listener) {
        SupSignInResultDialog supSignInResultDialog = new SupSignInResultDialog(bean);
        supSignInResultDialog.setCancelable(false);
        supSignInResultDialog.setOnCloseListener(listener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(supSignInResultDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, so the give-up choice has to be made through the dialog's buttons, which
     * report to listener.
     */
    public static void showGiveUpSupSignInDialog(FragmentManager fragmentManager, GiveUpSupSignInDialog.OnGiveUpListener listener) {
        GiveUpSupSignInDialog giveUpSupSignInDialog = new GiveUpSupSignInDialog();
        giveUpSupSignInDialog.setCancelable(false);
        giveUpSupSignInDialog.setListener(listener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(giveUpSupSignInDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showChoiceWelfare(FragmentManager fragmentManager, int day) {
        ChoiceWelfareDialog choiceWelfareDialog = new ChoiceWelfareDialog(day);
        // Only day 7 makes the dialog non-cancelable. showChoiceWelfare(fm, 7) cannot be dismissed
        // by back or an outside tap, while day 3 or day 8 can.
        if (day == 7) {
            choiceWelfareDialog.setCancelable(false);
        } else {
            choiceWelfareDialog.setCancelable(true);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(choiceWelfareDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * A cancelable ranking result. rank, score and jump go to the dialog as given, and no listener
     * is attached, so the caller gets no close event.
     */
    public static void showRankingResultDialog(BaseActivity context, String rank, double score, boolean jump) {
        RankingResultDialog rankingResultDialog = new RankingResultDialog(rank, score, jump);
        rankingResultDialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(rankingResultDialog, "RankingResult");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable, so the user can dismiss it by back or an outside tap without using the dialog's
     * buttons. Button outcomes come back through normalCallBack.
     */
    public static void showRankingHelpDialog(BaseActivity context, int computingPower, String name, String avatarUrl, String money, NormalCallBack normalCallBack) {
        RankingHelpDialog rankingHelpDialog = new RankingHelpDialog(computingPower, name, avatarUrl, money);
        rankingHelpDialog.setCancelable(true);
        rankingHelpDialog.setNormalCallBack(normalCallBack);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(rankingHelpDialog, "RankingHelp");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Display-only: all five values go to the dialog and nothing is reported back.
     */
    public static void showRankingHelpResultDialog(BaseActivity context, int computingPower, String avatar, String name, String powerReduce, String waitTime) {
        RankingHelpResultDialog rankingHelpResultDialog = new RankingHelpResultDialog(computingPower, avatar, name, powerReduce, waitTime);
        rankingHelpResultDialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(rankingHelpResultDialog, "RankingHelpResult");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The remind dialog can be dismissed freely. The card dialog from showRankingUseRushCardDialog
     * cannot, so its choice has to go through its listener.
     */
    public static void showRankingUseRushCardRemindDialog(BaseActivity context, String message, RankingUseRushCardRemindDialog.Listener listener) {
        RankingUseRushCardRemindDialog dialog = new RankingUseRushCardRemindDialog(message);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "rankingUseRushCardRemind");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable and built without arguments, so every outcome comes through listener.
     */
    public static void showRankingUseRushCardDialog(BaseActivity context, RankingUseRushCardDialog.Listener listener) {
        RankingUseRushCardDialog dialog = new RankingUseRushCardDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "rankingUseRushCard");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable and display-only, like showRankingResultDialog.
     */
    public static void showRankingCopyDialog(BaseActivity context, String rank) {
        RankingCopyDialog rankingCopyDialog = new RankingCopyDialog(rank);
        rankingCopyDialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(rankingCopyDialog, "RankingCopy");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * rank and money arrive as strings and are passed on without formatting.
     */
    public static void showRankingTimeOutDialog(BaseActivity context, String rank, String money) {
        RankingTimeOutDialog rankingTimeOutDialog = new RankingTimeOutDialog(rank, money);
        rankingTimeOutDialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(rankingTimeOutDialog, "RankingTimeOut");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * All four values are strings passed through unchanged, including rushtype.
     */
    public static void showRankingRushDialog(BaseActivity context, String rank, String computingPower, String reduce, String rushtype) {
        RankingRushDialog rankingRushDialog = new RankingRushDialog(rank, computingPower, reduce, rushtype);
        rankingRushDialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(rankingRushDialog, "RankingRush");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, so the money notice has to be acknowledged through the dialog's own button.
     * The result is reported via the callBack registered with setOnnKnowListener.
     */
    public static void showRankingHistoryDialog(BaseActivity context, double money, RankingHistoryDialog.OnKnowCallBack callBack) {
        RankingHistoryDialog rankingHistoryDialog = new RankingHistoryDialog(money);
        rankingHistoryDialog.setCancelable(false);
        rankingHistoryDialog.setOnnKnowListener(callBack);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(rankingHistoryDialog, "RankingHistory");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Confirm calls callBack with an empty string, and cancel reports nothing. A null callBack is
     * tolerated.
     */
    public static void showFreeDialog(Context context, String title, String content, CallBack callBack) {
        FreeDialog freeDialog = new FreeDialog(title, content);
        freeDialog.setCancelable(false);
        freeDialog.setListener(new FreeDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call("");
                }
            }

            @Override
            public void onCancel() {
            }
        });
        try {
            // Casting a non-BaseActivity Context throws inside the try. The exception is printed
            // and no dialog appears, instead of a crash.
            FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(freeDialog, "free_dialog");
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows tag as the message; its get-coin button plays a reward video through GetCoinListener,
     * crediting coins under the product id the callers pass as text.
     */
    public static void showGetActiveDialog(BaseActivity context, String text, String tag) {
        GetActiveDialog getActiveDialog = new GetActiveDialog(tag);
        getActiveDialog.setCancelable(false);
        getActiveDialog.setListener(new GetCoinListener(context, text));
        try {
            FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
            // The "free_dialog" tag is also used by both showFreeDialog overloads and by
            // showEmulatorDialog, so a tag lookup cannot tell these apart.
            fragmentTransaction.add(getActiveDialog, "free_dialog");
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showFreeDialog(Context context, String title, FreeDialog.Listener listener) {
        // This overload fixes the dialog's second text to a built-in label. The caller supplies
        // the whole listener instead of a CallBack, so both confirm and cancel are under its
        // control.
        FreeDialog freeDialog = new FreeDialog(title, "前往获取");
        freeDialog.setCancelable(false);
        freeDialog.setListener(listener);
        try {
            FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(freeDialog, "free_dialog");
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type, title, content and money are forwarded as given. Confirm calls callBack with an empty
     * string, and cancel does nothing.
     */
    public static void showExchangeTipDialog(Context context, int type, String title, String content, String money, CallBack callBack) {
        ExchangeTipDialog exchangeTipDialog = new ExchangeTipDialog(type, title, content, money);
        exchangeTipDialog.setCancelable(false);
        exchangeTipDialog.setListener(new ExchangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call("");
                }
            }

            @Override
            public void onCancel() {
            }
        });
        try {
            FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(exchangeTipDialog, "exchange_tip");
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming always plays a reward video first. The callBack runs only after the video
     * rewards, never on a plain button press.
     */
    public static void showSimpleAlertDialog(Context context, int drawable, String title, int title1, String des, boolean tv_title1_is_show, CallBack callBack) {
        SimpleAlertDialog alertDialog = new SimpleAlertDialog(drawable, title, title1, des, tv_title1_is_show);
        alertDialog.setCancelable(false);
        alertDialog.setListener(new SimpleAlertDialog.Listener() {
            @Override
            public void onConfirm() {
                // The ad needs only an Activity, but the fragment manager lookup below casts to
                // BaseActivity, so the Context must still be a BaseActivity.
                AdManage.getInstance().showRewardVideoAd((Activity) context, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // callBack is called without a null check, so callers must pass one. It
                        // receives null here, not an empty string as in showFreeDialog.
                        callBack.call(null);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(alertDialog, "simple_alert");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same shape as showDisclaimerDialog but with the login agree listener. The instance is
     * returned to the caller.
     */
    public static LoginDisclaimerDialog showLoginDisclaimerDialog(FragmentManager fragmentManager, LoginDisclaimerDialog.LoginOnAgreeListener agreeListener) {
        LoginDisclaimerDialog disclaimerDialog = new LoginDisclaimerDialog();
        disclaimerDialog.setCancelable(false);
        disclaimerDialog.setLoginOnAgreeListener(agreeListener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(disclaimerDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return disclaimerDialog;
    }

    /**
     * Unlike the other helpers that return their dialog, this one is cancelable and takes no
     * listener, so the returned instance is the caller's only handle on it.
     */
    public static ScoreExchangeDialog showScoreExchangeDialog(FragmentManager fragmentManager) {
        ScoreExchangeDialog disclaimerDialog = new ScoreExchangeDialog();
        disclaimerDialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(disclaimerDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
        return disclaimerDialog;
    }

    /**
     * Picks one of two countdown subtitles from the critical-times counter, then hands score to
     * the confirm listener together with the activity.
     */
    public static void showGetScoreDialog(BaseActivity activity, String title, String score) {
        String subTitle;
        // value is the position inside the current block of 10 views. 10 - value is how many views
        // remain: times 3 gives 7, and times 10 gives 10.
        long value = ScoreManager.getInstance().getCriticalTimes(activity) % 10;
        // Without a hit record, the position in the 30-view cycle decides which message appears.
        // With one, the 热门皮肤 step is skipped and only the 30-view countdown is shown.
        if (ScoreManager.getInstance().getHitRecordBean(activity) == null) {
            // The first 10 views of each 30-view cycle show the 热门皮肤 countdown: times 3 or 33 give
            // 10 - 3 = 7. A negative counter gives a negative remainder, fails the >= 0 test and
            // falls to the else branch.
            if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 < 10 && ScoreManager.getInstance().getCriticalTimes(activity) % 30 >= 0) {
                subTitle = String.format("再观看%d次将直接获得<font color=\"#FF0000\">“热门皮肤”</font>", (10 - value));
            } else {
                // Views 10 to 29 of each cycle count down to 30. Times 14 gives 30 - 14 = 16, and
                // times 40 gives 40 % 30 = 10, so 20.
                subTitle = String.format("再观看%d次将直接获得<font color=\"#FF0000\">“限量皮肤”</font>", (30 - ScoreManager.getInstance().getCriticalTimes(activity) % 30));
            }
        } else {
            // With a hit record, the 30-view countdown is shown from any position: times 3 gives
            // 27.
            subTitle = String.format("再观看%d次将直接获得<font color=\"#FF0000\">“限量皮肤”</font>", (30 - ScoreManager.getInstance().getCriticalTimes(activity) % 30));
        }
        // The subtitle carries an HTML font tag with #FF0000 to color part of it red. The action
        // text is left empty.
        SimpleTipDialog simpleTipDialog = new SimpleTipDialog(title, subTitle, "");
        simpleTipDialog.setCancelable(false);
        // 去广告页
        simpleTipDialog.setListener(new ScoreAdListener(activity, score));
        // The "score_dialog" tag is shared with the other showGetScoreDialog overload.
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(simpleTipDialog, "score_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showGetScoreDialog(BaseActivity activity, String title) {
        // Counts down to the next multiple of 10 of getTimes. Times 0 shows 10, times 7 shows 3,
        // and times 10 shows 10 again, so the count never reaches 0.
        String subTitle = String.format("再观看%d次将获得<font color=\"#FF0000\">“超暴击”</font>金币", (10 - ScoreManager.getInstance().getTimes(activity) % 10));
        SimpleTipDialog simpleTipDialog = new SimpleTipDialog(title, subTitle, "");
        simpleTipDialog.setCancelable(false);
        // RewardAdConfirmListener is built from the activity alone, so this overload passes no
        // score to the confirm step.
        simpleTipDialog.setListener(new RewardAdConfirmListener(activity));
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(simpleTipDialog, "score_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Confirming plays a reward video for coins or activity; cancelling finishes the MainActivity
     * passed in.
     */
    public static void showQuitDialog(MainActivity context) {
        QuitDialog quitDialog = new QuitDialog();
        // Cancelable, unlike the other reward-related dialogs in this class.
        quitDialog.setCancelable(true);
        quitDialog.setListener(new QuitRewardListener(context));
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(quitDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSimpleTipDialog(Context context, String title, String message, String action, SimpleTipDialog.Listener listener) {
        SimpleTipDialog simpleTipDialog = new SimpleTipDialog(title, message, action);
        simpleTipDialog.setCancelable(false);
        simpleTipDialog.setListener(listener);
        // Casts to MainActivity, not BaseActivity, so this helper works only when called with the
        // main screen.
        FragmentTransaction fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(simpleTipDialog, "simple_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable. bean and computingPower go to the dialog, and help actions come back through
     * listener.
     */
    public static void showFriendHelpListDialog(BaseActivity activity, FriendHelpBean bean, int computingPower, FriendHelpListDialog.OnHelpListener listener) {
        FriendHelpListDialog dialog = new FriendHelpListDialog(bean, computingPower);
        dialog.setCancelable(true);
        dialog.setOnHelpListener(listener);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "friend_help_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Display-only and cancelable, and item is passed as given.
     */
    public static void showPropertyInfoDialog(Context context, PropertyBean.item item) {
        PropertyDialog dialog = new PropertyDialog(item);
        dialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "property_info_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * DrawResultDialog and DrawResultLongDialog take the same list, and the caller chooses which
     * layout to use.
     */
    public static void showDrawResultDialog(Context context, List<DrawResultItemBean> list) {
        DrawResultDialog dialog = new DrawResultDialog(list);
        dialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        // The "draw_result_dialog" tag is also used by the long result, record and new-user
        // welfare dialogs.
        fragmentTransaction.add(dialog, "draw_result_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showDrawResultLongDialog(Context context, List<DrawResultItemBean> list) {
        DrawResultLongDialog dialog = new DrawResultLongDialog(list);
        dialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "draw_result_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showDrawRecordDialog(Context context, DrawRecordBean bean) {
        DrawRecordDialog dialog = new DrawRecordDialog(bean);
        dialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "draw_result_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, so the welfare offer has to be answered through listener.
     */
    public static void showSvgaNewUserWelfareDialog(Context context, NewUserWelfareDialog.Listener listener) {
        NewUserWelfareDialog dialog = new NewUserWelfareDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "draw_result_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * rank, powerReduce and can_rush_times are forwarded unchanged to a non-cancelable dialog.
     */
    public static void showSvgaUseRushCardDialog(Context context, String rank, int powerReduce, int can_rush_times, UseRushCardDialog.Listener listener) {
        UseRushCardDialog dialog = new UseRushCardDialog(rank, powerReduce, can_rush_times);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        // The plain "dialog" tag is shared with the ranking end, draw result and ranking up
        // dialogs that follow.
        fragmentTransaction.add(dialog, "dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The three string values are forwarded as given, and the outcome comes back only through
     * listener.
     */
    public static void showSvgaRankingEndDialog(Context context, String rank, String get_rush_card_times, String get_power_reduce, RankingEndDialog.Listener listener) {
        RankingEndDialog dialog = new RankingEndDialog(rank, get_rush_card_times, get_power_reduce);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, and msg is the only content passed in.
     */
    public static void showSvgaDrawResultDialog(Context context, String msg, SvgaDrawResultDialog.Listener listener) {
        SvgaDrawResultDialog dialog = new SvgaDrawResultDialog(msg);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showRankingUpDialog(Context context, String rank, String name, String computePower,
                                           String rank2, String rank1, String computePower2, String computePower1,
                                           String money, RankingUpDialog.Listener listener) {
        // The eight strings go in the same order as the parameters. Since all are Strings,
        // swapping two of them still compiles but shows wrong values.
        RankingUpDialog dialog = new RankingUpDialog(rank, name, computePower, rank2, rank1, computePower2, computePower1, money);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable, with txt as the only content, and choices come back through listener.
     */
    public static void showExitRankingDialog(Context context, String txt, ExitRankingDialog.Listener listener) {
        ExitRankingDialog dialog = new ExitRankingDialog(txt);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "exit_ranking_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, so a failed compound has to be acknowledged through listener.
     */
    public static void showCompoundFailDialog(Context context, CompoundFailDialog.Listener listener) {
        CompoundFailDialog dialog = new CompoundFailDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "compound_fail");
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * exitRanking is passed to the dialog with both texts, and it is cancelable.
     */
    public static void showExitRankingInTenDialog(Context context, String txt, String txt2, boolean exitRanking, ExitRankingInTenDialog.Listener listener) {
        ExitRankingInTenDialog dialog = new ExitRankingInTenDialog(txt, txt2, exitRanking);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "exit_ranking_dialog_in_ten");
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Display-only and cancelable, with no content passed.
     */
    public static void showNoExchangeRecordDialog(Context context) {
        NoExchangeRecordDialog dialog = new NoExchangeRecordDialog();
        dialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "no_exchange_record");
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * The whole TowerPopEntity goes to the dialog, and choices come back through listener.
     */
    public static void showWarnRankingStrongDialog(Context context, TowerPopEntity popEntity, WarnRankingStrongDialog.Listener listener) {
        WarnRankingStrongDialog dialog = new WarnRankingStrongDialog(popEntity);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "warn_ranking_strong_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }


    public static void showRanking20PrizeDialog(Context context, String txt_rank2, int payRatio, Ranking20PrizeDialog.Listener listener) {
        Ranking20PrizeDialog dialog = new Ranking20PrizeDialog(txt_rank2, payRatio);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        // Reuses the "no_exchange_record" tag from showNoExchangeRecordDialog.
        fragmentTransaction.add(dialog, "no_exchange_record");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, so the prize offer built from product must be answered through listener.
     */
    public static void showCritical30PrizeDialog(Context context, Product product, Critical30PrizeDialog.Listener listener) {
        Critical30PrizeDialog dialog = new Critical30PrizeDialog(product);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "critical_30_prize");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable version built from a Product, the same input type as the critical prize dialog
     * above.
     */
    public static void showRanking20DetainmentDialog(Context context, Product product, Ranking20DetainmentDialog.Listener listener) {
        Ranking20DetainmentDialog dialog = new Ranking20DetainmentDialog(product);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "ranking_10_detainment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * complete is forwarded with the title and description, and the dialog is cancelable.
     */
    public static void showRankingUnder20Dialog(Context context, String title, String description, boolean complete, RankingUnder20Dialog.Listener listener) {
        RankingUnder20Dialog dialog = new RankingUnder20Dialog(title, description, complete);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "ranking_under_20");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The GetHitBean goes to the dialog as given, and results come back through listener.
     */
    public static void showCriticalPrizeDialog(Context context, GetHitBean bean, CriticalPrizeDialog.Listener listener) {
        CriticalPrizeDialog dialog = new CriticalPrizeDialog(bean);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "critical_prize");
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Cancelable, built without arguments, and outcomes come through listener.
     */
    public static void showInviteDialog(Context context, InviteDialog.Listener listener) {
        InviteDialog dialog = new InviteDialog();
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "invite");
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Both boolean flags and the three strings are forwarded unchanged. The "invite" tag is shared
     * with showInviteDialog.
     */
    public static void showInviteInfoDialog(Context context, boolean isTop, boolean isBottom, String msg, String buttonText, String send, InviteInfoDialog.Listener listener) {
        InviteInfoDialog dialog = new InviteInfoDialog(isTop, isBottom, msg, buttonText, send);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "invite");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Takes a BaseActivity directly, so no cast is needed. The listener is registered through
     * setOnHelpListener.
     */
    public static void showInviteListDialog(BaseActivity activity, InviteListDialog.Listener listener) {
        InviteListDialog dialog = new InviteListDialog();
        dialog.setCancelable(true);
        dialog.setOnHelpListener(listener);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "invite_list_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * ZeroBiddingDialog receives the Context in its constructor as well as msg.
     */
    public static void showZeroBiddingDialog(Context context, String msg) {
        ZeroBiddingDialog dialog = new ZeroBiddingDialog(msg, context);
        dialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "bidding_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable, and confirming starts the same rewarded coin loop as showLoopDialog.
     */
    public static void showZeroBiddingTipsDialog(Context context) {
        ZeroBiddingTipsDialog dialog = new ZeroBiddingTipsDialog();
        dialog.setCancelable(true);
        dialog.setListener(new ZeroBiddingTipsDialog.Listener() {
            @Override
            public void onConfirm() {
                // Only onReward is overridden, so a failed or skipped video adds nothing and shows
                // no follow-up.
                AdManage.getInstance().showRewardVideoAd((BaseActivity) context, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        double randomScore = ScoreManager.getInstance().addRandomScore((BaseActivity) context);
                        // This first credit uses TYPE_SCORE_4, while every later round inside
                        // showLoopDialog uses TYPE_SCORE_1.
                        ScoreModel.getInstance().addScore(context, ScoreModel.ID_ADD_SCORE_4,
                                String.valueOf(randomScore), ScoreModel.TYPE_SCORE_4, bean -> {
                                    MediaPlayer player = MediaPlayer.create(context, R.raw.base_coin_drop);
                                    if (player != null) {
                                        player.setOnCompletionListener(MediaPlayer::release);
                                        player.start();
                                    }
                                    // Continues in showLoopDialog with goJump false, so the loop's
                                    // later dialogs are all built with goJump false.
                                    showLoopDialog(context, randomScore, false);
                                });
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "bidding_tips_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showZeroBiddingFailureDialog(Context context, OutBiddingInfo.OutBiddingInfoBean bean) {
        ZeroBiddingFailureDialog dialog = new ZeroBiddingFailureDialog(context, bean);
        dialog.setCancelable(true);
        // Both listener methods are empty, so confirming or cancelling here triggers nothing
        // beyond what ZeroBiddingFailureDialog does itself.
        dialog.setListener(new ZeroBiddingFailureDialog.Listener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "bidding_failure_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The whole list and the Context go to the dialog, and choices come back through listener.
     */
    public static void showZeroBiddingFailureMoreDialog(Context context, List<OutBiddingInfo.OutBiddingInfoBean> datas, ZeroBiddingFailureMoreDialog.Listener listener) {
        ZeroBiddingFailureMoreDialog dialog = new ZeroBiddingFailureMoreDialog(context, datas);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "bidding_failure_more_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Display-only and cancelable. The Context and bean are passed to the dialog's constructor.
     */
    public static void showZeroBiddingSuccessDialog(Context context, ZeroBiddingSuccess.ZeroBiddingSuccessBean bean) {
        ZeroBiddingSuccessDialog dialog = new ZeroBiddingSuccessDialog(context, bean);
        dialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "bidding_success_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Takes the list of successes and, like the single-success helper, sets no listener.
     */
    public static void showZeroBiddingSuccessMoreDialog(Context context, List<ZeroBiddingSuccess.ZeroBiddingSuccessBean> datas) {
        ZeroBiddingSuccessMoreDialog dialog = new ZeroBiddingSuccessMoreDialog(context, datas);
        dialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "bidding_success_more_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable, and the exit choice comes back through listener.
     */
    public static void showExitCriticalExchangeDialog(Context context, ExitCriticalExchangeDialog.Listener listener) {
        ExitCriticalExchangeDialog dialog = new ExitCriticalExchangeDialog();
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "exit_critical_exchange");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, so the give-up choice has to come through listener, as in
     * showGiveUpSupSignInDialog.
     */
    public static void showGiveUpSupOneLine(FragmentManager fragmentManager, GiveUpSupOneLine.OnGiveUpListener listener) {
        GiveUpSupOneLine giveUpSupZeroSign = new GiveUpSupOneLine();
        giveUpSupZeroSign.setCancelable(false);
        giveUpSupZeroSign.setListener(listener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(giveUpSupZeroSign, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, so the emulator notice can only be left through listener.
     */
    public static void showEmulatorDialog(Context context, EmulatorDialog.Listener listener) {
        EmulatorDialog dialog = new EmulatorDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        // A failed cast or commit is caught and printed, so no dialog appears and no exception
        // reaches the caller.
        try {
            FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(dialog, "free_dialog");
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelable. nowBean and type are passed as given, and outcomes come back through listener.
     */
    public static void showBindingDialog(Context context, AccountBean nowBean, String type, BindingDialog.Listener listener) {
        BindingDialog dialog = new BindingDialog(nowBean, type);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "binding_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Built without arguments, and choices come back through listener.
     */
    public static void showBindingAlertDialog(Context context, BindingAlertDialog.Listener listener) {
        BindingAlertDialog dialog = new BindingAlertDialog();
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "binding_alert_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, and no listener is set, so only controls inside BindingReplaceDialog decide
     * what happens next. It receives the Context and all three account objects.
     */
    public static void showBindingReplaceDialog(Context context, ThreePlatformUserInfoEntity loginBean, AccountBean nowBean, AccountBean thirdBean) {
        BindingReplaceDialog dialog = new BindingReplaceDialog(context, loginBean, nowBean, thirdBean);
        dialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "binding_replace_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }
}
