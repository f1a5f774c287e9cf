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
 * The root of the folder picker ("add_label", from the editor's label button): its edit button
 * chooses the root, a folder opens FavoriteActivity, and the chosen folder comes back as result
 * 1000.
 */
public class AddFavoriteActivity extends BaseLockActivity implements IndexedCallback<DownloadInfo> {
    Context context;
    ArrayList<DownloadInfo> items = new ArrayList<DownloadInfo>();
    FavoriteListAdapter adapter;
    ActivityStack manageService;
    String historyType, currentDir, parentId;
    TextView editButton;
    View editModeLeftLayout, editModeRightLayout, normalModeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historylist);
        context = this;
        manageService = (ActivityStack) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
        historyType = getIntent().getStringExtra("history_type");
        currentDir = getIntent().getStringExtra("curentdir");
        parentId = getIntent().getStringExtra("parentid");
        adapter = FavoriteTree.showFolder(this, items, currentDir, parentId, new AddFavoriteItemClickListener(this));
        findViewById(R.id.top_left).setOnClickListener(new AddFavoriteCancelListener(this));
        editButton = FavoriteTree.editButton(this, historyType, new AddFavoriteClickListener(this));
        editModeLeftLayout = findViewById(R.id.bottom_left);
        editModeLeftLayout.setBackgroundResource(R.drawable.wm_bottom_add_fav_selector);
        editModeLeftLayout.setOnClickListener(new AddFavoriteAddSubListener(this));
        editModeRightLayout = findViewById(R.id.bottom_right);
        editModeRightLayout.setBackgroundResource(R.drawable.wm_bottom_add_fav_folder_selector);
        editModeRightLayout.setOnClickListener(new AddFolderClickListener(this));
        normalModeLayout = findViewById(R.id.bottom_left_home);
        normalModeLayout.setOnClickListener(new ConfirmFavoriteClickListener(this));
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
