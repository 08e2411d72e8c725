// Stand-in for the Kuaishou (kwad) content/ad SDK, which can't be had: the SDK's start configuration.
package com.kwad.sdk.api;

/**
 * Keeps the builder's app id and flags; no getter exposes them, so nothing reads them.
 */
public class SdkConfig {

    private final String appId;
    private final boolean showNotification;
    private final boolean debug;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        showNotification = builder.showNotification;
        debug = builder.debug;
    }

    public static class Builder {
        private String appId;
        private boolean showNotification;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
