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
 * One favorites folder ("parentid"), titled "curentdir". In "add_label" mode it is a step of the
 * folder picker: its edit button chooses this folder and result 1000 is passed up to the editor.
 */
public class FavoriteActivity extends BaseLockActivity implements IndexedCallback<DownloadInfo> {
    Activity activity;
    ArrayList<DownloadInfo> items = new ArrayList<DownloadInfo>();
    FavoriteListAdapter historyAdapter;
    ActivityStack manageService;
    String historyType, currentDir, parentId;
    TextView topRightText, bottomLeftText, bottomRightText;
    View bottomLeftLayout, bottomRightLayout, bottomLeftHomeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historylist);
        activity = this;
        manageService = (ActivityStack) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
        historyType = getIntent().getStringExtra("history_type");
        currentDir = getIntent().getStringExtra("curentdir");
        parentId = getIntent().getStringExtra("parentid");
        historyAdapter = FavoriteTree.showFolder(this, items, currentDir, parentId, new FavoriteItemClickListener(this));
        findViewById(R.id.top_left).setOnClickListener(new FavoriteCloseListener(this));
        topRightText = FavoriteTree.editButton(this, historyType, new FavoriteEditToggleListener(this));
        bottomLeftText = (TextView) findViewById(R.id.bottom_left);
        bottomLeftLayout = bottomLeftText;
        bottomLeftText.setOnClickListener(new FavoriteAddSubListener(this));
        bottomRightText = (TextView) findViewById(R.id.bottom_right);
        bottomRightLayout = bottomRightText;
        bottomRightText.setOnClickListener(new FavoriteAddFolderListener(this));
        bottomLeftHomeLayout = findViewById(R.id.bottom_left_home);
        bottomLeftHomeLayout.setOnClickListener(new FavoriteMenuListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FavoriteTree.onFolderResult(this, resultCode, data, items, parentId, historyAdapter);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelected(DownloadInfo item, int position) {
        FavoriteTree.deleteFavoriteRow(items, historyAdapter, item, position);
    }
}
