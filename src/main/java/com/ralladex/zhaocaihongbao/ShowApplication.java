/*
 * Keeps one SharedPreferences file, opened in onCreate, behind static helpers that store and load
 * ints, longs and strings. The user's balance sits on top of those helpers as an int in cents
 * under "userpoint". At start the class also records the screen width in pixels and sets up the
 * Umeng share API. Every helper goes through the static prefs field, so none of them may run
 * before onCreate has set it.
 */
package com.ralladex.zhaocaihongbao;

import android.app.Application;
import android.content.SharedPreferences;

import com.umeng.socialize.UMShareAPI;

/**
 * 应用入口，保存用户数据
 * Balances are stored in cents under "userpoint".
 */
public class ShowApplication extends Application {

    public static int screenWidth;

    public static boolean splashEnabled = true;

    private static SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("showapp", MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        //友盟分享
        UMShareAPI.get(this);
    }

    public static void storeInt(String key, int value) {
        // commit writes synchronously, so a load made right after a store already sees the new
        // value.
        prefs.edit().putInt(key, value).commit();
    }

    public static int loadInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static void storeLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public static long loadLong(String key) {
        return prefs.getLong(key, 0);
    }

    public static void storeString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static String loadString(String key) {
        return prefs.getString(key, null);
    }

    public static int getUserPoint() {
        return loadInt("userpoint");
    }

    public static void addUserPoint(int points) {
        storeInt("userpoint", getUserPoint() + points);
    }

    public static void spendUserPoint(int points) {
        storeInt("userpoint", getUserPoint() - points);
    }
}
