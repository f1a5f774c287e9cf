package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.widget.EditTextExt;

/**
 * The favorite editor. "type" picks the mode, which is also the result of a save: addsub 1032,
 * addfolder 1033, upsub 1030, upfolder 1031, and addsub_three_line 1035 (the page from the
 * browser, with the folder picker). Cancel returns 405.
 */
public class ModifyFavoriteActivity extends BaseLockActivity {
    Activity activity;
    int mode;
    String parentId, selfId, editTitle, newParentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_favorite);
        activity = this;
        Intent intent = getIntent();
        mode = modeOf(intent.getStringExtra("type"));
        parentId = intent.getStringExtra("parentid");
        selfId = intent.getStringExtra("selfid");
        editTitle = intent.getStringExtra("edit_title");
        showFields(this, mode, editTitle, intent.getStringExtra("edit_url"));
        findViewById(R.id.top_left).setOnClickListener(new ModifyCancelListener(this));
        findViewById(R.id.top_right).setOnClickListener(new ModifyFavoriteSaveListener(this));
        findViewById(R.id.favorite_up_folder_btn).setOnClickListener(new ModifyOpenFavoriteListener(this));
        findViewById(R.id.three_favorite_down_btn).setOnClickListener(new ModifyAddLabelListener(this));
    }

    /** The folder picker answers 1000 with the chosen folder's id and name. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1000 && data != null) {
            newParentId = data.getStringExtra("parentid");
            ((Button) findViewById(R.id.three_favorite_down_btn)).setText(data.getStringExtra("add_label_currentdir"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    static int modeOf(String type) {
        if ("addsub".equals(type)) return 1032;
        if ("addfolder".equals(type)) return 1033;
        if ("upsub".equals(type)) return 1030;
        if ("upfolder".equals(type)) return 1031;
        if ("addsub_three_line".equals(type)) return 1035;
        return 0;
    }

    /** Shows the group of fields of the mode, filled with the entry being edited. */
    static void showFields(Activity screen, int mode, String title, String url) {
        int first = mode == 1032 ? R.id.favorite_name : mode == 1033 ? R.id.favorite_add_folder
                : mode == 1030 ? R.id.favorite_up_name : mode == 1031 ? R.id.favorite_up_folder_edit
                : R.id.three_favorite_up_edit;
        EditTextExt name = (EditTextExt) screen.findViewById(first);
        ((View) name.getParent()).setVisibility(View.VISIBLE);
        if (title != null) name.setText(title);
        if (url != null) {
            if (mode == 1030) ((EditTextExt) screen.findViewById(R.id.favorite_up_url)).setText(url);
            if (mode == 1031) ((Button) screen.findViewById(R.id.favorite_up_folder_btn)).setText(url);
            if (mode == 1035) ((EditTextExt) screen.findViewById(R.id.three_favorite_middle_edit)).setText(url);
        }
    }
}
