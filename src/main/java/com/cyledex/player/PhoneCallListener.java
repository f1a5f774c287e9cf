/*
 * Pauses the player when a call starts ringing or is answered, and only logs when the phone goes
 * idle, so playback stays paused after the call ends. The null check on playerView covers the time
 * before the service connects and after back-play mode 3 hands the view to the small window.
 */
package com.cyledex.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
	final PlayerFragment2 fragment;

	PhoneCallListener(PlayerFragment2 fragment){
		this.fragment = fragment;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			fragment.log.a("phoneStateListener CALL_STATE_IDLE");
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			fragment.log.a("phoneStateListener CALL_STATE_OFFHOOK");
			if (fragment.playerView != null) {
				fragment.playerView.pause();
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			fragment.log.a("phoneStateListener CALL_STATE_RINGING");
			if (fragment.playerView != null) {
				fragment.playerView.pause();
			}
			break;
		default:
			break;
		}

	}
}
