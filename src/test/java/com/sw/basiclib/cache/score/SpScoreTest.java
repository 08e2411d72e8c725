package com.sw.basiclib.cache.score;

import static org.junit.Assert.assertEquals;

import com.pritania.AppTest;

import org.junit.Test;

/** The coin balance as the screens show it: any number type kept, trailing zeros and exponents never shown. */
public class SpScoreTest extends AppTest {

    @Test
    public void balanceIsShownWithoutTrailingZerosOrExponent() {
        // Before any score is saved, the balance shows as "0".
        assertEquals("0", SpScore.getNoZeroScoreStr());
        SpScore.saveScore(1500);
        assertEquals("1500", SpScore.getNoZeroScoreStr());
        // The trailing zero of 12.50 is dropped.
        SpScore.saveScore(12.50);
        assertEquals("12.5", SpScore.getNoZeroScoreStr());
        // Double.toString gives "1.2E7" for this value, but the balance must show plain digits.
        SpScore.saveScore(12000000.0);
        assertEquals("12000000", SpScore.getNoZeroScoreStr());
        assertEquals(12000000.0, SpScore.getScore(), 0);
    }
}
