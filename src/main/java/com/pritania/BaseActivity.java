/*
 * Base for the app's screens: onCreate inflates the layout named by the subclass's getLayout, may
 * mark the window secure, binds views with ButterKnife, then calls initStatusBar and the
 * subclass's initLayout, and onDestroy releases the binding. On each resume, once SpFirst.isKnow
 * is true, screens other than the splash screen ask the ranking and invite helpers for codes.
 */
package com.pritania;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pritania.activity.SplashActivity;
import com.pritania.cache.first.SpFirst;
import com.pritania.core.main.MainActivity;
import com.pritania.plugs.CallBack;
import com.pritania.util.InviteSchemeHelper;
import com.pritania.util.RankingSchemeHelper;
import com.pritania.util.statusbar.StatusBarHelper;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.AppStoreHelper;

public abstract class BaseActivity extends AppCompatActivity implements View .OnClickListener {
    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null root the inflated root view itself is returned, and the attach flag has no
        // effect.
        View layout = getLayoutInflater().inflate(getLayout(),null,true);
        setContentView(layout);
        // The secure flag is set for every build that is not from the app store. For app-store
        // builds it is set only when OPEN_AD is on and the screen is not SplashActivity, so an
        // app-store SplashActivity never gets it.
        if(!AppStoreHelper.isAppStore(this) || (AdConfig.OPEN_AD && !TextUtils.equals( getClass().getSimpleName(), "SplashActivity"))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Binding must follow setContentView so the views already exist; the unbinder it returns
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        initStatusBar();
        initLayout();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected void initStatusBar() {
        // The toolbar id is looked up by name, so a layout without a view of that id passes null
        // to the helper.
        int toolbarId = getResources().getIdentifier("toolbar", "id", getPackageName());
        Toolbar toolbar = findViewById(toolbarId);
        StatusBarHelper helper = new StatusBarHelper();
        helper.initGradientStatusBar(this,toolbar);
    }
    protected void initToolBar(String titleName, String rightName, CallBack callBack){
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Clearing the built-in title leaves only tv_title_name showing text; the layout must
        // contain toolbar, tv_title_name and tv_title_right or this method fails on null.
        toolbar.setTitle("");
        TextView toolbarTitle = findViewById(R.id.tv_title_name);
        TextView tvTitleRight = findViewById(R.id.tv_title_right);
        toolbarTitle.setText(titleName);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(v -> finish());
        // The right label is shown even when callBack is null, and then it has no click action.
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(rightName);
        if(callBack!=null) {
            tvTitleRight.setOnClickListener(v -> callBack.call(0));
        }
    }

    /**
     * 禁止应用字体大小跟随系统字体变化
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        //防止修改字体大小
        Configuration configuration = resources.getConfiguration();
        // Each call overwrites fontScale with a fixed 1.2 and writes it back, so text size stays
        // at that scale whatever the system font setting is.
        configuration.fontScale = 1.2f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    protected abstract int getLayout();

    protected abstract void initLayout();

    /**
     * Empty by default, so subclasses can pass this as a click listener and override it only when
     * needed.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(SpFirst.isKnow()) {
            if(!(TextUtils.equals(SplashActivity.class.getSimpleName(), getClass().getSimpleName()))){
                // With INVITE_FRIENDS on, only MainActivity fetches the codes; screens are matched
                // by simple class name, not by type.
                if(!AdConfig.INVITE_FRIENDS || TextUtils.equals(MainActivity.class.getSimpleName(), getClass().getSimpleName())){

                    RankingSchemeHelper.getRankingHelpCode(this);
                    InviteSchemeHelper.getInviteHelpCode(this);



                }
            }



        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected void toLinkPageNormal(Class<?> link) {
        Intent intent = new Intent();
        intent.setClass(this, link);
        startActivity(intent);
    }



}
