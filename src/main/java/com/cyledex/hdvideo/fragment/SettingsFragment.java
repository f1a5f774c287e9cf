package com.cyledex.hdvideo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.activity.CreateGesturePasswordActivity;
import com.cyledex.hdvideo.activity.PasswordLockActivity;
import com.cyledex.hdvideo.activity.SetConfigActivity;
import com.cyledex.hdvideo.api.InterstitialAdService;
import com.cyledex.hdvideo.camera.LockPatternManager;
import com.cyledex.hdvideo.camera.MiuiDetector;
import com.cyledex.hdvideo.camera.PasswordLockManager;
import com.cyledex.hdvideo.widget.BackplayDialogFragment;
import com.cyledex.hdvideo.widget.EditTextExt;
import com.cyledex.hdvideo.widget.IOSAlertDialog;

/**
 * The settings tab: memory play, the back-play mode, the password lock, the home page, the user
 * agent list and an ad view shown while an ad is loaded.
 */
public class SettingsFragment extends PasscodeLockFragment {

    static final int REQUEST_LOCK_SETUP = 1;
    static final int REQUEST_LOCK_CLOSE = 2;

    PreferenceService preferences;
    CompoundButton advancePressLockSwitch;
    SwitchListener switchListener = new SwitchListener(this);
    View scrollLayout;
    View adView;
    View rootView;
    Camera camera;
    EditTextExt homePageEdit;
    HomepageFailDlg homePageFailDialog;
    private TextView backPlayLabel;
    private InterstitialAdService adService;
    private final InterstitialAdService.AdStateListener adListener = new OptionAdVisibilityListener(this);
    private int pendingLockType;

    /**
     * Turning the switch on asks for the kind of lock, then sets it up; turning it off asks for
     * the lock first.
     */
    public static class SwitchListener implements CompoundButton.OnCheckedChangeListener,
            DialogInterface.OnClickListener {
        final SettingsFragment fragment;

        SwitchListener(SettingsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            boolean lockOn = fragment.preferences.getBoolean("KEY_ADVANCED_PASSWORD_LOCK");
            if (checked && !lockOn) {
                IOSAlertDialog dialog = new IOSAlertDialog(fragment.getActivity());
                dialog.setTitle(R.string.setting_password_lock);
                dialog.setMessage(R.string.setting_password_lock_tip);
                dialog.setPositiveButton(R.string.setting_lock_pin, this);
                dialog.setNegativeButton(R.string.setting_lock_pattern, this);
                dialog.setCancelable(false);
                dialog.show();
            } else if (!checked && lockOn) {
                Intent intent = new Intent(fragment.getActivity(), PasswordLockManager.getLockScreenClass());
                intent.putExtra("lockstatus", 1);
                fragment.startActivityForResult(intent, REQUEST_LOCK_CLOSE);
            }
        }

        /** 0 the PIN, 1 the pattern. */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.checkCamera(which == 0 ? LockPatternManager.LOCK_TYPE_PIN
                    : LockPatternManager.LOCK_TYPE_PATTERN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        scrollLayout = rootView.findViewById(R.id.settings_scroll);
        rootView.setOnTouchListener(new FocusTouchListener(this));

        View memoryPlay = rootView.findViewById(R.id.memory_play_toggle);
        memoryPlay.setSelected(preferences.getBoolean("key_memory_play"));
        memoryPlay.setOnClickListener(new MemoryPlayToggleListener(this));

        backPlayLabel = (TextView) rootView.findViewById(R.id.back_play_label);
        setBackPlayLabel(preferences.getInt("key_back_play", MiuiDetector.isMiui() ? 1 : 3));
        rootView.findViewById(R.id.back_play_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BackplayDialogFragment().showBackplayDialog(getActivity(), new BackplaySelectedListener(SettingsFragment.this));
            }
        });

        advancePressLockSwitch = (CompoundButton) rootView.findViewById(R.id.password_lock_switch);
        advancePressLockSwitch.setChecked(preferences.getBoolean("KEY_ADVANCED_PASSWORD_LOCK"));
        advancePressLockSwitch.setOnCheckedChangeListener(switchListener);

        homePageEdit = (EditTextExt) rootView.findViewById(R.id.home_page_edit);
        String homePage = preferences.getString("KEY_HOME_PAGE");
        homePageEdit.setText(homePage == null ? "" : homePage);
        homePageEdit.setOnEditorActionListener(new UrlEditorActionListener(this));

        rootView.findViewById(R.id.user_agent_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SetConfigActivity.class));
            }
        });

        adView = rootView.findViewById(R.id.settings_ad);
        adService = (InterstitialAdService) ServiceLocator.getInstance().getService("INTERSTITIALAD_SERVICE");
        adService.addListener(adListener);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.setVisibility(adService.isAdLoaded() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adService != null) {
            adService.removeListener(adListener);
        }
    }

    /** 1 pause, 2 play on, 3 small TV window. */
    void setBackPlayLabel(int mode) {
        if (mode == 2) {
            backPlayLabel.setText(R.string.setting_backplay_play);
        } else if (mode == 3) {
            backPlayLabel.setText(R.string.setting_backplay_smalltv);
        } else {
            backPlayLabel.setText(R.string.setting_backplay_pause);
        }
    }

    /**
     * The lock photographs intruders, so it is set up only if the camera takes a picture; if it
     * cannot, the lock stays off.
     */
    void checkCamera(int lockType) {
        pendingLockType = lockType;
        try {
            camera = Camera.open();
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.autoFocus(new AutoFocusListener(this));
            camera.takePicture(null, null, new PictureTakenCallback(this));
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            new CameraFailDlg(new PasswordLockDialogListener(this)).show(getChildFragmentManager(), "camerafail");
        }
    }

    /** The camera answered with a picture: the test shot is dropped and the lock is set up. */
    void saveImageBytes(byte[] data) {
        Intent intent = new Intent(getActivity(), pendingLockType == LockPatternManager.LOCK_TYPE_PATTERN
                ? CreateGesturePasswordActivity.class : PasswordLockActivity.class);
        intent.putExtra("lockstatus", 0);
        startActivityForResult(intent, REQUEST_LOCK_SETUP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCK_SETUP) {
            if (resultCode == 300) {
                if (pendingLockType == LockPatternManager.LOCK_TYPE_PIN) {
                    preferences.putInt("KEY_ADVANCED_TO_PASSWORD_LOCK_TYPE", LockPatternManager.LOCK_TYPE_PIN);
                }
                preferences.putBoolean("KEY_ADVANCED_PASSWORD_LOCK", true);
            } else {
                new PasscodeResetListener(switchListener).onClick(null, 0);
            }
        } else if (requestCode == REQUEST_LOCK_CLOSE && resultCode != 303) {
            // The lock was not passed: it stays on.
            advancePressLockSwitch.setOnCheckedChangeListener(null);
            advancePressLockSwitch.setChecked(true);
            advancePressLockSwitch.setOnCheckedChangeListener(switchListener);
        }
    }
}
