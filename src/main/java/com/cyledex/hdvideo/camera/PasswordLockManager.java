package com.cyledex.hdvideo.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.activity.PasswordLockActivity;
import com.cyledex.hdvideo.activity.UnlockGesturePasswordActivity;
import com.cyledex.hdvideo.videobox.ToggleItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.List;

public class PasswordLockManager {

    private static boolean unlocked;
    private static boolean lockPending = false;
    private static boolean lockDisabled = false;
    private static CameraHelper cameraHelper;

    public static void setUnlocked(boolean unlocked) {

        PasswordLockManager.unlocked = unlocked;
    }

    public static boolean isUnlocked() {

        return unlocked;
    }


    public static void saveDisguiserData(List<ToggleItem> data, PreferenceService pref) {
        try {
            // first step, serialize the list
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            ObjectOutput note = new ObjectOutputStream(bStream);
            note.writeObject(data);

            // second step, base64 encode the serialized data
            String encodedData = new String(Base64Codec.encode(bStream.toByteArray()));

            // last step, we save it
            pref.putString("KEY_DISGUISER_DATA", encodedData);
        } catch (IOException e) {
        }

    }

    public static List<ToggleItem> loadDisguiserData(PreferenceService pref) {
        List<ToggleItem> res = null;
        try {
            if (pref.getString("KEY_DISGUISER_DATA") != null) {
                String encodedData = pref.getString("KEY_DISGUISER_DATA");
                byte[] ec = encodedData.getBytes();
                ec = Base64Codec.decode(ec);
                ByteArrayInputStream bStream = new ByteArrayInputStream(ec);
                ObjectInput note = new ObjectInputStream(bStream);
                res = (List<ToggleItem>) note.readObject();
            }
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static void setLockDisabled(boolean disabled) {
        lockDisabled = disabled;
    }

    public static void checkPasswordLock(Activity activity) {
        if (lockDisabled) {
            return;
        }
        PreferenceService pref = (PreferenceService) ServiceLocator.getInstance().getService(
                "PREFERENCE_SERVICE");
        boolean needUnlock = pref.getBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK");

        if (isPasswordLockEnabled() && needUnlock && lockPending) {
            int screenSize = UrlUtils.getScreenSize(activity);

            boolean pass = pref.getBoolean("KEY_ADVANCED_PASSWORD_LOCK");
            Intent intent = new Intent(activity, getLockScreenClass());
            intent.putExtra("screensize", screenSize);
            if (pass) {
                intent.putExtra("lockstatus", 2);
            } else {
                intent.putExtra("lockstatus", 0);
            }
            activity.startActivityForResult(intent, 431);
        }
    }

    /** The PIN screen or the pattern screen, as the saved lock type says. */
    public static Class<?> getLockScreenClass() {
        PreferenceService pref = (PreferenceService) ServiceLocator.getInstance().getService(
                "PREFERENCE_SERVICE");
        return pref.getInt("KEY_ADVANCED_TO_PASSWORD_LOCK_TYPE", LockPatternManager.LOCK_TYPE_PIN)
                == LockPatternManager.LOCK_TYPE_PATTERN ? UnlockGesturePasswordActivity.class
                : PasswordLockActivity.class;
    }

    public static boolean isPasswordLockEnabled() {
        PreferenceService pref = (PreferenceService) ServiceLocator.getInstance().getService(
                "PREFERENCE_SERVICE");
        return pref.getBoolean("KEY_ADVANCED_PASSWORD_LOCK");
    }


    public static void updateLockState() {
        if (lockDisabled) {
            return;
        }

        PreferenceService pref = (PreferenceService) ServiceLocator.getInstance().getService(
                "PREFERENCE_SERVICE");
        // Every start and every return from the background asks for the unlock again.
        if (pref.getBoolean("KEY_ADVANCED_PASSWORD_LOCK")) {
            pref.putBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK", true);
            lockPending = true;
        } else {
            lockPending = false;
        }
    }

    public static void startCameraPreview(Context context) {
        CameraPreviewThread thread = new CameraPreviewThread(context);

        thread.start();
    }

    public static class CameraPreviewThread extends Thread {
        Context context;
        SurfaceView preview;

        CameraPreviewThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            preview = (SurfaceView) ((FragmentActivity) context).findViewById(R.id.camera_surfaceview);
            cameraHelper = new CameraHelper(preview, context);
            cameraHelper.initSurfaceHolder();
            cameraHelper.openCameraAndCapture(context);
        }
    }
}
