package com.cyledex.hdvideo;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.camera.PasswordLockManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells when the app went to the background: every lock screen pauses the check when it leaves the
 * front and resumes it when it comes back. If, CHECK_DELAY after a pause, no activity of the app is
 * started (visible), the app is in the background, so the lock is due when a screen returns.
 */
public class BackGroundCheckAtBackGroundService extends Service {

    static final long CHECK_DELAY = 1000;

    public class LocalBinder extends Binder {
        public BackGroundCheckAtBackGroundService getService() {
            return BackGroundCheckAtBackGroundService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (paused && startedActivities.isEmpty()) {
                lockRequired = true;
            }
        }
    };

    /** The app's activities between onStart and onStop, the player's and the dialogs' too. */
    private final Set<Activity> startedActivities = new HashSet<Activity>();
    private final Application.ActivityLifecycleCallbacks activityWatcher = new Application.ActivityLifecycleCallbacks() {
        public void onActivityStarted(Activity activity) {
            startedActivities.add(activity);
        }

        public void onActivityStopped(Activity activity) {
            startedActivities.remove(activity);
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };
    private boolean lockRequired;
    private boolean paused;
    private boolean passwordIgnored;
    private boolean lockLaunched;
    private boolean lockedOut;
    private boolean resetFlag;

    @Override
    public void onCreate() {
        super.onCreate();
        getApplication().registerActivityLifecycleCallbacks(activityWatcher);
    }

    @Override
    public void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(activityWatcher);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isLockRequired() {
        return lockRequired;
    }

    public void scheduleCheck() {
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, CHECK_DELAY);
    }

    /** An intruder photo waits to be shown. */
    public boolean shouldShowVisitor() {
        return preferences().getBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR");
    }

    /** Shows the lock over the activity if the app comes back from the background. */
    public void checkLockScreen(FragmentActivity activity) {
        if (lockRequired && !lockLaunched && !passwordIgnored) {
            lockRequired = false;
            PasswordLockManager.updateLockState();
            PasswordLockManager.checkPasswordLock(activity);
        }
    }

    public void setPasswordIgnored(boolean ignore) {
        passwordIgnored = ignore;
    }

    public boolean isPasswordIgnored() {
        return passwordIgnored;
    }

    public void setLockLaunched(boolean launched) {
        lockLaunched = launched;
    }

    public boolean isLockLaunched() {
        return lockLaunched;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            scheduleCheck();
        } else {
            handler.removeCallbacks(checkTask);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isLockedOut() {
        return lockedOut;
    }

    public void setLockedOut(boolean lockedOut) {
        this.lockedOut = lockedOut;
    }

    public void setResetFlag(boolean reset) {
        resetFlag = reset;
    }

    private PreferenceService preferences() {
        return (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
    }
}
