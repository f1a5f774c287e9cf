/*
 * Checks the address typed into LandAddTopSiteActivity. If it passes, the address is saved as a
 * top site and the screen closes with RESULT_OK. An empty field or an unaccepted address shows a
 * ConfigDialogFragment alert instead and leaves the screen open. Saving goes through the
 * HistoryAndFavoriteService looked up in ServiceLocator, followed by a browser-controller
 * dispatch.
 */
package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.fragment.ConfigDialogFragment;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class LandAddTopSiteSaveListener implements View.OnClickListener {

	final LandAddTopSiteActivity activity;

	LandAddTopSiteSaveListener(LandAddTopSiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View vw) {
		this.activity.getIntent();
		String title = this.activity.urlEdit.getText().toString();
		this.activity.nameEdit.getText().toString();
		boolean isUrl = false;

		if ((title != null) && (!title.isEmpty())) {
			if (title.contains(".")) {
				String ipCheck = title.replace(".", "");
				if ((TextUtils.isDigitsOnly(ipCheck)) && (ipCheck.length() >= 4) && (title.contains("."))) {
					isUrl = true;
				}
			}
			// Input is rejected unless it has one of the four schemes, matched as dotted digits,
			// or contains about:blank. So "example.com" typed without a scheme shows the failure
			// alert.
			if (!title.startsWith("ftp://") && (!title.startsWith("http://")) && (!title.startsWith("file://")) && (!title.startsWith("https://")) && (!isUrl) && !title.contains("about:blank")) {
				ConfigDialogFragment dialog_topsite_failed_notice = 
						new ConfigDialogFragment(new LandAddTopSiteDialogRetryListener(this), R.layout.dlg_wm_ios_alert, R.string.add_topsite_failed, R.string.favorite_net_address_error);
				dialog_topsite_failed_notice.show(this.activity.getSupportFragmentManager(), "homepageurl");
			} else {

				HistoryAndFavoriteService dao = (HistoryAndFavoriteService) ServiceLocator.getInstance().getService("HISTORY_AND_FAVORITE_SERVICE");
				// Only request type 1034 writes a record; any other request type still finishes
				// with RESULT_OK without calling the service.
				if (this.activity.requestType == 1034) {
					HistoryRecord topSite = new HistoryRecord();
					topSite.setUrl(this.activity.urlEdit.getText().toString());
					// The address is set as the title first; setName below replaces it.
					topSite.setTitle(this.activity.urlEdit.getText().toString());
					// A present but empty name falls back to the unnamed string resource.
					if ((this.activity.nameEdit.getText() != null) && (this.activity.nameEdit.getText().toString().isEmpty())) {
						topSite.setName(this.activity.context.getResources().getString(R.string.unnamed));
					} else {
						topSite.setName(this.activity.nameEdit.getText().toString());
					}
					// A record is inserted only when findIdByUrl gives no positive id, so an existing
					// entry is not added twice.
					long id = dao.findIdByUrl(topSite);
					if (id <= 0L) {
						dao.addTopSite(topSite);
					}
					// Event 1060 goes to the browser controller even when the URL already existed
					// and nothing was inserted.
					NetPowerWebView.getBrowserController().dispatch(1060, (Object[]) null);
				}
				this.activity.setResult(Activity.RESULT_OK);
				this.activity.finish();
			}
		} else {
			// Reached on an empty field. It shows the same alert text as the bad-address case, but
			// with the notice listener instead of the retry one.
			ConfigDialogFragment dialog_topsite_failed_notice = 
					new ConfigDialogFragment(new LandAddTopSiteDialogNoticeListener(this), R.layout.dlg_wm_ios_alert, R.string.add_topsite_failed, R.string.favorite_net_address_error);
			dialog_topsite_failed_notice.show(this.activity.getSupportFragmentManager(), "homepageurl");
		}
	}

	void reset() {
	}

}
