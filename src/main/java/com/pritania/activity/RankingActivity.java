/*
 * Reads the ranking id and product id from the intent. The id is sent as the only parameter of
 * each request, and idParams builds a fresh map every time. The list reloads in each onResume and
 * after each successful floor or rush-card post, so coming back from the draw or exchange screens
 * shows the current rank. The friend-help dialog and the invite button both lead to showInvite.
 * Back does not close the screen directly but goes through an exit dialog.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.RankingListAdapter;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.dialog.ExitRankingDialog;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The user's ranking (queue) of one exchange, id = the ranking, pid = its product: the ranked
 * users with the user's own row ("我"), adding a floor, the rush card, the friends who helped and
 * the invite text they copy, the top-20 prize and the fragment draw. Leaving asks first.
 */
public class RankingActivity extends BaseActivity {
    public static final String KEY_ID = "key_id";
    public static final String KEY_PID = "key_pid";

    private int id;
    private int pid;
    private RankingListAdapter mAdapter;
    private TextView tvRankingInfo;
    private TextView tvPrize;

    @Override
    protected int getLayout() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initLayout() {
        // A missing extra gives -1, which is still sent as "-1" in every request.
        id = getIntent().getIntExtra(KEY_ID, -1);
        pid = getIntent().getIntExtra(KEY_PID, -1);
        // The rules page is the skin or physical variant, chosen by the same Constant.IS_SKIN
        // switch as the exchange forms.
        initToolBar("我的排队", "规则", o -> startActivity(new Intent(this, H5Activity.class)
                .putExtra(H5Activity.KEY_URL, Constant.IS_SKIN ? Constant.URL_SKIN_RANKING_RULE : Constant.URL_ENTITY_RANKING_RULE)));
        tvRankingInfo = findViewById(R.id.tv_ranking_info);
        tvPrize = findViewById(R.id.tv_prize);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RankingListAdapter();
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.tv_add_floor).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Adding a floor and using a rush card share post; only the url and the success
                // toast differ.
                post(HttpAPI.URL_ADD_JUMP_RANKING, "垒楼成功");
            }
        });
        findViewById(R.id.tv_use_rush_card).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The rush-card request is sent only from onConfirm, and cancelling sends nothing.
                DialogUtil.showRankingUseRushCardDialog(RankingActivity.this, new RankingUseRushCardDialog.Listener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        post(HttpAPI.URL_USE_SPRINT_CARD, "冲刺卡使用成功");
                    }
                });
            }
        });
        findViewById(R.id.tv_friend_help).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                showFriendHelp();
            }
        });
        findViewById(R.id.tv_invite).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                showInvite();
            }
        });
        tvPrize.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Ranking20PrizeDialog keeps its product under the ranking id; the exchange form
                // (type 6) marks the prize of that ranking as taken.
                String session = String.valueOf(id);
                // The session string is the same key that getRanking passes to SpRanking.getPrize.
                // Once the prize for this ranking is stored as taken, the next load hides the
                // prize button.
                DialogUtil.showRanking20PrizeDialog(RankingActivity.this, session, pid, product -> {
                    if (Constant.IS_SKIN) {
                        SkinExchangeInfoActivity.start(RankingActivity.this, 6, product, false, session);
                    } else {
                        EntityExchangeInfoActivity.start(RankingActivity.this, 6, product, false, session);
                    }
                });
            }
        });
        // The draw screen gets the product id, the ranking id and a draw type worked out from pid.
        findViewById(R.id.tv_draw_fragment).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // pid 1 is the cash prize (draw type 2), everything else a skin or item (type 1).
                FragmentDrawActivity.start(RankingActivity.this, pid, id, pid == 1 ? 2 : 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than only in initLayout refreshes the rank each time the screen
        // comes back to the front.
        getRanking();
    }

    private HashMap<String, String> idParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        return map;
    }

    /**
     * The users of the ranking; the user's own row ("我") gives the rank shown on top, and a rank
     * in the top 20 offers the prize until it was taken for this ranking.
     */
    private void getRanking() {
        MyHttpUtil.postWithToken(HttpAPI.URL_JUMP_RANKING, idParams()).execute(new ClassCallBack<Result<NewRankingBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                ToastUtil.show("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<NewRankingBean> response, int requestId) {
                // Any missing piece fails the load, and the list is kept. The toast shows the
                // server's message when it is non-empty, or a generic one otherwise.
                if (response == null || response.getResultCode() != 1 || response.getResultBody() == null || response.getResultBody().getList() == null) {
                    ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "获取失败，请稍后再试哦~");
                    return;
                }
                mAdapter.setNewData(response.getResultBody().getList());
                // Every row is scanned, so if several rows are named "我", the last one sets the
                // text. If there is no such row, the rank text and prize button keep their
                // previous state.
                for (NewRankingBean.Item item : response.getResultBody().getList()) {
                    if ("我".equals(item.getName())) {
                        tvRankingInfo.setText(String.format("当前排名：第%d名    楼层：%d", item.getPosition(), item.getCount()));
                        // For example, position 15 with no prize taken for this id shows the
                        // button, while position 21, or a taken prize, hides it.
                        tvPrize.setVisibility(item.getPosition() <= 20 && !SpRanking.getPrize(String.valueOf(id)) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Adding a floor and using a rush card: the same request with the ranking id, then the list
     * again.
     */
    private void post(String url, String success) {
        MyHttpUtil.postWithToken(url, idParams()).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                ToastUtil.show("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<Object> response, int requestId) {
                // Success reloads the list so the new position and floor count show at once.
                if (response != null && response.getResultCode() == 1) {
                    ToastUtil.show(success);
                    getRanking();
                } else {
                    ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "操作失败，请稍后再试哦~");
                }
            }
        });
    }

    private void showFriendHelp() {
        MyHttpUtil.postWithToken(HttpAPI.URL_HELP_LIST, idParams()).execute(new ClassCallBack<Result<FriendHelpBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                ToastUtil.show("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<FriendHelpBean> response, int requestId) {
                // The list must be non-null before the dialog opens. Its invite callback reuses
                // showInvite, the same text as the invite button.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null && response.getResultBody().getList() != null) {
                    // status 1: the ranking runs, so the dialog offers to invite more friends.
                    DialogUtil.showFriendHelpListDialog(RankingActivity.this, response.getResultBody(), 1, () -> showInvite());
                } else {
                    ToastUtil.show("获取失败，请稍后再试哦~");
                }
            }
        });
    }

    /**
     * The ranking id sits between two '*', where RankingSchemeHelper finds it in the clipboard of
     * the friend who opens the app.
     */
    private void showInvite() {
        // For id 42 the copied text contains "*42*" on its own line, followed by the download link
        // from ConfigManager.
        DialogUtil.showRankingCopyDialog(this, "我正在免费领取福利，快来帮我助力一下！\n复制这段话打开app就能助力~*" + id + "*\n"
                + "还没有app？点下面的链接下载安装：\n" + ConfigManager.getInstance().getFIR_URL());
    }

    @Override
    public void onBackPressed() {
        // Only the dialog's onCancel finishes the activity. onConfirm and onDestroy do nothing, so
        // those paths keep the user on the screen.
        DialogUtil.showExitRankingDialog(this, "现在离开，排名可能会被其他用户超越哦~<br/>确定要离开吗？", new ExitRankingDialog.Listener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onDestroy() {
            }
        });
    }

    /**
     * Packs both ids as extras; initLayout reads them back with -1 defaults.
     */
    public static void start(Context context, int id, int pid) {
        context.startActivity(new Intent(context, RankingActivity.class).putExtra(KEY_ID, id).putExtra(KEY_PID, pid));
    }
}
