package com.sw.basiclib.utils;

/**
 * Key-value store in the MMKV style (encode/decodeString). MMKV's native library can't be loaded
 * here, so the values are kept in the app's SharedPreferences through SPUtils.
 */
public class MmkvHelper {

    private static final Store STORE = new Store();

    public static Store getMmkv() {
        return STORE;
    }

    public static class Store {

        public boolean encode(String key, String value) {
            SPUtils.put(key, value);
            return true;
        }

        public String decodeString(String key, String defaultValue) {
            return (String) SPUtils.get(key, defaultValue);
        }
    }
}
