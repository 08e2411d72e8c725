/*
 * Runs one timed quiz round. It reads "type" from the intent and fetches a question set from
 * GET_PK_QUES for the current uid, showing a loading dialog meanwhile. refreshQuestion shows
 * question curIndex through a new AnswerAdapter and starts a countdown on mHandler whose message
 * `what` is that index. answer marks the correct and chosen options, counts correct picks in
 * success, advances curIndex and posts message 101 a second later to load the next question. Once
 * curIndex passes the last question, the success count goes to AnswerResultActivity and this
 * screen finishes.
 */
package com.pritania.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.AnswerAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.user.SpUser;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.bean.QuestionBean;
import com.pritania.util.ImageUtils;
import com.pritania.util.ScreenUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 趣味答题
 */
public class AnswerDetailActivity extends BaseActivity {

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @BindView(R.id.free_answer_iv_head)
    ImageView free_answer_iv_head;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.free_answer_tv_gold)
    TextView free_answer_tv_gold;

    @BindView(R.id.answer_tv_title_index)
    TextView answer_tv_title_index;
    @BindView(R.id.answer_tv_title_question)
    TextView answer_tv_title_question;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.cl_answer_question)
    ConstraintLayout mClAnswerQuestion;
    /**
     * A new adapter is built for each question in refreshQuestion.
     */
    AnswerAdapter adapter;

    private QuestionBean.Data questions;
    QuestionBean.Question curQue;
    /**
     * Index of the question on screen, also used as the `what` of its countdown messages.
     */
    int curIndex = 0;

    /**
     * -1 means unanswered, 0 or more is the chosen option, and -2 marks a timeout; any value other
     * than -1 makes answer ignore taps.
     */
    int myAnswer = -1;
    /**
     * Number of correct answers, passed to the result screen.
     */
    int success;

    @Override
    protected int getLayout() {
        return R.layout.activity_free_answer_detail;
    }

    @Override
    protected void initLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Without the extra, -1 is still sent as the type.
        int type = getIntent().getIntExtra("type", -1);
        getData(type);
        if (SpUser.checkLogin()) {
            ImageUtils.loadRound(free_answer_iv_head, SpUser.getUserInfo().getIconUrl());
        }
        free_answer_tv_gold.setText(String.format("金币:%s", SpScore.getNoZeroScoreStr()));
        //题目区域宽度设为屏幕宽度的 78%
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClAnswerQuestion.getLayoutParams();
        // Width is truncated to an int: a 1080-pixel screen gives 1080 × 0.78 = 842.4, set as 842.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth() * 0.78);
        mClAnswerQuestion.setLayoutParams(layoutParams);
        InfoFlowAdHelper.initAd(this, mFlAd);
    }

    private void getData(int type) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // uid and type are appended as query parameters, and the POST body map is empty.
        MyHttpUtil.postPromisus(Constant.GET_PK_QUES + StringUtil.append("?uid=", SpUser.getUserInfo().getUid(), "&type=", type), new HashMap<>())
        .execute(new ClassCallBack<QuestionBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dialog.cancel();
                ToastUtil.show("获取题目失败，请重试");
                finish();
            }

            @Override
            public void onResponse(QuestionBean response, int i) {
                dialog.cancel();
                // Only a non-null response with code 1 and non-null data starts the round;
                // anything else, like a network error, shows a toast and closes the screen.
                if (null != response && response.getCode().intValue() == 1 && null != response.getData()) {
                    questions = response.getData();
                    refreshQuestion();
                } else {
                    ToastUtil.show("获取题目失败，请重试");
                    finish();
                }
            }
        });
    }

    private void refreshQuestion() {
        // With five questions, curIndex reaches 5 after the fifth, which opens the result screen;
        // an empty list goes there at once with success 0.
        if (curIndex >= questions.getQuestion_list().size()) {
            startActivity(new Intent(this, AnswerResultActivity.class).putExtra("success", success));
            finish();
            return;
        }
        // Resetting to -1 lets answer accept a tap on the new question.
        myAnswer = -1;
        curQue = questions.getQuestion_list().get(curIndex);
        if (answer_tv_title_index != null) {
            answer_tv_title_index.setText(String.format("第%d题", curIndex + 1));
        }
        if (null != answer_tv_title_question && curQue != null) {
            if (!TextUtils.isEmpty(curQue.getQuestion())) {
                answer_tv_title_question.setText(curQue.getQuestion());
            }
        }
        adapter = new AnswerAdapter(this, curQue);
        if (null != recyclerView && adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        // The first tick shows 10 at once. Each later tick shows one less a second apart, so 0
        // appears after 10 s and the arg1 -1 tick at 11 s counts as a timeout.
        Message message = mHandler.obtainMessage();
        message.what = curIndex; //每个问题都有一个 秒表
        message.arg1 = 10; // 时间
        mHandler.sendMessage(message);
    }

    /**
     * Colours the option at curQue.getAnswer() green. If the tap was elsewhere, it also colours
     * the tapped option red. Both rows must be laid out, since findViewByPosition returns null for
     * positions without a view.
     */
    public void answer(int index) {
        if (myAnswer != -1) { //已经答题
            return;
        }
        myAnswer = index;
        View view_answer = recyclerView.getLayoutManager().findViewByPosition(curQue.getAnswer().intValue());
        TextView tv_answer = view_answer.findViewById(R.id.tv_label);
        ImageView iv_answer = view_answer.findViewById(R.id.iv_result);
        iv_answer.setImageResource(R.mipmap.dadui);
        tv_answer.setBackgroundResource(R.drawable.shape_round_00bf60_20);
        tv_answer.setTextColor(getResources().getColor(R.color.white));
        if (index != curQue.getAnswer().intValue()) {
            View view_my_answer = recyclerView.getLayoutManager().findViewByPosition(index);
            TextView tv_my_answer = view_my_answer.findViewById(R.id.tv_label);
            ImageView iv_my_answer = view_my_answer.findViewById(R.id.iv_result);
            iv_my_answer.setImageResource(R.mipmap.dacuo);
            tv_my_answer.setBackgroundResource(R.drawable.shape_round_ee4848_20);
            tv_my_answer.setTextColor(getResources().getColor(R.color.white));
        } else {
            success++;
        }
        // Advancing curIndex makes the pending countdown message's `what` stale, so the next tick
        // is ignored and this question's timer ends.
        curIndex++;
        // The one-second delay leaves the marked result visible before the next question loads.
        mHandler.sendEmptyMessageDelayed(101, 1000);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Only ticks for the current question match; ticks left over from answered
                // questions fall through and are dropped.
                if (msg.what == curIndex) { // 秒表  10s
                    if (msg.arg1 < 0) {
                        // A timeout leaves success unchanged, and -2 blocks late taps until
                        // refreshQuestion resets it.
                        myAnswer = -2;
                        curIndex++;
                        //刷新下一题
                        sendEmptyMessageDelayed(101, 1000);
                    } else {
                        if (null != tv_time && null != msg) {
                            tv_time.setText(String.valueOf(msg.arg1));
                        }
                        // A new message carries the decremented count forward, keeping the same
                        // question index as `what`.
                        Message message = obtainMessage();
                        message.what = curIndex;
                        msg.arg1 = msg.arg1 - 1;
                        message.arg1 = msg.arg1;
                        sendMessageDelayed(message, 1000);
                    }
                } else if (msg.what == 101) {
                    refreshQuestion();
                }
            } catch (Exception e) {
                // Exceptions raised while handling a tick are printed and swallowed rather than
                // crashing the screen.
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Clearing every pending tick and 101 message stops refreshQuestion from running after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
