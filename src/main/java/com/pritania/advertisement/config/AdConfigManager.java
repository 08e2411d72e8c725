/*
 * Hands out one shared AdConfig for the variant held in the public app field and rebuilds it
 * whenever app has changed since the last call. Every id it returns is a fixed prefix with the
 * variant's two-digit number appended, so all ids of one variant share the same last two digits.
 */
package com.pritania.advertisement.config;

import com.pritania.config.APP;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.Locale;

/**
 * The ad ids of the app variant chosen in MyApplication.initApp (app). The ids are placeholders
 * for the ad stand-ins, different for each variant: the variant's number (its position in APP,
 * from 01) is the last two digits of each.
 */
public class AdConfigManager {

    public static APP app;

    private static AdConfig instance;
    /**
     * The variant the cached instance was built for. It is compared with app by identity, so
     * assigning a different constant forces a rebuild on the next call.
     */
    private static APP instanceApp;

    /**
     * Synchronized so two threads can never build two configs at once. app must be set before the
     * first call, or app.ordinal() throws a NullPointerException. Example: the third constant
     * (ordinal 2) gives "%02d" of 3, which is "03".
     */
    public static synchronized AdConfig getInstance() {
        if (instance == null || instanceApp != app) {
            instance = new VariantAdConfig(String.format(Locale.US, "%02d", app.ordinal() + 1));
            instanceApp = app;
        }
        return instance;
    }

    private static class VariantAdConfig extends AdConfig {

        /**
         * Two digits for the first 99 constants because of %02d; a hundredth constant would give
         * three.
         */
        private final String variant;

        VariantAdConfig(String variant) {
            this.variant = variant;
            // The content id is the prefix and variant parsed as one number, e.g. variant "03"
            // gives 9000000003. Long.parseLong needs the whole string to be digits.
            setKsAdContentId(new long[]{Long.parseLong("90000000" + variant)});
        }

        @Override
        public String getTopOnAppId() {
            return "a60000000" + variant;
        }

        @Override
        public String getTopOnAppKey() {
            return "k60000000" + variant;
        }

        @Override
        public String getTopOnSplash() {
            return "b60000001" + variant;
        }

        @Override
        public String getTopOnRewardVideo() {
            return "b60000002" + variant;
        }

        @Override
        public String getTopOnInfoFlow() {
            return "b60000003" + variant;
        }

        @Override
        public String getTopOnInsert() {
            return "b60000004" + variant;
        }

        @Override
        public String getTopOnBanner() {
            return "b60000005" + variant;
        }

        @Override
        public String getTopOnRewardHalfInsert() {
            return "b60000006" + variant;
        }

        @Override
        public String getTopOnScenarioB() {
            return "f60000002" + variant;
        }

        @Override
        public String getTopOnScenarioC() {
            return "f60000003" + variant;
        }

        @Override
        public String getKsAppId() {
            return "5000000" + variant;
        }

        @Override
        public String getApplogAppID() {
            return "6000" + variant;
        }
    }
}
