package com.cyledex.hdvideo.camera;

import java.lang.reflect.Method;

/**
 * Tells whether the device runs MIUI, whose floating windows need a permission the app cannot
 * ask for; the player then defaults to pausing instead of the small window.
 */
public class MiuiDetector {

	public static boolean isMiui() {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Method get = properties.getMethod("get", String.class, String.class);
			String version = (String) get.invoke(null, "ro.miui.ui.version.name", "");
			return version != null && version.length() > 0;
		} catch (Exception e) {
			return false;
		}
	}
}
