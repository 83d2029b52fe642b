/*
 * Holds fixed SDK identifiers, preference and JSON key names, and the server endpoints, plus nine
 * mutable static strings shared across the process. ParamKeys groups the request field names that
 * ParamBuilder writes.
 */
package com.veldezo.zendanix.sdk.game;

public class Constants2 {
    public final static String PLUGIN_VERSION = "1.9";
    /**
     * Sent as "sdk_version" in every payload and URL that ParamBuilder builds.
     */
    public final static String SDK_VERSION = "3.2.1";
    public static final String SDK_NAME = "GameSDK";

    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_LOGIN_ACCOUNT = "login_account";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_SDK_USER_INFO = "sdk_userInfo";
    public static final String KEY_NAME = "name";
    public static final String KEY_CODE = "code";
    public static final String KEY_VALUE = "key";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_IS_LOGIN = "isLogin";

    /**
     * Endpoints for init, login, registration and order-id requests; the prevent-addiction
     * endpoint follows below.
     */
    public final static String URL_SDK_INIT = "https://api.gamesdk.example/service_api/entry/init/sdk_init";
    public final static String URL_LOGIN = "https://passport.gamesdk.example/user_api/login";
    public final static String URL_REGISTER = "https://passport.gamesdk.example/user_api/register";
    public final static String URL_GET_ORDER_ID = "https://pay.gamesdk.example/recharge_api/get_order_id";
    //防沉迷接口
    public  final  static String URL_PREVENT_ADDICTION = "https://passport.gamesdk.example/user_api/get_prevent_addiction";
    /**
     * Sent as "py_version" with every order; an order carries DEFAULT_SUBJECT_ID when init gave no
     * subject.
     */
    public final static String PAY_VERSION = "1";
    public final static String DEFAULT_SUBJECT_ID = "1";
    /**
     * stateValue1 to stateValue9 start empty and are public and non-final, so any code can
     * overwrite them; nothing in this class reads them.
     */
    public static String stateValue1="";
    public static String stateValue2="";
    public static String stateValue3="";
    public static String stateValue4="";
    public static String stateValue5="";
    public static String stateValue6="";
    public static String stateValue7="";
    public static String stateValue8="";
    public static String stateValue9="";

    /**
     * KEY_LOGIN_ACCOUNT here spells the same "login_account" key as the outer constant, so either
     * name produces the same field.
     */
    public static final class ParamKeys {
        public static final String KEY_LOGIN_ACCOUNT = "login_account";
        public static final String KEY_SESSION_ID = "session_id";
        public static final String KEY_FORWARD = "forward";
        public static final String KEY_IS_EMAIL_OPEN = "is_email_open";
        public static final String KEY_GAME_ID = "game_id";
    }

}
