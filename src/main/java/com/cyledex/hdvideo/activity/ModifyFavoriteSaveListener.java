/*
 * Validates and saves the favorite form of ModifyFavoriteActivity, branching on the activity's
 * mode field to add a link, add a folder, update a link, update a folder or add a link through a
 * three-field layout. Each branch reads the text of its own views, builds a HistoryRecord and
 * passes it to the history-and-favorite service obtained from ServiceLocator, then reports the
 * result to the caller through setResult. Name and address checks guard only the two link-adding
 * branches. Their alerts use listeners that do nothing, so after an alert the user edits the form
 * and clicks save again.
 */
package com.cyledex.hdvideo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.fragment.ConfigDialogFragment;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;
import com.cyledex.hdvideo.widget.EditTextExt;
import com.cyledex.core.ServiceLocator;

/**
 * Listener added by ModifyFavoriteActivity to handle clicks on the modify
 * button.
 *
 */
class ModifyFavoriteSaveListener implements View.OnClickListener {
    
    /**
     * Outer class activity
     */
    final ModifyFavoriteActivity activity;

    /**
     * Constructor
     * @param activity parameter from outer class activity handled by the constructor
     */
    ModifyFavoriteSaveListener(ModifyFavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves according to activity.mode and then closes the screen. A failed check shows an
     * alert and returns before finish(), so the form stays open for editing.
     */
    @Override
    public void onClick(View arg0) {
        // The service comes from a string-keyed lookup and a cast on each click. A key that
        // ServiceLocator does not know makes the later addFavorite or updateFavorite call fail.
        HistoryAndFavoriteService  dao = (HistoryAndFavoriteService) ServiceLocator.getInstance().getService("HISTORY_AND_FAVORITE_SERVICE");
        // Only the views read in the matching branch must be present in the current layout.
        if (activity.mode == 1032) {
            EditTextExt nameText = (EditTextExt)activity.findViewById(R.id.favorite_name);
            EditTextExt urlText = (EditTextExt)activity.findViewById(R.id.favorite_url);
            // A missing or empty name field triggers the favorite_not_empty alert; the early
            // return skips both the save and finish().
            if (nameText == null || nameText.getText().isEmpty()){
                ConfigDialogFragment cf = new ConfigDialogFragment(new ModifyNameErrorDialogListener(this), 
                        R.layout.dlg_wm_ios_alert, R.string.add_favorite_failed, R.string.favorite_not_empty);
                cf.show(activity.getSupportFragmentManager(), "homepageurl"); 
                return;
            } else {
                String str = urlText.getText();
                // a dotted numeric address with at least four digits counts as valid
                boolean ipFlag = false;
                if (str.contains(".")) {
                    ipFlag = TextUtils.isDigitsOnly(str.replace(".", ""));
                    if (ipFlag && (str.replace(".", "").length() < 4 || !str.contains("."))) {
                        ipFlag = false;
                    }
                }
                boolean aboutBlank = str.contains("about:blank"); 
                // The scheme prefixes must match in lower case. Any address that contains
                // "about:blank" is accepted whatever surrounds it.
                if (str.startsWith("ftp://") || str.startsWith("http://") || 
                        str.startsWith("file://") || str.startsWith("https://") || ipFlag || aboutBlank) {
                    HistoryRecord newPosition = new HistoryRecord();
                    newPosition.setName(nameText.getText().toString());
                    newPosition.setUrl(urlText.getText().toString());
                    // The link is stored under the current folder, activity.parentId, and its
                    // address field repeats the URL text.
                    newPosition.setParentId(activity.parentId);
                    newPosition.setType(0);
                    newPosition.setAddress(urlText.getText().toString());
                    dao.addFavorite(newPosition);
                    // The result code is the mode value itself, and the caller receives it once
                    // finish() runs at the end.
                    activity.setResult(1032);
                } else {
                    // A rejected address raises the favorite_net_address_error alert and returns,
                    // so the user can retype it.
                    ConfigDialogFragment cf = new ConfigDialogFragment(new ModifyUrlErrorDialogListener(this),
                            R.layout.dlg_wm_ios_alert, R.string.add_favorite_failed, R.string.favorite_net_address_error);
                    cf.show(activity.getSupportFragmentManager(), "homepageurl");
                    return;
                }
            }
        } else if (activity.mode == 1033) {

            // The folder add has no check, so an empty folder name is saved; the same text fills
            // name, URL and address.
            EditTextExt editText = (EditTextExt)activity.findViewById(R.id.favorite_add_folder);
            HistoryRecord newPosition = new HistoryRecord();
            newPosition.setName(editText.getText().toString());
            newPosition.setUrl(editText.getText().toString());
            newPosition.setParentId(activity.parentId);
            newPosition.setType(1);
            newPosition.setAddress(editText.getText().toString());
            dao.addFavorite(newPosition);
            activity.setResult(1033);
        } else if (activity.mode == 1030) {
            // The update paths validate nothing; setId(selfId) names the record handed to
            // dao.updateFavorite.
            EditTextExt nameText = (EditTextExt)activity.findViewById(R.id.favorite_up_name);
            EditTextExt urlText = (EditTextExt)activity.findViewById(R.id.favorite_up_url);
            HistoryRecord newPosition = new HistoryRecord();
            newPosition.setName(nameText.getText().toString());
            newPosition.setUrl(urlText.getText().toString());
            newPosition.setParentId(activity.parentId);
            newPosition.setType(0);
            newPosition.setId(activity.selfId);
            newPosition.setAddress(urlText.getText().toString());
            dao.updateFavorite(newPosition);
            activity.setResult(1030);
        } else if (activity.mode == 1031) {
            EditTextExt nameText = (EditTextExt)activity.findViewById(R.id.favorite_up_folder_edit);
            // The folder update stores this button's label as the URL, while the name and address
            // come from the edit field.
            Button button = (Button) activity.findViewById(R.id.favorite_up_folder_btn);
            HistoryRecord newPosition = new HistoryRecord();
            newPosition.setName(nameText.getText().toString());
            newPosition.setUrl(button.getText().toString());
            newPosition.setParentId(activity.parentId);
            newPosition.setType(1);
            newPosition.setId(activity.selfId);
            newPosition.setAddress(nameText.getText().toString());
            dao.updateFavorite(newPosition);
            activity.setResult(1031);
        } else if (activity.mode == 1035) {
            EditTextExt nameText = (EditTextExt)activity.findViewById(R.id.three_favorite_up_edit);
            EditTextExt urlText = (EditTextExt)activity.findViewById(R.id.three_favorite_middle_edit);
            if (nameText == null || nameText.getText().isEmpty()){
                ConfigDialogFragment cf = new ConfigDialogFragment(new ModifyThreeNameErrorDialogListener(this), 
                        R.layout.dlg_wm_ios_alert, R.string.add_favorite_failed, R.string.favorite_not_empty);
                cf.show(activity.getSupportFragmentManager(), "homepageurl"); 
                return;
            } else {
                String str = urlText.getText();
                // a dotted numeric address with at least four digits counts as valid
                boolean ipFlag = false;
                if (str.contains(".")) {
                    ipFlag = TextUtils.isDigitsOnly(str.replace(".", ""));
                    if (ipFlag && (str.replace(".", "").length() < 4 || !str.contains("."))) {
                        ipFlag = false;
                    }
                }
                boolean aboutBlank = str.contains("about:blank");
                if (str.startsWith("ftp://") || str.startsWith("http://") || 
                        str.startsWith("file://") || str.startsWith("https://") || ipFlag || aboutBlank) {
                    HistoryRecord newPosition = new HistoryRecord();
                    newPosition.setName(nameText.getText().toString());
                    newPosition.setUrl(urlText.getText().toString());
                    // The three-field add files the link under newParentId when one was set, and
                    // under "0" otherwise; it does not use activity.parentId.
                    if (activity.newParentId == null) {
                        newPosition.setParentId("0");
                    } else {
                        newPosition.setParentId(activity.newParentId);
                    }
                    newPosition.setType(0);
                    newPosition.setAddress(urlText.getText().toString());
                    dao.addFavorite(newPosition);
                    // The caller receives 1032 here as well, the same code as the ordinary link
                    // add.
                    activity.setResult(1032);
                } else {
                    ConfigDialogFragment cf = new ConfigDialogFragment(new ModifyThreeUrlErrorDialogListener(this),
                            R.layout.dlg_wm_ios_alert, R.string.add_favorite_failed, R.string.favorite_net_address_error);
                    cf.show(activity.getSupportFragmentManager(), "homepageurl");
                    return;
                }
            }
        }
        // Only successful saves and modes with no branch reach this line.
        activity.finish();
    }

    void reset() {
    }

}
