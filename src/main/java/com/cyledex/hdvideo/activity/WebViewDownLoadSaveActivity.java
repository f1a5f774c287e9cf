/*
 * Shows a small save-as dialog for the URL in the "url" extra, with the "urlname" extra pre-filled
 * in an editable field. The top-right control downloads that URL under the edited name through the
 * download service. Every click on either top control closes the screen, and so does any touch
 * that no child view consumed.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.widget.EditTextExt;

public class WebViewDownLoadSaveActivity extends BaseLockActivity {
    public static final String ADD_URL_STR = "add_url_str";
    public static final String ADD_URL_TITLE = "add_url_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, so it precedes initViews, which
        // calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity sees a touch only when no view consumed it, so tapping outside the controls
        // dismisses the dialog.
        this.finish();
        return true;
    }

    private void initViews() {
        Intent it = getIntent();
        urlName = it.getStringExtra("urlname");
        url = it.getStringExtra("url");
        setContentView(R.layout.webview_save_as);
        ((EditTextExt) findViewById(R.id.favorite_add_folder)).setText(urlName);
        findViewById(R.id.top_left).setOnClickListener(new SaveClickListener());
        findViewById(R.id.top_right).setOnClickListener(new SaveClickListener());
    }

    String url;
    String urlName;

    private boolean startDownload(String fileurl, String filename) {
        // The service is looked up on each call, and null is passed as the third argument.
        DownloadService download = (DownloadService) ServiceLocator.getInstance().getService("HDVIDEO_DOWNLOAD_SERVICE");
        download.downloadFile(fileurl, filename, null);
        return false;
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // top_left only closes the screen.
            if (v.getId() == R.id.title) {

            } else if (v.getId() == R.id.top_left) {

            } else if (v.getId() == R.id.top_right) {
                // The name as the user edited it.
                startDownload(url, ((EditTextExt) findViewById(R.id.favorite_add_folder)).getText());
            }
            // finish runs for every click, including right after the download is started.
            finish();

        }
    }

}
