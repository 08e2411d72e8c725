/*
 * Lists won products, each with a live countdown to its endTime, and opens the receive screen when
 * a row is tapped. setDataList swaps the backing list without notifying the adapter, so the caller
 * has to trigger a refresh. The remaining time is endTime minus the current clock, worked out on
 * bind and again on attach. Detaching a row stops its timer.
 */
package com.pritania.core.zero_bidding.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritania.R
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.util.ImageUtils
import com.pritania.widget.countdown.CountdownView

class ZeroProductSuccessTimeAdapter(val mContext: Context) : RecyclerView.Adapter<ZeroProductSuccessTimeAdapter.ViewHolder>() {
    private var list: List<ZeroBiddingSuccess.ZeroBiddingSuccessBean> = ArrayList()

    val data: List<ZeroBiddingSuccess.ZeroBiddingSuccessBean>
        get() = list

    fun setDataList(mList: List<ZeroBiddingSuccess.ZeroBiddingSuccessBean>) {
        list = mList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_zero_bidding_product_success, parent, false)
        val viewHolder = ViewHolder(v)
        // The position is read when the click happens, not when the holder is created, so a
        // recycled holder opens the item it currently shows.
        v.setOnClickListener {
            val bean = list[viewHolder.bindingAdapterPosition]
            ZeroBiddingReceiveActivity.start(mContext, bean.id, bean.name, bean.img, bean.typeId,
                "zero_bidding")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.bindData(bean)
        holder.tvName.text = bean.name
        ImageUtils.loadImgByUrl(holder.ivProduct, bean.img)
    }

    override fun getItemCount(): Int
    {
        return list.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivProduct: ImageView = view.findViewById(R.id.iv_product)
        val tvName: TextView = view.findViewById(R.id.tv_zero_bidding_product_name_success)
        val cdvTimer: CountdownView = view.findViewById(R.id.cdv_zero_bidding_time)

        fun refresherTime(leftTime: Long?) {
            // A null endTime gives a null leftTime, which !! rejects with an exception. A value of
            // zero or less, for example -1000 when endTime passed a second ago, stops the timer
            // and shows all zeros.
            if (leftTime!! > 0) {
                cdvTimer.start(leftTime)
            } else {
                cdvTimer.stop()
                cdvTimer.allShowZero()
            }
        }

        fun bindData(item: ZeroBiddingSuccess.ZeroBiddingSuccessBean) {
            val leftTime = item.endTime?.minus(System.currentTimeMillis())
            refresherTime(leftTime)
        }
    }

    /**
     * A row coming back on screen had its timer stopped on detach, so the remaining time is
     * recomputed from the clock instead of reusing the value from binding.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val endTime = list[holder.bindingAdapterPosition].endTime
        val leftTime = endTime?.minus(System.currentTimeMillis())
        holder.refresherTime(leftTime)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.cdvTimer.stop()
    }

}
