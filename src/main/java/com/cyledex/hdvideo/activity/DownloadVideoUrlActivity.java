package com.cyledex.hdvideo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.HDVideoApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos found on the page (extra "downloadlist") in VideoFormatDialog; the checked ones
 * are downloaded. While it is shown, videos found later join the list.
 */
public class DownloadVideoUrlActivity extends FragmentActivity implements HDVideoApp.DownloadCallback {

    private VideoFormatDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = (VideoFormatDialog) getSupportFragmentManager().findFragmentByTag("video_format");
        boolean restored = dialog != null;
        if (!restored) {
            dialog = new VideoFormatDialog();
        }
        dialog.urls = new ArrayList<VideoUrlInfo>();
        @SuppressWarnings("unchecked")
        ArrayList<VideoUrlInfo> list = (ArrayList<VideoUrlInfo>) getIntent().getSerializableExtra("downloadlist");
        if (list != null) {
            dialog.urls.addAll(list);
        }
        if (!restored) {
            dialog.show(getSupportFragmentManager(), "video_format");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HDVideoApp.getInstance().setDownloadCallback(this);
    }

    @Override
    protected void onPause() {
        HDVideoApp.getInstance().setDownloadCallback(null);
        super.onPause();
    }

    @Override
    public void onVideoListChanged(ArrayList<VideoUrlInfo> list, boolean[] checked) {
        dialog.urls.clear();
        dialog.urls.addAll(list);
        if (dialog.adapter != null) {
            dialog.adapter.notifyDataSetChanged();
        }
    }

    /**
     * One video found on a page: its label, its address and the page's icon. The icon is not
     * serialized.
     */
    public static class VideoUrlInfo implements Parcelable, Serializable {
        public static final Parcelable.Creator CREATOR = new VideoUrlInfoCreator();

        private final String title;
        private final String url;
        private transient Bitmap thumbnail;

        public VideoUrlInfo(String title, String url, Bitmap icon) {
            this.title = title;
            this.url = url;
            this.thumbnail = icon;
        }

        public VideoUrlInfo(Parcel source) {
            title = source.readString();
            url = source.readString();
            thumbnail = source.readParcelable(Bitmap.class.getClassLoader());
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public Bitmap getThumbnail() {
            return thumbnail;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
            dest.writeParcelable(thumbnail, flags);
        }
    }

    /**
     * The list of videos with a check box each, and the download and cancel buttons.
     */
    public static class VideoFormatDialog extends DialogFragment {
        VideoListAdapter adapter;
        List urls;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.video_format_dialog, container, false);
            adapter = new VideoListAdapter(getActivity(), urls);
            ((ListView) view.findViewById(R.id.video_list)).setAdapter(adapter);
            view.findViewById(R.id.btn_positive).setOnClickListener(new DownloadConfirmClickListener(this));
            view.findViewById(R.id.btn_negative).setOnClickListener(new DownloadDismissClickListener(this));
            return view;
        }
    }

    static class VideoListAdapter extends ArrayAdapter<VideoUrlInfo> {
        private boolean[] checked = new boolean[0];

        @SuppressWarnings("unchecked")
        VideoListAdapter(android.content.Context context, List urls) {
            super(context, android.R.layout.simple_list_item_multiple_choice, urls);
        }

        boolean[] getCheckedStates() {
            if (checked.length < getCount()) {
                checked = java.util.Arrays.copyOf(checked, getCount());
            }
            return checked;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
            row.setText(getItem(position).getTitle());
            row.setChecked(getCheckedStates()[position]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCheckedStates()[position] = !getCheckedStates()[position];
                    row.setChecked(getCheckedStates()[position]);
                }
            });
            return row;
        }
    }
}
