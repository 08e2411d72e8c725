// Stand-in for the app's Toutiao attribution events (the attribution service is not rebuilt): the events
// its callers report.
package com.sw.basiclib.analysis.tt_event;

public enum TtEventEnum {
    OpenApp,
    REGISTER,
    ThreePlatformAuthLogin,
    RetainedNextDay,
    ClickProduct,
    CollectProduct,
    CollectProduct2,
    ExchangeProduct,
    ExchangeProduct2,
    ExchangeProduct3,
    ReceiveRankingFragment
}
