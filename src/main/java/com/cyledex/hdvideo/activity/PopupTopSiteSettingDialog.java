package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.config.Analytics;

/**
 * The top-site menu of the toolbar (the menu of widget.AddTopSitePopup as a screen): add the page
 * as a top site, make it the home page, turn secret browsing on or off. Extras topsite_url,
 * topsite_title and not_add_topsite_title (not_topsite on the top-sites page, have_topsite on a
 * page, about:blank on an empty one).
 */
public class PopupTopSiteSettingDialog extends BaseLockActivity implements View.OnClickListener {
    private String url;
    private String title;
    private String pageType;
    private Button secretButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.topsiteadd);
        url = getIntent().getStringExtra("topsite_url");
        title = getIntent().getStringExtra("topsite_title");
        pageType = getIntent().getStringExtra("not_add_topsite_title");
        findViewById(R.id.exitBtn0).setOnClickListener(this);
        findViewById(R.id.exitBtn1).setOnClickListener(this);
        secretButton = (Button) findViewById(R.id.exitBtn2);
        secretButton.setOnClickListener(this);
        secretButton.setText(Analytics.isSecretBrowser() ? R.string.stopsecret : R.string.opensecret);
    }

    @Override
    public void onClick(View v) {
        PreferenceService preferences = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
        if (v.getId() == R.id.exitBtn0) {
            Intent intent = new Intent(this, getClass() == PopupTopSiteSettingDialog.class
                    ? AddTopSiteActivity.class : LandAddTopSiteActivity.class);
            intent.putExtra("add_url_str", url);
            intent.putExtra("add_url_title", title);
            startActivity(intent);
        } else if (v.getId() == R.id.exitBtn1) {
            if ("have_topsite".equals(pageType)) {
                preferences.putString("KEY_HOME_PAGE", url);
            } else if ("not_topsite".equals(pageType)) {
                preferences.putString("KEY_HOME_PAGE", getString(R.string.abouttopsite));
            } else {
                preferences.putString("KEY_HOME_PAGE", getString(R.string.aboutblank));
            }
        } else if (v.getId() == R.id.exitBtn2) {
            Analytics.setSecretBrowser(!Analytics.isSecretBrowser());
        }
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
