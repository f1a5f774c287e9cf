/*
 * Lists the user's playlists from the playlist service and lets the user add or edit them in
 * separate activities. onCreateView builds the list, adapter and add button and registers an ad
 * listener, and onResume sets the ad view from the ad service's current state. onActivityResult
 * tells an add from an edit by the result code the child activity set. An add is inserted into the
 * service and appended locally, while an edit reloads the whole list.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.activity.PlaylistEdit;
import com.cyledex.hdvideo.adapter.PlayListAdapter;
import com.cyledex.hdvideo.api.ITubeConfig;
import com.cyledex.hdvideo.api.InterstitialAdService;
import com.cyledex.hdvideo.api.PlaylistManager;
import com.cyledex.hdvideo.domain.Playlist;

import java.util.List;

public class PlaylistFragment extends Fragment implements AdapterView.OnItemClickListener {

    private TextView addToPlayView;
    private TextView titleView;
    private ListView listView;
    private PlayListAdapter adapter;
    private InterstitialAdService adService;
    /**
     * Package-visible so PlaylistAdVisibilityListener can show or hide it.
     */
    View adView;

    /**
     * Used as the request code for editing and also compared with the returned result code, so the
     * list is only reloaded when the edit screen finishes with 99.
     */
    private static int editResultCode = 99;
    /**
     * Has the same two roles for the add screen: a returned result of 100 means there is a
     * playlist to insert.
     */
    static int addResultCode = 100;

    /**
     * Passed to the adapter; an add appends to it and only needs a notify, while an edit replaces
     * it and hands the new list over with setItems.
     */
    private List<Playlist> playlists = null;
    private PlaylistManager playlistService = null;

    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {
        if ( container == null ) {
            return null;
        }
        LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = Inflater.inflate( R.layout.frag_playlist, container, false );
        titleView = ( TextView ) view.findViewById( R.id.title_tv );
        titleView.setText( R.string.bottom_item_playlist );
        addToPlayView = ( TextView ) view.findViewById( R.id.addtoplay );

        listView = ( ListView ) view.findViewById( R.id.playlist );
        listView.setFocusable( true );
        listView.requestFocus();
        listView.setOnItemClickListener( this );
        PlaylistManager serviceLocator = ( PlaylistManager ) ServiceLocator.getInstance().getService( "PLAYLIST_SERVICE" );
        playlistService = ( PlaylistManager ) serviceLocator;
        // setUpAdapter reads playlistService, so the service lookup must come before it.
        setUpAdapter();
        bindAddClick();
        ITubeConfig searchService = ( ITubeConfig ) ServiceLocator.getInstance().getService( "CONFIG_SERVICE" );
        adService = ( InterstitialAdService ) ServiceLocator.getInstance().getService( "INTERSTITIALAD_SERVICE" );
        adService.addListener( adListener );
        adView = ( View ) view.findViewById( R.id.showad_iv );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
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

    private void bindAddClick() {
        addToPlayView.setOnClickListener( new PlaylistAddClickListener( this ) );
    }

    private void setUpAdapter() {
        playlists = playlistService.getPlaylists();
        adapter = new PlayListAdapter( playlists, getActivity() );
        listView.setAdapter( adapter );
    }

    @Override
    public void onItemClick( AdapterView<?> adapterView, View view, int i, long l ) {
        Playlist playlist = playlists.get( i );
        Intent intent = new Intent();
        intent.setClass( getActivity(), PlaylistEdit.class );
        intent.putExtra( "listid", playlist.getId() );
        intent.putExtra( "listname", playlist.getName() );
        startActivityForResult( intent, editResultCode );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // data is read without a null check, so the add screen must return an Intent carrying
        // listname and listid.
        if ( resultCode == addResultCode ) {
            String listName = data.getStringExtra( "listname" );
            String id = data.getStringExtra( "listid" );
            Playlist playlist = new Playlist( id, listName );
            playlistService.insertPlaylist( playlist );
            playlists.add( playlist );
            adapter.notifyDataSetChanged();
        }
        // Reloads from the service and gives the adapter the new list, so any change made on the
        // edit screen shows.
        if ( resultCode == editResultCode ) {
            playlists = playlistService.getPlaylists();
            adapter.setItems( playlists );
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Built with this fragment before onCreateView registers it with the ad service.
     */
    private PlaylistAdVisibilityListener adListener = new PlaylistAdVisibilityListener( this );

}
