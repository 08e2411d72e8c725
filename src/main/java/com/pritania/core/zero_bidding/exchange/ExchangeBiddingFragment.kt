/*
 * Shows the user's exchange-bidding orders in a pull-to-refresh list, fetched through
 * ExchangeBiddingViewModel on every resume and on every pull. onCreateView inflates the layout,
 * and initLayout then looks up the views, creates the adapter, and runs initData, initListener and
 * initResponseListener in that order. Each value posted to biddingListResult replaces the
 * adapter's rows and stops a running refresh. Tapping a row opens ZeroBiddingOrderActivity for
 * that order. The empty view's button opens ZeroBiddingActivity and finishes the host activity.
 */
package com.pritania.core.zero_bidding.exchange

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pritania.R
import com.pritania.core.zero_bidding.ZeroBiddingActivity
import com.pritania.core.zero_bidding.ZeroBiddingOrderActivity
import com.pritania.dialog.LoadingDialog
import com.pritania.listener.OnFastClickListener
import com.pritania.util.FastClickUtil
import com.pritania.widget.recycleview.decoration.ltemDecoration

class ExchangeBiddingFragment : Fragment() {
    private var mLoadingDialog: LoadingDialog? = null
    var mRefreshLayout: SmartRefreshLayout? = null
    var rvRanking: RecyclerView? = null
    var emptyView: View? = null
    var mAdapter: ExchangeBiddingListAdapter? = null

    /**
     * Created lazily on first access and scoped to this fragment, so repeated reads return the
     * same instance.
     */
    private val viewModel: ExchangeBiddingViewModel by lazy {
        ViewModelProvider(this).get(ExchangeBiddingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mView: View = inflater.inflate(layout, container, false)
        initLayout(mView)
        return mView
    }

    fun initLayout(mView: View) {
        mRefreshLayout =
            mView.findViewById(R.id.refresh_layout_bidding)
        rvRanking =
            mView.findViewById(R.id.rv_ranking_bidding)
        mLoadingDialog = LoadingDialog(requireContext())
        mAdapter =
            ExchangeBiddingListAdapter()
        // These steps must follow the view lookups and adapter creation: they reach rvRanking and
        // mAdapter through safe calls, so running them earlier would silently do nothing.
        initData()
        initListener()
        initResponseListener()
    }

    private fun initData() {
        rvRanking?.layoutManager = LinearLayoutManager(context)
        rvRanking?.adapter = mAdapter
        rvRanking?.addItemDecoration(ltemDecoration(0, 0, 0, 10))

        // Inflated with rvRanking as parent but not attached, so it gets RecyclerView layout
        // params; the observer hands it to the adapter later.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_exchange_record, rvRanking, false)
        emptyView?.let { emptyView ->
            val get  = emptyView.findViewById<View>(R.id.tv_get_welfare)
            get?.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(v: View) {
                    startActivity(Intent(requireContext(), ZeroBiddingActivity::class.java))
                    // Finishing the host activity after the new one starts removes this screen
                    // from the back stack.
                    activity?.finish()
                }

            })
        }
    }

    private fun initListener() {
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (FastClickUtil.isFastClick(view.id)) {
                return@setOnItemClickListener
            }

            // Rows are the ExchangeOrderBean items set by the observer; id and typeId are passed
            // on to identify the order.
            val order = adapter.data[position] as NewExchangeOrderList.ExchangeOrderBean
            ZeroBiddingOrderActivity.start(requireContext(), order.id, order.typeId)
        }

        // A pull only requests data; the refresh indicator is stopped in the observer when a value
        // arrives, including the null posted on failure.
        mRefreshLayout?.setOnRefreshListener{ viewModel.getBiddingList() }
    }

    private fun initResponseListener() {
        viewModel.biddingListResult.observe(requireActivity()) { list ->
            if (null != mRefreshLayout && mRefreshLayout!!.isRefreshing) {
                mRefreshLayout!!.finishRefresh()
            }
            // A null result (failed load) and an empty list both clear the rows, so rows from an
            // earlier load do not remain.
            if (list == null || list.isEmpty()) {
                mAdapter?.setNewInstance(ArrayList())
            } else {
                mAdapter?.setNewInstance(list as MutableList<NewExchangeOrderList.ExchangeOrderBean>?)
            }

            // hasEmptyView keeps the empty view from being set again on every later result.
            if (emptyView != null && mAdapter?.hasEmptyView() == false) {
                mAdapter?.setEmptyView(emptyView!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the list when the user returns, for example from the
        // order screen.
        viewModel.getBiddingList()
    }

    /**
     * Layout inflated by onCreateView.
     */
    val layout: Int
        get() = R.layout.fragment_exchange_bidding

}
