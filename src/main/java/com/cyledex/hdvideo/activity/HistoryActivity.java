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
 * History: "list1" lists the visit days, "list2" the pages of the day in "curentdir". A day
 * emptied here returns resultRefreshCode, so the day list is read again.
 */
public class HistoryActivity extends BaseLockActivity implements IndexedCallback<DownloadInfo> {
    Activity activity;
    ArrayList<DownloadInfo> items = new ArrayList<DownloadInfo>();
    FavoriteListAdapter historyAdapter;
    ActivityStack manageService;
    TextView topRightText;
    View bottomLeftLayout, bottomRightLayout, bottomLeftHomeLayout;
    int listType;
    int defaultType = 1;
    int resultRefreshCode = 2;
    String currentDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historylist);
        activity = this;
        manageService = (ActivityStack) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
        listType = "list1".equals(getIntent().getStringExtra("history_type")) ? 1 : 2;
        currentDir = getIntent().getStringExtra("curentdir");
        historyAdapter = FavoriteTree.showHistory(this, items, listType, currentDir, new HistoryItemClickListener(this));
        findViewById(R.id.top_left).setOnClickListener(new HistoryBackListener(this));
        topRightText = (TextView) findViewById(R.id.top_right);
        topRightText.setOnClickListener(new HistoryEditToggleListener(this));
        bottomLeftLayout = findViewById(R.id.bottom_left);
        ((TextView) bottomLeftLayout).setText(listType == 1 ? R.string.history_clear : R.string.delete);
        bottomLeftLayout.setOnClickListener(new HistoryDeleteListener(this));
        bottomRightLayout = findViewById(R.id.bottom_right);
        bottomRightLayout.setOnClickListener(new HistoryDbToastListener(this));
        bottomLeftHomeLayout = findViewById(R.id.bottom_left_home);
        bottomLeftHomeLayout.setOnClickListener(new HistoryMenuListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == defaultType && resultCode == resultRefreshCode) {
            FavoriteTree.loadHistory(items, listType, currentDir);
            FavoriteTree.refreshed(historyAdapter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelected(DownloadInfo item, int position) {
        FavoriteTree.deleteHistoryRow(items, historyAdapter, listType, item, position);
    }
}
