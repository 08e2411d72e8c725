package com.pritania.core.zero_bidding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Woken by the alarm MyBiddingService sets: starts the service again, which polls the bidding
 * results and sets the next alarm.
 */
public class AlarmReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only restarts MyBiddingService; the polling and the next alarm happen there.
        context.startService(new Intent(context, MyBiddingService.class));
    }
}
