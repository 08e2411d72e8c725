package com.pritania.core.zero_bidding.dialog

import android.content.Context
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
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity
import com.pritania.core.zero_bidding.adpter.ZeroProductSuccessTimeAdapter
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.listener.OnFastClickListener

/**
 * A bid was won: the product with the countdown of its 24 hours to claim; claiming opens the
 * receive screen. The bean's endTime must be set (the bidding service does it).
 */
class ZeroBiddingSuccessDialog() : DialogFragment() {
    lateinit var mContext: Context
    lateinit var bean: ZeroBiddingSuccess.ZeroBiddingSuccessBean

    constructor(mContext: Context, bean: ZeroBiddingSuccess.ZeroBiddingSuccessBean) : this() {
        this.mContext = mContext
        this.bean = bean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Recreated by the system through the empty constructor, it has no bean and closes.
        if (!this::bean.isInitialized) {
            dismissAllowingStateLoss()
            return null
        }
        val mView = inflater.inflate(R.layout.dialog_zero_bidding_success, container, false)
        val tvContent = mView.findViewById<TextView>(R.id.tv_zero_bidding_success_content)
        val rvProduct = mView.findViewById<RecyclerView>(R.id.rv_zero_bidding_success)
        val tvReceive = mView.findViewById<TextView>(R.id.tv_zero_bidding_success_receive)
        val tvClose = mView.findViewById<TextView>(R.id.tv_zero_bidding_success_close)

        tvContent?.text = "恭喜您竞价成功，请在24小时内领取"
        // The row shows the product and its countdown; tapping it also opens the receive screen.
        val adapter = ZeroProductSuccessTimeAdapter(mContext)
        adapter.setDataList(listOf(bean))
        rvProduct?.layoutManager = LinearLayoutManager(context)
        rvProduct?.adapter = adapter

        tvReceive?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                ZeroBiddingReceiveActivity.start(mContext, bean.id, bean.name, bean.img, bean.typeId, "zero_bidding")
            }
        })
        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        return mView
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
