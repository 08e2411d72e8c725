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
import com.pritania.core.zero_bidding.adpter.ZeroBiddingSuccessDialogAdapter
import com.pritania.core.zero_bidding.adpter.ZeroProductSuccessTimeAdapter
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.listener.OnFastClickListener

/**
 * Several bids were won: the product names as a list; the tapped one is shown with its claim
 * countdown, and claiming opens the receive screen for it. Every bean's endTime must be set.
 */
class ZeroBiddingSuccessMoreDialog() : DialogFragment() {
    lateinit var mContext: Context
    lateinit var datas: List<ZeroBiddingSuccess.ZeroBiddingSuccessBean>

    constructor(mContext: Context, datas: List<ZeroBiddingSuccess.ZeroBiddingSuccessBean>) : this() {
        this.mContext = mContext
        this.datas = datas
    }

    private var position = 0
    private val timeAdapter by lazy { ZeroProductSuccessTimeAdapter(mContext) }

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
        val mView = inflater.inflate(R.layout.dialog_zero_bidding_success_more, container, false)
        val tvContent = mView.findViewById<TextView>(R.id.tv_zero_bidding_success_content)
        val rvName = mView.findViewById<RecyclerView>(R.id.rv_zero_bidding_success_name)
        val rvProduct = mView.findViewById<RecyclerView>(R.id.rv_zero_bidding_success)
        val tvReceive = mView.findViewById<TextView>(R.id.tv_zero_bidding_success_receive)
        val tvClose = mView.findViewById<TextView>(R.id.tv_zero_bidding_success_close)

        tvContent?.text = "恭喜您竞价成功${datas.size}件商品，请在24小时内领取"
        val nameAdapter = ZeroBiddingSuccessDialogAdapter()
        rvName?.layoutManager = LinearLayoutManager(context)
        rvName?.adapter = nameAdapter
        nameAdapter.setList(datas)
        nameAdapter.setListener(object : ZeroBiddingSuccessDialogAdapter.Listener {
            override fun itemChange(position: Int) {
                showProduct(position)
            }
        })
        rvProduct?.layoutManager = LinearLayoutManager(context)
        rvProduct?.adapter = timeAdapter
        // The name adapter highlights the first row before any tap.
        showProduct(0)

        tvReceive?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (position < datas.size) {
                    dismissAllowingStateLoss()
                    val bean = datas[position]
                    ZeroBiddingReceiveActivity.start(mContext, bean.id, bean.name, bean.img, bean.typeId, "zero_bidding")
                }
            }
        })
        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        return mView
    }

    private fun showProduct(index: Int) {
        if (index < datas.size) {
            position = index
            timeAdapter.setDataList(listOf(datas[index]))
            timeAdapter.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
