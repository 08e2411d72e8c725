/*
 * Binds each exchange item into a row that shows one of two panels. A running panel shows stats, a
 * countdown, and either a remaining count or a next-refresh label. An ended panel shows the name,
 * session and ranking. The status code picks the visible panel and the status and arrow icons, and
 * a has-draw-count flag, checked last, overrides that choice. Running rows keep one countdown
 * timer per list position in timerSupports, which outlives view recycling. A tick reaches a view
 * only while that view's tag still points at the ticking timer.
 */
package com.pritania.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.MyExchangeBean;
import com.pritania.util.ImageUtils;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.Calendar;

public class ExchangeListAdapter extends BaseQuickAdapter<MyExchangeBean.Item, BaseViewHolder> {

    /**
     * Timers indexed by adapter position; slots hold null where no running row has been bound yet.
     */
    private ArrayList<CountDownTimerSupport> timerSupports;

    public ExchangeListAdapter() {
        super(R.layout.item_exchange_list);
        timerSupports = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExchangeBean.Item item) {
        ImageView ivGoodsStatus = helper.getView(R.id.iv_goods_status);
        ImageView ivGoodsStatusArrow = helper.getView(R.id.iv_goods_status_arrow);

        TextView tvExchangeListRedPoint = helper.getView(R.id.tv_exchange_list_red_point);

        LinearLayout llGoodsDescRanking = helper.getView(R.id.ll_goods_desc_ranking);
        TextView tvGoodsNameRanking = helper.getView(R.id.tv_goods_name_ranking);
        TextView tvGoodSessionRanking = helper.getView(R.id.tv_good_session_ranking);
        TextView tvRankingRanking = helper.getView(R.id.tv_ranking_ranking);
        TextView tvCountRanking = helper.getView(R.id.tv_count_ranking);
        TextView tvCountDownRanking = helper.getView(R.id.tv_count_down_ranking);

        LinearLayout llGoodsDescEnd = helper.getView(R.id.ll_goods_desc_end);
        TextView tvGoodsNameEnd = helper.getView(R.id.tv_goods_name_end);
        TextView tvGoodSessionEnd = helper.getView(R.id.tv_good_session_end);
        TextView tvRankingEnd = helper.getView(R.id.tv_ranking_end);

        TextView tvCountStr = helper.getView(R.id.tv_count_str);

        // Both panels get the name, session number and ranking on every bind, so whichever panel
        // the status checks below make visible has current text.
        tvGoodsNameRanking.setText(item.getName());
        tvGoodSessionRanking.setText(String.valueOf(item.getNum()));
        tvRankingRanking.setText(String.valueOf(item.getRanking()));

        if (item.getCanTakeCount() > 0) { //有剩余次数时显示次数，否则显示下一场刷新时间
            tvCountStr.setText("可垒楼层:");
            tvCountRanking.setText(String.valueOf(item.getCanTakeCount()));
            // Size and weight are set in both branches because a recycled row may have been given
            // the other style.
            tvCountRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvCountRanking.setTypeface(null, Typeface.BOLD);
        } else {
            tvCountStr.setText("下场刷新:");
            tvCountRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvCountRanking.setTypeface(null, Typeface.NORMAL);
            int hour;
            Calendar calendar = Calendar.getInstance();
            // Rebuilds a 0 to 23 hour from the 12-hour HOUR field and AM_PM. At 3 PM, AM_PM is 1
            // and HOUR is 3, giving 15; at noon, HOUR is 0 with PM, giving 12.
            if (calendar.get(Calendar.AM_PM) == 0) {
                hour = calendar.get(Calendar.HOUR);
            } else {
                hour = calendar.get(Calendar.HOUR) + 12;
            }

            // Refresh slots fall at 08:00, 16:00 and midnight. Hours 0 to 7 show today 08:00,
            // hours 8 to 15 show today 16:00, and hours 16 to 23 show next day 00:00. At 15:40 the
            // hour is 15, so the label reads today 16:00.
            if (hour <= 07) {
                tvCountRanking.setText("今日08:00");
            } else if (hour <= 15) {
                tvCountRanking.setText("今日16:00");
            } else {
                tvCountRanking.setText("次日00:00");
            }
        }

        tvGoodsNameEnd.setText(item.getName());
        tvGoodSessionEnd.setText(String.valueOf(item.getNum()));
        tvRankingEnd.setText(String.valueOf(item.getRanking()));

        ImageView ivGoodsContent = helper.getView(R.id.iv_goods_content);
        // Type 2 uses a bundled money image; every other type loads the item's image URL.
        if (item.getType() != 2) {
            ImageUtils.loadImgByUrl(ivGoodsContent, item.getImg());
        } else {
            ImageUtils.loadImg(ivGoodsContent, R.mipmap.ic_exchange_money_big);
        }

        if (item.getStatus() == 1) { //活动进行中

            llGoodsDescRanking.setVisibility(View.VISIBLE);
            llGoodsDescEnd.setVisibility(View.GONE);

            // Timers are indexed by item position, so a timer is reused only if a running one is
            // stored at that index; otherwise a new timer is stored at that index.
            int timeSupportIndex = getItemPosition(item);
            // The reuse path needs a slot inside the list, a non-null timer, and that timer still
            // running. A stopped timer, such as one stopped by clearTimers, falls through to a
            // fresh timer.
            if (timerSupports.size() > timeSupportIndex && timerSupports.get(timeSupportIndex) != null
                    && timerSupports.get(timeSupportIndex).isStart()) {
                CountDownTimerSupport timerSupport = timerSupports.get(timeSupportIndex);
                // Tagging the view with its timer lets each tick check that the view still belongs
                // to it. A recycled view now tagged by another row ignores the old timer's ticks.
                tvCountDownRanking.setTag(timerSupport);
                // Replacing the listener moves this running timer's ticks onto the newly bound
                // view without restarting it, so the countdown keeps its remaining time.
                timerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (tvCountDownRanking.getTag() != timerSupport) {
                            return;
                        }
                        // Splits the remaining milliseconds into hours, minutes and seconds. For
                        // example, 3,725,000 ms is 3725 s, shown as 01:02:05. Hours are not capped
                        // at 24, so 90,000 s shows 25:00:00.
                        tvCountDownRanking.setText(String.format("%02d:%02d:%02d",
                                millisUntilFinished / 1000 / 3600, millisUntilFinished / 1000 % 3600 /60, millisUntilFinished / 1000 % 3600 % 60));
                        
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {

                    }

                });
                if (!timerSupport.isStart()) {
                    timerSupport.start();
                }
            } else { //该位置没有运行中的计时器
                // Starts from the item's countdown value and asks for a tick every 1000 ms, so the
                // label changes once per second.
                CountDownTimerSupport timerSupport = new CountDownTimerSupport(
                        item.getCountDown(), 1000);
                tvCountDownRanking.setTag(timerSupport);
                timerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (tvCountDownRanking.getTag() != timerSupport) {
                            return;
                        }
                        tvCountDownRanking.setText(String.format("%02d:%02d:%02d",
                                millisUntilFinished / 1000 / 3600, millisUntilFinished / 1000 % 3600 /60, millisUntilFinished / 1000 % 3600 % 60));
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Pads with nulls so set() can reach the index. With size 2 and index 4, slots 2,
                // 3 and 4 are added, then slot 4 is replaced.
                while (timerSupports.size() <= timeSupportIndex) {
                    timerSupports.add(null);
                }
                timerSupports.set(timeSupportIndex, timerSupport);
                if (!timerSupport.isStart()) {
                    timerSupport.start();
                }
            }
            // While running, the red point follows isCanTake; the ended statuses below all hide
            // it.
            if (item.isCanTake()) { //可抽卡时显示红点
                tvExchangeListRedPoint.setVisibility(View.VISIBLE);
            } else {
                tvExchangeListRedPoint.setVisibility(View.GONE);
            }
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_ing);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_gold);
        } else if (item.getStatus() == 2) { //活动已结束
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.GONE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_end);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_gray);
        } else if (item.getStatus() == 3) { //活动已结束（显示开奖结果）
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.GONE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_result);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_black);
        } else if (item.getStatus() == 4) {//活动结束等待确认
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.GONE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_wait_confirm);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_gold);
        } else if (item.getStatus() == 5) {//活动结束等待颁奖
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.GONE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_sending);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_gray);
        } else if (item.getStatus() == 6) {//活动结束已颁奖
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.GONE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_sended);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_black);
        }

        // Applied after the status checks, so a row with a draw count always shows the ended
        // panel, the red point and the draw icon, even when its status is 1.
        if (item.isHasDrawCount()) {
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvExchangeListRedPoint.setVisibility(View.VISIBLE);
            ivGoodsStatus.setBackgroundResource(R.mipmap.ic_ranking_status_draw);
            ivGoodsStatusArrow.setBackgroundResource(R.mipmap.ic_right_arrow_gold);
        }
    }

    /**
     * Stops every timer but keeps them in the list; later binds replace stopped timers with new
     * ones started from the item's current countdown.
     */
    public void clearTimers() {
        // An empty list skips the loop; null slots are padding and are passed over.
        if (timerSupports.size() > 0) {
            for (int i = 0; i < timerSupports.size(); i++) {
                if (timerSupports.get(i) != null) {
                    timerSupports.get(i).stop();
                }
            }
        }
    }
}
