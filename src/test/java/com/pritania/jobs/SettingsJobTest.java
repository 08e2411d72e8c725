/*
 * Covers four settings jobs, each reached through openSettings from the 我的 tab. They check that a
 * QQ user logs out back to the device's tourist account, that the notice switch is hidden by
 * default and shown on the qq channel, that the agreement and rule pages load their addresses in a
 * web screen, and that ten spaced taps on the logo reveal the channel. channel rewrites the
 * application meta-data the package manager reports and then re-runs ChannelHelper.init, and the
 * tests call it before opening the screen that shows the channel. loaded reads back the last URL
 * that either web screen loaded.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.activity.SettingActivity;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.notice.SpNotice;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.fragment.FreeFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.login.LoginActivity;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.utils.ChannelHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 47 (log out), 48 (notification switch), 49 (agreement and rule pages), 50 (hidden channel). */
public class SettingsJobTest extends AppTest {

    @Test
    public void aQqUserLogsOutAndIsBackOnTheDevicesTouristAccount() {
        MainActivity main = startApp();
        // The tourist uid is kept so the test can check that logging out returns to this same
        // account, not a new one.
        String touristUid = SpUser.getUserInfo().getUid();
        SettingActivity settings = openSettings(main);
        // a tourist has nothing to log out of
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());

        // Switching login from settings opens the login screen. The agreement box must be checked
        // before the QQ button logs in.
        click(settings.findViewById(R.id.tv_switch_login));
        LoginActivity login = follow(settings);
        ((CheckBox) login.findViewById(R.id.cb_info_agree_login)).setChecked(true);
        click(login.findViewById(R.id.iv_qq));
        waitFor("the QQ login", () -> SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.QQ);
        // A completed login finishes both the login screen and the settings screen that opened it.
        assertTrue(login.isFinishing());
        assertTrue(settings.isFinishing());
        String qqToken = SpToken.getToken();

        SettingActivity again = openSettings(main);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_logout).getVisibility());
        click(again.findViewById(R.id.tv_logout));
        // The confirmation is a MaterialDialog whose content is the exit_login string; its
        // positive button logs the user out.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.exit_login), confirm.getContentView().getText().toString());
        click(confirm.getActionButton(DialogAction.POSITIVE));
        waitFor("the tourist login", () -> SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist);
        assertEquals(touristUid, SpUser.getUserInfo().getUid());
        // The uid is the earlier tourist uid again, but the token differs from the QQ token, so a
        // fresh tourist login took place.
        assertNotEquals(qqToken, SpToken.getToken());
        waitFor("settings to close", again::isFinishing);
    }

    @Test
    public void theNoticeSwitchIsOfferedOnTheQqChannelAndKeepsItsState() {
        MainActivity main = startApp();
        // On the default channel the notice row is hidden.
        assertEquals(View.GONE, openSettings(main).findViewById(R.id.ll_notice).getVisibility());

        channel("qq", "");
        SettingActivity settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_notice).getVisibility());
        Switch notice = settings.findViewById(R.id.switch_notice);
        assertFalse(notice.isChecked());
        // Clicking the switch turns it on and stores the value in SpNotice. Closing and reopening
        // settings still shows it checked.
        click(notice);
        assertTrue(SpNotice.isNotice());
        settings.finish();
        idle(600);
        assertTrue(((Switch) openSettings(main).findViewById(R.id.switch_notice)).isChecked());
    }

    @Test
    public void agreementAndRulePagesOpenTheirAddressInTheWebView() {
        // Starts from the splash screen, where the disclaimer dialog must be agreed to before the
        // main screen opens.
        SplashActivity splash = launch(SplashActivity.class);
        DisclaimerDialog disclaimer = dialog(splash, DisclaimerDialog.class);
        // the 《用户协议》 link in the text
        TextView text = disclaimer.getDialog().findViewById(R.id.tv_content);
        Spanned spanned = (Spanned) text.getText();
        // links[0] is the first clickable span in the text. Its covered text is checked so the
        // click is known to reach the agreement link.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        // Invoking the span's onClick acts as a tap on that link.
        links[0].onClick(text);
        idle(300);
        assertEquals("http://www.appsite.example/static/html/mzsm.html", loaded(follow(splash)));
        click(disclaimer.getDialog().findViewById(R.id.tv_agree));
        // Agreeing starts the main screen, and the guest login then runs by itself; the test waits
        // for it through SpUser.checkLogin.
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = follow(splash);
        waitFor("the guest login", SpUser::checkLogin);

        SettingActivity settings = openSettings(main);
        click(settings.findViewById(R.id.tv_welfare_rule));
        assertEquals("http://www.appserver.example/static/html/product_rule_jb_game.html", loaded(follow(settings)));

        // Tab 2 holds FreeFragment, whose strategy link opens the activity page.
        tab(main, 2);
        idle(300);
        click(fragment(main, FreeFragment.class).getView().findViewById(R.id.tv_get_strategy));
        assertEquals("http://www.app-host.example/static/html/activity/index.html#/", loaded(follow(main)));
    }

    @Test
    public void tenTapsOnTheLogoShowTheChannelAndSubChannel() {
        channel("qq", "1001");
        MainActivity main = startApp();
        SettingActivity settings = openSettings(main);
        View logo = settings.findViewById(R.id.iv_app_logo);
        // Nine spaced taps give no toast, and the tenth shows the channel and sub-channel joined
        // by a space. ShadowToast.reset clears the recorded toast, so the last check sees only
        // what the second round of ten taps produced.
        for (int i = 0; i < 9; i++) {
            tap(logo);
        }
        assertNull(toast());
        tap(logo);
        assertEquals("qq 1001", toast());
        ShadowToast.reset();
        for (int i = 0; i < 10; i++) {
            tap(logo);
        }
        assertEquals("qq 1001", toast());
    }

    /** A tap, then a pause longer than the app's repeated-tap window. */
    private static void tap(View view) {
        click(view);
        idle(300);
    }

    private static String loaded(Activity page) {
        // A page may open in either web screen; both keep their view under the web_view id.
        assertTrue(page instanceof H5Activity || page instanceof NoX5H5Activity);
        View web = page.findViewById(R.id.web_view);
        if (web instanceof com.tencent.smtt.sdk.WebView) {
            // without an X5 kernel, the X5 view shows the page in the system WebView it holds
            web = ((com.tencent.smtt.sdk.WebView) web).getView();
        }
        // Robolectric's shadow of the system WebView records the last URL loaded into it.
        return shadowOf((WebView) web).getLastLoadedUrl();
    }

    /** The build's channel as its manifest meta-data gives it. */
    private static void channel(String channel, String subChannel) {
        // Changing the application meta-data in the shadow package manager changes what the app
        // reads as CHANNEL and SUB_CHANNEL. ChannelHelper.init is then run again on the
        // application.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", channel);
        meta.putString("SUB_CHANNEL", subChannel);
        info.applicationInfo.metaData = meta;
        ChannelHelper.init(RuntimeEnvironment.getApplication());
    }

    private SettingActivity openSettings(MainActivity main) {
        // Tab 4 is 我的, and its settings icon starts SettingActivity, which follow returns.
        tab(main, 4);
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.iv_setting));
        return follow(main);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        // Unlike the null-returning lookups in the search and select-skin tests, this one fails at
        // once and names the missing class.
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
