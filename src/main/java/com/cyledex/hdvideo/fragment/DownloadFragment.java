/*
 * Shows the download list, keeps it in step with the download service, and lets the user delete
 * several entries in an edit mode. onCreateView builds the adapter over the shared downloadList,
 * editMode flag and selectedItems list, then looks up the download and interstitial ad services.
 * Each onResume reloads the list from the service and registers one DownloadCallback per item
 * title. The callback holds the fragment weakly and adds, updates or removes rows by title
 * according to the item's code, then notifies the adapter. Deleting removes the selected rows at
 * once and hands them to the shared executor for removal in the service.
 */
package com.cyledex.hdvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.adapter.DownloadAdapter;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.api.InterstitialAdService;
import com.cyledex.hdvideo.camera.FormatUtils;
import com.cyledex.hdvideo.videobox.MediaItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "FragmentNewDownload";
    /**
     * Backing list of the adapter; it is changed in place (cleared, added to, removed from) so the
     * adapter keeps the same reference. Other classes in this package read it by position.
     */
    List<MediaItem> downloadList = new ArrayList();

    /**
     * Passed to the adapter as the same object, so setting it here is seen there on the next
     * notifyDataSetChanged.
     */
    private AtomicBoolean editMode = new AtomicBoolean();
    /**
     * Package-visible so HomeAdVisibilityListener can show or hide it.
     */
    View adView;
    private View rootView;
    private Button editButton;
    private TextView titleView;
    private ListView listView;
    private DownloadAdapter adapter;
    DownloadService downloadService;
    private DownloadService.DownloadListener downloadCallback;
    private InterstitialAdService adService;

    /**
     * Passed to the adapter at creation; when edit mode ends, its entries leave downloadList and
     * are deleted, then it is cleared.
     */
    private List<MediaItem> selectedItems = new ArrayList<MediaItem>();
    private static class ItemComparator implements Comparator {
        @Override
        public int compare( Object obj1, Object obj2 ) {
            MediaItem file1 = ( MediaItem ) obj1;
            MediaItem file2 = ( MediaItem ) obj2;
            int time = compareByTime( file1, file2 );
            if ( time != 0 )
                return time;

            return 1;
        }

        /**
         * Returns -1 when file1 was downloaded later, so newer items sort first; times 200 and 100
         * give -1, and equal times give 1.
         */
        public int compareByTime( MediaItem file1, MediaItem file2 ) {
            long t1 = file1.getDownloadTime();
            long t2 = file2.getDownloadTime();
            if ( t1 > t2 )
                return -1;
            else
                return 1;
        }
    }

    /**
     * Mirrors service events into the fragment's list. The fragment is held through a
     * WeakReference so this listener does not keep it reachable, and each branch that touches the
     * list first checks it is still there.
     */
    public static class DownloadCallback implements DownloadService.DownloadListener {

        private WeakReference<DownloadFragment> fragmentRef = null;

        /**
         * With this constructor fragmentRef stays null, so no list is ever updated; only the
         * code-7 failure toast still appears.
         */
        public DownloadCallback() {

        }
        public DownloadCallback( DownloadFragment fragment ) {
            fragmentRef = new WeakReference<DownloadFragment>( fragment );
        }
        /**
         * Titles act as the key: every row whose title equals the item's takes on its state in
         * place, and the adapter is notified even if nothing matched.
         */
        private void updateMatchingItems( MediaItem item, DownloadFragment fragment ) {
            for ( MediaItem listItem : fragment.downloadList ) {
                if ( listItem.getTitle().equals( item.getTitle() ) ) {

                    listItem.copyFrom( item );
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
        /**
         * The event code is read from getQuality; when the fragment is gone, only the code-7 toast
         * has any effect.
         */
        @Override
        public void onDownloadUpdated( MediaItem item ) {
            DownloadFragment frag = null;
            if ( fragmentRef != null )
                frag = fragmentRef.get();
            // State codes as reported by the download service
            switch ( item.getQuality() ) {

                // Code 1 appends the item as a new row without looking for an existing row with
                // the same title, so a repeated event adds a second row.
                case 1:

                    if ( frag != null ) {

                        frag.downloadList.add( item );
                        frag.adapter.notifyDataSetChanged();
                    }

                    break;
                // Codes 2 to 5 and 9 share one path: matching rows take on the item's state.
                case 2:

                case 3:

                case 4:

                case 5:

                case 9:
                    if ( frag != null )
                        updateMatchingItems( item, frag );
                    break;

                // The loop keeps the last row whose title matches; that row is removed, then any
                // other rows still sharing the title are updated from the item.
                case 6:
                    if ( frag != null ) {

                        MediaItem needRemoveItem = null;
                        for ( MediaItem listItem : frag.downloadList ) {

                            if ( listItem.getTitle().equals( item.getTitle() ) ) {
                                needRemoveItem = listItem;
                            }
                        }

                        if ( needRemoveItem != null ) {

                            frag.downloadList.remove( needRemoveItem );
                            frag.adapter.notifyDataSetChanged();
                        }
                    }
                    if ( frag != null )
                        updateMatchingItems( item, frag );

                    break;
                // Code 7 updates the rows, then shows a centred failure toast built from the
                // item's video id. A null or empty id falls back to the unknown-filename string.
                // The toast uses the ServiceLocator context, so it appears even when the fragment
                // is gone.
                case 7:

                    if ( frag != null )
                        updateMatchingItems( item, frag );

                    String filename = item.getVideoUuid();
                    if ( filename == null || filename.equals( "" ) ) {

                        filename = FormatUtils.getString( R.string.str_unknow_filename );
                    }

                    Toast toast = Toast.makeText( ServiceLocator.getInstance().getContext(), String.valueOf( filename ) + FormatUtils.getString( R.string.str_download_failed ), Toast.LENGTH_SHORT );
                    toast.setGravity( Gravity.CENTER, 0, 0 );
                    toast.show();
                    break;
                // Code 8 removes the last matching row without copying any state. TextUtils.equals
                // lets a null title match a null title instead of throwing.
                case 8:

                    if ( frag != null ) {
                        MediaItem needRemoveItem = null;
                        for ( MediaItem listItem : frag.downloadList ) {
                            if ( TextUtils.equals( listItem.getTitle(), item.getTitle() ) ) {
                                needRemoveItem = listItem;
                            }
                        }

                        if ( needRemoveItem != null ) {

                            frag.downloadList.remove( needRemoveItem );
                            frag.adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }

        }

        /**
         * Reads getStatus rather than the event code used by onDownloadUpdated; only status 13
         * updates rows, and every other status is ignored.
         */
        @Override
        public void onDownloadFinished( MediaItem item ) {
            DownloadFragment frag = null;
            if ( fragmentRef != null ) {
                frag = fragmentRef.get();
            }
            int status = item.getStatus();
            switch ( status ) {
                case 13:
                    if ( frag != null )
                        updateMatchingItems( item, frag );
                    break;

            }
        }
    }

    /**
     * Opens the tapped row's primary file when that row's code is 6.
     */
    private DownloadItemClickListener itemClickListener = new DownloadItemClickListener( this );

    /**
     * Returns null when there is no container. Every field that onResume, onClick and the callback
     * use is set only after that check, so those paths assume a view was created.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        if ( container == null ) {
            return null;
        }
        rootView = inflater.inflate( R.layout.frag_download, container, false );
        titleView = ( TextView ) rootView.findViewById( R.id.title_tv );
        titleView.setText( R.string.bottom_item_download );
        editButton = ( Button ) rootView.findViewById( R.id.but_right );

        editButton.setOnClickListener( this );
        // Created before the adapter, because the adapter is given this callback.
        downloadCallback = new DownloadCallback( this );

        listView = ( ListView ) rootView.findViewById( R.id.listpath );

        adapter = new DownloadAdapter( getActivity(), downloadList, editMode, downloadCallback, selectedItems, rootView );
        listView.setAdapter( adapter );
        listView.setOnItemClickListener( itemClickListener );
        // Services are looked up by string key, and the cast assumes the registered object has
        // that type.
        DownloadService serviceLocator = ( DownloadService ) ServiceLocator.getInstance().getService( "HDVIDEO_DOWNLOAD_SERVICE" );
        downloadService = ( DownloadService ) serviceLocator;
        adService = ( InterstitialAdService ) ServiceLocator.getInstance().getService( "INTERSTITIALAD_SERVICE" );
        adService.addListener( adListener );
        adView = ( View ) rootView.findViewById( R.id.showad_iv2 );
        return rootView;
    }

    /**
     * Reloads the list on every resume and sets the ad view from the service's current state, so
     * it is right before the next listener event.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshList();
        boolean isVisible = adService.isAdLoaded();
        if ( isVisible )
            adView.setVisibility( View.VISIBLE );
        else
            adView.setVisibility( View.GONE );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adService.removeListener( adListener );
    }

    /**
     * Replaces the list contents with the service's downloads and adds the callback once per item
     * title; a null result leaves the old list in place.
     */
    private void refreshList() {

        List<MediaItem> items = downloadService.getDownloads();
        if ( items != null ) {
            downloadList.clear();
            downloadList.addAll( items );
            for ( MediaItem item : downloadList ) {
                downloadService.addDownloadListener( downloadCallback, item.getTitle() );
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The service call happens in RemoveDownloadsRunnable, after the rows have already left
     * downloadList.
     */
    private void deleteItems( List<MediaItem> items ) {
        ServiceLocator.getInstance().getExecutor().execute( new RemoveDownloadsRunnable( this, items ) );
    }

    @Override
    public void onClick( View v ) {
        int id = v.getId();
        switch ( id ) {
            case R.id.but_right:
                // The mode is taken from the button's text, not from editMode: text equal to
                // edit_str enters edit mode, and any other text leaves it and deletes the
                // selection.
                if ( editButton.getText().equals( getString( R.string.edit_str ) ) ) {
                    editMode.set( true );
                    editButton.setText( getString( R.string.delete_str ) );
                    adapter.notifyDataSetChanged();
                } else {
                    editMode.set( false );
                    editButton.setText( getString( R.string.edit_str ) );
                    if ( selectedItems.size() != 0 ) {
                        // The selection is copied before selectedItems is cleared, because the
                        // removal runs later on the executor and needs its own list.
                        List<MediaItem> deleteItems = new ArrayList<MediaItem>();

                        for ( MediaItem item : selectedItems ) {

                            // Rows leave the visible list at once, before the service has removed
                            // the downloads.
                            downloadList.remove( item );
                            deleteItems.add( item );
                        }

                        selectedItems.clear();

                        deleteItems( deleteItems );

                        adapter.notifyDataSetChanged();
                    } else {

                        adapter.notifyDataSetChanged();
                    }
                }

                break;
        }
    }

    private void initEmpty() {

    }

    /**
     * Field initialisers run before onCreateView, so adListener is already set when it is
     * registered there.
     */
    private HomeAdVisibilityListener adListener = new HomeAdVisibilityListener( this );

}
