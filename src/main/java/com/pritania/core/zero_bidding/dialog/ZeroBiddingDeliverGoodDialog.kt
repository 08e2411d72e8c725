package com.pritania.core.zero_bidding.dialog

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
 * The coin amount is a constructor argument; it is kept in the saved state, so the dialog shows it
 * again when the system recreates the fragment through the empty constructor.
 */
class ZeroBiddingDeliverGoodDialog(var dCoin: Int = 0) : DialogFragment() {
    private var tvCoin : TextView? = null
    private var tvSend : TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { dCoin = it.getInt("dCoin") }
        // No frame, so only the inflated layout shows, styled by the dialog theme.
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("dCoin", dCoin)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mView = inflater.inflate(R.layout.dialog_zero_bidding_deliver_good, container, false)
        initView(mView)
        initData()
        initListener()
        initResponseListener()
        return mView
    }

    private fun initData() {
        // Shown with a leading plus sign, e.g. 50 becomes "+50".
        tvCoin?.text = "+$dCoin"
    }

    private fun initListener() {
        tvSend?.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                // Allowing state loss lets the dismiss run even after the host has saved its
                // state.
                dismissAllowingStateLoss()
            }
        })
    }

    private fun initResponseListener() {}

    private fun initView(view: View?) {
        tvCoin = view?.findViewById(R.id.tv_deliver_good_coin)
        tvSend = view?.findViewById(R.id.tv_deliver_good_send)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is shown, so it is set up here rather than in
        // onCreateView.
        val window = dialog?.window
        // A transparent window background lets the layout's own shape show without the default
        // frame colour.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
