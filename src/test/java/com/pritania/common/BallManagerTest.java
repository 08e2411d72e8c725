package com.pritania.common;

import static org.junit.Assert.assertEquals;

import com.pritania.AppTest;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;

import org.junit.Test;

/** The activity balls: grey (0) -> lit (1) -> claimed (2), kept per user (and day), nothing without a login. */
public class BallManagerTest extends AppTest {

    @Test
    public void ballsMoveGreyLitClaimedPerUserAndOnlyWhenLoggedIn() {
        BallManager balls = BallManager.getInstance();
        // With no user logged in, the save is dropped and the ball reads back as grey (0).
        balls.saveBallStatus(1, 1);
        assertEquals(0, balls.getBallStatus(1));

        SpUser.saveUserInfo(new UserInfoEntity("u1", "", "a", "", "", LoginPlatform.Tourist));
        assertEquals(0, balls.getBallStatus(1));
        balls.saveBallStatus(1, 1);
        assertEquals(1, balls.getBallStatus(1));
        // Each ball keeps its own status, so lighting ball 1 leaves ball 6 grey.
        assertEquals(0, balls.getBallStatus(6));
        balls.saveBallStatus(1, 2);
        assertEquals(2, balls.getBallStatus(1));

        SpUser.saveUserInfo(new UserInfoEntity("u2", "", "b", "", "", LoginPlatform.Tourist));
        // Another uid sees its own ball, still grey. Switching back to u1 finds u1's claimed ball
        // kept.
        assertEquals(0, balls.getBallStatus(1));
        SpUser.saveUserInfo(new UserInfoEntity("u1", "", "a", "", "", LoginPlatform.Tourist));
        assertEquals(2, balls.getBallStatus(1));
        SpUser.clear();
        // After logging out, every ball reads grey again.
        assertEquals(0, balls.getBallStatus(1));
    }
}
