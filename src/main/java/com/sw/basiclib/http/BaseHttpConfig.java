package com.sw.basiclib.http;

/**
 * Server hosts. All of them come from one setting, the system property "app.server" (a base URL
 * ending in "/"), so the app can be pointed at its server without code changes.
 */
public class BaseHttpConfig {

    /**
     * Read once when the class loads. Setting the property later changes no host.
     */
    private static final String SERVER = System.getProperty("app.server", "https://appserver.example/");

    public static String BASE_URL = SERVER;
    public static String MINI_APP_URL = SERVER;
    public static String HOST_PROMISUS = SERVER;
    public static String HOST_EMERGENT_PROMISUS = SERVER;
}
