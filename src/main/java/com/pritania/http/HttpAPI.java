/*
 * Holds the server endpoint paths as string constants, almost all of them relative to the mini app
 * base URL. MyHttpUtil's post, postWithToken, get and getWithToken put BaseHttpConfig.MINI_APP_URL
 * in front of any path that does not start with "http", so these relative constants can be passed
 * to them directly, as TokenInterceptor does with URL_LOGIN. URL_SEARCH is already joined with
 * that base and ends with "keyword=". URL_GET_PRELOAD_CONFIG and URL_GET_GAME_CONFIG end with
 * "pkg=" and "type=". For these three the caller appends the value, URL-encoded where needed,
 * before building the call. Paths are grouped by their first segment: app/, user_exchange/,
 * config/, news/, customer/, card/, daka/ and snapUpNew/.
 */
package com.pritania.http;

import com.sw.basiclib.http.BaseHttpConfig;

/**
 * A constants holder only: it has no methods, and each field is a public static final String that
 * is inlined where it is used. Renaming a value changes the request path sent to the server, not
 * just a label.
 */
public class HttpAPI {
    //apk版本，资源版本，敏感词版本
    public static final String URL_GET_VERSION_INFO = "app/getVersionInfo";
    //策略应用
    public static final String URL_GET_WATERFALL_FLOW_GROUP = "app/getWaterfallFlowGroup";
    //广告
    public static final String URL_SHOW_AD = "config/showNewAd3";

    //directory
    public static final String URL_APP = "app/";
    /**
     * Directory prefix ending in "/", so a caller joins it with a bare method name, e.g.
     * URL_USER_EXCHANGE + "helpList" gives the same path as URL_HELP_LIST.
     */
    public static final String URL_USER_EXCHANGE = "user_exchange/";
    /**
     * Same pattern as the other directory prefixes: the trailing slash is part of the value, so
     * the appended name must not start with one.
     */
    public static final String URL_CONFIG = "config/";
    /**
     * Prefix for the news directory; URL_ADD_READ_COUNT further down is the one full path in this
     * class under it.
     */
    public static final String URL_NEWS = "news/";

    //微信和qq登入
    public static final String URL_LOGIN = "app/appLogin";

    //点击签到
    public static final String URL_SUP_SIGN = "app/supNewSign";
    //签到
    public static final String URL_GET_SIGN = "app/getNewSigns";
    //放弃助力
    public static final String URL_GIVE_UP_SUP = "app/newGiveUpSupSign";
    //签到抽奖
    public static final String URL_TAKE_DRAW = "app/takeDraw";
    //获取抽奖次数
    public static final String URL_GET_USER_DRAW_COUNT = "user_exchange/getUserDrawCount";

    //聚合搜索
    public static final String URL_SEARCH = BaseHttpConfig.MINI_APP_URL + "app/getActivityById?keyword=";

    //获取导流热词
    public static final String URL_GET_HOT_WORDS = "app/getHotWords";

    //获取兑换配置
    public static final String URL_GET_PRELOAD_CONFIG = "config/get_preload_config?pkg=";

    //打乱显示顺序
    public static final String URL_GET_RANDOM_IMG = "config/randomImg";

    //get card list
    public static final String URL_GET_CARD_LIST = "app/getCardList";
    //get cards from cache(first screen request cards)
    public static final String GET_CARDS = "card/get_cache_cards";
    //get clock in info from cache
    public static final String GET_CLOCK_IN_INFO = "daka/get_cache_pifu";
    //兑换卡片数量
    public static final String URL_EXCHANGE_CARD_NUM = "app/exchangeCardNum";
    //获取奖品列表
    public static final String URL_GET_EXCHANGE_LIST = "user_exchange/getNewExchangeAllList";
    //最新邦邦和商城list
    public static final String URL_GET_OLDER_EXCHANGE_LIST = "user_exchange/getOlderExChangeList";
    //用户最新兑换
    public static final String URL_EXCHANGE = "app/new_exchange";
    //最新邦邦开奖了吗
    public static final String URL_HAS_TOWER_COUNT = "user_exchange/hasTowerCountAndReminder";
    //用户信息
    public static final String URL_GET_KNAPSACK_INFO = "user_exchange/getKnapsackInfo";
    //用户邦邦大奖中奖记录
    public static final String URL_GET_EXCHANGE_BY_ID = "user_exchange/getNewExchangeById";
    //最新邦邦，领取奖励
    public static final String URL_RECEIVE_REWARD = "user_exchange/receiveNew";
    /**
     * Counterpart of URL_RECEIVE_REWARD for older records, which sit alongside
     * URL_GET_OLDER_EXCHANGE_LIST and URL_GET_HAS_OLD_RECORD.
     */
    public static final String URL_RECEIVE_OLDER_REWARD = "user_exchange/receiveOld";
    //是否有旧记录
    public static final String URL_GET_HAS_OLD_RECORD = "user_exchange/hasOldRecord";


    //最新邦邦中奖弹框
    public static final String URL_CAN_POP_TOWER = "app/canPopTower";
    //实体提现列表
    public static final String URL_GET_ENTITY_INTEGRAL_TYPE = "app/getIntegralCacheType";

    /**
     * Activity list paired with URL_GET_ENTITY_INTEGRAL_TYPE above, just as the two skin constants
     * below pair a type path with an activities path.
     */
    public static final String URL_GET_ENTITY_INTEGRAL_ACTIVITIES = "app/getNewIntegralActivities";
    //更多icon
    public static final String URL_GET_SKIN_INTEGRAL_TYPE = "app/getSkinIntegralCacheType";
    //更多icon列表接口
    public static final String URL_GET_SKIN_INTEGRAL_ACTIVITIES = "app/getSkinNewIntegralActivities";
    //通过code获取allIds
    public static final String URL_GET_GAME_CONFIG = "app/gameConfig?type=";
    //领取卡片记录-弹起小窗
    public static final String URL_GET_SPRINT_CARD_RECORD = "user_exchange/getSprintCardRecord";
    //使用冲榜卡
    public static final String URL_USE_SPRINT_CARD = "user_exchange/newUseSprintCard";
    //冲榜记录
    public static final String URL_SPRINT_RECORD = "app/sprintRecord";
    //实体提现,申请
    public static final String URL_TO_EXCHANGE_ENTITY_GOODS = "user_exchange/toNewWelfareExchange";
    //去冲榜搜索卡片
    public static final String URL_TO_RANKING = "app/toNewRankingHasId";
    //获取积分首页信息
    public static final String URL_GET_INTEGRAL_INFO = "app/getIntegralInfo";
    //领取积分
    public static final String URL_TAKE_INTEGRAL = "app/takeIntegral";
    //扣除积分
    public static final String URL_REDUCE_INTEGRAL = "app/reduceIntegral";
    //获取包裹所有碎片列表
    public static final String URL_GET_EXCHANGE_FRAGMENT = "user_exchange/getExchangeFragment";
    //合成卡片
    public static final String URL_DRAW_FRAGMENT = "user_exchange/drawFragment";
    //最近一次凑卡片记录
    public static final String URL_GET_LAST_EXCHANGE_FRAGMENT = "user_exchange/getLastExchangeFragment";
    //碎片记录
    public static final String URL_GET_FRAGMENT_RECORD = "user_exchange/getFragmentRecord";
    //获取最近一次队列信息
    public static final String URL_GET_LAST_QUEUE_INFO = "user_exchange/getLastQueueInfo";
    //最近小排队抽奖记录
    public static final String URL_GET_LAST_DRAW_INFO = "user_exchange/getLastDrawInfo";
    //手动开奖
    public static final String URL_UPDATE_QUEUE_STATUS = "user_exchange/updateQueueStatus";
    //获取汇总
    public static final String URL_GET_USER_ACTIVITY = "app/getUserActivity";
    //邀请统计信息
    public static final String GET_INVITE_INFO = "app/getInvitedInfo";
    //获取邀请码
    public static final String GET_INVITE_CODE = "app/getInvitedCode";
    //获取我的邀请码
    public static final String GET_INVITED_USER = "app/getInvitedUser";
    //填入邀请码
    public static final String INVITED_USER = "app/invitedUser";
    //助力好友，记录
    public static final String URL_FRIEND_HELP = "user_exchange/newFriendHelp";
    //助力好友列表
    public static final String URL_HELP_LIST = "user_exchange/helpList";
    //获取碎片信息
    public static final String URL_GET_HELP_INFO = "user_exchange/getHelpInfo";
    //冲榜排行榜
    public static final String URL_JUMP_RANKING = "user_exchange/newJumpRanking";
    /**
     * Write-side partner of URL_JUMP_RANKING; both live under user_exchange/ and carry the "new"
     * prefix in the server method name.
     */
    public static final String URL_ADD_JUMP_RANKING = "user_exchange/newAddJump";
    //获取精彩活动闲逛
    public static final String URL_NEW_EXCHANGE_ORDER = "app/getNewExchangeOrderList";
    //课程注册
    public static final String URL_SIGN = "app/newSign";
    //领取记录
    public static final String URL_GET_RECEIVING_ORDER = "user_exchange/getReceivingOrder";
    //通过id获取订单
    public static final String URL_NEW_ORDER_BY_ID = "app/getNewOrderById";
    //默认收货地址
    public static final String URL_DEFAULT_ADDRESS = "app/user-address/getUserDefaultAddress";


    //新手福利
    public static final String URL_GET_NEW_COMER_WELFARE_STATUS = "app/getNewcomerWelfareStatus";
    /**
     * Paired with URL_GET_NEW_COMER_WELFARE_STATUS: one path returns the status, and this one
     * fetches the welfare itself.
     */
    public static final String URL_GET_NEW_COMER_WELFARE = "app/getNewcomerWelfare";

    /**
     * Lives in app/ even though most other reward and receive paths are under user_exchange/, so
     * the directory cannot be inferred from the feature.
     */
    public static final String URL_RECEIVE_HIT_PRODUCT = "app/receiveHitProduct";//领取抽中实体实卡

    /**
     * Lower-case, underscore-separated method name like the config/get_preload_config and
     * card/get_cache_cards paths, unlike the camelCase app/ paths.
     */
    public static final String URL_ADD_READ_COUNT = "news/add_read_count";//课程加上阅读数量

    //获取点赞
    public static final String URL_GET_PRAISIES = "app/getPraisies";

    //*****-----------------------------竞价-------------------------------*******
    //发起竞价
    public static final String URL_GET_BIDDING = "app/bidding";
    //竞价排行榜
    public static final String URL_GET_BIDDING_INFO = "app/getBiddingInfo";
    //要否出局
    public static final String URL_OUT_BIDDING_INFO = "app/getOutBiddingInfo";
    //返回字符串
    public static final String URL_READ_BIDDING_INFO = "app/readBiddingInfo";
    //竞价成功记录
    public static final String URL_BIDDING_SUCCESS = "app/getBiddingSuccessList";
    //竞价中的任务
    public static final String URL_GET_BIDDING_PRODUCT = "app/getBiddingProductList";
    //领取竞价成功
    public static final String URL_BIDDING_RECEIVE = "app/receiveBiddingProduct";


    //*******************抢购分享********************
    public static final String ADD_HIT_RECORD = "app/addHitRecord";
    /**
     * Read partner of ADD_HIT_RECORD; both are relative app/ paths with no query suffix.
     */
    public static final String GET_HIT_RECORD = "app/getHitRecord";
    //*****************抢购邦邦新式*******************
    public static final String GET_SNAP_UP_NEW_DETAIL = "snapUpNew/getNewDetails";
    /**
     * Uses the snapUpNew/ directory, which has no prefix constant among URL_APP,
     * URL_USER_EXCHANGE, URL_CONFIG and URL_NEWS.
     */
    public static final String TAKE_SNAP_UP_DRAW = "snapUpNew/takeDrawNew";

    //*****************课程收藏*******************
    public static final String URL_ADD_COLLECT = "app/addCollect";
    /**
     * Undo partner of URL_ADD_COLLECT; both take no query suffix, so any identifiers must travel
     * in the request parameters.
     */
    public static final String URL_CANCEL_COLLECT = "app/cancelCollect";

    //*****************预约*******************
    public static final String URL_ADD_ACTIVITY = "app/addActivity";

    //意见投诉
    public static final String CUSTOMER_SERVICE = "customer/commitInfo";
    //意见投诉反馈记录
    public static final String CUSTOMER_SERVICE_RECORD = "customer/getCommitList";

    //客服回复
    public static final String CUSTOMER_SERVICE_REPLY = "customer/reply";
    //客服回复列表
    public static final String CUSTOMER_SERVICE_REPLY_INFO = "customer/replyList";

    //获取通用配置
    public static final String URL_GET_COMMON_CONFIG = "config/getCommonConfig";

    //获取当前的碎片抽奖队列
    public static final String GET_RANDOM_TOWER_PRODUCT = "app/getRandomTowerProduct";


    //邀请好友获得券的排行榜
    public static final String HAS_NEW_INVITED_USER = "app/hasNewInvitedUser";
    //邀请排行榜
    public static final String GET_INVITED_USER_LIST = "app/getInvitedUserList";
    //人数达标排行榜
    public static final String GET_HIGH_PRICE_PRODUCT = "app/getHighPriceProduct";

    //获取上周领取奖励记录记录
    public static final String URL_GET_OUT_TIME_FRAGMENT_RECORD = "user_exchange/getOutTimeFragmentRecord";

    //获取最上一批的过期奖励记录记录
    public static final String URL_GET_OUT_TIME_FRAGMENT = "user_exchange/getOutTimeFragmentRecordByBatchId";

    //邦邦瀑布牛列表
    public static final String HAS_TOWER_POP = "user_exchange/hasTowerPop";

    //实体类瀑布牛列表
    public static final String MINI_EXCHANGE_SKIN_GOODS = "user_exchange/toNewMiniFamilyExchange";

    //瀑布牛奖励更新
    public static final String UPDATE_MINI_FAMILY_ORDER = "user_exchange/updateMiniFamilyOrder";

    //助力上限奖励
    public static final String UPDATE_WELFARE_EXCHANGE_ORDER = "user_exchange/updateWelfareExchangeOrder";

    //全局领奖记录
    public static final String GET_FRAGMENT_ORDER = "app/getFragmentOrder";
    /**
     * Update partner of GET_FRAGMENT_ORDER under app/, whereas the welfare and mini family order
     * paths below sit under user_exchange/.
     */
    public static final String UPDATE_FRAGMENT_ORDER = "app/updateFragmentOrder";

    //助力上限实体奖记录
    public static final String GET_WELFARE_EXCHANGE_ORDER = "user_exchange/getWelfareExchangeOrder";
    //邦邦必中实体奖记录
    public static final String GET_MINI_FAMILY_ORDER = "user_exchange/getMiniFamilyOrder";




}
