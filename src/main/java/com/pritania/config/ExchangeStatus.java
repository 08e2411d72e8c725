/*
 * Integer codes 0 through 7 for exchange sources; interface fields are implicitly public static
 * final.
 */
package com.pritania.config;

public interface ExchangeStatus {

    int UPDATE_ORDER = 0;

    int INTEGRAL_WALL = 1;

    int BAG_FRAGMENT = 2;

    int SEVEN_DAY_SIGN_IN = 3;

    int CLOCK_IN_TEN_DAYS = 4;

    int CRITICAL_STRIKE = 5;

    int RANKING_20_PRIZE = 6;

    int RANKING_ONE_LINE_PRIZE = 7;

}
