/*
 * Pauses the small TV's player, if one exists, when the call state becomes ringing or off-hook.
 * Idle and other states leave playback as it is, so playback is not resumed after a call ends.
 */
package com.cyledex.player.callbacks;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
	final SmallTvView owner;
	PhoneCallListener(SmallTvView smallTvView) {
		this.owner = smallTvView;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// The superclass handler runs first for every state, before the switch.
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			owner.log.a("phoneStateListener CALL_STATE_IDLE");
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			owner.log.a("phoneStateListener CALL_STATE_OFFHOOK");
			if (null != owner.player)
				owner.player.pause();
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			owner.log.a("phoneStateListener CALL_STATE_RINGING");
			if (null != owner.player)
				owner.player.pause();
			break;
		default:
			break;
		}
	}
}
