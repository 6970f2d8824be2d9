/*
 * Returns the text of a string resource in the app's own package, found by its name at run time.
 */
package com.almevia.share;

import android.content.Context;

public class ResourcesManager {
	/**
	 * 按名称返回字符串资源
	 */
	public static String getString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return context.getString(id);
	}
}
