/*
 * Stand-in for the share SDK's entry point (com.umeng.socialize). get(context) keeps the
 * application context for utils.b; no platform app returns a result here.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.b;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        b.context = context.getApplicationContext();
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Ignores the result, unlike the SDK, which passes it on to the share callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
