package com.pritania.cache.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritania.AppTest;
import com.sw.basiclib.utils.SPUtils;
import com.sw.basiclib.enums.LoginPlatform;

import org.junit.Test;

/** The per-user game state (energy, daily tasks) that screens read. */
public class UserCacheTest extends AppTest {

    @Test
    public void energyStartsFullIsSpentAndRefilledPerUser() {
        assertEquals(5, UserInfo.getAnswerEnergy("u1"));
        UserInfo.subAnswerEnergy("u1");
        UserInfo.subAnswerEnergy("u1");
        assertEquals(3, UserInfo.getAnswerEnergy("u1"));
        assertEquals(5, UserInfo.getAnswerEnergy("u2"));
        UserInfo.addAnswerEnergy("u1", 1);
        assertEquals(4, UserInfo.getAnswerEnergy("u1"));
        UserInfo.updateAnswerEnergy("u1");
        assertEquals(5, UserInfo.getAnswerEnergy("u1"));

        SpUser.saveUserInfo(new UserInfoEntity("u1", "", "a", "", "", LoginPlatform.Tourist));
        UserInfo.addGameEnergy("u1", 5);
        UserInfo.addGetGameEnergyTimes("u1");
        assertEquals(10, UserInfo.getGameEnergy("u1"));
        assertEquals(1, UserInfo.getGameEnergyTimes("u1"));
        assertEquals(0, UserInfo.getGameEnergyTimes("u2"));
        UserInfo.passOneLine("u1", 2);
        UserInfo.clearOneLone();
        assertEquals(5, UserInfo.getGameEnergy("u1"));
        assertFalse(UserInfo.isOneLinePassed("u1", 2));
    }

    @Test
    public void quizEnergyBelowFiveComesBackOneEachQuarterHourAndTheGameGivesFiveEachDay() {
        for (int i = 0; i < 3; i++) {
            UserInfo.subAnswerEnergy("u1");
        }
        String since = UserInfo.ANSWER_ENERGY_TIME + "u1";
        SPUtils.put(since, (long) SPUtils.get(since, 0L) - 20 * 60 * 1000L);
        assertEquals(3, UserInfo.getAnswerEnergy("u1"));
        UserInfo.subAnswerEnergy("u1");   // the 5 minutes already run still count
        SPUtils.put(since, (long) SPUtils.get(since, 0L) - 10 * 60 * 1000L);
        assertEquals(3, UserInfo.getAnswerEnergy("u1"));
        SPUtils.put(since, (long) SPUtils.get(since, 0L) - 60 * 60 * 1000L);
        assertEquals(5, UserInfo.getAnswerEnergy("u1"));

        UserInfo.addGameEnergy("u1", -5);
        assertEquals(0, UserInfo.getGameEnergy("u1"));
        SPUtils.put(UserInfo.GAME_ENERGY_DAY + "u1", "20000101");
        assertEquals(5, UserInfo.getGameEnergy("u1"));
        UserInfo.addGameEnergy("u1", -1);
        assertEquals(4, UserInfo.getGameEnergy("u1"));
    }

    @Test
    public void dailyTasksCountForTheLoggedInUserOnly() {
        SpUser.saveUserInfo(new UserInfoEntity("u1", "", "a", "", "", LoginPlatform.Tourist));
        UserInfo.addMineVideosTimes();
        UserInfo.addMineVideosTimes();
        UserInfo.rewardMineVideo();
        assertEquals(2, UserInfo.getMineVideosTimes());
        assertTrue(UserInfo.isRewardMineVideo());
        assertFalse(UserInfo.isRewardMineVideos());

        SpUser.saveUserInfo(new UserInfoEntity("u2", "", "b", "", "", LoginPlatform.Tourist));
        assertEquals(0, UserInfo.getMineVideosTimes());
        assertFalse(UserInfo.isRewardMineVideo());
    }
}
