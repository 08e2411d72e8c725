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
import com.pritania.R
import com.pritania.core.zero_bidding.ZeroBiddingActivity
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.listener.OnFastClickListener

/**
 * One of the user's bids was outbid: re-bidding opens the bidding screen, close just closes.
 */
class ZeroBiddingFailureDialog() : DialogFragment() {
    lateinit var mContext: Context
    lateinit var bean: OutBiddingInfo.OutBiddingInfoBean

    constructor(mContext: Context, bean: OutBiddingInfo.OutBiddingInfoBean) : this() {
        this.mContext = mContext
        this.bean = bean
    }

    private var listener: Listener? = null

    interface Listener {
        fun onCancel()
        fun onConfirm()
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
        val mView = inflater.inflate(R.layout.dialog_zero_bidding_failure, container, false)
        val tvContent = mView.findViewById<TextView>(R.id.tv_zero_bidding_failure_content)
        val tvConfirm = mView.findViewById<TextView>(R.id.tv_zero_bidding_failure_confirm)
        val tvClose = mView.findViewById<TextView>(R.id.tv_zero_bidding_failure_close)
        tvContent?.text = "您参与竞价的【${bean.productName}】已被他人超越，快去重新出价吧"
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                mContext.startActivity(Intent(mContext, ZeroBiddingActivity::class.java))
                listener?.onConfirm()
            }
        })
        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onCancel()
            }
        })
        return mView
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
