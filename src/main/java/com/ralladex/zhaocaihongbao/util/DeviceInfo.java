/*
 * Reads the device's ANDROID_ID from system settings through the given context's content resolver.
 */
package com.ralladex.zhaocaihongbao.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceInfo {

    /** The device's id (ANDROID_ID). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
