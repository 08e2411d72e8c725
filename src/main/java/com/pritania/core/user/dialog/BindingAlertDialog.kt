/*
 * A frameless dialog with three buttons: two dismiss it and then pass a platform string to the
 * listener, and the third only dismisses. The listener lives only in a field set by setListener,
 * so it has to be set again on a recreated instance before the buttons can report a choice.
 */
package com.pritania.core.user.dialog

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
 * After an account was recovered: suggests binding QQ or WeChat so the data is not lost again.
 * The chosen platform goes to the listener as "QQ" or "Wechat".
 */
class BindingAlertDialog : DialogFragment() {
    private var listener: Listener? = null

    interface Listener {
        fun onAuth(type: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with DialogStyle drops the default dialog frame, so the inflated layout
        // draws the whole card.
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_binding_alert, container, false)
        val tvContent = view.findViewById<TextView>(R.id.tv_binding_alert_content)
        val tvQq = view.findViewById<TextView>(R.id.tv_binding_alert_qq)
        val tvWx = view.findViewById<TextView>(R.id.tv_binding_alert_wx)
        val tvCancel = view.findViewById<TextView>(R.id.tv_binding_alert_cancel)
        // The ?. calls skip any view the layout lacks instead of throwing.
        tvContent?.text = "账号已找回，建议绑定QQ或微信，以免数据再次丢失"
        tvQq?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The dialog is dismissed before the listener runs, so the host starts
                // authorisation with it gone; dismissAllowingStateLoss avoids the exception a
                // plain dismiss throws after the host has saved its state.
                dismissAllowingStateLoss()
                listener?.onAuth("QQ")
            }
        })
        tvWx?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onAuth("Wechat")
            }
        })
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        return view
    }

    fun setListener(mListener: Listener?) {
        this.listener = mListener
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Set in onStart because the dialog window exists by then. The transparent background lets
        // the layout's own shape show, and the dialog spans the screen width while its height fits
        // the content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
