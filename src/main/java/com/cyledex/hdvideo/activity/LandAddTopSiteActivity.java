package com.cyledex.hdvideo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.freevideo.browser.hdvideo.R;

/**
 * The wide-screen form of AddTopSiteActivity, saved by LandAddTopSiteSaveListener.
 */
public class LandAddTopSiteActivity extends BaseLockActivity {
    Context context;
    EditText urlEdit;
    EditText nameEdit;
    /** 1034 saves the site; no caller asks for anything else. */
    int requestType = 1034;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.topsite_add_page);
        urlEdit = (EditText) findViewById(R.id.favorite_url);
        nameEdit = (EditText) findViewById(R.id.favorite_name);
        urlEdit.setText(getIntent().getStringExtra("add_url_str"));
        nameEdit.setText(getIntent().getStringExtra("add_url_title"));
        findViewById(R.id.top_left).setOnClickListener(new LandAddTopSiteOkListener(this));
        findViewById(R.id.top_right).setOnClickListener(new LandAddTopSiteSaveListener(this));
    }
}
