/*
 * Static helpers for state drawables, debug logging, PNG saving to external storage, MD5 hex
 * digests, and checking, launching or opening other apps and URLs. The only shared state is
 * debugEnabled, which gates every logDebug call, including the ones saveBitmapPng makes. openUrl
 * tries Chrome's launch intent first and falls back to startIntentUri, which shows a chooser.
 */
package com.ralladex.zhaocaihongbao.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class CommonUtils {
    /**
     * Off by default, so logDebug prints nothing until a caller sets this to true.
     */
    public static boolean debugEnabled = false;

    /**
     * r and strokeWidthDP are dp values scaled by density, so density 3 and r 4 give a 12 px
     * corner. Only the normal state gets a stroke; the pressed drawable has the same corner but no
     * border.
     */
    public static StateListDrawable createSelectorDrawable(float density, int normalBackColor,
                                                           int pressedBackColor, float r, int strokeWidthDP, int strokeColor) {
        float cornerRadius = r * density;
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalBackColor);
        normalDrawable.setCornerRadius(cornerRadius);
        normalDrawable.setStroke((int) (strokeWidthDP * density), strokeColor);
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(pressedBackColor);
        pressedDrawable.setCornerRadius(cornerRadius);
        StateListDrawable ret = new StateListDrawable();
        // The not-pressed set is added first. StateListDrawable uses the first entry that matches,
        // and a pressed view fails this set, so it reaches the pressed drawable on the next line.
        ret.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        ret.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        return ret;
    }

    public static GradientDrawable createStrokeDrawable(float density, float corner,
                                                        int backColor, float strokeWidth, int strokeColor) {
        GradientDrawable ret = new GradientDrawable();
        ret.setColor(backColor);
        ret.setCornerRadius(corner * density);
        ret.setStroke((int) (strokeWidth * density), strokeColor);
        return ret;
    }

    public static void logDebug(String message) {
        // Logs at error level under a fixed tag, and only when debugging is enabled and the
        // message is non-null.
        if (debugEnabled) {
            if (message!=null) {
                Log.e("tiantianhongbao", message);
            }
        }
    }

    /**
     * Returns the saved file, or null when bitmap is null or writing throws IOException. quality
     * is passed through, but PNG compression is lossless and ignores it.
     */
    public static File saveBitmapPng(String fileName, String dirName, Bitmap bitmap,
                                     int quality, boolean overwrite) {
        File file = null;
        if (bitmap != null) {
            String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
            File dirF = new File(sdCardDir + dirName + "/");
            if (!dirF.exists()) {
                boolean mkdirsOK = dirF.mkdir();
                logDebug("" + mkdirsOK);
            }
            File f = new File(sdCardDir + dirName + "/", fileName);
            // When overwrite is false, an existing file is kept and reopened below rather than
            // deleted.
            if (f.exists() && overwrite) {
                f.delete();
            }
            try {
                f.createNewFile();
                // An old file that is kept is truncated, so it holds only the new PNG.
                FileOutputStream out = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
                out.flush();
                out.close();
                logDebug("保存图片" + fileName + "成功");
                file = f;
            } catch (IOException e) {
                e.printStackTrace();
                logDebug("保存图片" + fileName + "失败：" + e.getMessage());
            }
        }
        return file;
    }

    /**
     * Returns null for null or empty input and an empty string if hashing throws. Otherwise it
     * returns 32 lowercase hex digits of the MD5 of the UTF-8 bytes.
     */
    public static String md5(String in) {
        String hexStr = null;
        if (in != null) {
            try {
                if (in.length() > 0) {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.update(in.getBytes("UTF-8"));
                    // Signum 1 makes the digest a non-negative number. %032x restores the leading
                    // zeros that BigInteger drops, so a digest starting with byte 0x0f still
                    // yields 32 characters beginning with 0f.
                    hexStr = String.format("%032x", new BigInteger(1, digest.digest()));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                hexStr = "";
            }
        }
        return hexStr;
    }

    /**
     * True when the package lookup succeeds, false when it throws NameNotFoundException.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (packageInfo != null);
    }

    /**
     * Returns true only after startActivity is called with the package's launch intent. A missing
     * launch intent or any throwable gives false. FLAG_ACTIVITY_NEW_TASK lets this start from a
     * context that is not an activity.
     */
    public static boolean launchApp(Context context, String pkgName) {
        boolean ret = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                Intent launchIntent = packageManager.getLaunchIntentForPackage(pkgName);
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                    ret = true;
                }
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    public static boolean openUrl(Context context, String url,int flags,String chooserTitle) {
        boolean ret=false;
        // A null or blank url returns false without trying anything. If Chrome's launch intent
        // exists, it is reused with the url as its data and the method returns true at once. If
        // that intent is absent or starting it throws, the url goes to startIntentUri.
        if (url!=null&&url.trim().length()>0) {
            try {
                PackageManager packageManager=context.getPackageManager();
                Intent launchIntent=packageManager.getLaunchIntentForPackage("com.android.chrome");
                if (launchIntent!=null) {//如果安装了chrome，则优先用chrome打开
                    // setFlags replaces every flag the launch intent carried, leaving only
                    // FLAG_ACTIVITY_NEW_TASK.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri=Uri.parse(url);
                    launchIntent.setData(uri);
                    context.startActivity(launchIntent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 未安装chrome或打开失败时，用选择器打开
            ret=startIntentUri(context,url,flags,chooserTitle);
        }
        return ret;
    }

    /**
     * Parses uriStr with the given Intent.parseUri flags and shows the result through a chooser
     * titled chooserTitle. A parse error or failed start returns false instead of throwing.
     */
    public static boolean startIntentUri(Context context, String uriStr,int flags,String chooserTitle) {
        boolean ret=false;
        try {
            Intent intent=Intent.parseUri(uriStr,flags);
            if (intent!=null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both the target and the chooser get FLAG_ACTIVITY_NEW_TASK so the chooser can
                // start from a context that is not an activity.
                Intent chooserIntent=Intent.createChooser(intent,chooserTitle);
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooserIntent);
                ret=true;
            }
        } catch (Throwable e) {
        }
        return ret;
    }

}
