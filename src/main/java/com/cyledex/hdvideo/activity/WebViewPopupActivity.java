/*
 * Shows a long-press menu for a web page element, titled with the target URL. Which buttons appear
 * depends on the HitTestResult type in the "type" extra. The buttons hand the URL to the shared
 * browser controller, open WebViewDownLoadSaveActivity to save it, or copy it to the clipboard.
 * Any button tap, or a touch outside the buttons, closes the menu with the activity_close
 * animation. An edit-text hit closes the menu as soon as it opens.
 */
package com.cyledex.hdvideo.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView.HitTestResult;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.model.VarargsListener;
import com.cyledex.hdvideo.widget.EditTextExt;
import com.cyledex.hdvideo.widget.MultiBrowserController;
import com.cyledex.hdvideo.widget.NetPowerWebView;

import java.util.ArrayList;

public class WebViewPopupActivity extends BaseLockActivity {
    public static final String ADD_URL_STR = "add_url_str";
    public static final String ADD_URL_TITLE = "add_url_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which initViews calls.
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
        this.finish();
        // Called right after finish so it applies to this closing transition.
        this.overridePendingTransition(R.anim.activity_close, 0);
        return true;
    }

    private void initViews() {
        Intent it = getIntent();
        // A missing extra gives 0, which equals HitTestResult.UNKNOWN_TYPE, so the default layout
        // is kept.
        int type = it.getIntExtra("type", 0);
        url = it.getStringExtra("url");
        urlName = it.getStringExtra("urlname");
        setContentView(R.layout.web_view_onlong_press_dialog);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setOnClickListener(new PopupClickListener());
        findViewById(R.id.Btn0).setOnClickListener(new PopupClickListener());
        findViewById(R.id.Btn1).setOnClickListener(new PopupClickListener());
        findViewById(R.id.Btn2).setOnClickListener(new PopupClickListener());
        findViewById(R.id.Btn4).setOnClickListener(new PopupClickListener());
        findViewById(R.id.Btn5).setOnClickListener(new PopupClickListener());
        findViewById(R.id.Btn6).setOnClickListener(new PopupClickListener());
        findViewById(R.id.Btn_Cancel).setOnClickListener(new PopupClickListener());
        // In the default layout Btn3, Btn5, Btn6 and dividers 3 to 5 are hidden, leaving Btn0,
        // Btn1, Btn2 and Btn4.
        findViewById(R.id.Btn3).setVisibility(View.GONE);
        findViewById(R.id.Btn5).setVisibility(View.GONE);
        findViewById(R.id.Btn6).setVisibility(View.GONE);
        findViewById(R.id.devider_id3).setVisibility(View.GONE);
        findViewById(R.id.devider_id4).setVisibility(View.GONE);
        findViewById(R.id.devider_id5).setVisibility(View.GONE);
        // With no URL the title keeps the text from the layout.
        if (url != null) {
            titleView.setText(url);
        }
        // Only EDIT_TEXT_TYPE, IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE change the screen; every other
        // type keeps the default layout.
        if (HitTestResult.ANCHOR_TYPE == type) {
            org.apache.log4j.w.g("HitTestResult").d("HitTestResult.ANCHOR_TYPE");
        } else if (HitTestResult.EDIT_TEXT_TYPE == type) {
            org.apache.log4j.w.g("HitTestResult").d("HitTestResult.EDIT_TEXT_TYPE");
            // An editable field gets no menu: the screen closes at once, and the return skips the
            // rest of setup.
            this.finish();
            this.overridePendingTransition(R.anim.activity_close, 0);
            return;
        } else if (HitTestResult.EMAIL_TYPE == type) {
            org.apache.log4j.w.g("HitTestResult").d("HitTestResult.EMAIL_TYPE");
        } else if (HitTestResult.GEO_TYPE == type) {
            org.apache.log4j.w.g("HitTestResult").d("HitTestResult.GEO_TYPE");
        } else if (HitTestResult.IMAGE_ANCHOR_TYPE
                == type) {
            org.apache.log4j.w.g("HitTestResult").d("HitTestResult.IMAGE_ANCHOR_TYPE");
        } else if (HitTestResult.IMAGE_TYPE == type) {
            org.apache.log4j.w.g("HitTestResult").d("HitTestResult.IMAGE_TYPE");
            // A plain image keeps only Btn5 and Btn6 with dividers 4 and 5, so only saving and
            // copying remain.
            findViewById(R.id.Btn0).setVisibility(View.GONE);
            findViewById(R.id.Btn1).setVisibility(View.GONE);
            findViewById(R.id.Btn2).setVisibility(View.GONE);
            findViewById(R.id.Btn3).setVisibility(View.GONE);
            findViewById(R.id.Btn4).setVisibility(View.GONE);
            findViewById(R.id.devider_id0).setVisibility(View.GONE);
            findViewById(R.id.devider_id1).setVisibility(View.GONE);
            findViewById(R.id.devider_id2).setVisibility(View.GONE);
            findViewById(R.id.devider_id3).setVisibility(View.GONE);
            findViewById(R.id.devider_id4).setVisibility(View.VISIBLE);
            findViewById(R.id.devider_id5).setVisibility(View.VISIBLE);
            findViewById(R.id.Btn5).setVisibility(View.VISIBLE);
            findViewById(R.id.Btn6).setVisibility(View.VISIBLE);
        } else if (HitTestResult.PHONE_TYPE
                == type) {
            org.apache.log4j.w.g("HitTestResult").d("HitTestResult.PHONE_TYPE");
        } else if (HitTestResult.SRC_ANCHOR_TYPE == type) {
            org.apache.log4j.w.g("HitTestResult").d("HitTestResult.SRC_ANCHOR_TYPE");
        } else if (HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                == type) {
            org.apache.log4j.w.g("HitTestResult").d("HitTestResult.SRC_IMAGE_ANCHOR_TYPE");
            // An image inside a link keeps the link buttons and adds Btn5 and Btn6. Btn4 gets a
            // middle-position background because buttons now follow it.
            findViewById(R.id.devider_id4).setVisibility(View.VISIBLE);
            findViewById(R.id.devider_id5).setVisibility(View.VISIBLE);
            findViewById(R.id.Btn4).setBackgroundResource(R.drawable.wm_popup_topsite_btn_middle_selector);
            findViewById(R.id.Btn5).setVisibility(View.VISIBLE);
            findViewById(R.id.Btn6).setVisibility(View.VISIBLE);
        } else if (HitTestResult.UNKNOWN_TYPE == type) {
            org.apache.log4j.w.g("HitTestResult").d("HitTestResult.UNKNOWN_TYPE");
        }
    }

    TextView titleView;
    VarargsListener menuManager;
    ArrayList<DownloadInfo> favoriteItems = new ArrayList<DownloadInfo>();

    String url;
    String urlName;
    EditTextExt urlEditText;
    EditTextExt nameEditText;

    private String pendingUrl, pendingName;

    class PopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // A title tap does nothing itself but still reaches the finish below.
            if (v.getId() == R.id.title) {

            } else if (v.getId() == R.id.Btn0) {
                if (url != null) {
                    // Btn0, Btn1 and Btn2 pass the URL to the browser controller with TYPE_WEB,
                    // and with a null URL they only close the menu. Btn1 and Btn2 differ only in
                    // the last flag given to showNoticeSticky.
                    NetPowerWebView.getBrowserController().getPlayerFor(url, MultiBrowserController.TYPE_WEB);
                }
            } else if (v.getId() == R.id.Btn1) {
                if (url != null) {
                    NetPowerWebView.getBrowserController().showNoticeSticky(url, MultiBrowserController.TYPE_WEB, false);
                }
            } else if (v.getId() == R.id.Btn2) {
                if (url != null) {
                    NetPowerWebView.getBrowserController().showNoticeSticky(url, MultiBrowserController.TYPE_WEB, true);
                }
            } else if (v.getId() == R.id.Btn3) {
                Intent it = new Intent(WebViewPopupActivity.this, WebViewDownLoadSaveActivity.class);
                it.putExtra("url", url);
                it.putExtra("urlname", urlName);
                WebViewPopupActivity.this.startActivity(it);
            } else if (v.getId() == R.id.Btn4) {
                ClipboardManager cmb = (ClipboardManager) WebViewPopupActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Btn4 and Btn6 both copy the URL to the clipboard.
                cmb.setText(url); //设置内容到剪贴板
            } else if (v.getId() == R.id.Btn5) {
                // The save screen receives this menu's URL and name.
                Intent it = new Intent(WebViewPopupActivity.this, WebViewDownLoadSaveActivity.class);
                it.putExtra("url", url);
                it.putExtra("urlname", urlName);
                WebViewPopupActivity.this.startActivity(it);
            } else if (v.getId() == R.id.Btn6) {
                ClipboardManager cmb = (ClipboardManager) WebViewPopupActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url); //设置内容到剪贴板
            } else if (v.getId() == R.id.Btn_Cancel) {

            }

            // Every click, handled or not, closes the menu after its action.
            WebViewPopupActivity.this.finish();
            WebViewPopupActivity.this.overridePendingTransition(R.anim.activity_close, 0);

        }

    }
}
