// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: the callback of ATSDK.testModeDeviceInfo.
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
