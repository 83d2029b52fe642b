/*
 * Holds the endpoint URLs, event names and preference keys that NetMethod uses for start-app,
 * event, crash and online-time reports.
 */
package mobi.zendanix.integrate.stat;

public class StatConstants {
    
    public static final String START_APP_URL = "http://stats.example/api/start_app";
    public static final String EVENT_URL = "http://stats.example/stat/event";
    public static final String ONLINE_URL = "http://stats.example/stat/online";
    public static final String CRASH_URL = "http://stats.example/stat/crash";

    public static final String USER_ACTION_TYPE = "user action";
    public static final String ONLINE_TIME_TYPE = "online time";
    public static final String START_APP_TYPE = "start app";
    
    /**
     * Sent as the key of online-time uploads: start for time left over at login, run for each
     * periodic report.
     */
    public static final String START_EVENT = "start";
    public static final String RUN_EVENT = "run";
    
    /**
     * Holds the device code returned by start-app; an empty value means it has not been obtained.
     */
    public static final String START_DEVICE_ID_KEY = "start_device_id";
    /**
     * The login account is appended to give one online-time total per account.
     */
    public static final String ONLINE_TIME_KEY_PREFIX = "online_time_";
    
    /**
     * A saved crash is kept under these keys; "0" marks nothing pending.
     */
    public static final String CRASH_FLAG_KEY = "crash_flag_key";
    public static final String CRASH_FLAG_CONTENT = "crash_flag_content";
    public static final String CRASH_FLAG_LOGIN_ACCOUNT = "crash_flag_loginaccount";
    public static final String CRASH_FLAG_NETWORK_TYPE = "crash_flag_networktype";
    public static final String CRASH_FLAG_TIME = "crash_flag_time";
    
    public static final String CRASH_TYPE = "crash";
}
