package com.pritania;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pritania.activity.SplashActivity;
import com.pritania.dialog.DisclaimerDialog;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app from its launcher activity and prints what each
 * screen it reaches shows, on a first start and on a second one.
 */
public class StartApp extends AppTest {

    @Test
    public void run() {
        System.out.println("server stand-in at " + System.getProperty("app.server"));
        System.out.println("-- first start");
        SplashActivity splash = launch(SplashActivity.class);
        show(splash);
        click(dialog(splash, DisclaimerDialog.class).getDialog().findViewById(R.id.tv_agree));
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        show(splash);
        Activity main = follow(splash);
        waitFor("the guest login", com.pritania.cache.user.SpUser::checkLogin);
        idle(3000);
        show(main);
        main.finish();
        System.out.println("-- second start");
        SplashActivity again = launch(SplashActivity.class);
        show(again);
        waitFor("the main screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        show(follow(again));
    }

    private static void show(Activity activity) {
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts(activity));
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                System.out.println("  dialog " + f.getClass().getSimpleName() + ": " + texts((DialogFragment) f));
            }
        }
    }
}
