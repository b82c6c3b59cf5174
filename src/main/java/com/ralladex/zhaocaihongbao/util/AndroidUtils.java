/*
 * Static helpers for screens and device data: network and Wi-Fi lookups, app version reads,
 * empty-string checks, dp/pixel conversion, drawable and dialog builders, JPEG saving and bitmap
 * loading on external storage, margin updates and mipmap id lookups. The methods share no state,
 * and each reads the platform again on every call.
 */
package com.ralladex.zhaocaihongbao.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AndroidUtils {
	/**
	 * Scans the network infos in array order and returns the type name of the first one that is
	 * both available and connected. Returns an empty string when the manager or array is missing
	 * or nothing is connected.
	 */
	public static String getNetworkTypeName(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] nets = connectivityManager.getAllNetworkInfo();
			if (nets != null) {
				for (int i = 0; i < nets.length; i++) {
					if (nets[i].isAvailable() && nets[i].isConnected()) {
						return nets[i].getTypeName();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Returns "-1" when any step throws, such as a missing Wi-Fi service or connection info.
	 */
	public static String getWifiMacAddress(Context context) {
		String macAddress = "-1";
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("get version name", "Name not found", e);
		}

		return versionName;
	}

	public static int getVersionCode(Context context) {
		// Hard-coded fallback, returned only when the package lookup throws.
		int versionCode = 0x202;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	public static boolean isEmpty(String str) {
		return (str == null || "".equals(str));
	}

	public static boolean isNullOrNullText(String str) {
		// The text "null" in any letter case also counts as empty, so "NULL" returns true. The
		// null check runs first, so toLowerCase is never called on null.
		return str == null || "".equals(str) || "null".equals(str.toLowerCase());
	}

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
		// 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which becomes 21 px.
		return (int) (dp * scale + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Uses the same rounding step: at density 3.0, 50 px gives 16.67 + 0.5, which becomes 17
		// dp.
		return (int) (px / scale + 0.5f);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Corner radius and stroke width are dp values scaled by density, and the stroke is truncated
	 * to whole pixels. strokeColor must be a string that Color.parseColor accepts, otherwise it
	 * throws IllegalArgumentException.
	 */
	public static GradientDrawable createRectDrawable(float density,
			float cornerRadius, int color, float strokeWidth, String strokeColor) {
		GradientDrawable ret = new GradientDrawable();
		ret.setColor(color);
		ret.setCornerRadius(cornerRadius * density);
		ret.setStroke((int) (strokeWidth * density), Color.parseColor(strokeColor));
		return ret;
	}

	public static Dialog createDialog(Context context, int style, View view,
			boolean cancelable, final boolean consumeBackKey) {
		Dialog dialog = new Dialog(context, style);
		if (view != null) {
			dialog.setContentView(view);
		}
		// cancelable only decides whether a touch outside the dialog dismisses it. Back-key
		// handling is left to consumeBackKey in the listener.
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				// true swallows the back key, false lets the dialog handle it. Other keys always
				// reach the dialog.
				return consumeBackKey && keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		return dialog;
	}

	/**
	 * Returns the written file, or null when bitmap is null or an IOException occurs. mkdir
	 * creates only the last directory level.
	 */
	public static File saveJpegToExternal(String fileName, String dirName,
			Bitmap bitmap, int quality) {
		File file = null;
		if (bitmap != null) {
			String sdCardDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/";
			File dirF = new File(sdCardDir + dirName + "/");
			if (!dirF.exists()) {
				dirF.mkdir();
			}
			File f = new File(sdCardDir + dirName + "/", fileName);
			try {
				f.createNewFile();
				// With append set to false, an existing file is truncated so it holds only the new
				// JPEG.
				FileOutputStream out = new FileOutputStream(f, false);
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				out.flush();
				out.close();
				file = f;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	public static void setMargins(View v, int l, int t, int r, int b) {
		// A view whose layout params carry no margins is left unchanged. requestLayout makes the
		// new margins apply on the next layout pass.
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}

	/**
	 * 获取mipmap资源id
	 */
	public static int getMipmapId(Context context, String name) {
		Context packageContext = context.getApplicationContext();
		Resources resources = context.getResources();
		// The package name comes from the application context, while the resources come from the
		// given context. getIdentifier returns 0 when no mipmap has this name.
		return resources.getIdentifier(name, "mipmap", packageContext.getPackageName());
	}

	/**
	 * Reads the whole file into memory in 1 KB chunks, then decodes it. Returns null if the file
	 * is absent or its bytes do not decode, and read errors propagate as IOException.
	 */
	public static Bitmap loadBitmapFromFile(String filePath) throws IOException {
		Bitmap bitmap = null;
		File file = new File(filePath);
		if (file.exists()) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			InputStream is = new FileInputStream(file);
			int c = is.read(b);
			while (c != -1) {
				bos.write(b, 0, c);
				c = is.read(b);
			}
			is.close();
			byte[] data = bos.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return bitmap;
	}

	public static int getMipmapIdOfPackage(Context context, String name) {
		Resources resource = context.getResources();
		String pkgName = context.getPackageName();
		// Same lookup as getMipmapId, but it takes the package name from the given context. The
		// result is 0 when the name is not found.
		int id = resource.getIdentifier(name, "mipmap", pkgName);
		return id;
	}
}
