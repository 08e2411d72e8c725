/*
 * Shows the signed-in user's profile (avatar, name, score, activity value) and lets an account
 * with no linked platform bind a QQ or Wechat login. A tap on a binding row goes through login(),
 * which needs the account info already loaded, opens a binding dialog, runs third-party
 * authorization, then asks UserViewModel about the third-party account. Its answer either triggers
 * a migration followed by a LoginViewModel login, or a replace dialog. A successful login posts
 * LoginStatusEvent, which this activity also receives to redraw the page and rebind its click
 * listeners. nowAccountInfo and thirdEntity carry state between these asynchronous callbacks.
 */
package com.pritania.core.user

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.silas.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.config.ConfigManager
import com.pritania.core.user.dialog.BindingAlertDialog
import com.pritania.core.user.dialog.BindingDialog
import com.pritania.core.user.entity.AccountBean
import com.pritania.event.BindingAlertEvent
import com.pritania.event.LoginStatusEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.login.LoginActivity
import com.pritania.login.LoginViewModel
import com.pritania.plugs.login.ThreePlatformAuthListener
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.pritania.plugs.login.UmThreePlatformAuthManager
import com.pritania.util.DialogUtil
import com.pritania.util.ImageUtils
import com.pritania.util.ProductRefreshHelper
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.pritania.cache.user.SpUser
import com.sw.basiclib.enums.LoginPlatform
import com.pritania.event.EventBusHelper
import com.pritania.dialog.LoadingDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Supplies its layout through getLayout and builds the page in initLayout, both overrides of
 * BaseActivity.
 */
class UserInfoActivity : BaseActivity() {

    /**
     * Each view is looked up by findViewById on first access, so none may be touched before the
     * activity's content view exists.
     */
    private val toolbar: Toolbar by lazy { findViewById(R.id.toolbar) }
    /**
     * The title is searched inside the toolbar only, not the whole activity.
     */
    private val titleView: TextView by lazy { toolbar.findViewById(R.id.tv_title_name) }
    private val ivHead: ImageView by lazy { findViewById(R.id.iv_head) }
    private val tvName: TextView by lazy { findViewById(R.id.tv_name) }
    private val tvCoin: TextView by lazy { findViewById(R.id.tv_coin) }
    private val tvActive: TextView by lazy { findViewById(R.id.tv_active) }
    private val tvBindingStatus: TextView by lazy { findViewById(R.id.tv_binding_status) }
    private val ivBindingQq: ImageView by lazy { findViewById(R.id.iv_binding_qq) }
    private val clBindingQq: ConstraintLayout by lazy { findViewById(R.id.cl_binding_qq) }
    private val ivBindingWx: ImageView by lazy { findViewById(R.id.iv_binding_wx) }
    private val clBindingWx: ConstraintLayout by lazy { findViewById(R.id.cl_binding_wx) }
    private val tvFindBackAccount: TextView by lazy { findViewById(R.id.tv_find_back_account) }
    private val tvSwitchLogin: TextView by lazy { findViewById(R.id.tv_switch_login) }
    private val tvTip: TextView by lazy { findViewById(R.id.tv_tip) }
    /**
     * ViewModelProvider(this) scopes both view models to this activity; UserViewModel handles
     * account data and LoginViewModel the final login.
     */
    private val viewModel: UserViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    /**
     * One dialog is shared by every authorization callback and by onActivityResult, which all
     * close it.
     */
    private var loadingDialog: LoadingDialog? = null //用于显示加载中动画

    /**
     * Stays null until accountInfoResult delivers a non-null value; login() will not open the
     * binding dialog while it is null.
     */
    private var nowAccountInfo: AccountBean? = null //初始账号信息
    /**
     * Set only in onAuthComplete and cleared at the start of each login(); the thirdAccountResult
     * and migrateAccountResult observers read it with !!.
     */
    private var thirdEntity: ThreePlatformUserInfoEntity? = null // 三方用户信息

    override fun getLayout(): Int {
        return R.layout.activity_user_info
    }

    /**
     * initThisView registers for events and starts the account fetch before the observers in
     * initResponseListener are attached.
     */
    override fun initLayout() {
        initData()
        initThisView()
        initListener()
        initResponseListener()
    }

    private fun initData() {
    }

    private fun initThisView() {
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this)
        titleView.text = "个人信息"

        loadingDialog = LoadingDialog(this)
        // Fills the views from cached user data and requests the account info.
        initUserInfo()
    }

    private fun initListener() {
        toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        initBindingListener()
    }

    private fun initResponseListener() {
        //初始账号数据更新
        viewModel.accountInfoResult.observe(this) {
            // A null result closes the page, because binding cannot start without the current
            // account info.
            if (it != null) {
                nowAccountInfo = it
            } else {
                ToastUtil.show("信息获取失败，请稍后重试")
                finish()
            }
        }
        //构造第三方账号更新
        viewModel.thirdAccountResult.observe(this) {
            if (it != null) {
                // Both values zero or below means the third-party account holds nothing, e.g.
                // integral 0 and activity 0 leads to migration, while integral 5 and activity 0
                // opens the replace dialog with both accounts.
                if (it.integral <= 0 && it.activity <= 0) {
                    //需要迁移
                    viewModel.migrateAccount(thirdEntity!!)
                } else {
                    //需要弹出更新提示
                    DialogUtil.showBindingReplaceDialog(this, thirdEntity, nowAccountInfo, it)
                }
            } else {
                ToastUtil.show("信息获取失败，请稍后重试")
            }
        }
        //迁移结果状态
        viewModel.migrateAccountResult.observe(this) {
            // A false result does nothing here.
            if (it) {
                loginViewModel.login(thirdEntity!!, this)
            }
        }
        //登录状态
        loginViewModel.isLogin.observe(this) {
            if (it) {
                ToastUtil.showAtCenter("绑定成功")
                // After a successful bind the session belongs to the third-party account, so
                // product data is refreshed and this page shows the bound platform.
                ProductRefreshHelper.refresh(false)
                // This activity is itself subscribed, so the post also reaches onLoginStatusEvent
                // here and refreshes the page.
                EventBusHelper.post(LoginStatusEvent(true))
            } else {
                ToastUtil.show("登录失败,请重试")
            }
        }
    }

    private fun initBindingListener() {
        // The stored login platform picks the listeners: once either platform is bound, both rows
        // only show a toast, and only an unbound account gets rows that start login(). Called
        // again after each login event, and setOnClickListener replaces the earlier listener.
        when (SpUser.getUserInfo().loginPlatform) {
            LoginPlatform.QQ -> {
                clBindingQq.setOnClickListener(object : OnFastClickListener() {
                    override fun onViewClick(view: View) {
                        ToastUtil.show("已绑定QQ")
                    }
                })
                clBindingWx.setOnClickListener(object : OnFastClickListener() {
                    override fun onViewClick(view: View) {
                        ToastUtil.show("已绑定QQ")
                    }
                })
            }
            LoginPlatform.Wechat -> {
                clBindingQq.setOnClickListener(object : OnFastClickListener() {
                    override fun onViewClick(view: View) {
                        ToastUtil.show("已绑定微信")
                    }
                })
                clBindingWx.setOnClickListener(object : OnFastClickListener() {
                    override fun onViewClick(view: View) {
                        ToastUtil.show("已绑定微信")
                    }
                })
            }
            else -> {
                clBindingQq.setOnClickListener(object : OnFastClickListener() {
                    override fun onViewClick(view: View) {
                        login(LoginPlatform.QQ)
                    }
                })
                clBindingWx.setOnClickListener(object : OnFastClickListener() {
                    override fun onViewClick(view: View) {
                        login(LoginPlatform.Wechat)
                    }
                })
            }
        }

        // These two links are visible only for an unbound account, as set in initUserInfo.
        tvFindBackAccount.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                toLinkPageNormal(FindBackAccountActivity::class.java)
            }
        })
        tvSwitchLogin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                toLinkPageNormal(LoginActivity::class.java)
            }
        })
    }

    private fun initUserInfo() {
        // A binding row is hidden when its platform's app id in ConfigManager is empty, so that
        // platform cannot be offered.
        if (TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)) {
            clBindingWx.visibility = View.GONE
        }
        if (TextUtils.isEmpty(ConfigManager.getInstance().QQ_APP_ID)) {
            clBindingQq.visibility = View.GONE
        }
        // Runs on every call, so a login event also refetches nowAccountInfo.
        viewModel.getAccountInfo()
        ImageUtils.loadCornersImage(
            ivHead, SpUser.getUserInfo().iconUrl, 6
        )
        tvName.text = SpUser.getUserInfo().name
        tvCoin.text = SpScore.getNoZeroScoreStr()
        tvActive.text = SpActive.getActive().toString()
        // Marks the bound platform's icon with its active image and hides the tip and both account
        // links; the else branch shows the unbound state with all three visible.
        when (SpUser.getUserInfo().loginPlatform) {
            LoginPlatform.QQ -> {
                tvBindingStatus.text = "QQ"
                tvBindingStatus.setTextColor(
                    resources.getColor(R.color.white)
                )
                ivBindingQq.setImageResource(R.mipmap.ic_binding_qq_ing)
                ivBindingWx.setImageResource(R.mipmap.ic_binding_wx)
                tvTip.visibility = View.GONE
                tvFindBackAccount.visibility = View.GONE
                tvSwitchLogin.visibility = View.GONE
            }
            LoginPlatform.Wechat -> {
                tvBindingStatus.text = "微信"
                tvBindingStatus.setTextColor(
                    resources.getColor(R.color.white)
                )
                ivBindingQq.setImageResource(R.mipmap.ic_binding_qq)
                ivBindingWx.setImageResource(R.mipmap.ic_binding_wx_ing)
                tvTip.visibility = View.GONE
                tvFindBackAccount.visibility = View.GONE
                tvSwitchLogin.visibility = View.GONE
            }
            else -> {
                tvBindingStatus.text = "未绑定"
                tvBindingStatus.setTextColor(
                    resources.getColor(R.color.gray_999999)
                )
                ivBindingQq.setImageResource(R.mipmap.ic_binding_qq)
                ivBindingWx.setImageResource(R.mipmap.ic_binding_wx)
                tvTip.visibility = View.VISIBLE
                tvFindBackAccount.visibility = View.VISIBLE
                tvSwitchLogin.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Entry point for both binding rows and the binding alert dialog.
     */
    fun login(loginPlatform: LoginPlatform) {
        // Drops the entity from any earlier attempt; it is set again only when authorization
        // completes.
        thirdEntity = null
        // Without account info it refetches and returns, so the user has to tap again once the
        // data arrives.
        if (nowAccountInfo == null) {
            ToastUtil.show("信息获取失败，请稍后重试")
            viewModel.getAccountInfo()
            return
        } else {
            // The dialog receives the enum name as text, e.g. "QQ" or "Wechat".
            DialogUtil.showBindingDialog(
                this,
                nowAccountInfo!!,
                loginPlatform.name,
                object : BindingDialog.Listener {
                    override fun onAuth() {
                        // Shown before authorization starts; each of the three callbacks below
                        // closes it.
                        loadingDialog?.show()
                        // A new auth manager is created for each authorization.
                        UmThreePlatformAuthManager(this@UserInfoActivity).login(
                            loginPlatform,
                            object : ThreePlatformAuthListener {
                                override fun onAuthComplete(entity: ThreePlatformUserInfoEntity) {
                                    loadingDialog?.cancel()
                                    // 记下三方信息，查询该三方账号已有的数据
                                    thirdEntity = entity
                                    // The reply arrives through thirdAccountResult, where the
                                    // migrate or replace choice is made.
                                    viewModel.getThirdAccountInfo(entity)
                                }

                                override fun onAuthError() {
                                    loadingDialog?.cancel()
                                }

                                override fun onAuthCancel() {
                                    loadingDialog?.cancel()
                                }
                            }
                        )
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded, whatever its requestCode, to a newly created auth
        // manager, and the loading dialog is closed.
        UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data)
        loadingDialog?.cancel()
    }

    /**
     * Delivered on the main thread, so it can update views directly; it redraws the profile and
     * reattaches the binding listeners for the new platform.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent) {
        initUserInfo()
        initBindingListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindingAlertEvent(event: BindingAlertEvent) {
        DialogUtil.showBindingAlertDialog(this, object : BindingAlertDialog.Listener {
            override fun onAuth(type: String) {
                if (type == "QQ") {
                    login(LoginPlatform.QQ)
                } else {
                    login(LoginPlatform.Wechat)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends event delivery to this activity, matching the register call in initThisView.
        EventBusHelper.unregister(this)
    }
}
