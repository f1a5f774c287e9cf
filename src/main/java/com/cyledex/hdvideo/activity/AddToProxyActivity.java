package com.cyledex.hdvideo.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.fragment.ProxyErrorDlg;
import com.cyledex.hdvideo.widget.EditTextExt;

/**
 * A new user agent: its name and its text. Both must be filled in.
 */
public class AddToProxyActivity extends BaseLockActivity {

    EditTextExt titleEdit;
    EditText contentEdit;
    ProxyErrorDlg proxyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_to_proxy);
        titleEdit = (EditTextExt) findViewById(R.id.proxy_title);
        contentEdit = (EditText) findViewById(R.id.proxy_content);
        findViewById(R.id.top_left).setOnClickListener(new CancelProxyClickListener(this));
        findViewById(R.id.top_right).setOnClickListener(new ProxyInfoSubmitListener(this));
    }
}
