package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.adapter.VideoAdapter;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.api.PlaylistManager;
import com.cyledex.hdvideo.data.AppConfig;
import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.hdvideo.domain.FileMediaFile;
import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.domain.ProviderMediaFile;
import com.cyledex.hdvideo.domain.SortOrder;
import com.cyledex.hdvideo.domain.VideoBoxServiceMediaFile;
import com.cyledex.hdvideo.videobox.DownloadFileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VideoAddActivity extends Activity implements
        LoaderManager.LoaderCallbacks<List<MediaFile>>, View.OnClickListener {
    private TextView cancelView;
    private TextView selectView;
    private ListView listView;
    private VideoAdapter adapter;
    /**
     * Backs the adapter; it is created in setupList before the loader starts, so the loader
     * callbacks always find it.
     */
    public List<DownloadFileInfo> videos = null;
    private PlaylistManager playlistService = null;
    private MediaFileManager mediaStorage = null;
    private String listId;

    /**
     * Result code reported to the caller after files were added.
     */
    private static int RESULT_SELECTED = 80;

    @Override
    public void onLoadFinished(Loader<List<MediaFile>> arg0, List<MediaFile> arg1) {
        // Each delivery replaces the current list.
        videos.clear();
        // Only the list is read; the loader argument is passed on unused.
        addMediaFiles(arg0, arg1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        Intent intent = getIntent();
        listId = intent.getStringExtra("listid");
        playlistService = (PlaylistManager) ServiceLocator.getInstance().getService("PLAYLIST_SERVICE");
        mediaStorage = (MediaFileManager) ServiceLocator.getInstance().getService("MEDIA_STORAGE_SERVICE");
        // bindViews must run first because setupList attaches the adapter to the list view it
        // finds.
        bindViews();
        setupList();
    }

    /**
     * Method that associates the xml elements to Java instance variables related to GUI.
     */
    private void bindViews() {
        cancelView = (TextView) findViewById(R.id.videocancle);
        selectView = (TextView) findViewById(R.id.videoselect);
        listView = (ListView) findViewById(R.id.listvideo);
        cancelView.setOnClickListener(this);
        selectView.setOnClickListener(this);
    }

    /**
     * Method that sets the videos adapter for this activity
     */
    private void setupList() {
        videos = new ArrayList<DownloadFileInfo>();
        adapter = new VideoAdapter(videos, this);
        listView.setAdapter(adapter);
        // Loader id 200. initLoader reuses an existing loader with that id instead of starting
        // over, and results arrive through onLoadFinished.
        getLoaderManager().initLoader(200, null, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.videocancle) {
            AppConfig.selectedList.clear();
            AppConfig.SelectionState.selected.clear();
            finish();
        }
        // These are separate ifs, but a view has one id, so at most one of them runs.
        if (v.getId() == R.id.videoselect) {
            if (AppConfig.selectedList.size() != 0) {
                for (int i = 0; i < AppConfig.selectedList.size(); i++) {
                    // Each item gets a fresh random UUID as its entry id. The remaining FileEntry
                    // arguments are the playlist id, the file's dir, name and type, plus the fixed
                    // "0" and 0.
                    UUID uuid = UUID.randomUUID();
                    FileEntry fe = new FileEntry(listId,
                            AppConfig.selectedList.get(i).getFileDir(), AppConfig.selectedList.get(i).getFileName(),
                            uuid.toString(), "0", 0, AppConfig.selectedList.get(i).getFileType());
                    playlistService.insertPlaylistItem(fe);
                    videos.add(AppConfig.selectedList.get(i));
                }
                // The shared selection is cleared after the inserts, so the next visit starts with
                // nothing selected.
                AppConfig.selectedList.clear();
                AppConfig.SelectionState.selected.clear();
                Intent it = new Intent();
                setResult(RESULT_SELECTED, it);
                finish();
            } else {
                // With an empty selection the screen stays open and only shows a centered toast.
                Toast tempToast = Toast.makeText(VideoAddActivity.this, getResources().getString(R.string.please_select_video), Toast.LENGTH_SHORT);
                tempToast.setGravity(Gravity.CENTER, 0, 0);
                tempToast.show();
            }
        }
    }

    @Override
    public Loader<List<MediaFile>> onCreateLoader(int id, Bundle args) {
        return new MediaListLoader(this);
    }

    public void addMediaFiles(Loader<List<MediaFile>> loader, List<MediaFile> mediaFiles) {
        for (int i = 0; i < mediaFiles.size(); i++) {
            MediaFile m = mediaFiles.get(i);
            String file_id, file_name, filedir, thumbnail;
            file_name = m.getName();
            // The dir string depends on the concrete type. File entries use their file URI,
            // service and provider entries use their inner URI, and any other type gets a null
            // dir.
            if (m instanceof FileMediaFile) {
                filedir = ((FileMediaFile) m).getFileUri().toString();
            } else if (m instanceof VideoBoxServiceMediaFile) {
                filedir = ((VideoBoxServiceMediaFile) m).getInnerUri().toString();
            } else if (m instanceof ProviderMediaFile) {
                filedir = ((ProviderMediaFile) m).getInnerUri().toString();
            } else {
                filedir = null;
            }
            Uri thumbnailUri = m.getThumbnail();
            thumbnail = thumbnailUri == null ? null : thumbnailUri.toString();
            // Row ids are random per load, so the same file gets a different id each time the list
            // reloads.
            file_id = UUID.randomUUID().toString();
            DownloadFileInfo downloadFileInfo = new DownloadFileInfo(file_id, file_name,
                    null, null, null, filedir, thumbnail, null);
            videos.add(downloadFileInfo);
        }
        // The adapter is handed the same list instance it was built with, after it has been
        // refilled.
        adapter.replaceVideos(videos);
    }

    @Override
    public void onLoaderReset(Loader<List<MediaFile>> loader) {
        videos.clear();
        adapter.replaceVideos(videos);
    }


    /**
     * Being a static nested class, it holds no reference to the activity; it fetches the storage
     * service itself from the background thread.
     */
    static class MediaListLoader extends AsyncTaskLoader<List<MediaFile>> {

        @Override
        public List<MediaFile> loadInBackground() {
            return loadMediaFiles();
        }

        public MediaListLoader(Context context) {
            super(context);
        }

        public List<MediaFile> loadMediaFiles() {
            MediaFileManager storage = (MediaFileManager) ServiceLocator.getInstance().getService("MEDIA_STORAGE_SERVICE");
            VideoAudioFileFilter filter = new VideoAudioFileFilter(this);
            List<MediaFile> list = storage.listByPath("media:///", filter, SortOrder.NAME_ASC, true);

            return list;
        }

        @Override
        protected void onStartLoading() {
            // No result is cached, so every start reloads from storage.
            forceLoad();
        }

        @Override
        protected void onStopLoading() {
            // Stopping cancels a load in progress instead of letting it deliver.
            cancelLoad();
        }
    }
}
