/*
 * Shows a login screen that offers tourist login and third-party login through LoginPlatform.QQ or
 * LoginPlatform.Wechat, with an agreement checkbox gating every attempt. initLayout sets up the
 * views, then the click handlers, then observes LoginViewModel.isLogin. Tourist login builds a
 * ThreePlatformUserInfoEntity itself, while third-party login gets one from
 * UmThreePlatformAuthManager; both pass it to viewModel.login. When isLogin becomes true, the
 * static listener stored by start is notified if SpUser reports a login, and the activity
 * finishes; the listener is dropped only when the activity is destroyed while finishing.
 */
package com.pritania.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.silas.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.activity.H5Activity
import com.pritania.advertisement.AdManage
import com.pritania.cache.user.SpUser
import com.pritania.config.ConfigManager
import com.pritania.dialog.LoadingDialog
import com.pritania.listener.OnFastClickListener
import com.pritania.plugs.login.ThreePlatformAuthListener
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.pritania.plugs.login.UmThreePlatformAuthManager
import com.pritania.plugs.meta.MetaDataPlug
import com.pritania.util.CommonUtil
import com.pritania.util.DeviceUtils
import com.pritania.util.DialogUtil
import com.sw.basiclib.enums.LoginPlatform

import kotlin.jvm.JvmStatic

class LoginActivity : BaseActivity() {
    companion object {
        /**
         * Static, so every instance shares it. A later start call with a listener replaces the
         * earlier one, and start(context) without a listener leaves any stored listener in place.
         */
        private var mLoginListener: LoginListener? = null

        @JvmStatic
        fun start(context: Context?, listener: LoginListener) {
            // The listener lives in the companion, so it survives configuration changes; it is
            // cleared once this activity finishes.
            mLoginListener = listener
            start(context)
        }

        @JvmStatic
        fun start(context: Context?) {
            // A null context skips the launch, but the two-argument form has already stored the
            // listener by then.
            context?.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    private val llUserInfo: LinearLayout by lazy {
        findViewById(R.id.ll_user_info)
    }
    private val tvUserName: TextView by lazy {
        findViewById(R.id.tv_user_name)
    }
    private val tvUserChannel: TextView by lazy {
        findViewById(R.id.tv_user_channel)
    }
    private val ivTourist: ImageView by lazy {
        findViewById(R.id.iv_tourist)
    }
    private val ivQq: ImageView by lazy {
        findViewById(R.id.iv_qq)
    }
    private val ivWx: ImageView by lazy {
        findViewById(R.id.iv_wx)
    }
    private val mToolbar: Toolbar by lazy {
        findViewById(R.id.toolbar)
    }

    private val cbInfoAgree by lazy {
        findViewById<CheckBox>(R.id.cb_info_agree_login)
    }
    private val tvUserRule: TextView by lazy {
        findViewById(R.id.tv_user_rule)
    }
    private val tvPrivacyPolicyRule: TextView by lazy {
        findViewById(R.id.tv_privacy_policy_rule)
    }
    private val mFlAd: FrameLayout by lazy {
        findViewById(R.id.fl_ad)
    }
    private val ivLog: ImageView by lazy {
        findViewById(R.id.iv_app_logo)
    }
    private val tvAPPName: TextView by lazy {
        findViewById(R.id.tv_app_name)
    }
    /**
     * Scoped to this activity through ViewModelProvider, so the same LoginViewModel and its
     * isLogin state survive recreation.
     */
    private val viewModel: LoginViewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }

    override fun getLayout(): Int {
        return R.layout.activity_login
    }

    /**
     * The observer is registered last, after the views and click handlers are ready; each lazy
     * view lookup resolves on its first access in these calls.
     */
    override fun initLayout() {
        initView()
        initListener()
        initResponseListener()
    }

    private fun initView() {
        mToolbar.setBackgroundResource(R.color.black_111219)
        AdManage.getInstance()?.showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null)
        ivLog.setImageResource(ConfigManager.getInstance().LOGO_RES_ID)
        tvAPPName.text = MetaDataPlug.getAppName(this)
        // The button for the current session's platform is hidden, so a logged-in user is offered
        // only the other ways to switch account. For example, a LoginPlatform.QQ session shows the
        // tourist button and, if WECHAT_APP_ID is set, the Wechat button. Platforms outside these
        // three leave the buttons at their layout visibility.
        if (SpUser.checkLogin()) {
            // 已登录
            llUserInfo.visibility = View.VISIBLE
            tvUserName.text = SpUser.getUserInfo().name
            when (SpUser.getUserInfo().loginPlatform) {
                LoginPlatform.Tourist -> {
                    tvUserChannel.text = "游客登录中"
                    if (!TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)) {
                        ivWx.visibility = View.VISIBLE
                    }
                    ivQq.visibility = View.VISIBLE
                    ivTourist.visibility = View.GONE //需隐藏游客登录,其他登录
                }
                LoginPlatform.QQ -> {
                    tvUserChannel.text = "QQ登录中"
                    if (!TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)) {
                        ivWx.visibility = View.VISIBLE
                    }
                    ivQq.visibility = View.GONE //需隐藏QQ登录,其他登录
                    ivTourist.visibility = View.VISIBLE
                }
                LoginPlatform.Wechat -> {
                    tvUserChannel.text = "微信登录中"
                    ivWx.visibility = View.GONE //需隐藏微信登录,其他登录
                    ivQq.visibility = View.VISIBLE
                    ivTourist.visibility = View.VISIBLE
                }
                else -> {}
            }
        } else {
            llUserInfo.visibility = View.GONE
            if (!TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)) {
                ivWx.visibility = View.VISIBLE
            }
            ivQq.visibility = View.VISIBLE
            ivTourist.visibility = View.VISIBLE
        }

        // This final check hides the Wechat button whenever no WECHAT_APP_ID is configured,
        // whatever the branches above set, including the else branch that sets nothing.
        if (TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)) {
            ivWx.visibility = View.GONE
        }
    }

    private fun initListener() {
        tvUserRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(Intent(this@LoginActivity, H5Activity::class.java).putExtra(H5Activity.KEY_URL, "http://www.app-host.example/static/html/mzsm.html"))
            }
        })

        tvPrivacyPolicyRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(Intent(this@LoginActivity, H5Activity::class.java).putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().PRIVACY_POLICY_URL))
            }
        })

        mToolbar.setNavigationOnClickListener {
            finish()
        }
        // Each login button uses the same gate. If the agreement box is checked, login starts at
        // once; otherwise the disclaimer dialog opens, and its confirm callback ticks the box
        // before starting the same login.
        ivTourist.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (checkRule()) {
                    touristLogin()
                } else {
                    DialogUtil.showLoginDisclaimerDialog(
                        supportFragmentManager
                    ) {
                        // Posts to the UI thread because the checkbox is a view, and nothing here
                        // fixes which thread the dialog callback runs on.
                        runOnUiThread {
                            cbInfoAgree.isChecked = true
                            touristLogin()
                        }
                    }
                }
            }
        })
        ivQq.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (checkRule()) {
                    login(LoginPlatform.QQ)
                } else {
                    DialogUtil.showLoginDisclaimerDialog(
                        supportFragmentManager
                    ) {
                        runOnUiThread {
                            cbInfoAgree.isChecked = true
                            login(LoginPlatform.QQ)
                        }
                    }
                }
            }
        })
        ivWx.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (checkRule()) {
                    login(LoginPlatform.Wechat)
                } else {
                    DialogUtil.showLoginDisclaimerDialog(
                        supportFragmentManager
                    ) {
                        runOnUiThread {
                            cbInfoAgree.isChecked = true
                            login(LoginPlatform.Wechat)
                        }
                    }
                }
            }
        })
    }

    private fun initResponseListener() {
        // Observed with this activity as lifecycle owner, so values are delivered only while the
        // activity is at least started.
        viewModel.isLogin.observe(this)
        {
            if (it) {
                mLoginListener?.let { listener ->
                    if (SpUser.checkLogin()) {
                        listener.onLogin()
                    }
                }
                finish()
            } else {
                // On false the screen stays open, and all buttons keep their handlers so the user
                // can retry.
                ToastUtil.show("登录失败,请重试")
            }
        }
    }

    private fun checkRule(): Boolean {
        return cbInfoAgree.isChecked
    }

    val loadingDialog by lazy { LoadingDialog(this) }

    /**
     * 游客登录
     */
    fun touristLogin() {
        // The device id and a fresh CommonUtil.genUid value fill the first two fields, followed by
        // a fixed avatar address and LoginPlatform.Tourist. This screen reacts to the outcome only
        // through the isLogin observer.
        viewModel.login(
            ThreePlatformUserInfoEntity(
                DeviceUtils.getDeviceId(this),
                CommonUtil.genUid(),
                "http://www.app-host.example/static/head/black_head.png",
                LoginPlatform.Tourist
            ), this
        )
    }

    /**
     * 三方登录统一入口
     */
    fun login(loginPlatform: LoginPlatform) {
        // A new auth manager is created on each call. Only onAuthComplete continues the flow,
        // handing the returned entity to the same viewModel.login used by tourist login.
        UmThreePlatformAuthManager(this).login(
            loginPlatform,
            object : ThreePlatformAuthListener {
                override fun onAuthError() {}
                override fun onAuthCancel() {}
                override fun onAuthComplete(threePlatformUserInfoEntity: ThreePlatformUserInfoEntity) {
                    viewModel.login(threePlatformUserInfoEntity, this@LoginActivity)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to a UmThreePlatformAuthManager after the base class
        // handles it, so the third-party auth result can be processed there.
        UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // isFinishing is false when the activity is destroyed for a configuration change, so the
        // listener is kept for the recreated instance and cleared only on a real finish.
        if (isFinishing) {
            mLoginListener = null
        }
        super.onDestroy()
    }
}
