package com.cyledex.hdvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.adapter.FavoriteListAdapter;
import com.cyledex.hdvideo.api.ActivityHelper;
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
    ActivityHelper manageService;
    String historyType, currentDir, parentId;
    TextView editButton;
    View editModeLeftLayout, editModeRightLayout, normalModeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historylist);
        context = this;
        manageService = (ActivityHelper) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
        historyType = getIntent().getStringExtra("history_type");
        currentDir = getIntent().getStringExtra("curentdir");
        parentId = getIntent().getStringExtra("parentid");
        ((TextView) findViewById(R.id.title)).setText(currentDir);
        FavoriteTree.loadFolder(items, parentId);
        adapter = new FavoriteListAdapter(this, items, FavoriteListAdapter.MODE_HISTORY);
        adapter.setActionListener(this);
        ListView listView = (ListView) findViewById(R.id.history_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
        findViewById(R.id.top_left).setOnClickListener(new AddFavoriteCancelListener(this));
        editButton = (TextView) findViewById(R.id.top_right);
        if (historyType.compareTo("add_label") == 0) {
            editButton.setText(R.string.history_done);
        }
        editButton.setOnClickListener(new AddFavoriteClickListener(this));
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
        if (resultCode == 1000) {
            setResult(1000, data);
            finish();
        } else if (FavoriteTree.isEditorResult(resultCode)) {
            FavoriteTree.loadFolder(items, parentId);
            FavoriteTree.refreshed(adapter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelected(DownloadInfo item, int position) {
        FavoriteTree.deleteFavoriteRow(items, adapter, item, position);
    }
}
