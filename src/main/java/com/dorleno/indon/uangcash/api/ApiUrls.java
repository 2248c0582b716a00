/*
 * Holds endpoint paths as string constants with no leading slash, so each is appended to the
 * server base address. ApiClient.post sends each one as a form POST.
 */
package com.dorleno.indon.uangcash.api;

/**
 * Paths of the app's HTTP API, relative to AppConfig.BASE_URL (all POST).
 */
public class ApiUrls {
    /**
     * LOGIN, REGISTER and RESET_PASSWORD all sit under api/user. RegisterActivity picks REGISTER
     * or RESET_PASSWORD by its type extra.
     */
    public static final String LOGIN = "api/user/login";
    public static final String REGISTER = "api/user/register";
    public static final String RESET_PASSWORD = "api/user/resetPassword";
    public static final String USER_INFO = "api/user/info";
    public static final String UPDATE_USER_INFO = "api/user/update";
    public static final String UPLOAD_IMAGE = "api/upload/image";
    public static final String SUBMIT_KTP = "api/user/submitKtp";
    public static final String USER_COIN = "api/user/coin";
    public static final String PRODUCT_DETAIL = "api/product/detail";
    public static final String PRE_LIST = "api/product/preList";
    /**
     * MainActivity.loadProducts posts here and parses the result as a list of UangCrashBean.
     */
    public static final String HOME_LIST = "api/product/homeList";
    /**
     * MainActivity.loadTabs parses this answer as OrderListtBean.
     */
    public static final String ORDER_TABS = "api/product/orderTabs";
    public static final String PRODUCT_CLICK = "api/product/click";
    /**
     * The constant name differs from its path, and callers use only the constant, so the path can
     * change without touching them.
     */
    public static final String DOWNLOAD_HISTORY = "api/product/clickList";
    public static final String COMMENT_LIST = "api/comment/list";
    public static final String LIKE_COMMENT = "api/comment/like";
    public static final String MESSAGE_LIST = "api/message/list";
    public static final String GOLD_INFO = "api/wallet/info";
    public static final String EXCHANGE_RECORDS = "api/wallet/records";
    public static final String EXCHANGE = "api/wallet/exchange";
    public static final String APP_UPDATE = "api/app/update";
    public static final String REGISTER_DEVICE = "api/device/register";
    public static final String PUSH_TOKEN = "api/device/pushToken";
}
