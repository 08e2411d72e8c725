/*
 * Holds app-wide constants: request paths built on BaseHttpConfig.HOST_PROMISUS, rule and help
 * page URLs, and feature switches. Final fields are fixed at compile time. The non-final static
 * fields can be reassigned at runtime, and every reader sees the change: the ad-times threshold,
 * firstProductCoin and the OPEN_ and IS_SKIN flags. Most rule pages come as ENTITY_ and SKIN_
 * pairs that point at two variants of the same page.
 */
package com.pritania.config;

import com.sw.basiclib.http.BaseHttpConfig;

public class Constant {

    public static final String FILE_FOLDER = ".sw";

    /**
     * Each path is joined directly onto the host string, so the host value must end in a way that
     * fits the path.
     */
    public static final String GET_PK_QUES = BaseHttpConfig.HOST_PROMISUS + "question/get_pk_ques_by_type";
    //反馈
    public static final String FEEDBACK = BaseHttpConfig.HOST_PROMISUS + "feedback/feedback";


    public static final int CLOCK_IN_TIMES = 12;
    public static final int CLOCK_IN_DAYS = 10;

    /**
     * Not final, so other code may change this count at runtime.
     */
    public static int SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 15;

    /**
     * Starts at -1 and is mutable shared state, not a fixed setting.
     */
    public static int firstProductCoin = -1;

    public static final String URL_DEFAULT_DEAD = "http://www.app-host.example/static/head/black_head.png";
    public static final String URL_ACTIVE_STRATEGY = "http://www.app-host.example/static/html/activity/index.html#/";
    //排行榜规则
    public static final String URL_ENTITY_RANKING_RULE = "http://www.app-host.example/static/html/ranking_rule_jb_phone.html";
    public static final String URL_SKIN_RANKING_RULE = "http://www.app-host.example/static/html/ranking_rule_jb_game.html";
    //提现规则
    public static final String URL_ENTITY_GET_RULE_JB = "http://www.app-host.example/static/html/product_rule_jb_phone.html";
    public static final String URL_SKIN_GET_RULE_JB = "http://www.app-host.example/static/html/product_rule_jb_game.html";
    //抽奖奖金奖励规则
    public static final String URL_ENTITY_DRAW_RULE = "http://www.app-host.example/static/html/session_reward_rule_jb_phone.html";
    public static final String URL_SKIN_DRAW_RULE = "http://www.app-host.example/static/html/session_reward_rule_jb_game.html";
    //奖券兑换规则
    public static final String URL_ENTITY_FRAGMENT_EXCHANGE_RULE = "http://www.app-host.example/static/html/ticket_rule_jb_phone.html";
    public static final String URL_SKIN_FRAGMENT_EXCHANGE_RULE = "http://www.app-host.example/static/html/ticket_rule_jb_game.html";

    public static final String URL_GET_REWARD_RULE = "http://www.app-host.example/static/html/get_reward_rule_jb_skin.html";

    //0元竞价规则
    public static final String URL_ZERO_BIDDING_RULE = "http://www.app-host.example/static/html/zero_bidding_rule_jb.html";

    /**
     * These switches default to true and, being non-final, can be turned off at runtime.
     */
    public static boolean OPEN_SHARE = true;
    public static boolean OPEN_DOWNLOAD_DIALOG = true;

    public static boolean OPEN_NORMAL_LOGOUT = true;
    //是否换肤
    public static boolean IS_SKIN = true;

    //用户协议地址
    public static final String URL_USER_AGREEMENT = "http://www.app-host.example/static/html/mzsm.html";
    //反馈记录
    public static final String URL_FEEDBACK_RECORD = "http://www.app-host.example/static/html/app/index.html#/pages/reply/list?uid=";
    //客服
    public static final String URL_CUSTOMER_SERVICE = "http://www.app-host.example/static/html/app/index.html#/pages/problem/problem";
    //地址
    public static final String URL_MY_ADDRESS = "http://www.app-host.example/static/html/address/index.html#/?token=";
}
