package com.dorleno.indon.uangcash.api;

/**
 * App-wide settings and the user data last read from the server.
 */
public class AppConfig {
    /** Server address; the system property "uangcash.server" overrides it at start. */
    public static String BASE_URL = System.getProperty("uangcash.server", "http://127.0.0.1:8080/");
    /** Customer service page on the server; follows BASE_URL through setBaseUrl. */
    public static String customerServiceUrl = BASE_URL + "cs.html";
    /** Same as the manifest's versionName. */
    public static final String VERSION_NAME = "1.0.0";
    public static final String PHONE_PREFIX = "+62";

    public static String phone;
    public static Object nickname;
    public static String avatar;
    public static Object detailState;

    /** Changes the server address and the pages that live on it (the HTTP layer is set separately). */
    public static void setBaseUrl(String url) {
        BASE_URL = url;
        customerServiceUrl = url + "cs.html";
    }
}
