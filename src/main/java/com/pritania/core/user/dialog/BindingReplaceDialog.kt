package com.pritania.core.user.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.silas.toast.ToastUtil
import com.pritania.R
import com.pritania.activity.H5Activity
import com.pritania.cache.SpBindPrize
import com.pritania.config.ConfigManager
import com.pritania.core.user.FindBackAccountActivity
import com.pritania.core.user.UserViewModel
import com.pritania.core.user.entity.AccountBean
import com.pritania.event.EventBusHelper
import com.pritania.event.LoginStatusEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.login.LoginViewModel
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.pritania.util.ImageUtils
import com.pritania.util.ProductRefreshHelper
import com.pritania.cache.user.SpUser
import com.sw.basiclib.enums.LoginPlatform

/**
 * 不同账号存在金币数据
 * 三方绑定
 */
class BindingReplaceDialog() : DialogFragment() {
    lateinit var mContext: Context
    lateinit var loginBean: ThreePlatformUserInfoEntity
    lateinit var nowBean: AccountBean
    lateinit var thirdBean: AccountBean

    constructor(mContext: Context, loginBean: ThreePlatformUserInfoEntity,
                nowBean: AccountBean, thirdBean: AccountBean) : this() {
        this.mContext = mContext
        this.loginBean = loginBean
        this.nowBean = nowBean
        this.thirdBean = thirdBean
    }

    private var viewModel: UserViewModel? = null
    private var loginViewModel:LoginViewModel? = null
    private var cbBinding:CheckBox?=null
    private var cbThirdBinding:CheckBox?=null
    private var cbNowBinding:CheckBox?=null
    private var tvCancel:TextView?=null
    private var tvConfirm:TextView?=null
    private var tvTip:TextView?=null
    private var tvOtherName:TextView?=null
    private var tvNowName:TextView?=null
    private var ivOtherIcon:ImageView?=null
    private var ivNowIcon:ImageView?=null
    private var tvCoin:TextView?=null
    private var tvActive:TextView?=null
    private var tvRecord:TextView?=null
    private var tvThirdCoin:TextView?=null
    private var tvThirdActive:TextView?=null
    private var tvThirdRecord:TextView?=null
    private var tvRule:TextView?=null
    private var tvPolicyRule:TextView?=null
    private var clOtherAccount:ConstraintLayout?=null
    private var clNowAccount:ConstraintLayout?=null
    // 登录或者绑定
    private var loginType:String ?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a frameless dialog style; the window background is made transparent so the
        // layout's own rounded shapes show.
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Recreated by the system through the empty constructor, it has no accounts and closes.
        if (!this::loginBean.isInitialized) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(R.layout.dialog_binding_replace, container, false)
        // Views must be found before initData fills them and before listeners are attached. The
        // data is filled before the listeners so the initial state fires no callbacks.
        initView(view)
        initData()
        initListener()
        initResponseListener()
        return view
    }

    private fun initView(view: View?) {
        // Both ViewModels are scoped to this dialog, so their LiveData observers live and die with
        // it.
        viewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        view?.run {
            tvTip = findViewById(R.id.tv_tip)
            tvThirdCoin = findViewById(R.id.tv_third_coin)
            tvThirdActive = findViewById(R.id.tv_third_active)
            tvThirdRecord = findViewById(R.id.tv_third_record)
            tvCoin = findViewById(R.id.tv_now_coin)
            tvActive = findViewById(R.id.tv_now_active)
            tvRecord = findViewById(R.id.tv_now_record)
            cbBinding = findViewById(R.id.cb_agree_binding)
            tvConfirm = findViewById(R.id.tv_confirm)
            tvCancel = findViewById(R.id.tv_cancel)
            cbThirdBinding = findViewById(R.id.cb_other_account)
            cbNowBinding = findViewById(R.id.cb_now_account)
            tvOtherName = findViewById(R.id.tv_other_name)
            tvNowName = findViewById(R.id.tv_now_name)
            ivOtherIcon = findViewById(R.id.iv_other_icon)
            ivNowIcon = findViewById(R.id.iv_now_icon)
            tvRule = findViewById(R.id.tv_user_rule)
            tvPolicyRule = findViewById(R.id.tv_privacy_policy_rule)
            clNowAccount = findViewById(R.id.cl_now_account)
            clOtherAccount = findViewById(R.id.cl_other_account)
        }
    }

    private fun initData() {
       val   tip = when (loginBean.loginPlatform) {
            LoginPlatform.QQ -> {
                tvOtherName?.text = "QQ数据"
                "检测到您的QQ账户有使用数据， 请您选择一组数据覆盖"
            }
            LoginPlatform.Wechat -> {
                tvOtherName?.text = "微信数据"
                "检测到您的微信账户有使用数据， 请您选择一组数据覆盖"
            }
            else -> {
                // Platforms other than QQ and Wechat close the dialog and get an empty tip. The
                // remaining setup in this method still runs on the views.
                dismissAllowingStateLoss()
                ""
            }
        }
        ImageUtils.loadCornersImage(ivOtherIcon, loginBean.iconUrl, 6)
        tvTip?.text = tip
        // stripTrailingZeros removes a trailing fractional zero, so 12.50 shows as "12.5".
        // toPlainString avoids the exponent form, so 100.0 shows as "100" rather than "1E+2".
        tvThirdCoin?.text = thirdBean.integral.toBigDecimal().stripTrailingZeros().toPlainString()
        tvThirdActive?.text = thirdBean.activity.toString()
        // The exchange count is shown with the "条" unit suffix.
        tvThirdRecord?.text = "${thirdBean.exchangeCount}条"
        tvCoin?.text = nowBean.integral.toBigDecimal().stripTrailingZeros().toPlainString()
        tvActive?.text = nowBean.activity.toString()
        tvRecord?.text = "${nowBean.exchangeCount}条"
        // 默认选择三方账户数据
        cbThirdBinding?.isChecked=true
        cbNowBinding?.isChecked=false
        clNowAccount?.background=resources.getDrawable(R.drawable.shape_rect_glod_round_gray)
        clOtherAccount?.background=resources.getDrawable(R.drawable.shape_rect_glod_round)
        tvNowName?.setTextColor(resources.getColor(R.color.text_gold))
        tvOtherName?.setTextColor(resources.getColor(R.color.gray_aaaaaa))
        tvConfirm?.text="不绑定直接登录"
        // The current account's name and icon come from the locally cached user info, not from
        // nowBean.
        tvNowName?.text=SpUser.getUserInfo().name
        ImageUtils.loadCornersImage(ivNowIcon, SpUser.getUserInfo().iconUrl, 6)
    }

    private fun initListener() {
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        cbThirdBinding?.setOnCheckedChangeListener { _, isChecked ->
            cbNowBinding?.isChecked=!isChecked
            if (isChecked){
                clNowAccount?.background=resources.getDrawable(R.drawable.shape_rect_glod_round_gray)
                clOtherAccount?.background=resources.getDrawable(R.drawable.shape_rect_glod_round)
                tvNowName?.setTextColor(resources.getColor(R.color.gray_aaaaaa))
                tvOtherName?.setTextColor(resources.getColor(R.color.text_gold))
                tvConfirm?.text="不绑定直接登录"
            }else{
                clNowAccount?.background=resources.getDrawable(R.drawable.shape_rect_glod_round)
                clOtherAccount?.background=resources.getDrawable(R.drawable.shape_rect_glod_round_gray)
                tvNowName?.setTextColor(resources.getColor(R.color.text_gold))
                tvOtherName?.setTextColor(resources.getColor(R.color.gray_aaaaaa))
                tvConfirm?.text="绑定并覆盖"
            }
        }
        cbNowBinding?.setOnCheckedChangeListener { _, isChecked ->
            cbThirdBinding?.isChecked=!isChecked
            if (isChecked){
                clNowAccount?.background=resources.getDrawable(R.drawable.shape_rect_glod_round)
                clOtherAccount?.background=resources.getDrawable(R.drawable.shape_rect_glod_round_gray)
                tvNowName?.setTextColor(resources.getColor(R.color.text_gold))
                tvOtherName?.setTextColor(resources.getColor(R.color.gray_aaaaaa))
                tvConfirm?.text="绑定并覆盖"
            }else{
                clNowAccount?.background=resources.getDrawable(R.drawable.shape_rect_glod_round_gray)
                clOtherAccount?.background=resources.getDrawable(R.drawable.shape_rect_glod_round)
                tvNowName?.setTextColor(resources.getColor(R.color.gray_aaaaaa))
                tvOtherName?.setTextColor(resources.getColor(R.color.text_gold))
                tvConfirm?.text="不绑定直接登录"
            }
        }
        // Tapping a panel only ever checks its box, never unchecks it. Together with the mutual
        // exclusion, exactly one data set stays selected.
        clNowAccount?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                cbNowBinding?.isChecked = true
            }
        })
        clOtherAccount?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                cbThirdBinding?.isChecked = true
            }
        })
        tvPolicyRule?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(Intent(mContext, H5Activity::class.java)
                        .putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()))
            }
        })
        tvRule?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(Intent(mContext, H5Activity::class.java)
                        .putExtra(H5Activity.KEY_URL, "http://www.app-host.example/static/html/mzsm.html"))
            }
        })

        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Nothing is sent until the agreement box is ticked; otherwise only a toast is
                // shown.
                if (cbBinding?.isChecked!!){
                    // With the third-party data selected, the app simply logs in as that account.
                    // With the current account selected, the account is migrated first, and login
                    // follows in the migrateAccountResult observer.
                    if (cbThirdBinding?.isChecked!!){
                        // 不绑定三方账户，直接登录三方账户
                        loginType = "登录"
                        loginViewModel?.login(loginBean, mContext)
                    }else{
                        loginType = "绑定"
                        // The login for this path is started only when migrateAccountResult
                        // reports true. A false result triggers no login and no message.
                        viewModel?.migrateAccount(loginBean)
                    }

                }else{
                    ToastUtil.show("请先阅读并同意《用户协议》《隐私政策》")
                }
            }
        })
    }
    private fun initResponseListener() {
        viewModel?.migrateAccountResult?.observe(this, Observer {
            if (it){
                loginViewModel?.login(loginBean, mContext)
            }
        })
        loginViewModel?.run {
            isLogin?.observe(this@BindingReplaceDialog, Observer {
                if (it){
                    // 登录成功
                    if (loginType?.equals("绑定")!!){
                        // 绑定成功
                        SpBindPrize.setIsBind(true)
                        ToastUtil.showAtCenter("绑定成功")
                    }else{
                        ToastUtil.showAtCenter("登录成功")
                        // The host activity is finished only when it is FindBackAccountActivity,
                        // so the account-recovery screen closes after a successful login there.
                        if (activity?.localClassName?.contains(FindBackAccountActivity::class.java.simpleName)!!){
                            activity?.finish()
                        }
                    }
                    // Product data and the pages showing the account are refreshed after either
                    // path succeeds, and then the dialog closes.
                    ProductRefreshHelper.refresh(false)
                    EventBusHelper.post(LoginStatusEvent(true))
                    dismissAllowingStateLoss()
                } else {
                    ToastUtil.show("登录失败,请重试")
                }
            })
        }
    }
    override fun onStart() {
        super.onStart()
        // The window attributes are applied in onStart because the dialog window is set up by
        // then. Width takes the full screen width from the activity's display metrics.
        val window = dialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        // This dims the activity behind the dialog to 80%.
        params?.dimAmount = 0.8f // window背景透明度
        params?.width = metrics.widthPixels * 1
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
    }

}
