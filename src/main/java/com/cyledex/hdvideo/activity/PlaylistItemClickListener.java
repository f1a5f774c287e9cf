package com.cyledex.hdvideo.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.freevideo.browser.hdvideo.R;
import com.velsarix.act.SimplePlayerActivity;
import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.model.StreamUrl;

/**
 * Listener for item click interpreted by PlaylistEdit.
 *
 */
class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Parent reference is held to accommodate user selections.
	 */
    final PlaylistEdit activity;
    
	/**
	 * Constructor -- Parameter activity is passed in from the outer instance.
	 * This is used by the onItemClick method.
	 * @param activity the outer instance
	 */
    PlaylistItemClickListener(PlaylistEdit activity) {
		this.activity = activity;
	}
	
    /**
     * Outside edit mode, plays the clicked entry, or shows a notice
     * if the entry has already been deleted.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
    	// In edit mode a tap does nothing here. Because position indexes videos directly, the
    	// adapter rows and the videos list must stay in the same order.
    	if (!activity.adapter.isDeleteMode()) {
            FileEntry fe = (FileEntry) activity.videos.get(position);
            // An entry keyed "1" is not played; a centered short notice is shown instead.
            if (fe.getKey().equals("1")) {
                Toast notice = Toast.makeText(activity, R.string.already_delete_no_display, Toast.LENGTH_SHORT);
                notice.setGravity(Gravity.CENTER, 0, 0);
                notice.show();
            } else {
                // The fields are copied under other names: level becomes the quality, hint the
                // URL, altValue the thumbnail, and the tag, set after the summary, the name.
                StreamUrl url = new StreamUrl();
                url.setName(fe.getSummary());
                url.setQuality(fe.getLevel());
                url.setAltValue(fe.getAltValue());
                url.setValue(fe.getValue());
                url.setTag(fe.getTag());
                url.setUrl(fe.getHint());
                SimplePlayerActivity.startVideo(activity, url);
            }
        }
    }

}
