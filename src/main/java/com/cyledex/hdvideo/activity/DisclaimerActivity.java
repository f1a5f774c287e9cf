package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.freevideo.browser.hdvideo.R;

/**
 * Shows the disclaimer: agreeing stores key_is_agree_Disclaimer and returns RESULT_OK, declining
 * returns RESULT_CANCELED.
 */
public class DisclaimerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        findViewById(R.id.disclaimer_agree).setOnClickListener(new DisclaimerAgreeClickListener(this));
        findViewById(R.id.disclaimer_decline).setOnClickListener(new DisclaimerDeclineClickListener(this));
    }
}
