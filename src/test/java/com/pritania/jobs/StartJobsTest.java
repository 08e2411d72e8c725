/*
 * Robolectric tests of the app's first start: the privacy disclaimer, the permission prompts, the
 * remote ad config and the move from the splash screen to the main screen. Each step is checked
 * through the intents the splash or main activity starts. Helpers read those intents with
 * getNextStartedActivity, which removes each one, so the next check sees only the screen that
 * follows. answerPrompt plays the permission bridge screen and the system's answer. The static
 * fields Config.INSERT_TIME, AdConfig.OPEN_AD and the BaseHttpConfig hosts are shared across
 * tests, so each test resets what it checks and restores what it changes.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.ExitAppTipDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.util.DateUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.Date;

import server.AppServer;

/** First start: privacy consent, permission prompts, remote config with its backup-host retry and the splash ad. */
public class StartJobsTest extends AppTest {

    /**
     * assertArrayEquals compares order as well, so this must list the permissions in the order the
     * start prompt asks for them.
     */
    private static final String[] START_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    // ---- 1 privacy consent

    @Test
    public void consentLinksTheDocumentsAndDecliningLeadsToTheExitTipWhichExitsOrAgrees() {
        // With no consent saved, the splash screen opens on the disclaimer.
        SplashActivity splash = launch(SplashActivity.class);
        DisclaimerDialog disclaimer = dialog(splash, DisclaimerDialog.class);
        TextView content = disclaimer.getDialog().findViewById(R.id.tv_content);
        assertTrue(texts(disclaimer), texts(disclaimer).contains("请充分阅读并理解《用户协议》和《隐私政策》"));
        tapLink(content, "《隐私政策》");
        // The link starts the web page screen with the privacy policy URL that ConfigManager
        // holds.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(NoX5H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(ConfigManager.getInstance().getPRIVACY_POLICY_URL(), page.getStringExtra(H5Activity.KEY_URL));
        launch(page).finish();

        // Declining swaps the disclaimer for the exit tip.
        click(disclaimer.getDialog().findViewById(R.id.tv_disagree));
        assertNull(dialog(splash, DisclaimerDialog.class));
        ExitAppTipDialog tip = dialog(splash, ExitAppTipDialog.class);
        assertTrue(texts(tip), texts(tip).contains("您需要同意《用户协议》和《隐私政策》后才能使用本应用"));
        click(tip.getDialog().findViewById(R.id.tv_exit));
        assertTrue(splash.isFinishing());
        // Six seconds pass with no screen started, and no consent is recorded, so exiting really
        // stops the start.
        idle(6000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(SpFirst.isKnow());

        // the next start asks again; agreeing on the exit tip goes on as agreeing on the disclaimer does
        SplashActivity again = launch(SplashActivity.class);
        // Consent was not saved, so a new start shows the disclaimer again.
        click(dialog(again, DisclaimerDialog.class).getDialog().findViewById(R.id.tv_disagree));
        click(dialog(again, ExitAppTipDialog.class).getDialog().findViewById(R.id.tv_agree));
        assertTrue(SpFirst.isKnow());
        // peek leaves the intent in place, so the next line can still take it.
        waitFor("the main screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 2 permission prompts

    @Test
    public void firstStartAsksForThePermissionsAndGrantingGoesOnToTheMainScreenWithoutLocationTip() {
        // Denying first makes the app find all four missing and ask for them.
        shadowApp().denyPermissions(START_PERMISSIONS);
        SplashActivity splash = launch(SplashActivity.class);
        click(dialog(splash, DisclaimerDialog.class).getDialog().findViewById(R.id.tv_agree));
        assertArrayEquals(START_PERMISSIONS, answerPrompt(splash, true));
        for (String p : START_PERMISSIONS) {
            assertEquals(PackageManager.PERMISSION_GRANTED, splash.checkSelfPermission(p));
        }
        MainActivity main = followToMain(splash);
        // Location was granted, so the main screen shows no location tip.
        assertNull(dialog(main, SimpleTipDialog.class));
    }

    @Test
    public void deniedPermissionsStillStartAndTheLocationTipComesOncePerDayThenOpensTheSettingsPage() {
        shadowApp().denyPermissions(START_PERMISSIONS);
        SplashActivity splash = launch(SplashActivity.class);
        click(dialog(splash, DisclaimerDialog.class).getDialog().findViewById(R.id.tv_agree));
        answerPrompt(splash, false);
        MainActivity main = followToMain(splash);
        SimpleTipDialog tip = dialog(main, SimpleTipDialog.class);
        assertTrue(texts(tip), texts(tip).contains("为了展示附近的福利商品及相关信息需要开启定位信息权限"));
        click(tip.getDialog().findViewById(R.id.btn_confirm));
        // Confirming the tip asks again for fine location alone.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, answerPrompt(main, false));
        main.finish();

        // the same day: neither the start prompt nor the location tip again
        SplashActivity second = launch(SplashActivity.class);
        MainActivity main2 = followToMain(second);
        assertNull(dialog(main2, SimpleTipDialog.class));
        main2.finish();

        // the next day both come back; the location was refused for good, so the tip opens the app's settings page
        SPUtils.put("PERMISSION_TIME", yesterday());
        SPUtils.put("PERMISSION_LOCATION_TIME", yesterday());
        SplashActivity third = launch(SplashActivity.class);
        answerPrompt(third, false);
        MainActivity main3 = followToMain(third);
        // No rationale after a denial counts as refused for good, so the tip's button opens the
        // app's settings page instead of a prompt; it is set before the tap, when that choice is
        // made.
        shadowOf(main3.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        click(dialog(main3, SimpleTipDialog.class).getDialog().findViewById(R.id.btn_confirm));
        Intent settings = shadowOf(main3).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main3.getPackageName(), settings.getDataString());
    }

    // ---- 3 remote config and splash ad

    @Test
    public void startAppliesTheServersAdConfigShowsTheSplashAdAndOpensTheMainScreen() {
        // Zeroing the interval first means a value of 60 can only come from the server's config.
        Config.INSERT_TIME = 0;
        MainActivity main = startApp();
        assertTrue(AdConfig.OPEN_AD);
        assertEquals(60, Config.INSERT_TIME);
        assertTrue(texts(main), texts(main).contains("福利"));
    }

    @Test
    public void configIsRetriedOnceOnTheBackupHostAndASecondFailureStartsWithAdsOn() {
        // The hosts are static and the retry changes them, so they are saved here and put back in
        // finally.
        String base = BaseHttpConfig.BASE_URL;
        String promisus = BaseHttpConfig.HOST_PROMISUS;
        try {
            Config.INSERT_TIME = 0;
            // One failure makes the config call retry on the backup host, which becomes the new
            // base URL.
            AppServer.failNext("config/showNewAd3", 1);
            MainActivity main = startApp();
            assertEquals("https://miniapp.example/", BaseHttpConfig.BASE_URL);
            assertEquals(60, Config.INSERT_TIME);
            main.finish();

            // The primary host is restored so the second start fails once there and once on the
            // backup.
            BaseHttpConfig.BASE_URL = base;
            Config.INSERT_TIME = 0;
            // Ads are set off here so the assertion below shows the start turning them back on
            // after both calls fail.
            AdConfig.OPEN_AD = false;
            AppServer.failNext("config/showNewAd3", 2);
            SplashActivity again = launch(SplashActivity.class);
            followToMain(again);
            assertEquals(0, Config.INSERT_TIME);
            assertTrue(AdConfig.OPEN_AD);
        } finally {
            BaseHttpConfig.BASE_URL = base;
            BaseHttpConfig.HOST_PROMISUS = promisus;
        }
    }

    // ---- helpers

    private static ShadowApplication shadowApp() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits for the splash screen to start its next screen, then takes that screen as the main
     * activity.
     */
    private MainActivity followToMain(SplashActivity splash) {
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash);
    }

    /**
     * The system's permission prompt (AndPermission's bridge screen) that {@code from} opened: the user grants or
     * denies all it asks for. Returns the permissions asked.
     */
    private String[] answerPrompt(Activity from, boolean grant) {
        // The prompt is the next screen the app starts; the method fails unless it is the
        // permission bridge screen.
        waitFor("the permission prompt", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(from).getNextStartedActivity();
        assertEquals("com.yanzhenjie.permission.bridge.BridgeActivity", prompt.getComponent().getClassName());
        Activity bridge = launch(prompt);
        // the bridge's own request to the system, taken off the started screens so that only the app's next one is left
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(bridge).getNextStartedActivity().getAction());
        // The bridge's last request holds both the permissions asked and the request code used
        // below.
        String[] asked = shadowOf(bridge).getLastRequestedPermission().requestedPermissions;
        if (grant) {
            // The app-wide state is changed too, so that checkSelfPermission agrees with the
            // result handed back.
            shadowApp().grantPermissions(asked);
        } else {
            shadowApp().denyPermissions(asked);
        }
        // One result per permission asked, all granted or all denied.
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The result is passed back by hand with the bridge's own request code, as the system's
        // dialog would.
        bridge.onRequestPermissionsResult(shadowOf(bridge).getLastRequestedPermission().requestCode, asked, results);
        // The bridge's callback then runs and the app goes on to its next step.
        idle(500);
        return asked;
    }

    private static void tapLink(TextView view, String title) {
        Spanned text = (Spanned) view.getText();
        // Takes the spans over the title's first character and clicks the last one found.
        int at = text.toString().indexOf(title);
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        assertNotNull(spans);
        spans[spans.length - 1].onClick(view);
        idle(100);
    }

    private static String yesterday() {
        // Yesterday is now minus 86,400,000 ms, formatted as in the stored prompt keys.
        return DateUtil.format("yyyyMMdd", new Date(System.currentTimeMillis() - 24 * 3600_000L));
    }
}
