package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.adapter.FavoriteListAdapter;
import com.cyledex.hdvideo.api.ActivityStack;
import com.cyledex.hdvideo.model.IndexedCallback;

import java.util.ArrayList;

/**
 * The landscape root of the folder picker; the chosen folder comes back as result 1000.
 */
public class LandAddFavoriteActivity extends BaseLockActivity implements IndexedCallback<DownloadInfo> {
    Activity hostActivity;
    ArrayList<DownloadInfo> items = new ArrayList<DownloadInfo>();
    FavoriteListAdapter adapter;
    ActivityStack manageService, popupController;
    String historyType, currentDir, parentId;
    TextView topRightText;
    View bottomLeftLayout, bottomRightLayout, bottomLeftHomeLayout;
    int locationX, locationY, viewWidth, viewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historylist);
        hostActivity = this;
        manageService = (ActivityStack) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
        popupController = manageService;
        Intent intent = getIntent();
        historyType = intent.getStringExtra("history_type");
        currentDir = intent.getStringExtra("curentdir");
        parentId = intent.getStringExtra("parentid");
        locationX = intent.getIntExtra("location_x", 0);
        locationY = intent.getIntExtra("location_y", 0);
        viewWidth = intent.getIntExtra("view_width", 0);
        viewHeight = intent.getIntExtra("view_height", 0);
        adapter = FavoriteTree.showFolder(this, items, currentDir, parentId, new LandAddFavoriteItemClickListener(this));
        findViewById(R.id.top_left).setOnClickListener(new LandAddFavoriteCloseListener(this));
        topRightText = FavoriteTree.editButton(this, historyType, new LandAddFavoriteEditToggleListener(this));
        bottomLeftLayout = findViewById(R.id.bottom_left);
        bottomLeftLayout.setBackgroundResource(R.drawable.wm_bottom_add_fav_selector);
        bottomLeftLayout.setOnClickListener(new LandAddFavoriteAddSubListener(this));
        bottomRightLayout = findViewById(R.id.bottom_right);
        bottomRightLayout.setBackgroundResource(R.drawable.wm_bottom_add_fav_folder_selector);
        bottomRightLayout.setOnClickListener(new LandAddFavoriteAddFolderListener(this));
        bottomLeftHomeLayout = findViewById(R.id.bottom_left_home);
        bottomLeftHomeLayout.setOnClickListener(new LandAddFavoriteButtonListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FavoriteTree.onFolderResult(this, resultCode, data, items, parentId, adapter);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelected(DownloadInfo item, int position) {
        FavoriteTree.deleteFavoriteRow(items, adapter, item, position);
    }
}
