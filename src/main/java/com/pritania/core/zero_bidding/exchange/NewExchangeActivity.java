/*
 * Shows the user's exchange records under two tabs. The first tab is a RecyclerView filled once by
 * getExchangeList; its rows open an order or a ranking depending on status, and its empty view
 * links to bidding. The second tab is ExchangeBiddingFragment, placed in its container at start.
 * Switching tabs only toggles which of the two views is visible, so both stay loaded. The
 * adapter's timers are cleared in onDestroy.
 */
package com.pritania.core.zero_bidding.exchange;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.OrderInfoActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.adapter.ExchangeListAdapter;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.entity.MyExchangeBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;

/**
 * 兑换记录: two tabs, the user's exchanges (rankings) and the bidding orders
 * (ExchangeBiddingFragment).
 */
public class NewExchangeActivity extends BaseActivity {
    private RecyclerView rvExchange;
    /**
     * Container for ExchangeBiddingFragment; showTab toggles only its visibility.
     */
    private View flBidding;
    private ExchangeListAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_exchange;
    }

    @Override
    protected void initLayout() {
        initToolBar("兑换记录", "", null);
        rvExchange = findViewById(R.id.rv_exchange_list);
        flBidding = findViewById(R.id.fl_exchange_bidding);
        mAdapter = new ExchangeListAdapter();
        rvExchange.setLayoutManager(new LinearLayoutManager(this));
        rvExchange.setAdapter(mAdapter);
        // a row opens its ranking while it runs or after it ended, its order from the win on (status 4-6)
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyExchangeBean.Item item = mAdapter.getItem(position);
            // For example, status 4 opens OrderInfoActivity with the row id, and status 3 opens
            // RankingActivity with the id and pid.
            if (item.getStatus() >= 4) {
                OrderInfoActivity.start(this, item.getId());
            } else {
                RankingActivity.start(this, item.getId(), item.getPid());
            }
        });
        // Inflated with rvExchange as parent but not attached, so its layout params resolve while
        // the adapter still owns where it goes.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_exchange_record, rvExchange, false);
        // 去看看 opens bidding, as the bidding tab's empty view does
        emptyView.findViewById(R.id.tv_get_welfare).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(NewExchangeActivity.this, ZeroBiddingActivity.class));
                // This screen closes, so going back from bidding skips the empty record list.
                finish();
            }
        });
        mAdapter.setEmptyView(emptyView);

        // Added once when the screen starts; tab switches never replace it, so its state survives
        // switching.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_exchange_bidding, new ExchangeBiddingFragment())
                .commit();

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The order of the tabs must match the positions that showTab checks: 0 for exchanges, 1
        // for bidding.
        tabLayout.addTab(tabLayout.newTab().setText("兑换记录"));
        tabLayout.addTab(tabLayout.newTab().setText("竞价记录"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab added to an empty TabLayout is selected before the listener exists, so no
        // selection event arrives; this call sets the matching visibility.
        showTab(0);
        // Loaded once per screen start; nothing here reloads it on tab switches.
        getExchangeList();
    }

    private void showTab(int position) {
        rvExchange.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        flBidding.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    private void getExchangeList() {
        ExchangeModel.getInstance().getExchangeList(this, true, new CommonCallBack<MyExchangeBean>() {
            @Override
            public void onCallBack(MyExchangeBean bean) {
                // A null bean leaves the current list, or the empty view, as it is.
                if (bean != null) {
                    mAdapter.setList(bean.getList());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the adapter's timers stop along with the screen.
        mAdapter.clearTimers();
        super.onDestroy();
    }
}
