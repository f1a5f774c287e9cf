/*
 * Checks the add-to-proxy form. An empty title or an empty content shows a ProxyErrorDlg, variant
 * 0 for the title and 1 for the content, and keeps the screen open. Otherwise the title and
 * content go back to the caller in the result intent, and the activity finishes.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.fragment.ProxyErrorDlg;

class ProxyInfoSubmitListener implements View.OnClickListener {
    final AddToProxyActivity activity;

    ProxyInfoSubmitListener(AddToProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        // The title is checked before the content, so only one error dialog appears even when both
        // fields are empty.
        if (activity.titleEdit.getText().isEmpty()) {
            activity.proxyDialog = new ProxyErrorDlg(new EmptyTitleDialogClickListener(this), 0);
            activity.proxyDialog.show(activity.getSupportFragmentManager(), "DisguiTipDialog");
            return;
        } else if (activity.contentEdit.getText().toString().isEmpty()) {
            activity.proxyDialog = new ProxyErrorDlg(new EmptyContentDialogClickListener(this), 1);
            activity.proxyDialog.show(activity.getSupportFragmentManager(), "DisguiTipDialog");
            return;
        } else {
            resultIntent.putExtra("title", activity.titleEdit.getText());
            resultIntent.putExtra("content", activity.contentEdit.getText().toString());
            // The caller reads the "title" and "content" extras from this intent, which is sent
            // back with result code 0.
            activity.setResult(0, resultIntent);
            activity.finish();
            return;
        }
    }
}
