/*
 * Shows one product's puzzle. Each resume sends three independent requests, for the held
 * fragments, the remaining draws and the running ranking, and each callback updates only its own
 * views, so the order of the replies does not matter. The fragment record is fetched only when its
 * text is tapped. When a ranking exists, a button leads to FragmentDrawActivity and closes this
 * screen.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.QueueInfoBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.FragmentModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;

/**
 * The puzzle of a product: which of its nine fragments the user holds and how many, the draws
 * left, the fragment record, and — while a ranking of the product is running — the way to its
 * draw screen, where the last fragment completes the puzzle.
 */
public class FragmentCompoundActivity extends BaseActivity {
    /**
     * Intent extra keys used by start and read back in initLayout.
     */
    public static final String KEY_PID = "key_pid";
    public static final String KEY_NAME = "key_name";

    /**
     * Read once in initLayout and sent as a string in every request of this screen.
     */
    private int pid;
    private TextView tvFragmentCount;
    private LinearLayout llFragments;
    private TextView tvDrawCount;
    private TextView tvNext;

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_compound;
    }

    @Override
    protected void initLayout() {
        // Without the extra, pid is -1, and "-1" is what the requests then send.
        pid = getIntent().getIntExtra(KEY_PID, -1);
        initToolBar(getIntent().getStringExtra(KEY_NAME), "", null);
        tvFragmentCount = findViewById(R.id.tv_fragment_count);
        llFragments = findViewById(R.id.ll_fragments);
        tvDrawCount = findViewById(R.id.tv_fragment_draw_count);
        tvNext = findViewById(R.id.tv_next);

        findViewById(R.id.tv_draw_record).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                FragmentModel.getInstance().getFragmentRecord(FragmentCompoundActivity.this, String.valueOf(pid), new CommonCallBack<DrawRecordBean>() {
                    @Override
                    public void onCallBack(DrawRecordBean bean) {
                        // A null record shows no dialog, and onError does nothing either, so a
                        // failed tap stays silent.
                        if (bean != null) {
                            DialogUtil.showDrawRecordDialog(FragmentCompoundActivity.this, bean);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
    }

    /**
     * All three requests run again on every resume, so the counts are fresh each time the screen
     * returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initFragments();
        initDrawCount();
        initQueue();
    }

    private void initFragments() {
        FragmentModel.getInstance().getExchangeFragment(this, String.valueOf(pid), new CommonCallBack<FragmentBean>() {
            @Override
            public void onCallBack(FragmentBean bean) {
                if (bean == null) {
                    return;
                }
                // Only when started without a name does the title take the product name from the
                // response.
                if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_NAME))) {
                    ((TextView) findViewById(R.id.tv_title_name)).setText(bean.getName());
                }
                // The rows are rebuilt from scratch; without this, every resume would append nine
                // more.
                llFragments.removeAllViews();
                // Counts distinct fragments held, not their total. For example, {"1":2,"4":1}
                // shows rows 1 X2 and 4 X1, the rest X0, and "已拥有碎片2/9".
                int owned = 0;
                // fragment keys are numbered from 1
                for (int i = 1; i <= 9; i++) {
                    Integer count = bean.getFragments().get(String.valueOf(i));
                    // A key missing from the map counts as zero.
                    int num = count == null ? 0 : count;
                    if (num > 0) {
                        owned++;
                    }
                    TextView tvFragment = new TextView(FragmentCompoundActivity.this);
                    tvFragment.setText(String.format("拼图碎片%d  X%d", i, num));
                    // Held fragments are gold, missing ones gray.
                    tvFragment.setTextColor(ContextCompat.getColor(FragmentCompoundActivity.this, num > 0 ? R.color.gold_FFE9BB : R.color.gray_888888));
                    llFragments.addView(tvFragment);
                }
                tvFragmentCount.setText(String.format("已拥有碎片%d/9", owned));
            }

            @Override
            public void onError() {
            }
        });
    }

    private void initDrawCount() {
        FragmentModel.getInstance().getUserDrawCount(this, String.valueOf(pid), new CommonCallBack<DrawCountBean>() {
            @Override
            public void onCallBack(DrawCountBean bean) {
                if (bean != null) {
                    // A null bean leaves the previous text in place.
                    tvDrawCount.setText(String.format("还剩%d次抽奖机会", bean.getCount()));
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The draw screen needs the running ranking of the product; without one the button stays
     * hidden. pid 1 is the cash prize (draw type 2), everything else a skin or item (type 1).
     */
    private void initQueue() {
        FragmentModel.getInstance().getLastQueueInfo(this, String.valueOf(pid), new CommonCallBack<QueueInfoBean>() {
            @Override
            public void onCallBack(QueueInfoBean bean) {
                // A null bean means no running ranking, so the button is hidden.
                if (bean == null) {
                    tvNext.setVisibility(View.GONE);
                    return;
                }
                tvNext.setVisibility(View.VISIBLE);
                // A new listener is set on each resume and captures this bean, so a tap uses the
                // queue id from the latest reply.
                tvNext.setOnClickListener(new OnFastClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        FragmentDrawActivity.start(FragmentCompoundActivity.this, pid, bean.getId(), pid == 1 ? 2 : 1);
                        // Finishing here means back from the draw screen does not return to this
                        // puzzle.
                        finish();
                    }
                });
            }

            @Override
            public void onError() {
                // A failed request hides the button, the same as having no ranking.
                tvNext.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The name may be null or empty, in which case the title falls back to the product name from
     * the server.
     */
    public static void start(Context context, int pid, String name) {
        context.startActivity(new Intent(context, FragmentCompoundActivity.class).putExtra(KEY_PID, pid).putExtra(KEY_NAME, name));
    }
}
