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
import com.pritania.core.user.entity.AccountBean
import com.pritania.listener.OnFastClickListener

/**
 * 三方绑定确认
 * type is the LoginPlatform name ("QQ" or "Wechat"); the current account's data is shown so the
 * user sees what gets bound. Authorizing closes and lets the host start the third-party login.
 * Recreated by the system through the empty constructor, it keeps the saved type but has neither
 * the data nor the listener, so authorizing only closes it.
 */
class BindingDialog(val nowBean: AccountBean? = null, var type: String = "") : DialogFragment() {
    private var listener: Listener? = null

    interface Listener {
        fun onAuth()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { type = it.getString("type", "") }
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_binding, container, false)
        val tvContent = view.findViewById<TextView>(R.id.tv_binding_content)
        val tvAuth = view.findViewById<TextView>(R.id.tv_binding_auth)
        val tvCancel = view.findViewById<TextView>(R.id.tv_binding_cancel)
        val platform = if (type == "QQ") "QQ" else "微信"
        var content = "绑定${platform}后，可用${platform}登录找回当前账号的数据"
        nowBean?.let {
            content += "（金币${it.integral.toBigDecimal().stripTrailingZeros().toPlainString()}，活跃度${it.activity}，兑换记录${it.exchangeCount}条）"
        }
        tvContent?.text = content
        tvAuth?.text = "授权${platform}"
        tvAuth?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onAuth()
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
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
