/*
 * Reads and writes boolean flags in one private SharedPreferences file named "sp", using the
 * Context given at construction.
 */
package com.ralladex.zhaocaihongbao.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {

	private Context context;

	public SpHelper(Context context) {
		super();
		this.context = context;
	}

	public void saveBoolean(String name, boolean value) {
		SharedPreferences sp = context.getSharedPreferences("sp", 0);
		try {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(name, value);
			// commit writes synchronously before returning; any failure is only printed.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean getBoolean(String name) {
		SharedPreferences sp = context.getSharedPreferences("sp", 0);
		// A missing key reads as false.
		return sp.getBoolean(name, false);
	}

	public boolean getBooleanWithDefault(String name, boolean def) {
		SharedPreferences sp = context.getSharedPreferences("sp", 0);
		return sp.getBoolean(name, def);
	}
}
