package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.adapter.SettingConfigAdapter;
import com.cyledex.hdvideo.camera.PasswordLockManager;
import com.cyledex.hdvideo.videobox.ToggleItem;
import com.cyledex.hdvideo.widget.NetPowerWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user agents the browser can send: the browser's own (first, never deleted) and those the
 * user added. A tap picks one for the browser; in edit mode a row can be deleted.
 */
public class SetConfigActivity extends BaseLockActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    boolean pending;
    TextView topRightView;
    SettingConfigAdapter settingAdapter;
    private List<ToggleItem> items;
    private PreferenceService preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_config);
        preferences = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
        items = PasswordLockManager.loadDisguiserData(preferences);
        if (items == null) {
            items = new ArrayList<ToggleItem>();
            ToggleItem browserAgent = new ToggleItem();
            browserAgent.setTitle(getString(R.string.setting_default_user_agent));
            browserAgent.setSelected(true);
            browserAgent.setEnabled(false);
            items.add(browserAgent);
        }
        settingAdapter = new SettingConfigAdapter(items, this, SettingConfigAdapter.TYPE_DOUBLE);
        settingAdapter.setClickListener(this);
        ListView list = (ListView) findViewById(R.id.config_list);
        list.setAdapter(settingAdapter);
        list.setOnItemClickListener(this);
        topRightView = (TextView) findViewById(R.id.top_right);
        topRightView.setOnClickListener(new SetConfigEditToggleListener(this));
        findViewById(R.id.top_left).setOnClickListener(new SetConfigBackListener(this));
        findViewById(R.id.set_config_close).setOnClickListener(new SetConfigCloseListener(this));
        findViewById(R.id.add_proxy).setOnClickListener(new SetConfigAddProxyListener(this));
    }

    /** Picks the tapped user agent for the browser. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        save();
        preferences.putString("KEY_USER_AGENT", items.get(position).getUrl());
        if (NetPowerWebView.getBrowserController() != null) {
            // 1061: every tab applies the WebView settings again.
            NetPowerWebView.getBrowserController().dispatch(1061);
        }
    }

    /** The delete button of a row in edit mode; its tag is the row. */
    @Override
    public void onClick(View v) {
        ToggleItem removed = items.remove(((Integer) v.getTag()).intValue());
        if (removed.isSelected()) {
            items.get(0).setSelected(true);
            preferences.putString("KEY_USER_AGENT", null);
        }
        save();
        settingAdapter.notifyDataSetChanged();
    }

    private void save() {
        PasswordLockManager.saveDisguiserData(items, preferences);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel also returns 0, but without data.
        if (requestCode == 0 && resultCode == 0 && data != null) {
            ProxyEntry entry = new ProxyEntry(this, data.getStringExtra("title"), data.getStringExtra("content"));
            ToggleItem item = new ToggleItem();
            item.setTitle(entry.getKey());
            item.setUrl(entry.getValue());
            items.add(item);
            save();
            settingAdapter.notifyDataSetChanged();
        }
    }
}
