/*
 * Base for activities covered by the password lock. Each instance registers with the app in
 * onCreate and unregisters in onDestroy. All instances share one static background checker,
 * fetched again from the service locator in onCreate, onPause and onResume. Pausing marks the
 * checker as paused. Resuming unpauses it and asks it to check the lock screen for this activity.
 * Results from the lock screens become preference updates, an app exit, or a jump to the visitor
 * photos.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.HDVideoApp;
import com.cyledex.hdvideo.service.local.BackgroundCheckServiceImpl;

public class BaseLockActivity extends FragmentActivity {
    /**
     * Static, so every subclass instance sees the checker fetched most recently; it is null when
     * the locator has no such service, which the pause, resume and result paths test for.
     */
    protected static BackgroundCheckServiceImpl lockChecker = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PreferenceService pService = (PreferenceService)ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
        // For 302 the lock must be passed again, so the need-unlock flag is saved before this
        // screen finishes and the whole app exits.
        if (resultCode == 302) {
            pService.putBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK", true);
            finish();
            HDVideoApp.getInstance().exitApp();
        } else if (resultCode == 303) {
            pService.putBoolean("KEY_ADVANCED_PASSWORD_LOCK", false);
        } else if (resultCode != 300) {
            if (resultCode == 304) {
                pService.putBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK", false);
                // Intruder photos taken by wrong tries are shown once the owner is back in.
                if (lockChecker != null && lockChecker.shouldShowVisitor()) {
                    startActivity(new Intent(this, BlockedVisitorActivity.class));
                }
            } else if (resultCode != 405 && (requestCode == 431 || requestCode < 401 || requestCode > 499)) {
                if (requestCode == 431) {
                    pService.putBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK", false);
                }
            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HDVideoApp.getInstance().registerActivity(this);
        lockChecker = (BackgroundCheckServiceImpl) ServiceLocator.getInstance().getService("BACKGROUND_CHECK_PASSLOCK");
    }

    @Override
    protected void onDestroy() {
        HDVideoApp.getInstance().unregisterActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lockChecker = (BackgroundCheckServiceImpl) ServiceLocator.getInstance().getService("BACKGROUND_CHECK_PASSLOCK");
        if (null != lockChecker) {
            lockChecker.setPaused(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lockChecker = (BackgroundCheckServiceImpl) ServiceLocator.getInstance().getService("BACKGROUND_CHECK_PASSLOCK");
        if (null != lockChecker) {
            lockChecker.setPaused(false);
            // Unpausing comes first, then the check runs each time any lock-covered screen comes
            // to the front.
            lockChecker.checkLockScreen(this);
        }
    }
}
