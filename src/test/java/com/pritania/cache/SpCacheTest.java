package com.pritania.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pritania.R;
import com.pritania.cache.keep_alive.SpKeepAlive;
import com.pritania.cache.notice.SpNotice;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpCacheTest {

    @Before
    public void setUp() {
        SPUtils.initContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepAliveCountFallsBackToTenAfterClear() {
        assertEquals("com.sw.app62", RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(R.string.app_name, RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("app_name", "string", "com.sw.app62"));
        assertEquals(10, SpKeepAlive.getKeepShowRewardCount());
        SpKeepAlive.saveKeepShowRewardCount(3);
        assertEquals(3, SpKeepAlive.getKeepShowRewardCount());
        SpKeepAlive.clear();
        assertEquals(10, SpKeepAlive.getKeepShowRewardCount());
    }

    @Test
    public void rankingNoticeIsKeptPerId() {
        SpNotice.saveRanking24HourNoticed(true, "7");
        assertTrue(SpNotice.isRanking24HourNoticed("7"));
        assertFalse(SpNotice.isRanking24HourNoticed("8"));
    }
}
