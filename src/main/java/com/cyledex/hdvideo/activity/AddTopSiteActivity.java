package com.cyledex.hdvideo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.freevideo.browser.hdvideo.R;

/**
 * Adds a top site: the address (extra add_url_str) and title (add_url_title) are checked and saved
 * by AddTopSiteClickListener.
 */
public class AddTopSiteActivity extends BaseLockActivity {
    Context context;
    EditText urlEdit;
    EditText titleEdit;
    /** 1034 saves the site; no caller asks for anything else. */
    int resultCode = 1034;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.topsite_add_page);
        urlEdit = (EditText) findViewById(R.id.favorite_url);
        titleEdit = (EditText) findViewById(R.id.favorite_name);
        urlEdit.setText(getIntent().getStringExtra("add_url_str"));
        titleEdit.setText(getIntent().getStringExtra("add_url_title"));
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.top_right).setOnClickListener(new AddTopSiteClickListener(this));
    }
}
