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
 * Bookmarks and history, the root screen (request 402 from the browser): the history row, then
 * the top-level favorites. Edit mode adds entries and folders, edits and deletes them.
 */
public class HistoryAndFavoriteActivity extends BaseLockActivity implements IndexedCallback<DownloadInfo> {
    Activity activity;
    ArrayList<DownloadInfo> items = new ArrayList<DownloadInfo>();
    FavoriteListAdapter historyAdapter;
    ActivityStack manageService;
    TextView topRightText;
    View bottomLeftLayout, bottomRightLayout, bottomLeftHomeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historylist);
        activity = this;
        manageService = (ActivityStack) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
        FavoriteTree.loadRoot(this, items);
        historyAdapter = FavoriteTree.showList(this, items, FavoriteListAdapter.MODE_FAVORITE, new HistoryAndFavoriteItemClickListener(this));
        findViewById(R.id.top_left).setOnClickListener(new HistoryAndFavoriteCloseListener(this));
        topRightText = (TextView) findViewById(R.id.top_right);
        topRightText.setOnClickListener(new HistoryAndFavoriteEditToggleListener(this));
        bottomLeftLayout = findViewById(R.id.bottom_left);
        bottomLeftLayout.setBackgroundResource(R.drawable.wm_bottom_add_fav_selector);
        bottomLeftLayout.setOnClickListener(new HistoryAndFavoriteAddSubListener(this));
        bottomRightLayout = findViewById(R.id.bottom_right);
        bottomRightLayout.setBackgroundResource(R.drawable.wm_bottom_add_fav_folder_selector);
        bottomRightLayout.setOnClickListener(new HistoryAndFavoriteAddFolderListener(this));
        bottomLeftHomeLayout = findViewById(R.id.bottom_left_home);
        bottomLeftHomeLayout.setOnClickListener(new HistoryAndFavoriteMenuListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FavoriteTree.isEditorResult(resultCode)) {
            FavoriteTree.loadRoot(this, items);
            FavoriteTree.refreshed(historyAdapter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelected(DownloadInfo item, int position) {
        FavoriteTree.deleteFavoriteRow(items, historyAdapter, item, position);
    }
}
