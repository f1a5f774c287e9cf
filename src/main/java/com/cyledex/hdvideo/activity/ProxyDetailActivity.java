package com.cyledex.hdvideo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.camera.PasswordLockManager;
import com.cyledex.hdvideo.videobox.ToggleItem;

import java.util.List;

/**
 * The name and full text of the user agent in row "pos" of the list.
 */
public class ProxyDetailActivity extends BaseLockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proxy_detail);
        List<ToggleItem> items = PasswordLockManager.loadDisguiserData(
                (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE"));
        int pos = getIntent().getIntExtra("pos", 0);
        if (items != null && pos < items.size()) {
            ((TextView) findViewById(R.id.detail_title)).setText(items.get(pos).getTitle());
            ((TextView) findViewById(R.id.detail_content)).setText(items.get(pos).getUrl());
        }
        findViewById(R.id.top_left).setOnClickListener(new ProxyDetailBackListener(this));
        findViewById(R.id.detail_close).setOnClickListener(new ProxyDetailCloseListener(this));
    }
}
