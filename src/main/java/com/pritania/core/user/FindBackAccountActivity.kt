/*
 * Walks the user through recovering an old tourist account, or binding the current one to QQ or
 * WeChat. Pressing start shows a loading panel and waits 3 or 4 seconds on a timer, then asks
 * UserViewModel for lost accounts. The result switches to a failure panel or to a list, and
 * confirming an item logs in as a tourist with that item's data. The binding path runs third-party
 * authorization, checks the third-party account's data and may migrate before logging in. Both
 * paths end in the LoginViewModel.isLogin observer, which reads loginType to pick the success
 * message.
 */
package com.pritania.core.user

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silas.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.config.ConfigManager
import com.pritania.core.user.adapter.FindBackListAdapter
import com.pritania.core.user.dialog.BindingDialog
import com.pritania.core.user.entity.AccountBean
import com.pritania.core.user.entity.FindBackAccountBean
import com.pritania.event.BindingAlertEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.login.LoginActivity
import com.pritania.login.LoginListener
import com.pritania.login.LoginViewModel
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.pritania.plugs.login.UmThreePlatformAuthManager
import com.pritania.util.DialogUtil
import com.pritania.util.ProductRefreshHelper
import com.sw.basiclib.enums.LoginPlatform
import com.pritania.event.EventBusHelper
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import kotlin.random.Random

/**
 * Screen with four mutually exclusive panels chosen by initPage; nowAccountInfo, thirdEntity and
 * loginType carry state between the click handlers and the LiveData observers.
 */
class FindBackAccountActivity : BaseActivity() {
    private val toolbar: Toolbar by lazy { findViewById(R.id.toolbar) }
    private val tvTitle: TextView by lazy { toolbar.findViewById(R.id.tv_title_name) }

    private val clStartFindBack: ConstraintLayout by lazy { findViewById(R.id.cl_start_find_back) }   //开始找回
    private val clFinding: ConstraintLayout by lazy { findViewById(R.id.cl_finding) }            //找回中
    private val clFindFail: ConstraintLayout by lazy { findViewById(R.id.cl_find_fail) }          //找回失败
    private val clFindBackList: ConstraintLayout by lazy { findViewById(R.id.cl_find_back_list) }//找回列表

    private val tvTip: TextView by lazy { findViewById(R.id.tv_tip) }                              //提示tip
    private val tvStartFindBack: TextView by lazy { findViewById(R.id.tv_start_find_back) }         //开始找回

    private val rgBindingPlatform: RadioGroup by lazy { findViewById(R.id.rg_binding_platform) }

    private val rbFindQq: RadioButton by lazy { findViewById(R.id.rb_find_qq) }
    private val ivFindQq: ImageView by lazy { findViewById(R.id.iv_find_qq) }
    private val tvFindQq: TextView by lazy { findViewById(R.id.tv_find_qq) }

    private val rbFindWx: RadioButton by lazy { findViewById(R.id.rb_find_wx) }
    private val ivFindWx: ImageView by lazy { findViewById(R.id.iv_find_wx) }
    private val tvFindWx: TextView by lazy { findViewById(R.id.tv_find_wx) }

    private val tvGoBinding: TextView by lazy { findViewById(R.id.tv_go_binding) }              //点击绑定按钮

    private val rvFindBack: RecyclerView by lazy { findViewById(R.id.rv_find_back) }
    private val tvConfirmFindBack: TextView by lazy { findViewById(R.id.tv_confirm_find_back) }  //确定找回


    /**
     * Built in initThisView around dataList; its prod is the item the user selected, and stays
     * null until one is chosen.
     */
    private var findBackListAdapter: FindBackListAdapter? = null
    val viewModel: UserViewModel by lazy { ViewModelProvider(this).get(UserViewModel::class.java) }
    private val loginViewModel: LoginViewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }

    /**
     * Same list instance the adapter holds, so the observer edits it in place rather than
     * replacing it.
     */
    private var dataList: ArrayList<FindBackAccountBean.Item>? = null

    /**
     * Non-null only while a search countdown runs, which stops repeated start clicks from starting
     * a second search.
     */
    private var mTimer: CountDownTimerSupport? = null

    /**
     * Account info is requested first; the observers attached last receive that result.
     */
    override fun initLayout() {

        initData()

        initThisView()

        initListener()

        initResponseListener()
    }

    private fun initData() {
        viewModel.getAccountInfo()
    }

    private fun initThisView() {
        tvTitle.text = "找回账号"

        initAlert()
        initPage(0)

        // A platform whose app id in ConfigManager is empty has its radio button, icon and label
        // hidden.
        if (TextUtils.isEmpty(ConfigManager.getInstance().QQ_APP_ID)) {
            rbFindQq.visibility = View.GONE
            ivFindQq.visibility = View.GONE
            tvFindQq.visibility = View.GONE
        }
        if (TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)) {
            rbFindWx.visibility = View.GONE
            ivFindWx.visibility = View.GONE
            tvFindWx.visibility = View.GONE
        }
        // QQ starts checked unless it is hidden, in which case WeChat starts checked.
        val qqShown = !TextUtils.isEmpty(ConfigManager.getInstance().QQ_APP_ID)
        rbFindQq.isChecked = qqShown
        ivFindQq.setImageResource(if (qqShown) R.mipmap.ic_binding_qq_ing else R.mipmap.ic_binding_qq)
        rbFindWx.isChecked = !qqShown
        ivFindWx.setImageResource(if (qqShown) R.mipmap.ic_binding_wx else R.mipmap.ic_binding_wx_ing)

        dataList = ArrayList()
        findBackListAdapter = FindBackListAdapter(this, dataList!!)
        // Span count 1 lays the recovered accounts out as a single column.
        rvFindBack.layoutManager = GridLayoutManager(this, 1)
        rvFindBack.adapter = findBackListAdapter
    }

    private fun initListener() {
        toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })

        tvStartFindBack.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                initPage(1)
            }
        })

        // Only one icon shows the highlighted _ing variant, following whichever radio is checked.
        rgBindingPlatform.setOnCheckedChangeListener { _, i ->
            if (i == R.id.rb_find_qq) {
                ivFindQq.setImageResource(R.mipmap.ic_binding_qq_ing)
                ivFindWx.setImageResource(R.mipmap.ic_binding_wx)
            } else {
                ivFindQq.setImageResource(R.mipmap.ic_binding_qq)
                ivFindWx.setImageResource(R.mipmap.ic_binding_wx_ing)
            }
        }

        // The icon and label clicks only check their radio, and the group listener above then
        // swaps the icons.
        ivFindQq.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                rbFindQq.isChecked = true
            }
        })

        ivFindWx.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                rbFindWx.isChecked = true
            }
        })

        tvFindQq.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                rbFindQq.isChecked = true
            }
        })

        tvFindWx.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                rbFindWx.isChecked = true

            }
        })

        tvGoBinding.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Any checked id other than the QQ radio, including none, takes the WeChat path.
                if (rgBindingPlatform.checkedRadioButtonId == R.id.rb_find_qq) {//qq第三方登录
                    login(LoginPlatform.QQ)
                } else {//微信第三方登录
                    login(LoginPlatform.Wechat)
                }
            }
        })

        tvConfirmFindBack.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // wxId, name and imgUrl of the selected item are dereferenced with !!, so a null
                // in any of them throws here.
                if (findBackListAdapter?.prod != null) { //确认找回
                    val entity = ThreePlatformUserInfoEntity(
                        findBackListAdapter?.prod?.wxId!!,
                        findBackListAdapter?.prod?.name!!,
                        findBackListAdapter?.prod?.imgUrl!!,
                        LoginPlatform.Tourist
                    )
                    loginViewModel.login(entity, this@FindBackAccountActivity)
                    // Set after login is called, so the isLogin observer sees 找回 only if the
                    // result arrives asynchronously.
                    loginType = "找回"
                } else {
                    ToastUtil.show("请选择一个找回")
                }
            }
        })
    }

    private fun initResponseListener() {
        //显示查询找回列表结果
        viewModel.getLostInfoResult.observe(this){
            // A null or empty list shows the failure panel (2); otherwise the list panel (3) is
            // shown and the shared list is refilled.
            if (it == null || it.isEmpty()) {
                initPage(2)
            } else {
                initPage(3)
                dataList?.clear()
                dataList?.addAll(it)
                findBackListAdapter?.notifyDataSetChanged()
            }
        }

        viewModel.accountInfoResult.observe(this){
            if (it != null) {
                // Kept for the binding and replace dialogs; a null result means the screen cannot
                // work, so it closes.
                nowAccountInfo = it
            } else {
                ToastUtil.show("信息获取失败，请稍后重试")
                finish()
            }
        }

        //第三方账号信息
        viewModel.thirdAccountResult.observe(this) {
            if (it != null) {
                // If the third-party account has any integral or activity, the user must confirm
                // replacing it through a dialog. With both at zero, migration starts at once using
                // thirdEntity, which must be non-null here.
                if (it.integral > 0 || it.activity > 0) {  //展示继承对话框
                    DialogUtil.showBindingReplaceDialog(this, thirdEntity, nowAccountInfo, it)
                } else //直接继承
                      viewModel.migrateAccount(thirdEntity!!)
            } else {
                ToastUtil.show("信息获取失败，请稍后重试")
            }
        }

        //继承第三方账号
        viewModel.migrateAccountResult.observe(this) {
            // A false result does nothing; on success the migrated third-party identity is logged
            // in with loginType 继承.
            if (it) {
                loginType = "继承"
                loginViewModel.login(thirdEntity!!, this)
            }
        }

        loginViewModel.isLogin.observe(this) {
            if (it) {
                // Anything other than 继承 counts as a recovery; only the recovery branch posts
                // BindingAlertEvent.
                if (loginType?.equals("继承")!!) {
                    ToastUtil.showAtCenter("绑定成功")
                } else {
                    ToastUtil.showAtCenter("找回成功")
                    EventBusHelper.post(BindingAlertEvent())
                }
                // After either kind of successful login, products are refreshed and the screen
                // closes.
                ProductRefreshHelper.refresh(false)

                finish()
            } else {
                ToastUtil.show("登录失败,请重试")
            }
        }
    }

    private fun initAlert() {
        // Span offsets 39 to 43 are 0-based and end-exclusive. They cover 切换登录: the first line
        // plus its newline take indices 0–20, and 切 lands at 39. Any edit to this text must move
        // both spans.
        val spannableString = SpannableString("找回账号只能找回该手机使用过的游客账号，\n如果之前使用或绑定了QQ/微信，请到切换登录即可恢复数据")
        spannableString.setSpan(object : ClickableSpan() { //切换登录
            override fun onClick(view: View) {
                // Opens the login screen, and this screen finishes once that login succeeds.
                LoginActivity.start(this@FindBackAccountActivity,
                    object : LoginListener {
                        override fun onLogin() {
                            finish()
                        }
                    })
            }
        }, 39, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.text_gold)),
            39,
            43,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvTip.text = spannableString
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        tvTip.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 0 start, 1 searching, 2 failure, 3 list; exactly one panel is visible, and other values
     * change nothing.
     */
    private fun initPage(i: Int) {
        when (i) {
            0 -> {//初始页
                clStartFindBack.visibility = View.VISIBLE
                clFinding.visibility = View.GONE
                clFindFail.visibility = View.GONE
                clFindBackList.visibility = View.GONE
            }
            1 -> {//找回加载中
                // Entering the searching state is what starts the delayed search; the timer, not
                // this method, fetches the list.
                initTimer()
                clStartFindBack.visibility = View.GONE
                clFinding.visibility = View.VISIBLE
                clFindFail.visibility = View.GONE
                clFindBackList.visibility = View.GONE
            }
            2 -> {//找回失败
                clStartFindBack.visibility = View.GONE
                clFinding.visibility = View.GONE
                clFindFail.visibility = View.VISIBLE
                clFindBackList.visibility = View.GONE
            }
            3 -> {//恢复页面
                clStartFindBack.visibility = View.GONE
                clFinding.visibility = View.GONE
                clFindFail.visibility = View.GONE
                clFindBackList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * login() resets it to null before each authorization. The thirdAccountResult and
     * migrateAccountResult observers dereference it with !!, so it must hold a value by the time
     * those results arrive.
     */
    internal var thirdEntity: ThreePlatformUserInfoEntity? = null  //第三方登录信息
    /**
     * Holds 继承 or 找回 and is read with !! by the isLogin observer, so it has to be set before any
     * login result is delivered.
     */
    private var loginType //登录类型（继承/找回）
            : String? = null

    /**
     * Shows the binding dialog for the chosen platform; only its onAuth callback starts
     * authorization, passing FindBackAuthListener bound to this activity.
     */
    fun login(loginPlatform: LoginPlatform) {
        thirdEntity = null

        DialogUtil.showBindingDialog(
            this, nowAccountInfo, loginPlatform.name,
            object : BindingDialog.Listener {
                override fun onAuth() { //使用第三方授权登录
                    val platformAuthManager =
                        UmThreePlatformAuthManager(this@FindBackAccountActivity)
                    platformAuthManager.login(
                        loginPlatform,
                        FindBackAuthListener(this@FindBackAccountActivity)
                    )
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result of the authorization activity to a newly built
        // UmThreePlatformAuthManager rather than to the one created in login.
        val platformAuthManager = UmThreePlatformAuthManager(this)
        platformAuthManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayout(): Int {
        return R.layout.activity_find_back_account
    }

    private var nowAccountInfo: AccountBean? = null

    /**
     * Random.nextInt(2) gives 0 or 1, so the wait is 3000 ms or 4000 ms with a tick every 1000 ms.
     */
    private fun initTimer() {
        if (mTimer == null) {
            mTimer = CountDownTimerSupport(
                (3 + Random.nextInt(2)) * 1000L,
                1000L
            )
            mTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                override fun onTick(l: Long) {}

                override fun onFinish() {
                    // Cleared before the fetch so a later initPage(1) can start a new countdown.
                    mTimer = null
                    viewModel.getLostInfo(this@FindBackAccountActivity)
                }

                override fun onCancel() {}
            })
            mTimer?.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this activity from EventBusHelper as the screen is destroyed.
        EventBusHelper.unregister(this)
    }
}
