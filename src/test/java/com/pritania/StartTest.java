package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.tabs.TabLayout;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.user.SpUser;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.DisclaimerDialog;

import org.junit.Test;

/** The start path: launcher activity, disclaimer, config, guest login, the five main tabs. */
public class StartTest extends AppTest {

    @Test
    public void firstStartAcceptsDisclaimerAndReachesFiveTabsThenSecondStartGoesStraightThrough() {
        SplashActivity splash = launch(SplashActivity.class);
        DisclaimerDialog disclaimer = dialog(splash, DisclaimerDialog.class);
        assertNotNull(disclaimer);
        click(disclaimer.getDialog().findViewById(R.id.tv_agree));
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = follow(splash);
        waitFor("the guest login", SpUser::checkLogin);

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        String shown = texts(tabs);
        for (String tab : new String[]{"视频", "福利", "活跃度", "活动", "我的"}) {
            assertTrue(shown, shown.contains(tab));
        }
        main.finish();

        SplashActivity again = launch(SplashActivity.class);
        assertEquals(null, dialog(again, DisclaimerDialog.class));
        waitFor("the main screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
