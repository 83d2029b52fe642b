/*
 * What DeviceInfoCollector learns about the device, plus the game and package ids that the
 * reports send with it, and the channel id and parameters of the sm channel's init.
 * networkType: 0 offline, 1 Wi-Fi, 2-4 cellular 2G-4G, 5 other.
 */
package mobi.zendanix.sdk.device;

/**
 * A plain mutable holder whose setters store values as given with no checks, so a field never set
 * keeps Java's default: 0 for the int fields and null for the strings.
 */
public class DeviceInfo {
    private int platform;
    private String mac;
    private String imei;
    private String imsi;
    /**
     * DeviceInfoProvider.getDeviceInfo replaces whatever DeviceInfoCollector stored here with 0
     * whenever its connectivity check fails, so a report can say offline even though the collector
     * recorded a network type.
     */
    private int networkType;
    private String model;
    private int osVersion;
    private int screenWidth;
    private int screenHeight;
    /**
     * gameId and packetId are ints, while AppInfo.getPackageId returns a string that may be null,
     * so the code filling this holder has to turn one into the other; left unset, each reads as 0.
     */
    private int gameId;
    private int packetId;
    /**
     * From here down each field has a setter but no getter in this class, so a stored value cannot
     * be read back through this class's own methods.
     */
    private String androidId;
    private String wifiSsid;
    private String wifiBssid;
    private String brand;
    private String deviceId;
    private String fingerPrint;
    /**
     * The channel id and its four parameters are nullable strings set one by one; setting some and
     * not others leaves the rest null.
     */
    private String channelId;
    private String channelParam1;
    private String channelParam2;
    private String channelParam3;
    private String channelParam4;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getPacketId() {
        return packetId;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelParam1(String channelParam1) {
        this.channelParam1 = channelParam1;
    }

    public void setChannelParam2(String channelParam2) {
        this.channelParam2 = channelParam2;
    }

    public void setChannelParam3(String channelParam3) {
        this.channelParam3 = channelParam3;
    }

    public void setChannelParam4(String channelParam4) {
        this.channelParam4 = channelParam4;
    }
}
