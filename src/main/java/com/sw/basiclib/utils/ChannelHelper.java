/*
 * Reads the channel and sub-channel from the manifest once and caches them in static fields. The
 * getters that take a Context run init the first time they are called. The no-argument getters
 * never load anything; they return the defaults until init has run.
 */
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Channel and sub-channel of this build, read once from the manifest meta-data "CHANNEL" and
 * "SUB_CHANNEL". Without the meta-data the channel is "official" and there is no sub-channel.
 */
public class ChannelHelper {

    public static final String DEFAULT_CHANNEL = "official";

    private static String channel;
    private static String subChannel;

    public static void init(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed package lookup leaves metaData null and is treated the same as missing keys.
        // getString's default covers a bundle that lacks the key.
        channel = metaData != null ? metaData.getString("CHANNEL", DEFAULT_CHANNEL) : DEFAULT_CHANNEL;
        subChannel = metaData != null ? metaData.getString("SUB_CHANNEL", "") : "";
    }

    public static String getChannel(Context context) {
        if (channel == null) {
            init(context);
        }
        return channel;
    }

    /**
     * Safe to call before init, but it then returns "official" even if the manifest names another
     * channel.
     */
    public static String getChannel() {
        return channel == null ? DEFAULT_CHANNEL : channel;
    }

    public static String getSubChannel(Context context) {
        if (subChannel == null) {
            init(context);
        }
        return subChannel;
    }

    public static String getSubChannel() {
        return subChannel == null ? "" : subChannel;
    }
}
