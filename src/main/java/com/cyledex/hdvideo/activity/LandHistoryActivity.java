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
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.model.IndexedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Landscape history: level 1 lists the visit days, level 2 the pages of the day in "curentdir".
 */
public class LandHistoryActivity extends BaseLockActivity implements IndexedCallback<DownloadInfo> {
    Activity hostActivity;
    ArrayList<DownloadInfo> items = new ArrayList<DownloadInfo>();
    FavoriteListAdapter adapter;
    ActivityStack popupController;
    int listLevel;
    int requestCode = 1;
    int resultCode = 2;
    String currentDir;
    int locationX, locationY, viewWidth, viewHeight;
    private TextView editButton;
    private View clearButton, homeButton, toastButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.land_historylist);
        hostActivity = this;
        popupController = (ActivityStack) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
        Intent intent = getIntent();
        listLevel = "list1".equals(intent.getStringExtra("history_type")) ? 1 : 2;
        currentDir = intent.getStringExtra("curentdir");
        locationX = intent.getIntExtra("location_x", 0);
        locationY = intent.getIntExtra("location_y", 0);
        viewWidth = intent.getIntExtra("view_width", 0);
        viewHeight = intent.getIntExtra("view_height", 0);
        adapter = FavoriteTree.showHistory(this, items, listLevel, currentDir, new LandHistoryItemClickListener(this));
        LandHistoryClickListener barListener = new LandHistoryClickListener(this);
        findViewById(R.id.left_parent_ll).setOnClickListener(barListener);
        editButton = (TextView) findViewById(R.id.right_parent_ll);
        editButton.setOnClickListener(barListener);
        clearButton = findViewById(R.id.bottom_left_ll);
        ((TextView) clearButton).setText(listLevel == 1 ? R.string.history_clear : R.string.delete);
        clearButton.setOnClickListener(barListener);
        toastButton = findViewById(R.id.bottom_right);
        toastButton.setOnClickListener(new LandHistoryToastListener(this));
        homeButton = findViewById(R.id.bottom_left_home);
        homeButton.setOnClickListener(new LandHistoryButtonListener(this));
    }

    /** Edit mode shows the delete buttons of the rows and the clear button. */
    void toggleEditMode() {
        boolean edit = !adapter.isEditMode();
        adapter.setEditMode(edit);
        adapter.notifyDataSetChanged();
        editButton.setText(edit ? R.string.history_done : R.string.history_editor);
        clearButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        toastButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        homeButton.setVisibility(edit ? View.GONE : View.VISIBLE);
    }

    /** Level 1 clears the whole history, level 2 deletes the pages shown. */
    void clearHistory() {
        long result;
        if (listLevel == 1) {
            result = FavoriteTree.dao().clearHistory();
        } else {
            List<HistoryRecord> pages = FavoriteTree.dao().queryHistory(currentDir);
            result = pages == null ? 0 : FavoriteTree.dao().deleteHistories(pages);
        }
        if (result > 0) {
            items.clear();
            FavoriteTree.refreshed(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == this.resultCode) {
            FavoriteTree.loadHistory(items, listLevel, currentDir);
            FavoriteTree.refreshed(adapter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelected(DownloadInfo item, int position) {
        FavoriteTree.deleteHistoryRow(items, adapter, listLevel, item, position);
    }
}
