// Stand-in for the in-house OAID wrapper (com.silas, no artifact), whose device-identifier SDK can't be
// had: the OAID is an id made once for this install and kept in SharedPreferences.
package com.silas.umeng;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OaidHelper {

    private static final String PREFS = "oaid_standin";
    private static final String KEY = "oaid";

    public static synchronized String getOaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String oaid = prefs.getString(KEY, null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, oaid).apply();
        }
        return oaid;
    }
}
