package com.cyledex.hdvideo.widget;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final WebSearchView owner;

    BackKeyListener(final WebSearchView maybeSearchView) {
        this.owner = maybeSearchView;
    }

    @Override
    public boolean onKey(
            final View v,
            final int keyCode,
            final KeyEvent event
    ) {
        // if the event was the Back button, and there is a WebView
        // history, go back on the WebView
        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK && owner.webView.canGoBack()) {
            owner.webView.goBack();
            return true;
        }
        return false;
    }
}
