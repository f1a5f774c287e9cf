package com.cyledex.hdvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
 * The landscape favorites folder, also a step of the folder picker in "add_label" mode. The
 * editor it opens follows the screen's orientation.
 */
public class LandFavoriteActivity extends BaseLockActivity implements IndexedCallback<DownloadInfo> {
    Context context;
    ArrayList<DownloadInfo> items = new ArrayList<DownloadInfo>();
    FavoriteListAdapter adapter;
    ActivityStack popupController;
    String historyType, currentDir, parentId;
    boolean landscape;
    TextView editButton, addFavoriteButton, addFolderButton;
    View editModeLeftLayout, editModeRightLayout, normalModeLayout;
    int locationX, locationY, viewWidth, viewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historylist);
        context = this;
        popupController = (ActivityStack) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Intent intent = getIntent();
        historyType = intent.getStringExtra("history_type");
        currentDir = intent.getStringExtra("curentdir");
        parentId = intent.getStringExtra("parentid");
        locationX = intent.getIntExtra("location_x", 0);
        locationY = intent.getIntExtra("location_y", 0);
        viewWidth = intent.getIntExtra("view_width", 0);
        viewHeight = intent.getIntExtra("view_height", 0);
        adapter = FavoriteTree.showFolder(this, items, currentDir, parentId, new LandFavoriteItemClickListener(this));
        findViewById(R.id.top_left).setOnClickListener(new LandFavoriteCloseListener(this));
        editButton = FavoriteTree.editButton(this, historyType, new LandFavoriteEditToggleListener(this));
        addFavoriteButton = (TextView) findViewById(R.id.bottom_left);
        editModeLeftLayout = addFavoriteButton;
        addFavoriteButton.setOnClickListener(new LandFavoriteAddSubListener(this));
        addFolderButton = (TextView) findViewById(R.id.bottom_right);
        editModeRightLayout = addFolderButton;
        addFolderButton.setOnClickListener(new LandFavoriteAddFolderListener(this));
        normalModeLayout = findViewById(R.id.bottom_left_home);
        normalModeLayout.setOnClickListener(new LandFavoriteButtonListener(this));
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
