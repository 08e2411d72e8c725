// Stand-in for the app's Kuaishou attribution events (the attribution service is not rebuilt): the
// events its callers report.
package com.sw.basiclib.analysis.ks_event;

public enum KsEventEnum {
    OPEN_APP,
    ACTIVE,
    WATCH_AD,
    Retained24H,
    RetainedNextDay,
    Retained2Day,
    Retained3Day,
    Retained4Day,
    Retained5Day,
    Retained6Day,
    Retained7Day,
    Retained14Day,
    Retained30Day
}
