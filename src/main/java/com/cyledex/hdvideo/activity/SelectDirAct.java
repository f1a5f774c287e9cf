package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.fragment.MediaBoxFragment;
import com.cyledex.hdvideo.fragment.TextSource;

/**
 * The folder picker for copy and move: a MediaBoxFragment lists the folders that take new files,
 * leaving out the "selected_files" of the intent. Select returns result 100 with the folder shown
 * as "selected_dir"; the root stands for app_media, which is expanded there.
 */
public class SelectDirAct extends BaseLockActivity implements TextSource, View.OnClickListener {

    /** The back stack id of the root folder's entry, where Home returns. */
    private int rootEntry = -1;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_dir);
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.btn_positive).setOnClickListener(this);
        findViewById(R.id.btn_negative).setOnClickListener(this);
        if (savedInstanceState == null) {
            MediaBoxFragment root = new MediaBoxFragment();
            Bundle args = new Bundle();
            args.putParcelable("target_dir", null);
            args.putParcelableArray("selected_files", getIntent().getParcelableArrayExtra("selected_files"));
            root.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.group_content, root, "medias_box");
            transaction.addToBackStack(null);
            rootEntry = transaction.commit();
        } else {
            rootEntry = 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_positive) {
            MediaBoxFragment shown = (MediaBoxFragment) getSupportFragmentManager().findFragmentByTag("medias_box");
            MediaFileManager storage = (MediaFileManager) ServiceLocator.getInstance().getService("MEDIA_STORAGE_SERVICE");
            Intent data = new Intent();
            data.putExtra("selected_dir", storage.resolveFolder(shown.getTargetDir()));
            setResult(100, data);
        }
        finish();
    }

    /** The root entry stays: Back from it closes the picker. */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void setText(String value) {
        titleView.setText(value);
    }

    @Override
    public int getCount() {
        return rootEntry;
    }
}
