package com.pritania.core.zero_bidding.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritania.R
import com.pritania.core.zero_bidding.ZeroBiddingActivity
import com.pritania.core.zero_bidding.adpter.ZeroBiddingFailureDialogAdapter
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.listener.OnFastClickListener

/**
 * Several bids were outbid: the product names as a list (the tapped one is highlighted and named
 * in the text); re-bidding opens the bidding screen.
 */
class ZeroBiddingFailureMoreDialog() : DialogFragment() {
    lateinit var mContext: Context
    lateinit var datas: List<OutBiddingInfo.OutBiddingInfoBean>

    constructor(mContext: Context, datas: List<OutBiddingInfo.OutBiddingInfoBean>) : this() {
        this.mContext = mContext
        this.datas = datas
    }

    private var listener: Listener? = null
    private var tvContent: TextView? = null

    /** The bidding service passes an implementation with nothing to override. */
    interface Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Recreated by the system through the empty constructor, it has no list and closes.
        if (!this::datas.isInitialized) {
            dismissAllowingStateLoss()
            return null
        }
        val mView = inflater.inflate(R.layout.dialog_zero_bidding_failure_more, container, false)
        tvContent = mView.findViewById(R.id.tv_zero_bidding_failure_content)
        val rvProduct = mView.findViewById<RecyclerView>(R.id.rv_zero_bidding_failure)
        val tvConfirm = mView.findViewById<TextView>(R.id.tv_zero_bidding_failure_confirm)
        val tvClose = mView.findViewById<TextView>(R.id.tv_zero_bidding_failure_close)

        val adapter = ZeroBiddingFailureDialogAdapter()
        rvProduct?.layoutManager = LinearLayoutManager(context)
        rvProduct?.adapter = adapter
        adapter.setList(datas)
        adapter.setListener(object : ZeroBiddingFailureDialogAdapter.Listener {
            override fun itemChange(position: Int) {
                showProduct(position)
            }
        })
        // The adapter highlights the first row before any tap.
        showProduct(0)

        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                mContext.startActivity(Intent(mContext, ZeroBiddingActivity::class.java))
            }
        })
        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        return mView
    }

    private fun showProduct(position: Int) {
        if (position < datas.size) {
            tvContent?.text = "您参与竞价的【${datas[position].productName}】已被他人超越，快去重新出价吧"
        }
    }

    fun setListener(mListener: Listener?) {
        this.listener = mListener
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
