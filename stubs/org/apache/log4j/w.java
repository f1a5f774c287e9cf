/*
 * Stand-in for the obfuscated logging class org.apache.log4j.w that the app logs through.
 * No served package holds it (log4j 1.2 has no class w); this small replacement writes
 * through android.util.Log: a and debug log at debug level, b and info at info level,
 * d at debug level, e and error at error level.
 */
package org.apache.log4j;

import android.util.Log;

public class w {

	private final String tag;

	private w(String tag) {
		this.tag = tag;
	}

	public static w g(String tag) {
		return new w(tag);
	}

	public void a(Object message) {
		Log.d(tag, String.valueOf(message));
	}

	public void a(Object message, Throwable t) {
		Log.d(tag, String.valueOf(message), t);
	}

	public void b(Object message) {
		Log.i(tag, String.valueOf(message));
	}

	public void b(Object message, Throwable t) {
		Log.i(tag, String.valueOf(message), t);
	}

	public void d(Object message) {
		Log.d(tag, String.valueOf(message));
	}

	public void d(Object message, Throwable t) {
		Log.d(tag, String.valueOf(message), t);
	}

	public void e(Object message) {
		Log.e(tag, String.valueOf(message));
	}

	public void e(Object message, Throwable t) {
		Log.e(tag, String.valueOf(message), t);
	}

	public void debug(Object message) {
		d(message);
	}

	public void info(Object message) {
		b(message);
	}

	public void error(Object message) {
		e(message);
	}

	public void error(Object message, Throwable t) {
		e(message, t);
	}
}
