/*
 * Wraps the private preferences file "share_data". put chooses the typed setter from the runtime
 * type of the value, and get chooses the typed getter from the type of the default. A key must
 * therefore be read with the same type it was stored with, or SharedPreferences throws a
 * ClassCastException. The overloads without a context use the one saved by initContext, so
 * initContext must be called before any of them.
 */
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences put/get; the type stored and read is the type of the value or of the default.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    private static Context context;

    public static void initContext(Context ctx) {
        // Only the application context is kept, so the static field does not hold on to an
        // activity.
        context = ctx.getApplicationContext();
    }

    public static void put(String key, Object object) {
        put(context, key, object);
    }

    public static Object get(String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    public static void remove(String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double, is stored as its string form, and null becomes
            // "null". It has to be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk asynchronously, but a get right afterwards already sees the new
        // value in memory.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default type, including Double or null, returns null. A caller that casts the
        // result to a primitive then fails with a NullPointerException.
        return null;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
