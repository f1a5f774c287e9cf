/*
 * Checks the address typed on the add-top-site screen and, in one mode, saves it as a top site. An
 * empty address or one in no known form shows an error dialog and leaves the screen open.
 * Otherwise, when the activity's resultCode is 1034, a record is built from the URL and title
 * fields. It is stored only if its URL is not already known, and the browser controller is told.
 * Every path that gets past the checks finishes the activity with RESULT_OK.
 */
package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.fragment.ConfigDialogFragment;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class AddTopSiteClickListener implements View.OnClickListener {
    final AddTopSiteActivity activity;

    AddTopSiteClickListener(AddTopSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isIPAddress;
        boolean isExtranetAddress = false;
        activity.getIntent();
        String addressString = activity.urlEdit.getText().toString();
        activity.titleEdit.getText().toString();
        if (addressString == null || addressString.isEmpty()) {
            ConfigDialogFragment overFlowDlg = new ConfigDialogFragment(new InvalidAddressOkListener(this), R.layout.dlg_wm_ios_alert, R.string.add_topsite_failed, R.string.favorite_net_address_error);
            overFlowDlg.show(activity.getSupportFragmentManager(), "homepageurl");
            return;
        }
        addressString.contains(".");
        if (TextUtils.isDigitsOnly(addressString.replace(".", "")) && addressString.replace(".", "").length() >= 4 && addressString.contains(".")) {
            isIPAddress = true;
        } else {
            isIPAddress = false;
        }
        if (addressString.contains("about:blank")) {
            isExtranetAddress = true;
        } else {
            isExtranetAddress = false;
        }
        // Accepted forms are the ftp, http, file and https schemes, a bare IP as found above, or
        // anything containing about:blank; a host such as "example.com" with no scheme is rejected
        // here.
        if (!(addressString.startsWith("ftp://") || addressString.startsWith("http://") || addressString.startsWith("file://") || addressString.startsWith("https://") || isIPAddress || isExtranetAddress)) {
            ConfigDialogFragment overFlowDlg = new ConfigDialogFragment(new InvalidAddressCancelListener(this), R.layout.dlg_wm_ios_alert, R.string.add_topsite_failed, R.string.favorite_net_address_error);
            overFlowDlg.show(activity.getSupportFragmentManager(), "homepageurl");
            return;
        }
        HistoryAndFavoriteService manageImpl = (HistoryAndFavoriteService) ServiceLocator.getInstance().getService("HISTORY_AND_FAVORITE_SERVICE");
        // Only mode 1034 writes anything; in any other mode a valid address just closes the screen
        // with RESULT_OK.
        if (activity.resultCode == 1034) {
            HistoryRecord record = new HistoryRecord();
            record.setUrl(activity.urlEdit.getText().toString());
            record.setAddress(activity.urlEdit.getText().toString());
            if (activity.titleEdit.getText() == null || !activity.titleEdit.getText().toString().isEmpty()) {
                record.setTitle(activity.titleEdit.getText().toString());
            } else {
                // An empty title falls back to the localized "unnamed" string, so the stored
                // record always has a title.
                record.setTitle(activity.context.getResources().getString(R.string.unnamed));
            }
            // A result of zero or less means no record with this URL exists, which keeps duplicate
            // top sites out.
            if (manageImpl.findIdByUrl(record) <= 0) {
                manageImpl.addTopSite(record);
            }
            // Sent even when the site already existed, so the browser is told after every save
            // attempt in this mode.
            NetPowerWebView.getBrowserController().dispatch(1060, (Object[]) null);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    void validate() {
    }
}
