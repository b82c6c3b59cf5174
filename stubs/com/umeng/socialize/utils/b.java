/* Stand-in for the share SDK's context holder (com.umeng.socialize.utils.b), set by UMShareAPI.get. */
package com.umeng.socialize.utils;

import android.content.Context;

public class b {

    public static Context context;

    public static Context a() {
        return context;
    }

    public static String b() {
        return context.getPackageName();
    }
}
