package com.cyledex.hdvideo.activity;

/**
 * The wide-screen link menu: the same menu as WebViewPopupActivity.
 */
public class LandWebViewPopupActivity extends WebViewPopupActivity {
}
