/*
 * Fragment base that tells the shared passcode-lock service when its screen leaves or enters the
 * foreground. onPause marks the service paused. onResume clears that mark and asks it to check the
 * lock screen for the hosting activity.
 */
package com.cyledex.hdvideo.fragment;

import android.support.v4.app.Fragment;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.service.local.BackgroundCheckServiceImpl;

public class PasscodeLockFragment extends Fragment {

    /**
     * Static, so every instance shares one service reference. It is fetched lazily on the first
     * pause or resume.
     */
    static BackgroundCheckServiceImpl passcodeLock = null;

    public void hideLock() {

    }

    public void showLock() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // If the lookup returns null, the field stays null and the lookup is tried again at the
        // next pause or resume.
        if (passcodeLock == null) {
            passcodeLock = (BackgroundCheckServiceImpl) ServiceLocator.getInstance().getService(
                    "BACKGROUND_CHECK_PASSLOCK");
        }

        if (passcodeLock != null) {
            passcodeLock.setPaused(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (passcodeLock == null) {
            passcodeLock = (BackgroundCheckServiceImpl) ServiceLocator.getInstance().getService(
                    "BACKGROUND_CHECK_PASSLOCK");
        }

        if (passcodeLock != null) {
            passcodeLock.setPaused(false);
            // The pause flag is cleared before the lock-screen check runs.
            passcodeLock.checkLockScreen(this.getActivity());
        }
    }
}
