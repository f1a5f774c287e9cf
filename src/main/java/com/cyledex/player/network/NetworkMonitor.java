package com.cyledex.player.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;

import com.cyledex.player.monitor.CallMonitor;

/**
 * Reports connectivity changes, and hands call state changes to the given phone listener, once
 * started.
 */
public class NetworkMonitor {

	public interface ConnectivityListener {
		void onNetworkLost();

		void onNetworkAvailable();

		void onNetworkChanged();
	}

	private final Context context;
	private final ConnectivityListener listener;
	private final PhoneStateListener phoneListener;
	private boolean started;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// The sticky broadcast delivered on registration is not a change.
			if (isInitialStickyBroadcast()) {
				return;
			}
			ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				listener.onNetworkAvailable();
			} else {
				listener.onNetworkLost();
			}
			listener.onNetworkChanged();
		}
	};

	public NetworkMonitor(Context context, ConnectivityListener listener, PhoneStateListener phoneListener) {
		this.context = context;
		this.listener = listener;
		this.phoneListener = phoneListener;
	}

	public void start() {
		if (started) {
			return;
		}
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		CallMonitor.listenCalls(context, phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		started = true;
	}

	public void stop() {
		if (!started) {
			return;
		}
		context.unregisterReceiver(receiver);
		CallMonitor.listenCalls(context, phoneListener, PhoneStateListener.LISTEN_NONE);
		started = false;
	}
}
