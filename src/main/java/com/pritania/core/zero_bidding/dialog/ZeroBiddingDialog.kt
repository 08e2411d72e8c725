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
import com.pritania.R
import com.pritania.listener.OnFastClickListener

/**
 * A bidding notice: the message and a button that closes it.
 */
class ZeroBiddingDialog(var msg: String = "", val mContext: Context? = null) : DialogFragment() {
    private var tvContent: TextView? = null
    private var tvConfirm: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system through the empty constructor, it shows the saved message.
        savedInstanceState?.let { msg = it.getString("msg", "") }
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("msg", msg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mView = inflater.inflate(R.layout.dialog_zero_bidding, container, false)
        tvContent = mView.findViewById(R.id.tv_zero_bidding_content)
        tvConfirm = mView.findViewById(R.id.tv_zero_bidding_confirm)
        tvContent?.text = msg
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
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
