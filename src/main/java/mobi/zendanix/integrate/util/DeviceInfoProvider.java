/*
 * The device as the stats reports describe it: what DeviceInfoCollector finds, with network type
 * 0 while neither Wi-Fi nor mobile data is connected, which NetMethod reads as offline.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;

import mobi.zendanix.sdk.device.DeviceInfo;
import mobi.zendanix.sdk.device.DeviceInfoCollector;

public class DeviceInfoProvider {

    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo deviceInfo = DeviceInfoCollector.collect(context);
        if (!DeviceInfoCollector.isNetworkConnected(context)) {
            deviceInfo.setNetworkType(0);
        }
        return deviceInfo;
    }
}
