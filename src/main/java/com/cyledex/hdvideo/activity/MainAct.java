package com.cyledex.hdvideo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.fragment.BrowserFragment;
import com.cyledex.hdvideo.fragment.DownloadFragment;
import com.cyledex.hdvideo.fragment.MediaManagerFragment;
import com.cyledex.hdvideo.fragment.PlaylistFragment;
import com.cyledex.hdvideo.fragment.SettingsFragment;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.GotoCommentHelper;
import com.cyledex.hdvideo.HDVideoApp;
import com.cyledex.hdvideo.camera.PasswordLockManager;
import com.cyledex.hdvideo.api.ActivityStack;
import com.cyledex.hdvideo.widget.BottomBar;

/**
 * The main screen: the five tabs of the bottom bar, each showing its fragment above the bar.
 */
public class MainAct extends BaseLockActivity {

    public static BottomBar bottomBar;
    public static boolean adInterstitialShown = false;

    /** The selected tab, kept across a restart of the activity. */
    String fragIndex = "0";

    private boolean activityDestroyed = false;
    private GotoCommentHelper gotoCommentHelper;
    private final DownloadCountListener downloadCountListener = new DownloadCountListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The bookmark and history screens go back to the browser by closing every screen but this.
        ((ActivityStack) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE")).setCurrentActivity(this);
        if (savedInstanceState != null) {
            fragIndex = savedInstanceState.getString("fragIndex", fragIndex);
        }
        bottomBar = (BottomBar) findViewById(R.id.main_bottom_bar);
        bottomBar.setOnItemChangedListener(new MainBottomBarListener(this));
        bottomBar.setSelectedState(Integer.parseInt(fragIndex));
        downloadCountListener.register();

        PreferenceService pref = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
        if (!pref.getBoolean("key_is_agree_Disclaimer")) {
            ServiceLocator.getInstance().post(new MainDisclaimerRunnable(this));
        }
        gotoCommentHelper = new GotoCommentHelper(this);
        // The password lock, if the user set one, asks for the unlock at every start.
        PasswordLockManager.updateLockState();
        PasswordLockManager.checkPasswordLock(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bottomBar.refreshNewVideoBadge();
        gotoCommentHelper.showCommentDialogIfNeeded();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        gotoCommentHelper.scheduleHomeCheck();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragIndex", fragIndex);
    }

    @Override
    protected void onDestroy() {
        activityDestroyed = true;
        downloadCountListener.unregister();
        if (bottomBar != null && bottomBar.getContext() == this) {
            bottomBar = null;
        }
        super.onDestroy();
    }

    public boolean isActivityDestroyed() {
        return activityDestroyed;
    }

    /** Shows the fragment of tab index; the fragments of the other tabs are kept, hidden. */
    public void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < 5; i++) {
            Fragment tab = fm.findFragmentByTag("tab" + i);
            if (tab != null && i != index) {
                transaction.hide(tab);
            }
        }
        Fragment fragment = fm.findFragmentByTag("tab" + index);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = createFragment(index);
            if (fragment != null) {
                transaction.add(R.id.main_content, fragment, "tab" + index);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment createFragment(int index) {
        switch (index) {
        // Each tab's fragment joins here as it compiles: 0 BrowserFragment, 1 MediaManagerFragment,
        // 2 DownloadFragment, 3 PlaylistFragment, 4 SettingsFragment.
        case 0:
            return new BrowserFragment();
        case 1:
            return new MediaManagerFragment();
        case 2:
            return new DownloadFragment();
        case 3:
            return new PlaylistFragment();
        case 4:
            return new SettingsFragment();
        default:
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit_confirm)
                    .setPositiveButton(R.string.ok, new MainDialogConfirmListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The exit confirmation was accepted: every activity of the app closes. */
    void onDialogConfirmed() {
        HDVideoApp.getInstance().exitApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined disclaimer closes the app; it is asked again on the next start.
        if (requestCode == 430 && resultCode != RESULT_OK) {
            HDVideoApp.getInstance().exitApp();
        }
    }
}
