package com.cyledex.hdvideo.camera;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.widget.LockPatternView;

import java.util.List;

/**
 * Keeps the unlock pattern, as the string of its cell numbers (row * 3 + column), in the password
 * preference; the lock type preference tells a pattern from a PIN.
 */
public class LockPatternManager {

    public static final int LOCK_TYPE_PIN = 0;
    public static final int LOCK_TYPE_PATTERN = 1;

    static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.toString());
        }
        return sb.toString();
    }

    private PreferenceService preferences() {
        return (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
    }

    public void savePattern(List<LockPatternView.Cell> pattern) {
        preferences().putString("KEY_ADVANCED_PASSWORD", patternToString(pattern));
        preferences().putInt("KEY_ADVANCED_TO_PASSWORD_LOCK_TYPE", LOCK_TYPE_PATTERN);
    }

    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        return preferences().getInt("KEY_ADVANCED_TO_PASSWORD_LOCK_TYPE", LOCK_TYPE_PIN) == LOCK_TYPE_PATTERN
                && patternToString(pattern).equals(preferences().getString("KEY_ADVANCED_PASSWORD"));
    }
}
