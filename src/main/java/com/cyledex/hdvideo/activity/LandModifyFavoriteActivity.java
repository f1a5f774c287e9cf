package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.freevideo.browser.hdvideo.R;

/**
 * The landscape favorite editor, with the same modes and results as ModifyFavoriteActivity; it
 * hands the location and size of the tapped control on to the screens it opens.
 */
public class LandModifyFavoriteActivity extends BaseLockActivity {
    Activity hostActivity;
    int modifyMode;
    String parentId, selfId, newParentId, labelParentId, currentDir;
    int locationX, locationY, viewWidth, viewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_favorite);
        hostActivity = this;
        Intent intent = getIntent();
        modifyMode = ModifyFavoriteActivity.modeOf(intent.getStringExtra("type"));
        parentId = intent.getStringExtra("parentid");
        labelParentId = parentId;
        selfId = intent.getStringExtra("selfid");
        currentDir = intent.getStringExtra("edit_title");
        locationX = intent.getIntExtra("location_x", 0);
        locationY = intent.getIntExtra("location_y", 0);
        viewWidth = intent.getIntExtra("view_width", 0);
        viewHeight = intent.getIntExtra("view_height", 0);
        ModifyFavoriteActivity.showFields(this, modifyMode, currentDir, intent.getStringExtra("edit_url"));
        findViewById(R.id.top_left).setOnClickListener(new LandModifyFavoriteCancelListener(this));
        findViewById(R.id.top_right).setOnClickListener(new LandModifyFavoriteSaveListener(this));
        findViewById(R.id.favorite_up_folder_btn).setOnClickListener(new LandModifyFavoriteBrowseListener(this));
        findViewById(R.id.three_favorite_down_btn).setOnClickListener(new LandModifyFavoriteAddLabelListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1000 && data != null) {
            newParentId = data.getStringExtra("parentid");
            ((Button) findViewById(R.id.three_favorite_down_btn)).setText(data.getStringExtra("add_label_currentdir"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
