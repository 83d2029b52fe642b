/*
 * Builds a DeviceInfo snapshot from Android system services, and offers separate static checks for
 * connectivity and installed packages. collect fills the platform, Android ID, Wi-Fi details,
 * IMEI/IMSI, a network-type code, brand/model/SDK level and screen size, each step in its own try
 * block so one failing service does not stop the rest. It then derives a device id from the MAC,
 * IMEI and IMSI, and a hardware fingerprint from two /proc files. The later network steps
 * overwrite the earlier network-type code, so their order decides the result.
 */
package mobi.zendanix.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.util.Logger;
import mobi.zendanix.sdk.util.StringUtil;

@SuppressLint("HardwareIds")
public class DeviceInfoCollector {

    /**
     * Copies the MAC, SSID and BSSID into info and returns the MAC so collect can reuse it for the
     * device id. If getConnectionInfo yields null, nothing is set and null is returned.
     */
    private static String readWifiInfo(DeviceInfo info, WifiManager wm) {
        WifiInfo wi = wm.getConnectionInfo();
        String mac = null;
        if (wi != null) {
            /* 硬件地址 */
            mac = wi.getMacAddress();
            info.setMac(mac);

            /* WIFI热点名称 */
            String ssid = wi.getSSID();
            info.setWifiSsid(ssid);

            /* WIFI热点地址 */
            String bssid = wi.getBSSID();
            info.setWifiBssid(bssid);
        }
        return mac;
    }

    /**
     * Returns null only for a null context; otherwise always returns an object, whose fields stay
     * unset wherever a guarded step threw.
     */
    public static DeviceInfo collect(Context context) {
        if (null == context)
            return null;

        DeviceInfo deviceInfo = new DeviceInfo();

        /*
         * Android: 1
         */
        deviceInfo.setPlatform(1);

        /* Android ID */
        String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceInfo.setAndroidId(androidId);

        /* wifi连接信息 */
        String mac = "";
        // If this block throws, mac keeps its empty default and the device id is derived without
        // it.
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                /* wifi网络是否已打开 */
                if (wm.isWifiEnabled()) {
                    // When Wi-Fi is already on, its state is left untouched.
                    mac = readWifiInfo(deviceInfo, wm);
                } else {
                    /* wifi未打开时先打开wifi，获得数据后再关闭并还原wifi状态 */
                    wm.setWifiEnabled(true);
                    mac = readWifiInfo(deviceInfo, wm);
                    // Reached only if the read above did not throw; an exception skips this call
                    // and leaves Wi-Fi enabled.
                    wm.setWifiEnabled(false);
                }

            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        /* 联网方式 */
        String imei = "";
        // These stay empty when the telephony service is missing or the block throws before
        // assignment, for example if getDeviceId fails.
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                //imei
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    imei = tm.getDeviceId();
                    imsi = tm.getSubscriberId();
                } else {
                    // From Android Q on, the Android ID is used as the IMEI and the IMSI stays
                    // empty, so the device id becomes mac + androidId.
                    imei = androidId;
                }
                deviceInfo.setImei(imei);
                deviceInfo.setImsi(imsi);

                /* 联网方式 */
                int networkType = tm.getNetworkType();
                // Network codes: 2 is 2G (UNKNOWN also maps here), 3 is 3G, 5 is anything else
                // (for example LTE). The proxy and Wi-Fi checks below may overwrite the code.
                switch (networkType) {
                    /* 2G - GPRS/CDMA/EDGE/IDEN/1xRTT */
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        deviceInfo.setNetworkType(2);
                        break;

                    /* 3G - UMTS/EVDO/EVDO_A/HSDPA/HSPA/HSUPA */
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        deviceInfo.setNetworkType(3);
                        break;

                    /* 其他 */
                    default:
                        deviceInfo.setNetworkType(5);
                        break;
                }

                /* 是否使用代理上网 */
                if (android.net.Proxy.getDefaultHost() != null) {
                    // A proxy host overrides the cellular class; for example LTE with a proxy
                    // gives 4 instead of 5.
                    deviceInfo.setNetworkType(4);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        /* 判断网络是WIFI还是其他？ */
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // Runs after the telephony block, so an active Wi-Fi network wins over every
                // earlier code: LTE with a proxy while on Wi-Fi ends as 1.
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    int type = info.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        /* 连接方式是Wifi */
                        deviceInfo.setNetworkType(1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        /* 设备信息 */
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setModel(Build.MODEL);
        deviceInfo.setOsVersion(Build.VERSION.SDK_INT);

        /* 屏幕大小 */
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                // Width and height are read in pixels into a Point, then stored unchanged.
                display.getSize(point);
                /* 屏幕像素点数 */
                deviceInfo.setScreenWidth(point.x);
                deviceInfo.setScreenHeight(point.y);
            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        /* 设备唯一ID */
        String rawDeviceId = mac + imei + imsi ;
        // Plain concatenation with no separators; for example mac "" + imei "123" + imsi "" hashes
        // the same as imei "" + imsi "123". A null mac adds the text "null".
        String deviceId = Hash.MD5(rawDeviceId);
        // A null hash result is stored as an empty string rather than null.
        deviceInfo.setDeviceId(deviceId == null ? "" : deviceId.toLowerCase());


        /* 硬件指纹 */
        deviceInfo.setFingerPrint(getFingerPrint());

        return deviceInfo;
    }

    /**
     * Checks only the Wi-Fi and mobile networks, in that order, and returns true as soon as either
     * is CONNECTED. Other transport types always give false.
     */
    public static boolean isNetworkConnected(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取网络连接管理的对象
            NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null) {
                // 判断当前网络是否已经连接
                NetworkInfo.State state = wifi.getState();
                if (NetworkInfo.State.CONNECTED == state) {
                    return true;
                }
            }
            NetworkInfo gprs = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (gprs != null) {
                // 判断当前网络是否已经连接
                NetworkInfo.State state = gprs.getState();
                if (NetworkInfo.State.CONNECTED == state) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The state stays null when there is no ConnectivityManager or no Wi-Fi network info, and the
     * comparison below then returns false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = null;
        if (connectivityManager != null) {
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null) {
                state = wifi.getState(); // 获取网络连接状态
            }
        }
        if (NetworkInfo.State.CONNECTED == state) { // 判断是否正在使用WIFI网络
            return true;
        }
        return false;
    }

    /**
     * Scans the whole installed-package list linearly and returns on the first exact,
     * case-sensitive name match. A name that StringUtil.isEmpty treats as empty returns false
     * without asking the PackageManager.
     */
    public static boolean hasInstalledPackage(Context context, String packageName) {
        if (!StringUtil.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> infos = pm.getInstalledPackages(0);
            for (PackageInfo info : infos) {
                if (info != null && info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 读取硬件信息，生成设备唯一标识
     *
     * @return 设备唯一标识
     */
    private static String getFingerPrint() {
        // Stays empty if an IOException occurs, so callers get "" rather than null in that case.
        String fingerPrint = "";
        Process cpuInfoProcess = null;
        BufferedReader cpuInfoReader = null;
        BufferedReader devicesInfoReader = null;
        try {
            // Lines are appended without separators, so line boundaries do not affect the hash;
            // /proc/cpuinfo content comes first, then /proc/devices.
            StringBuilder cpuInfo = new StringBuilder(1024);
            // 读取CPU信息
            cpuInfoProcess = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            cpuInfoReader = new BufferedReader(new InputStreamReader(cpuInfoProcess.getInputStream()));

            String line = null;
            while ((line = cpuInfoReader.readLine()) != null) {
                cpuInfo.append(line);
            }

            // 读取设备信息
            cpuInfoProcess.destroy();
            cpuInfoProcess = Runtime.getRuntime().exec("cat /proc/devices");
            devicesInfoReader = new BufferedReader(new InputStreamReader(cpuInfoProcess.getInputStream()));

            while ((line = devicesInfoReader.readLine()) != null) {
                cpuInfo.append(line);
            }

            // The lowercase step keeps this value consistent in case with the lowercased device
            // id.
            fingerPrint = Hash.MD5(cpuInfo.toString());
            if (fingerPrint != null) {
                fingerPrint = fingerPrint.toLowerCase();
            }
        } catch (IOException e) {
            Logger.e(e);
            e.printStackTrace();
        } finally {
            // Both readers are closed before the process is destroyed. An IOException from the
            // first close skips the remaining cleanup.
            try {
                if (cpuInfoReader != null)
                    cpuInfoReader.close();
                if (devicesInfoReader != null)
                    devicesInfoReader.close();
                if (cpuInfoProcess != null)
                    cpuInfoProcess.destroy();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fingerPrint;
    }
}
