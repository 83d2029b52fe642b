/*
 * Reports device and account data to the statistics server: a one-time start-app registration,
 * custom events, crash reports and accumulated online time. It is a singleton that must be created
 * with getInstance(Context) before the no-argument getInstance is used. Each report fills a map,
 * turns it into a query string and posts it through a RequestTask to a URL in StatConstants.
 * PrefsProvider holds the shared state: the device code from start-app, sent by later reports as
 * device_code, a saved crash, and per-account online seconds that ticks add to and successful
 * uploads subtract from.
 */
package mobi.zendanix.integrate.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.integrate.net.bean.CrashResponse;
import mobi.zendanix.integrate.net.bean.EventResponse;
import mobi.zendanix.integrate.net.bean.OnlineTimeResponse;
import mobi.zendanix.integrate.net.bean.StartAppResponse;
import mobi.zendanix.integrate.net.bean.parser.CrashRequest;
import mobi.zendanix.integrate.net.bean.parser.EventRequest;
import mobi.zendanix.integrate.net.bean.parser.OnlineTimeRequest;
import mobi.zendanix.integrate.net.bean.parser.StartAppRequest;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.sdk.device.DeviceInfo;
import mobi.zendanix.integrate.util.DeviceInfoProvider;
import mobi.zendanix.integrate.util.PrefsProvider;
import mobi.zendanix.integrate.util.StringUtils;
import mobi.zendanix.integrate.util.DebugLogger;
import mobi.zendanix.integrate.task.RequestTask;
import mobi.zendanix.integrate.task.ResultCallback;

public class NetMethod {
    public static final String TAG = "NetMethod:";

    /**
     * Gates only logDebug; log always goes to DebugLogger.
     */
    public static boolean debugEnabled = true; 
    
    private static NetMethod instance;
    
    private Context context;
    
    /**
     * Filled by initDeviceInfo. startApp, reportEvent and uploadOnlineTime build it only when
     * null, while doReportCrash rebuilds it on every call.
     */
    private DeviceInfo deviceInfo;
    private String loginAccount;
    
    /**
     * Preference key for the current account's online seconds; until startOnline runs it is the
     * bare prefix.
     */
    private String onlineTimeKey = StatConstants.ONLINE_TIME_KEY_PREFIX;
    /**
     * Overwritten from the preference store before each use; the store holds the value that ticks
     * and uploads work from.
     */
    private long onlineTime = 0;
    private OnlineHandler onlineHandler;
   
    /**
     * Picks saved or current crash fields in doReportCrash; checkCrashFlag and reportCrash set it
     * just before calling it.
     */
    private boolean isCrashResend = false;
    
    /**
     * Filled by checkCrashFlag from the saved crash so a resend carries the values recorded at
     * crash time.
     */
    private String crashLoginAccount = "";
    private String crashNetworkType = "";
    private String crashTime = "";

    /**
     * Sent with start-app and crash reports; channel also goes with events and online time. They
     * stay empty strings until the setters run.
     */
    private String sdkVersion = "";
    private String channelSdkVersion = "";
    private String channel = "";

    private NetMethod(Context context) {
        this.context = context;
    }
    
    /**
     * The first Context wins: later calls return the existing instance and ignore their argument.
     */
    public synchronized static NetMethod getInstance(Context context) {
        if(instance == null) {
            instance = new NetMethod(context);
        }
        return instance;
    }
    
    /**
     * Throws IllegalArgumentException when getInstance(Context) has not yet been called.
     */
    public static NetMethod getInstance() {
        if(instance == null) {
            throw new IllegalArgumentException("You should use getInstance(Context context) to initialize NetMethod.");
        }
        return instance;
    }

    public String getSdkVersion(){
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion){
        this.sdkVersion = sdkVersion;
    }

    public String getChannelSdkVersion(){
        return  channelSdkVersion;
    }

    public void setChannelSdkVersion(String channelSdkVersion){
        this.channelSdkVersion = channelSdkVersion;
    }

    /**
     * Does nothing once a device code is stored.
     */
    public void applicationInit(Context context) {
        startApp(context);
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public static void log(String content){
        DebugLogger.print(content);
    }

    public static void logDebug(String debugContent) {
        if(debugEnabled){
            Log.v("sdk_debug", "" + debugContent);
        }
    }

    /**
     * 判断 device_code 是否为空
     */
    private boolean isDeviceCodeEmpty(Context context){
        String defValue = "";
        // A missing or empty stored device code counts as empty.
        String startDeviceId = PrefsProvider.getPrefs(context).getString(StatConstants.START_DEVICE_ID_KEY,defValue);
        if(TextUtils.isEmpty(startDeviceId)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 利用 DeviceInfoProvider 得到设备的各种信息
     */
    private DeviceInfo initDeviceInfo(Context context){
        // Replaces the cached deviceInfo with a fresh one and sets the game and packet ids from
        // Constants. A null IMSI becomes "" so the imsi field in the request map is never null.
        deviceInfo = DeviceInfoProvider.getDeviceInfo(context);
        deviceInfo.setGameId(Constants.ZENDANIX_GAME_ID);
        deviceInfo.setPacketId(Constants.ZENDANIX_PACKET_ID);
        if(deviceInfo.getImsi() == null) {
            deviceInfo.setImsi("");
        }
        return deviceInfo;
    }

    private void startApp(final Context context){
        // Registration runs only while no device code is stored; a successful reply stores one, so
        // later launches skip the request.
        if(!isDeviceCodeEmpty(context)){
            return;
        }

        if (deviceInfo == null) {
            initDeviceInfo(context);
        }
        // The null selects the LoadingDialog overload, so this is a POST with no dialog.
        RequestTask<StartAppResponse> requestTask = new RequestTask<StartAppResponse>(context, null,
                new StartAppRequest(), new ResultCallback<StartAppResponse>() {
            @Override
            public void onSuccess(StartAppResponse result) {
                handleStartAppResponse(result);
            }

            public void handleStartAppResponse(StartAppResponse result){
                if(result != null) {
                    // This value is sent as device_code with every later crash, event and
                    // online-time report.
                    PrefsProvider.getPrefs(context).putString(StatConstants.START_DEVICE_ID_KEY, result.getData());
                    logDebug("start app success");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                logDebug("start app failed");
            }
        });

        Map<String ,String> map  = new HashMap<String,String>();
        map.put("imsi",deviceInfo.getImsi());
        map.put("imei", deviceInfo.getImei());
        map.put("mac", deviceInfo.getMac());
        map.put("game_id", "" + deviceInfo.getGameId());
        map.put("package_id", "" + deviceInfo.getPacketId());
        map.put("platform", "" + deviceInfo.getPlatform());
        map.put("model", "" + deviceInfo.getModel());
        map.put("os_version", "" + deviceInfo.getOsVersion());
        map.put("net_work_type", "" + deviceInfo.getNetworkType());
        map.put("screen_width", "" + deviceInfo.getScreenWidth());
        map.put("screen_height", "" + deviceInfo.getScreenHeight());
        map.put("sdk_version", getSdkVersion());
        map.put("channel_sdk_version", getChannelSdkVersion());
        map.put("channel", getChannel());

        // Version name and code are sent only when package info is available.
        PackageInfo packageInfo = PackageUtils.getPackageInfo(context);
        if (packageInfo !=null) {
            map.put("app_version_name",packageInfo.versionName);
            map.put("app_version_code",""+packageInfo.versionCode);
        }

        String query = StringUtils.toQueryString(map);
        // The query string is the second execute argument, so RequestTask sends it as the POST
        // body.
        requestTask.execute(StatConstants.START_APP_URL,query);
    }

    /**
     * 检查 CrashFlag
     */
    public void checkCrashFlag(){
        // A missing key defaults to "0"; "0" or empty means no crash is waiting to be sent.
        String flagKey = PrefsProvider.getPrefs(context).getString(StatConstants.CRASH_FLAG_KEY,"0");
        if(TextUtils.isEmpty(flagKey) || "0".equals(flagKey)){
            return;
        } else {
            String flagContent = PrefsProvider.getPrefs(context).getString(StatConstants.CRASH_FLAG_CONTENT,"0");
            String loginAccount = PrefsProvider.getPrefs(context).getString(StatConstants.CRASH_FLAG_LOGIN_ACCOUNT,"0");
            String networkType = PrefsProvider.getPrefs(context).getString(StatConstants.CRASH_FLAG_NETWORK_TYPE,"0");
            String time = PrefsProvider.getPrefs(context).getString(StatConstants.CRASH_FLAG_TIME,"0");

            // Copying the saved values into fields makes doReportCrash send the crash's own
            // account, network type and time, not the current ones.
            crashLoginAccount = loginAccount;
            crashNetworkType = networkType;
            crashTime = time;

            // With this set, doReportCrash skips its offline branch, so the saved crash is sent
            // even when the network type is 0.
            isCrashResend = true;
            doReportCrash(flagKey,flagContent,"");
        }
    }

    public void reportCrash(final String key , final String content, String subType){
        // Clearing the flag makes doReportCrash use the current account, network type and time.
        isCrashResend = false;
        doReportCrash(key,content,"");
    }

    public void doReportCrash(final String key,final String content,String subType){
        // Rebuilt on every call so the network type reflects the moment of the report.
        initDeviceInfo(context);
        String targetLoginAccount ;
        String targetNetworkType;
        String targetTime;

        if(isCrashResend){
            targetLoginAccount = crashLoginAccount;
            targetNetworkType = crashNetworkType;
            targetTime = crashTime;
        } else {
            targetLoginAccount = loginAccount;
            targetNetworkType = deviceInfo.getNetworkType()+"";
            // Seconds since the epoch, for example 12345678 ms gives "12345".
            targetTime = System.currentTimeMillis()/1000 + "";
            // Fixed keys hold only one crash, so a later offline crash overwrites an earlier
            // unsent one. checkCrashFlag reads these values back.
            if(deviceInfo.getNetworkType() == 0){
                //不联网的情况下先将错误信息存储下来，等待联网的时机再上报
                PrefsProvider.getPrefs(context).putString(StatConstants.CRASH_FLAG_KEY,key+"");
                PrefsProvider.getPrefs(context).putString(StatConstants.CRASH_FLAG_CONTENT,content+"");
                PrefsProvider.getPrefs(context).putString(StatConstants.CRASH_FLAG_LOGIN_ACCOUNT,targetLoginAccount+"");
                PrefsProvider.getPrefs(context).putString(StatConstants.CRASH_FLAG_NETWORK_TYPE,targetNetworkType+"");
                PrefsProvider.getPrefs(context).putString(StatConstants.CRASH_FLAG_TIME,targetTime+"");
                return;
            }
        }

        // Empty until start-app succeeds; the crash is still sent with an empty device_code.
        String deviceCode = PrefsProvider.getPrefs(context).getString(StatConstants.START_DEVICE_ID_KEY,"");

        Map<String,String> map = new HashMap<String, String>();
        map.put("device_code",deviceCode+"");
        map.put("game_id",deviceInfo.getGameId()+"");
        map.put("package_id",deviceInfo.getPacketId()+"");
        map.put("key",key+"");
        map.put("content",content+"");
        map.put("login_account",targetLoginAccount+"");
        map.put("network_type",targetNetworkType+"");
        map.put("time",targetTime+"");
        map.put("screen_width", "" + deviceInfo.getScreenWidth());
        map.put("screen_height", "" + deviceInfo.getScreenHeight());
        map.put("platform", "" + deviceInfo.getPlatform());
        map.put("model", "" + deviceInfo.getModel());
        map.put("os_version", "" + deviceInfo.getOsVersion());
        map.put("sdk_version", getSdkVersion());
        map.put("channel_sdk_version", getChannelSdkVersion());
        map.put("channel", getChannel());

        PackageInfo packageInfo = PackageUtils.getPackageInfo(context);
        if (packageInfo !=null) {
            map.put("app_version_name",packageInfo.versionName);
            map.put("app_version_code",""+packageInfo.versionCode);
        }
        String params = StringUtils.toQueryString(map);

        // Success of any crash report, a fresh one included, sets all five crash keys back to "0",
        // so checkCrashFlag sends nothing next time. On failure the keys keep their values, so a
        // saved crash stays pending.
        RequestTask<CrashResponse> requestTask = new RequestTask<CrashResponse>(context, null,
                new CrashRequest(), new ResultCallback<CrashResponse>() {
            @Override
            public void onSuccess(CrashResponse result) {
                handleCrashResponse(result);
            }

            public void handleCrashResponse(CrashResponse result) {
                if (result != null) {
                    //上次的crash信息已经被上传,因此重置crash标志(crash_flag_key = 0)
                    PrefsProvider.getPrefs(context).putString(StatConstants.CRASH_FLAG_KEY, "0");
                    PrefsProvider.getPrefs(context).putString(StatConstants.CRASH_FLAG_CONTENT, "0");
                    PrefsProvider.getPrefs(context).putString(StatConstants.CRASH_FLAG_LOGIN_ACCOUNT, "0");
                    PrefsProvider.getPrefs(context).putString(StatConstants.CRASH_FLAG_NETWORK_TYPE, "0");
                    PrefsProvider.getPrefs(context).putString(StatConstants.CRASH_FLAG_TIME, "0");
                    Log.v("sdk_debug", "crash success");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.v("sdk_debug", "crash failed");
            }

        });
        requestTask.execute(StatConstants.CRASH_URL,params);
    }


    /**
     *
     * @param key 事件
     * @param content 内容
     */
    public void reportEvent(final String key,final String content,String subType){
        // Only game id, packet id and platform are read from deviceInfo here.
        if(deviceInfo == null){
            initDeviceInfo(context);
        }

        // This constructor defaults to POST with no dialog. A non-null reply overwrites the stored
        // device code with its data, the key start-app also fills.
        RequestTask<EventResponse> requestTask = new RequestTask<EventResponse>(context,
                new EventRequest(), new ResultCallback<EventResponse>() {
            @Override
            public void onSuccess(EventResponse result) {
                handleEventResponse(result);
            }

            public void handleEventResponse(EventResponse result){
                if(result != null) {
                    PrefsProvider.getPrefs(context).putString(StatConstants.START_DEVICE_ID_KEY, result.getData());
                }
            }
            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });

        Map<String,String> map = new HashMap<String,String>();
        String deviceCode = PrefsProvider.getPrefs(context).getString(StatConstants.START_DEVICE_ID_KEY,"");
        map.put("device_code",deviceCode+"");
        map.put("game_id",""+deviceInfo.getGameId());
        map.put("package_id",""+deviceInfo.getPacketId());
        map.put("channel",getChannel());
        map.put("key",""+key);
        map.put("content",""+content);
        // String concatenation turns an unset account into the text "null".
        map.put("login_account",""+loginAccount);
        map.put("platform", "" + deviceInfo.getPlatform());

        String params = StringUtils.toQueryString(map);
        requestTask.execute(StatConstants.EVENT_URL,params);
    }


    /**
     * 开始在线时长统计
     */
    public void startOnline(String loginAccount){
        this.loginAccount = loginAccount;
        // From now on, ticks and uploads use this account's total.
        this.onlineTimeKey = StatConstants.ONLINE_TIME_KEY_PREFIX + loginAccount;
        // Sends any seconds left unsent from an earlier session of this account, tagged start.
        uploadOnlineTime(StatConstants.START_EVENT);
    }

    /**
     * 上传在线时间
     * @param eventKey 事件
     */
    private void uploadOnlineTime(final String eventKey){
        //加载上一次未上传完成的在线时长
        final String uploadTimeKey = onlineTimeKey;
        long savedTime = PrefsProvider.getPrefs(context).getLong(uploadTimeKey, 0);
        onlineTime = savedTime;
        // Zero or negative stored time means there is nothing to report, so no request is made.
        if(0 >= onlineTime) {
            return;
        }

        if(deviceInfo == null){
            initDeviceInfo(context);
        }

        RequestTask<OnlineTimeResponse> requestTask = new RequestTask<OnlineTimeResponse>(context,null,
                new OnlineTimeRequest(), new ResultCallback<OnlineTimeResponse>() {

            @Override
            public void onSuccess(OnlineTimeResponse result) {
                handleOnlineTimeResponse(result);
            }

            public void handleOnlineTimeResponse(OnlineTimeResponse result){
                if(result != null) {
                    //上传在线时长成功,计算未上传的在线时长
                    long targetTime = PrefsProvider.getPrefs(context).getLong(uploadTimeKey, 0);
                    // Only the seconds actually sent are subtracted, so ticks that arrive while
                    // the request is in flight are kept. Example: 600 sent, two 3 s ticks raise
                    // the store to 606, and 6 remain. A negative difference is clamped to 0. On
                    // failure nothing changes, so the whole total is sent again next time.
                    onlineTime = targetTime - savedTime;
                    if(onlineTime < 0) {
                        onlineTime = 0;
                    }
                    PrefsProvider.getPrefs(context).putLong(uploadTimeKey, onlineTime);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });

        String deviceCode = PrefsProvider.getPrefs(context).getString(StatConstants.START_DEVICE_ID_KEY, "");

        Map<String, String> map = new HashMap<String, String>();
        map.put("key",""+eventKey);
        // In seconds, since each tick adds TICK_INTERVAL_MS/ONLINE_INTERVAL_MS, which is 3.
        map.put("long_time",""+onlineTime);
        map.put("device_code",""+deviceCode);
        map.put("game_id",""+deviceInfo.getGameId());
        map.put("package_id",""+deviceInfo.getPacketId());
        map.put("channel",getChannel());
        map.put("login_account", "" + loginAccount);
        map.put("platform", "" + deviceInfo.getPlatform());

        String params = StringUtils.toQueryString(map);
        log("loginAccount=" +(loginAccount) + ",upload online time：" + onlineTime  + "s");
        requestTask.execute(StatConstants.ONLINE_URL, params);
    }

    /**
     * 开始在线计时器
     */
    public void startOnlineTimer(){
        // OnlineHandler.start makes a new thread each time, so stopping first ends the previous
        // run.
        stopOnlineTimer();
        if(onlineHandler == null) {
            onlineHandler = new OnlineHandler();
        }
        onlineHandler.start(new OnlineListener() {
            @Override
            public void onTick(long delatTime) {
                // Runs on OnlineHandler's thread. It reads the store rather than the field to stay
                // in step with uploads that subtract from the store.
                onlineTime = PrefsProvider.getPrefs(context).getLong(onlineTimeKey, 0);
                onlineTime += delatTime;
                //保存在线时间
                PrefsProvider.getPrefs(context).putLong(onlineTimeKey, onlineTime);
            }

            @Override
            public void onReport(long delatTime) {
                // After every 600 s of ticks, the current account's total is uploaded with the run
                // event.
                uploadOnlineTime(StatConstants.RUN_EVENT);
            }
        });
    }

    /**
     * 停止在线计时器
     */
    public void stopOnlineTimer(){
        if(onlineHandler != null) {
            onlineHandler.stop();
        }
    }

    /**
     * 销毁
     */
    public void destroy(){
        // Only the timer stops; the singleton and the stored totals remain.
        stopOnlineTimer();
    }

}
