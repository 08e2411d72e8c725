/*
 * Drives the main screen through its start-up jobs against the in-process AppServer: the update
 * offer that appears when the server publishes a newer version, and the first-run guide overlays
 * on tab 1. Several tests finish the first MainActivity and start the app again through
 * SplashActivity. This checks what the second start does with state the first one left behind: the
 * version now on the server, and the guide flags that SpGuide keeps. Server records that the guide
 * pointers depend on are created with the user's token through post before the restart, so the
 * next main screen loads them.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.FreeDialog;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

import java.io.IOException;

import server.AppServer;

/** What the main screen does on a start: the update check and the first-run guide overlays. */
public class MainStartJobsTest extends AppTest {

    // ---- 6 app update

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndUpdatingOpensItsDownload() {
        // Published before startApp so the check made on start already sees version 38; the
        // arguments are the version, its download link and its notes, and the notes are expected
        // in the dialog text.
        AppServer.publishVersion(38, "https://download.example/app-38.apk", "新增每日任务");
        MainActivity main = startApp();
        // The offer only shows after the server answers, so the dialog is awaited before its texts
        // are read.
        waitFor("the update offer", () -> dialog(main, FreeDialog.class) != null);
        FreeDialog offer = dialog(main, FreeDialog.class);
        assertTrue(texts(offer), texts(offer).contains("发现新版本") && texts(offer).contains("新增每日任务")
                && texts(offer).contains("立即更新"));
        // tv_confirm is the update button; the activity it starts is read back from the
        // Robolectric shadow instead of being launched.
        click(offer.getDialog().findViewById(R.id.tv_confirm));
        // The download must be an ACTION_VIEW intent whose data string is exactly the published
        // link.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/app-38.apk", download.getDataString());
    }

    @Test
    public void noOfferForTheInstalledVersionAndClosingTheOfferDownloadsNothing() {
        MainActivity main = startApp();
        // Three seconds give the update check time to answer; with nothing newer published, no
        // FreeDialog may appear.
        idle(3000);
        assertNull(dialog(main, FreeDialog.class));
        main.finish();

        // The version is published only after the first start, so the offer on main2 shows the
        // check runs again on each start.
        AppServer.publishVersion(38, "https://download.example/app-38.apk", "新增每日任务");
        MainActivity main2 = restart();
        waitFor("the update offer", () -> dialog(main2, FreeDialog.class) != null);
        // btn_quit closes the offer; afterwards there must be no dialog and no started download.
        click(dialog(main2, FreeDialog.class).getDialog().findViewById(R.id.btn_quit));
        assertNull(dialog(main2, FreeDialog.class));
        assertNull(shadowOf(main2).getNextStartedActivity());
    }

    // ---- 7 first-run guide overlays

    @Test
    public void theWelfareTabStartsTheGuideWhoseStepsRunOnceWithoutRecordPointersForAUserWithoutExchanges() {
        MainActivity main = startApp();
        // cl_guide holds all guide steps and stays hidden until the tab is selected.
        View guide = main.findViewById(R.id.cl_guide);
        assertEquals(View.GONE, guide.getVisibility());
        // The product name appears once the welfare list has loaded; selecting the tab earlier
        // would run the guide on an empty list.
        waitFor("the welfare list", () -> texts(main).contains("星辰战甲"));
        // Read before the tab is selected, so the coin label in the guide can be compared with the
        // stored balance.
        String balance = SpScore.getNoZeroScoreStr();
        selectTab(main, 1);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals("3000", ((TextView) main.findViewById(R.id.tv_current_price3)).getText().toString());
        assertEquals(balance, ((TextView) main.findViewById(R.id.tv_main_coin_num)).getText().toString());
        // The steps go 0, 2, 3, 4; cl_guide1 never shows in this run, and assertOnlyStep checks it
        // stays hidden too.
        assertOnlyStep(main, R.id.cl_guide0);
        click(main.findViewById(R.id.cl_guide0));
        assertOnlyStep(main, R.id.cl_guide2);
        click(main.findViewById(R.id.cl_guide2));
        assertOnlyStep(main, R.id.cl_guide3);
        click(main.findViewById(R.id.cl_guide3));
        assertOnlyStep(main, R.id.cl_guide4);
        click(main.findViewById(R.id.cl_guide4));
        // After the last step the container hides and SpGuide records the guide as done, which the
        // restart below relies on.
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(SpGuide.isGuide());
        // A user with no exchange or bidding record gets neither pointer.
        assertEquals(View.GONE, main.findViewById(R.id.cl_guide_my).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cl_guide_bidding_my).getVisibility());
        main.finish();

        MainActivity main2 = restart();
        waitFor("the welfare list", () -> texts(main2).contains("星辰战甲"));
        selectTab(main2, 1);
        // The SpGuide flag keeps the guide from showing again on the next start.
        assertEquals(View.GONE, main2.findViewById(R.id.cl_guide).getVisibility());
    }

    @Test
    public void afterTheGuideAUserWithAnExchangeIsPointedToTheExchangeRecordThenToTheBiddingRecord() throws IOException {
        MainActivity main = startApp();
        // Both records are made while main is open, then main is finished so main2 loads them on
        // its start.
        exchangeOnServer(101);
        winABidOnServer();
        main.finish();

        MainActivity main2 = restart();
        waitFor("the welfare list", () -> texts(main2).contains("星辰战甲"));
        selectTab(main2, 1);
        // The four steps are tapped in the order they appear, which leads into the record
        // pointers.
        for (int step : new int[]{R.id.cl_guide0, R.id.cl_guide2, R.id.cl_guide3, R.id.cl_guide4}) {
            click(main2.findViewById(step));
        }
        ViewPager2 pager = main2.findViewById(R.id.view_pager);
        // Only one pointer shows at a time: the exchange-record one first, the bidding one held
        // back until it is done.
        assertEquals(View.VISIBLE, main2.findViewById(R.id.cl_guide_my).getVisibility());
        assertEquals(View.GONE, main2.findViewById(R.id.cl_guide_bidding_my).getVisibility());
        click(main2.findViewById(R.id.cl_guide_my));
        // Tapping the pointer moves the pager to item 4.
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.GONE, main2.findViewById(R.id.cl_guide_my).getVisibility());
        click(main2.findViewById(R.id.cl_guide_exchange_record));
        assertEquals(View.GONE, main2.findViewById(R.id.cl_guide_exchange_record).getVisibility());
        // The flag persists that the exchange-record pointer has been taken.
        assertTrue(SpGuide.isGuideExchange());

        assertEquals(View.VISIBLE, main2.findViewById(R.id.cl_guide_bidding_my).getVisibility());
        // The pager is moved off item 4 first, so the next assertion proves that the bidding
        // pointer itself switches to item 4.
        pager.setCurrentItem(1, false);
        click(main2.findViewById(R.id.cl_guide_bidding_my));
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main2.findViewById(R.id.cl_guide_exchange_bidding_record).getVisibility());
        click(main2.findViewById(R.id.cl_guide_exchange_bidding_record));
        assertEquals(View.GONE, main2.findViewById(R.id.cl_guide_exchange_bidding_record).getVisibility());
        assertTrue(SpGuide.isGuideExchangeBidding());
        main2.finish();

        // Both flags are stored, so on a third start neither pointer shows.
        MainActivity main3 = restart();
        assertEquals(View.GONE, main3.findViewById(R.id.cl_guide_my).getVisibility());
        assertEquals(View.GONE, main3.findViewById(R.id.cl_guide_bidding_my).getVisibility());
    }

    // ---- helpers

    /** The app started again from its launcher, after the first start. */
    private MainActivity restart() {
        // The launcher screen picks the next screen itself; once its started intent exists, follow
        // opens that main screen, and the short idle lets start-up work settle.
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = follow(splash);
        idle(500);
        return main;
    }

    private static void selectTab(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The tab's own view is clicked, so its listener runs as it would for a user tap; the idle
        // lets the resulting layout and guide work finish.
        click(tabs.getTabAt(position).view);
        idle(500);
    }

    private static void assertOnlyStep(MainActivity main, int shown) {
        // For each of the five steps, visibility must equal (step == shown); the resource entry
        // name is the failure message, so a failure names the wrong step.
        for (int step : new int[]{R.id.cl_guide0, R.id.cl_guide1, R.id.cl_guide2, R.id.cl_guide3, R.id.cl_guide4}) {
            assertEquals(main.getResources().getResourceEntryName(step), step == shown,
                    main.findViewById(step).getVisibility() == View.VISIBLE);
        }
    }

    /** An exchange the user made: coins earned, then a skin exchanged, as the app posts them, with the app's token. */
    private static void exchangeOnServer(int pid) throws IOException {
        // Coins are taken first, then the exchange of product pid is posted with the same body
        // fields the app sends.
        post("app/takeIntegral", "{\"integralActivityId\":\"99995\",\"integral\":\"3000\",\"type\":\"1\"}");
        post("app/new_exchange", "{\"pid\":\"" + pid + "\",\"type\":\"1\",\"num\":\"G13-1\",\"gameId\":\"12345\",\"contact\":\"12345\"}");
    }

    /** A bid the user won at the next draw and claimed: a bidding record. */
    private static void winABidOnServer() throws IOException {
        // Takes 100 coins, bids 10 of them on product 202, then moves the server clock 9 hours (9
        // × 3,600,000 ms) so the draw has happened.
        post("app/takeIntegral", "{\"integralActivityId\":\"99995\",\"integral\":\"100\",\"type\":\"1\"}");
        post("app/bidding", "{\"pid\":\"202\",\"integral\":\"10\"}");
        AppServer.advanceTime(9 * 3600_000L);
        String wins = post("app/getBiddingSuccessList", "{}");
        // (?s) lets dot cross line breaks, and the lazy .*? stops at the first "id": key, so the
        // first win's number is kept; if nothing matches, replaceAll returns the whole reply
        // unchanged.
        String id = wins.replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        post("app/receiveBiddingProduct", "{\"id\":\"" + id + "\",\"gameType\":\"2\",\"gameId\":\"racer\",\"contact\":\"138\","
                + "\"loginType\":\"2\",\"platform\":\"1\"}");
    }

    private static String post(String path, String json) {
        // Uses the token the app stored, so records land on the same account; toString gives the
        // JSON text that callers scan.
        return serverCall(path, SpToken.getToken(), json).toString();
    }
}
