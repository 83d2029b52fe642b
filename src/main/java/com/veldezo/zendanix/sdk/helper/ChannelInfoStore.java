/*
 * Channel information that a channel's own installer leaves on the device, in the SDK's shared
 * folder beside the account list (/sdcard/zendanix/channelInfo); "" when there is none.
 */
package com.veldezo.zendanix.sdk.helper;

import android.os.Environment;

import com.veldezo.zendanix.sdk.http.HttpUtil;

import java.io.File;
import java.io.FileInputStream;

public class ChannelInfoStore {

    public static String readChannelInfo() {
        File file = new File(Environment.getExternalStorageDirectory(), "zendanix/channelInfo");
        try (FileInputStream in = new FileInputStream(file)) {
            return new String(HttpUtil.readBytes(in), "UTF-8").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
