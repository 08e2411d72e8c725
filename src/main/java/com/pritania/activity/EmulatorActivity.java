package com.pritania.activity;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.util.DialogUtil;

/**
 * Where SplashActivity sends an emulator instead of the main screen: the app does not run there.
 * The emulator dialog's button closes this screen, and with it the app.
 */
public class EmulatorActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_emulator;
    }

    @Override
    protected void initLayout() {
        DialogUtil.showEmulatorDialog(this, this::finish);
    }
}
