package com.cyledex.player.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Reports screen on, screen off and user present, and hands call state changes to the given
 * phone listener, between register and unregister.
 */
public class CallMonitor {

	public interface CallMonitorListener {
		void onScreenOn();

		void onUserPresent();

		void onScreenOff();
	}

	private final Context context;
	private final CallMonitorListener listener;
	private final PhoneStateListener phoneListener;
	private boolean registered;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}
	};

	public CallMonitor(Context context, CallMonitorListener listener, PhoneStateListener phoneListener) {
		this.context = context;
		this.listener = listener;
		this.phoneListener = phoneListener;
	}

	public void register() {
		if (registered) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(receiver, filter);
		listenCalls(context, phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		registered = true;
	}

	public void unregister() {
		if (!registered) {
			return;
		}
		context.unregisterReceiver(receiver);
		listenCalls(context, phoneListener, PhoneStateListener.LISTEN_NONE);
		registered = false;
	}

	public static void listenCalls(Context context, PhoneStateListener phoneListener, int events) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(phoneListener, events);
	}
}
