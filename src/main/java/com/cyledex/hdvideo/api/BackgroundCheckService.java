/*
 * Declares the background-check and lock-screen state: checks that may show a lock screen for an
 * activity, plus paired setters and getters for the password-ignored, lock-launched, paused and
 * locked-out flags.
 */
package com.cyledex.hdvideo.api;

import android.support.v4.app.FragmentActivity;

public interface BackgroundCheckService {
    boolean isLockRequired();
    void scheduleCheck();
    boolean shouldShowVisitor();

    void checkLockScreen(FragmentActivity activity);

    void setPasswordIgnored(boolean ignore);

    boolean isPasswordIgnored();

    void setLockLaunched(boolean launched);

    boolean isLockLaunched();

    void setPaused(boolean paused);

    boolean isPaused();

    boolean isLockedOut();

    void setLockedOut(boolean lockedOut);

    void setResetFlag(boolean reset);
}
