/*
 * Lets the user pick a back-play mode, stored under "key_back_play" as 1 (pause), 2 (play) or 3
 * (small TV). showBackplayDialog keeps the caller's listener and adds the fragment, and
 * onCreateDialog then builds BackplayDialog. That dialog reads the stored mode and checks the
 * matching radio button. Taps go to BackplayOptionClickListener, which uses this fragment's
 * updateRadioButtons, preferences field and listener.
 */
package com.cyledex.hdvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.camera.MiuiDetector;

public class BackplayDialogFragment extends DialogFragment {

    private RadioButton pauseRadio;
    private RadioButton playRadio;
    private RadioButton smallTvRadio;

    public interface OnBackplaySelectedListener {
        void onBackplaySelected(int mode);
    }

    class BackplayDialog extends Dialog {
        // Enclosing fragment, reached by the option click listener
        final BackplayDialogFragment fragment = BackplayDialogFragment.this;
        /**
         * Initialised before the constructor body calls setUpViews, so the buttons never receive a
         * null listener.
         */
        private View.OnClickListener clickListener = new BackplayOptionClickListener(this);

        public BackplayDialog(Context context, int theme) {
            super(context, R.style.FullHeightDialog);
            setUpViews();
        }

        public BackplayDialog(Context context) {

            super(context, R.style.FullHeightDialog);
            setUpViews();
        }

        protected void setUpViews() {
        	int pv = 0;
            // Stored on the fragment, not on the dialog, so the click listener can write the
            // chosen mode back.
            preferences = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
            setContentView(R.layout.dlg_backplay_select);
            // The default applies only when no mode is stored: 1 if MiuiDetector.isMiui() is true,
            // otherwise 3.
            if (MiuiDetector.isMiui()) {
                pv = preferences.getInt("key_back_play", 1);
            } else {
                pv = preferences.getInt("key_back_play", 3);
            }
            pauseRadio = (RadioButton) findViewById(R.id.rb_pause);
            playRadio = (RadioButton) findViewById(R.id.rb_play);
            smallTvRadio = (RadioButton) findViewById(R.id.rb_smalltv_play);
            pauseRadio.setOnClickListener(clickListener);
            playRadio.setOnClickListener(clickListener);
            smallTvRadio.setOnClickListener(clickListener);
            // Any other stored value, such as 0 or 4, falls back to checking pause.
            if (pv == 1) {
            	BackplayDialogFragment.this.updateRadioButtons(R.id.rb_pause);
            } else if (pv == 2) {
            	BackplayDialogFragment.this.updateRadioButtons(R.id.rb_play);
            } else if (pv == 3) {
            	BackplayDialogFragment.this.updateRadioButtons(R.id.rb_smalltv_play);
            } else {
            	BackplayDialogFragment.this.updateRadioButtons(R.id.rb_pause);
            }
        }
    }

    /**
     * Set by showBackplayDialog; if it stays null, a choice is still saved but not reported.
     */
    OnBackplaySelectedListener listener;
    PreferenceService preferences;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackplayDialog(getActivity());
    }

    /**
     * commitAllowingStateLoss lets the add run even after the activity has saved its state, but
     * then the fragment may not come back after a restore.
     */
    public void showBackplayDialog(FragmentActivity activity, OnBackplaySelectedListener listener) {
        this.listener = listener;
        FragmentManager fm = activity.getSupportFragmentManager();
        setCancelable(true);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, "BackplayDlg");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Checks one button and clears the other two by hand; an id that matches none of them leaves
     * all three unchanged.
     */
    final void updateRadioButtons(int checkViewID) {
        if (checkViewID == R.id.rb_pause) {
            pauseRadio.setChecked(true);
            playRadio.setChecked(false);
            smallTvRadio.setChecked(false);
        } else if (checkViewID == R.id.rb_play) {
            pauseRadio.setChecked(false);
            playRadio.setChecked(true);
            smallTvRadio.setChecked(false);
        } else if (checkViewID == R.id.rb_smalltv_play) {
            pauseRadio.setChecked(false);
            playRadio.setChecked(false);
            smallTvRadio.setChecked(true);
        }
    }
}
