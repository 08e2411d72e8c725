// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: extra information on a splash dismissal.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
