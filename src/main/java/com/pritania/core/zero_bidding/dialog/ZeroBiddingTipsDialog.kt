/*
 * Tells the user that their coins are too low to bid and offers to get more by watching a video.
 * Confirm and close both dismiss the dialog and then report onConfirm or onCancel to the optional
 * listener; what happens next is up to the host. The message is fixed, so no constructor arguments
 * are needed.
 */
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
 * Not enough coins to bid: confirm lets the host play a reward video for coins, close gives up.
 */
class ZeroBiddingTipsDialog : DialogFragment() {
    /**
     * Read at tap time; null means the buttons only dismiss the dialog.
     */
    private var listener: Listener? = null

    /**
     * The host reacts here: onConfirm for watching the video, onCancel for giving up.
     */
    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mView = inflater.inflate(R.layout.dialog_zero_bidding_tips, container, false)
        val tvContent = mView.findViewById<TextView>(R.id.tv_zero_bidding_tips_content)
        val tvConfirm = mView.findViewById<TextView>(R.id.tv_zero_bidding_tips_confirm)
        val tvClose = mView.findViewById<TextView>(R.id.tv_zero_bidding_tips_close)
        // Fixed text; no caller can change it.
        tvContent?.text = "金币不足，观看视频可获得大量金币"
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The dialog is dismissed before the callback runs, so anything the host shows
                // next is not covered by this dialog.
                dismissAllowingStateLoss()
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

    /**
     * Replaces any earlier listener; null removes the callbacks.
     */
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
