package com.cyledex.hdvideo.activity;

import android.content.Context;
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
 * The landscape root of bookmarks and history (request 402 from the landscape toolbar).
 */
public class LandHistoryAndFavoriteActivity extends BaseLockActivity implements IndexedCallback<DownloadInfo> {
    Context context;
    ArrayList<DownloadInfo> items = new ArrayList<DownloadInfo>();
    FavoriteListAdapter adapter;
    ActivityStack popupController;
    TextView editButton;
    View editModeLeftLayout, editModeRightLayout, normalModeLayout;
    int locationX, locationY, viewWidth, viewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historylist);
        context = this;
        popupController = (ActivityStack) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
        locationX = getIntent().getIntExtra("location_x", 0);
        locationY = getIntent().getIntExtra("location_y", 0);
        viewWidth = getIntent().getIntExtra("view_width", 0);
        viewHeight = getIntent().getIntExtra("view_height", 0);
        FavoriteTree.loadRoot(this, items);
        adapter = FavoriteTree.showList(this, items, FavoriteListAdapter.MODE_FAVORITE, new LandHistoryAndFavoriteItemClickListener(this));
        findViewById(R.id.top_left).setOnClickListener(new LandHistoryAndFavoriteCloseListener(this));
        editButton = (TextView) findViewById(R.id.top_right);
        editButton.setOnClickListener(new LandHistoryAndFavoriteEditToggleListener(this));
        editModeLeftLayout = findViewById(R.id.bottom_left);
        editModeLeftLayout.setBackgroundResource(R.drawable.wm_bottom_add_fav_selector);
        editModeLeftLayout.setOnClickListener(new LandHistoryAndFavoriteAddSubListener(this));
        editModeRightLayout = findViewById(R.id.bottom_right);
        editModeRightLayout.setBackgroundResource(R.drawable.wm_bottom_add_fav_folder_selector);
        editModeRightLayout.setOnClickListener(new LandHistoryAndFavoriteAddFolderListener(this));
        normalModeLayout = findViewById(R.id.bottom_left_home);
        normalModeLayout.setOnClickListener(new LandHistoryAndFavoriteButtonListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FavoriteTree.isEditorResult(resultCode)) {
            FavoriteTree.loadRoot(this, items);
            FavoriteTree.refreshed(adapter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelected(DownloadInfo item, int position) {
        FavoriteTree.deleteFavoriteRow(items, adapter, item, position);
    }
}
