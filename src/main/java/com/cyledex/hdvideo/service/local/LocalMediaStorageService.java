package com.cyledex.hdvideo.service.local;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.freevideo.browser.hdvideo.R;
import com.velsarix.act.SimplePlayerActivity;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.core.service.ErrorListener;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.api.ITubeConfig;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.api.PlaylistManager;
import com.cyledex.hdvideo.api.VideoBoxService;
import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.hdvideo.domain.FileMediaFile;
import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.domain.ProviderMediaFile;
import com.cyledex.hdvideo.domain.SortOrder;
import com.cyledex.hdvideo.domain.VideoBoxServiceMediaFile;
import com.cyledex.hdvideo.videobox.DownloadFileInfo;
import com.cyledex.model.StreamUrl;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.w;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalMediaStorageService extends BaseAppService implements MediaFileManager{
    public static final String TAG = "LocalMediaStorageService";

    public static final String MEDIA_DIR_NAME = "app_media";
    public static final String CACHE_DIR_NAME = "app_cache";
    public static final String VIDEO_LIBRARY_ID = "VideoLibrary";
    public static final String AUDIO_LIBRARY_ID = "AudioLibrary";
    public static final String IMAGES_LIBRARY_ID = "ImagesLibrary";
    /**
     * Entry that ensureAppMediaDir and ensurePublicDirs require inside each managed folder;
     * HiddenFileFilter hides it because its name starts with a dot.
     */
    public static final String NOMEDIA_MARKER = ".nomedia";
    public static final String MEDIA_INFO_NAME = "media_info";
    public static final int DEFAULT_VERSION = 1;

    public static final String[] AUDIO_EXTENSIONS = new String[]{
            "mp3"
    };

    public static final String[] IMAGE_EXTENSIONS = new String[]{
            "jpg", "jpeg", "png"
    };

    public static final String[] VIDEO_EXTENSIONS = new String[]{
            "mp4", "3gp"
    };

    /**
     * Looked up only after the config service reports a config, so it stays null otherwise;
     * videoBoxReady guards its use at the root.
     */
    private VideoBoxService videoBoxService;
    
    private ITubeConfig configService;

    private DownloadService downloadService;
    
    /**
     * Required service: without it initServices reports failure. updateRecordPaths and both delete
     * paths use it to keep playlist entries in step with files on disk.
     */
    private PlaylistManager playlistService;
    
    /**
     * The same instance is registered in registerMediaReceiver and unregistered in
     * unregisterMediaReceiver; Android matches receivers by object identity when unregistering.
     */
    private MediaStorageReceiver mediaReceiver = new MediaStorageReceiver();
    
    /**
     * Shared comparators that hold no state, and each orders by the key read in its compareFiles.
     * SizeAsc and SizeDesc compare getLastModified, ModifyDateAsc and ModifyDateDesc compare
     * getSize, and the Name pair compares getName.
     */
    private SizeAscComparator sizeAscComparator = new SizeAscComparator();
    
    private SizeDescComparator sizeDescComparator = new SizeDescComparator();
    
    private ModifyDateAscComparator modifyAscComparator = new ModifyDateAscComparator();
    
    private ModifyDateDescComparator modifyDescComparator = new ModifyDateDescComparator();
    
    private NameDescComparator nameDescComparator = new NameDescComparator();
    
    private NameAscComparator nameAscComparator = new NameAscComparator();

    /**
     * Availability flags written during start by ensureAppMediaDir and ensurePublicDirs.
     * listMediaFiles, createFolder and resolveFolder read them to decide which disk folders exist,
     * and the receiver hooks do not change them.
     */
    private boolean hasAppMediaDir = false;

    private boolean hasMoviesDir = false;

    private boolean hasPicturesDir = false;

    private boolean hasMusicDir = false;

    /**
     * True only when both the video box and download services were found; it gates the app_cache
     * branch at the root.
     */
    private boolean videoBoxReady = false;

    /**
     * Set by checkContentProviders; each flag gates one MediaStore library at the root.
     */
    private boolean hasVideoLibrary = false;

    private boolean hasAudioLibrary = false;

    private boolean hasImagesLibrary = false;
    
    /**
     * Name and byte size of an entry already listed at the root. addProviderFiles uses these to
     * skip MediaStore rows that duplicate a listed file; a row counts as the same only when both
     * name and size match.
     */
    private class FileSnapshot{
        String fileName;
        long fileSize;
    }

    public LocalMediaStorageService(Application context, AppConfig config){
        super(context, config);
    }
    
    @Override
    public void start(){
        // The service is marked ready only when initServices succeeds. Otherwise the failure goes
        // to the error listener if one is set, and the service stays not ready.
        super.start();
        if(initServices()){
            setReady(true);
        }else{
            ErrorListener listener = getErrorListener();
            if(listener != null){
                listener.onError(this, new RuntimeException("Init Local Media Storage Service enviroment fail!"));
            }
        }
    }
    
    /**
     * Order matters here: the video box lookup happens only after the config has loaded, and
     * folder setup, receiver registration and provider probing happen only after the playlist
     * service is found. A missing video box or download service leaves videoBoxReady false but
     * still counts as success. A missing config or playlist service returns false.
     */
    private boolean initServices(){
        boolean ready = true;
        configService = (ITubeConfig) ServiceLocator.getInstance().getService("CONFIG_SERVICE");
        if(configService.getConfig() == null){
            ready = false;
            getLogger().b("Config Service is not ready!");
        }else{
            //only if config service ready, can init video box service
            videoBoxService = (VideoBoxService) ServiceLocator.getInstance().getService("ITUBE_VIDEOBOX_SERVICE");
            if(videoBoxService != null){
                downloadService = (DownloadService) ServiceLocator.getInstance().getService("HDVIDEO_DOWNLOAD_SERVICE");
                if(videoBoxService != null && downloadService != null){
                    videoBoxReady = true;
                }else{
                    if(videoBoxService == null){
                        getLogger().b("Videobox Service is null!");
                    }else if(downloadService == null){
                        getLogger().b("Download Service is null!");
                    }
                }
            }
            
            playlistService = (PlaylistManager) ServiceLocator.getInstance().getService("PLAYLIST_SERVICE");
            if(playlistService == null){
                ready = false;
                getLogger().b("Playlist Service is null!");
            }else{
                // These three calls run only here, so the root layout reflects storage and
                // providers as they were at start.
                ensureAppMediaDir();
                registerMediaReceiver();
                checkContentProviders();
            }
        }
        return ready;
    }

    private void cleanup(){
        unregisterMediaReceiver();
    }

    /**
     * Needs external storage in the MEDIA_MOUNTED state. Otherwise hasAppMediaDir is false and the
     * public folders are not checked either, so the root shows none of the four disk folders.
     */
    private void ensureAppMediaDir(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Context ctx = getContext();
            File mediaDir = ctx.getExternalFilesDir(MEDIA_DIR_NAME);
            File nomediaMarker = new File(mediaDir, NOMEDIA_MARKER);
            // The flag ends true when the .nomedia entry inside app_media already exists or mkdir
            // creates it now; getExternalFilesDir creates the app_media folder itself when it is
            // missing.
            if(!nomediaMarker.exists()){
                hasAppMediaDir = nomediaMarker.mkdir();
            }else{
                hasAppMediaDir = true;
            }
        }else{
            hasAppMediaDir = false;
        }
        if(hasAppMediaDir){
            ensurePublicDirs();
        }
    }

    /**
     * Runs the same two steps for Movies, Music and Pictures: create the public folder with mkdirs
     * if it is missing, then ensure a .nomedia entry inside. A folder's flag is true only when
     * both steps succeed, and a null directory from Environment leaves it false.
     */
    private void ensurePublicDirs(){
        //ensure movies dir
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if(moviesDir != null){
            if(!moviesDir.exists()){
                hasMoviesDir = moviesDir.mkdirs();
            }else{
                hasMoviesDir = true;
            }

            if(hasMoviesDir){
                File nomediaMarker = new File(moviesDir, NOMEDIA_MARKER);
                if(!nomediaMarker.exists()){
                    hasMoviesDir = nomediaMarker.mkdir();
                }
            }
        }else{
            hasMoviesDir = false;
        }

        //ensure music dir
        File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        if(musicDir != null){
            if(!musicDir.exists()){
                hasMusicDir = musicDir.mkdirs();
            }else{
                hasMusicDir = true;
            }

            if(hasMusicDir){
                File nomediaMarker = new File(musicDir, NOMEDIA_MARKER);
                if(!nomediaMarker.exists()){
                    hasMusicDir = nomediaMarker.mkdir();
                }
            }
        }else{
            hasMusicDir = false;
        }

        //ensure pictures dir
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if(picturesDir != null){
            if(!picturesDir.exists()){
                hasPicturesDir = picturesDir.mkdirs();
            }else{
                hasPicturesDir = true;
            }
            if(hasPicturesDir){
                File nomediaMarker = new File(picturesDir, NOMEDIA_MARKER);
                if(!nomediaMarker.exists()){
                    hasPicturesDir = nomediaMarker.mkdir();
                }
            }
        }else{
            hasPicturesDir = false;
        }

    }

    /**
     * Probes each MediaStore library by acquiring a provider client for its content URI and
     * releasing it at once. A null client means the provider is absent, and that library is left
     * off the root.
     */
    private void checkContentProviders(){
        ContentResolver resolver = getContext().getContentResolver();
        ContentProviderClient client = null;
        //check video provider
        client = resolver.acquireContentProviderClient(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        if(client != null){
            client.release();
            hasVideoLibrary = true;
        }else{
            hasVideoLibrary = false;
        }
        //check audio provider
        client = resolver.acquireContentProviderClient(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        if(client != null){
            client.release();
            hasAudioLibrary = true;
        }else{
            hasAudioLibrary = false;
        }
        //check images provider
        client = resolver.acquireContentProviderClient(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if(client != null){
            client.release();
            hasImagesLibrary = true;
        }else{
            hasImagesLibrary = false;
        }
    }

    /**
     * Hook called by MediaStorageReceiver when storage is mounted; it is empty here, so a subclass
     * decides what a remount does.
     */
    protected void onMediaMounted(){

    }

    /**
     * Hook called by MediaStorageReceiver for unmount, shared and removed broadcasts; it is empty
     * here, so the flags set at start stay as they were.
     */
    protected void onMediaRemoved(){

    }

    /**
     * Listens for the four storage-state broadcasts that MediaStorageReceiver maps to
     * onMediaRemoved or onMediaMounted.
     */
    private void registerMediaReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);

        getContext().registerReceiver(mediaReceiver, filter);
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this expects registerMediaReceiver to have run.
     */
    private void unregisterMediaReceiver(){
        getContext().unregisterReceiver(mediaReceiver);
    }
    
    private w getLogger(){
        return w.g(TAG);
    }

    @Override
    public List<MediaFile> listByPath(String parentPath, MediaFileFilter filter, SortOrder sortOrder, boolean recursive) throws UnsupportedOperationException {
        //check if the path start with MEDIA_ROOT_PATH
        if(parentPath.startsWith("media:///")){
            return listMediaFiles(fileForPath(parentPath), filter, sortOrder, recursive);
        }else{
            throw new UnsupportedOperationException("The path must be start with MEDIA_ROOT_PATH!");
        }
    }

    private MediaFile fileForPath(String parentPath){
        String rest = parentPath.substring("media:///".length());
        int slash = rest.indexOf("/");
        String top = slash > -1 ? rest.substring(0, slash) : rest;
        String sub = slash > -1 ? rest.substring(slash) : "";
        MediaFile file;
        if(top.equals(CACHE_DIR_NAME)){
            file = new VideoBoxServiceMediaFile();
        }else if(top.equals(VIDEO_LIBRARY_ID) || top.equals(AUDIO_LIBRARY_ID) || top.equals(IMAGES_LIBRARY_ID)){
            ProviderMediaFile library = new ProviderMediaFile();
            library.setInnerUri(top.equals(VIDEO_LIBRARY_ID) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : top.equals(AUDIO_LIBRARY_ID) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            file = library;
        }else{
            File dir = null;
            if(top.equals(MEDIA_DIR_NAME)){
                dir = getContext().getExternalFilesDir(MEDIA_DIR_NAME);
            }else{
                String[] types = new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_PICTURES};
                for(int i = 0; i<types.length; i++){
                    File publicDir = Environment.getExternalStoragePublicDirectory(types[i]);
                    if(publicDir != null && top.length() > 0 && publicDir.getName().equals(top)){
                        dir = publicDir;
                    }
                }
            }
            // An unmatched top segment yields a plain MediaFile that carries only its path.
            if(dir == null){
                file = new MediaFile();
            }else{
                FileMediaFile fileMedia = new FileMediaFile();
                // The file URI is the folder path plus the remaining segments, so deeper media
                // paths map to nested folders on disk.
                fileMedia.setFileUri(Uri.fromFile(new File(dir.getPath() + sub)));
                file = fileMedia;
            }
        }
        file.setPath(Uri.parse(parentPath));
        return file;
    }

    @Override
    public List<MediaFile> listMediaFiles(MediaFile file, MediaFileFilter filter, SortOrder sortOrder, boolean recursive) throws UnsupportedOperationException {
        if(sortOrder == null){
            sortOrder = SortOrder.NAME_ASC;
        }
        List<MediaFile> result = new ArrayList<MediaFile>();
        List<FileSnapshot> snapshots = new ArrayList<FileSnapshot>();
        // app_media is not shown as a folder at the root; its children are listed in place, which
        // is why files created at the root live there.
        if(file.isRoot()){
            if(hasAppMediaDir){
                File mediaDir = getContext().getExternalFilesDir(MEDIA_DIR_NAME);
                FileMediaFile mediaFile = new FileMediaFile();
                mediaFile.setName(MEDIA_DIR_NAME);
                mediaFile.setDir(true);
                mediaFile.setDeletable(false);
                mediaFile.setMovable(false);
                mediaFile.setRenamable(false);
                mediaFile.setSubfileCreatable(true);
                mediaFile.setCopyable(false);
                mediaFile.setSize(mediaDir.length());
                mediaFile.setLastModified(mediaDir.lastModified());
                mediaFile.setPath(Uri.parse("media:///" + MEDIA_DIR_NAME));
                mediaFile.setFileUri(Uri.fromFile(mediaDir));
                addFileEntries(mediaFile, result, filter, sortOrder, recursive);
            }

            // A public folder appears as a folder entry, or, in recursive mode, is replaced by its
            // contents.
            if(hasMoviesDir){
                File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                FileMediaFile mediaFile = new FileMediaFile();
                mediaFile.setName(moviesDir.getName());
                mediaFile.setDeletable(false);
                mediaFile.setMovable(false);
                mediaFile.setRenamable(false);
                mediaFile.setSubfileCreatable(true);
                mediaFile.setCopyable(false);
                mediaFile.setDir(true);
                mediaFile.setSize(moviesDir.length());
                mediaFile.setLastModified(moviesDir.lastModified());
                mediaFile.setPath(Uri.parse("media:///" + moviesDir.getName()));
                mediaFile.setFileUri(Uri.fromFile(moviesDir));
                if(recursive){
                    addFileEntries(mediaFile, result, filter, sortOrder, recursive);
                }else{
                    if(filter == null){
                        result.add(mediaFile);
                    }else{
                        if(filter.isVisible(mediaFile)){
                            result.add(mediaFile);
                        }
                    }
                }
            }

            if(hasMusicDir){
                File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                FileMediaFile mediaFile = new FileMediaFile();
                mediaFile.setName(musicDir.getName());
                mediaFile.setDeletable(false);
                mediaFile.setMovable(false);
                mediaFile.setRenamable(false);
                mediaFile.setSubfileCreatable(true);
                mediaFile.setCopyable(false);
                mediaFile.setDir(true);
                mediaFile.setSize(musicDir.length());
                mediaFile.setLastModified(musicDir.lastModified());
                mediaFile.setPath(Uri.parse("media:///" + musicDir.getName()));
                mediaFile.setFileUri(Uri.fromFile(musicDir));
                if(recursive){
                    addFileEntries(mediaFile, result, filter, sortOrder, recursive);
                }else{
                    if(filter == null){
                        result.add(mediaFile);
                    }else{
                        if(filter.isVisible(mediaFile)){
                            result.add(mediaFile);
                        }
                    }
                }
            }

            if(hasPicturesDir){
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                FileMediaFile mediaFile = new FileMediaFile();
                mediaFile.setName(picturesDir.getName());
                mediaFile.setDeletable(false);
                mediaFile.setMovable(false);
                mediaFile.setRenamable(false);
                mediaFile.setSubfileCreatable(true);
                mediaFile.setCopyable(false);
                mediaFile.setDir(true);
                mediaFile.setSize(picturesDir.length());
                mediaFile.setLastModified(picturesDir.lastModified());
                mediaFile.setPath(Uri.parse("media:///" + picturesDir.getName()));
                mediaFile.setFileUri(Uri.fromFile(picturesDir));
                if(recursive){
                    addFileEntries(mediaFile, result, filter, sortOrder, recursive);
                }else{
                    if(filter == null){
                        result.add(mediaFile);
                    }else{
                        if(filter.isVisible(mediaFile)){
                            result.add(mediaFile);
                        }
                    }
                }
            }

            // The video box branch is expanded in place in both modes, so its downloaded files
            // appear directly at the root.
            if(videoBoxReady){
                VideoBoxServiceMediaFile videoBoxCache = new VideoBoxServiceMediaFile();
                videoBoxCache.setName(CACHE_DIR_NAME);
                videoBoxCache.setDir(true);
                videoBoxCache.setDeletable(false);
                videoBoxCache.setMovable(false);
                videoBoxCache.setRenamable(false);
                videoBoxCache.setSubfileCreatable(false);
                videoBoxCache.setPath(Uri.parse("media:///" + CACHE_DIR_NAME));
                addVideoBoxFiles(videoBoxCache, result, filter, sortOrder);
            }

            // Snapshots are taken after every disk and video box entry has been added but before
            // any library rows. This lets addProviderFiles drop library rows that name a file
            // already listed. Outside the root the snapshot list stays empty and no row is
            // dropped.
            for(int i = 0; i<result.size(); i++){
                MediaFile cur = result.get(i);
                String fileName = cur.getName();
                long fileSize = cur.getSize();

                FileSnapshot snap = new FileSnapshot();
                snap.fileName = fileName;
                snap.fileSize = fileSize;
                snapshots.add(snap);
            }

            // Libraries follow the same pattern as the public folders: a folder entry, or in
            // recursive mode their rows merged into the list.
            if(hasVideoLibrary){
                ProviderMediaFile videoLib = new ProviderMediaFile();
                videoLib.setName(getContext().getString(R.string.sys_video_lib));
                videoLib.setDir(true);
                videoLib.setDeletable(false);
                videoLib.setMovable(false);
                videoLib.setRenamable(false);
                videoLib.setSubfileCreatable(false);
                videoLib.setInnerUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                videoLib.setPath(Uri.parse("media:///" + VIDEO_LIBRARY_ID));

                if(recursive){
                    addProviderFiles(VIDEO_LIBRARY_ID, videoLib, result, filter, sortOrder, snapshots);
                }else{
                    if(filter == null){
                        result.add(videoLib);
                    }else{
                        if(filter.isVisible(videoLib)){
                            result.add(videoLib);
                        }
                    }
                }
            }

            if(hasAudioLibrary){
                ProviderMediaFile audioLib = new ProviderMediaFile();
                audioLib.setName(getContext().getString(R.string.sys_audio_lib));
                audioLib.setDir(true);
                audioLib.setDeletable(false);
                audioLib.setMovable(false);
                audioLib.setRenamable(false);
                audioLib.setSubfileCreatable(false);
                audioLib.setInnerUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                audioLib.setPath(Uri.parse("media:///" + AUDIO_LIBRARY_ID));

                if(recursive){
                    addProviderFiles(AUDIO_LIBRARY_ID, audioLib, result, filter, sortOrder, snapshots);
                }else{
                    if(filter == null){
                        result.add(audioLib);
                    }else{
                        if(filter.isVisible(audioLib)){
                            result.add(audioLib);
                        }
                    }
                }
            }

            if(hasImagesLibrary){
                ProviderMediaFile imagesLib = new ProviderMediaFile();
                imagesLib.setName(getContext().getString(R.string.sys_pic_lib));
                imagesLib.setDir(true);
                imagesLib.setDeletable(false);
                imagesLib.setMovable(false);
                imagesLib.setRenamable(false);
                imagesLib.setSubfileCreatable(false);
                imagesLib.setInnerUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                imagesLib.setPath(Uri.parse("media:///" + IMAGES_LIBRARY_ID));

                if(recursive){
                    addProviderFiles(IMAGES_LIBRARY_ID, imagesLib, result, filter, sortOrder, snapshots);
                }else{
                    if(filter == null){
                        result.add(imagesLib);
                    }else{
                        if(filter.isVisible(imagesLib)){
                            result.add(imagesLib);
                        }
                    }
                }
            }
        }else{
            String path = file.getPath().toString();
            if(path.startsWith("media:///")){
                if(path.startsWith("media:///" + MEDIA_DIR_NAME)){
                    addFileEntries((FileMediaFile) file, result, filter, sortOrder, recursive);
                }else if(path.equals("media:///" + CACHE_DIR_NAME )){
                    addVideoBoxFiles((VideoBoxServiceMediaFile) file, result, filter, sortOrder);
                }else if(path.equals("media:///" + VIDEO_LIBRARY_ID)){
                    addProviderFiles(VIDEO_LIBRARY_ID, (ProviderMediaFile) file, result, filter, sortOrder, snapshots);
                }else if(path.equals("media:///" + AUDIO_LIBRARY_ID)){
                    addProviderFiles(AUDIO_LIBRARY_ID, (ProviderMediaFile) file, result, filter, sortOrder, snapshots);
                }else if(path.equals("media:///" + IMAGES_LIBRARY_ID)){
                    addProviderFiles(IMAGES_LIBRARY_ID, (ProviderMediaFile) file, result, filter, sortOrder, snapshots);
                }else if(path.startsWith("media:///" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getName() ) ){
                    addFileEntries((FileMediaFile) file, result, filter, sortOrder, recursive);
                }else if(path.startsWith("media:///" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getName() ) ){
                    addFileEntries((FileMediaFile) file, result, filter, sortOrder, recursive);
                }else if(path.startsWith("media:///" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getName() ) ){
                    addFileEntries((FileMediaFile) file, result, filter, sortOrder, recursive);
                }
            }
        }

        // This sort decides the order the caller gets. NAME_* use String.compareTo, the
        // MODIFY_DATE_* pair use the comparators that read getLastModified, and the SIZE_* pair
        // use the ones that read getSize. Any other SortOrder value leaves the order set by the
        // helpers.
        if(sortOrder == SortOrder.NAME_ASC){
            Collections.sort(result, nameAscComparator);
        }else if(sortOrder == SortOrder.NAME_DESC){
            Collections.sort(result, nameDescComparator);
        }else if(sortOrder == SortOrder.MODIFY_DATE_ASC){
            Collections.sort(result, sizeAscComparator);
        }else if(sortOrder == SortOrder.MODIFY_DATE_DESC){
            Collections.sort(result, sizeDescComparator);
        }else if(sortOrder == SortOrder.SIZE_ASC){
            Collections.sort(result, modifyAscComparator);
        }else if(sortOrder == SortOrder.SIZE_DESC){
            Collections.sort(result, modifyDescComparator);
        }

        return result;
    }

    private void addProviderFiles(String library, ProviderMediaFile file, List<MediaFile> result, MediaFileFilter filter, SortOrder orderBy, List<FileSnapshot> snapshots){
        Uri innerUri = ((ProviderMediaFile) file).getInnerUri();
        ContentResolver resolver = getContext().getContentResolver();
        if(library.equals(VIDEO_LIBRARY_ID)){
            Cursor providerChildren = resolver.query(innerUri, new String[]{
                    BaseColumns._ID, 
                    OpenableColumns.DISPLAY_NAME, 
                    android.provider.MediaStore.MediaColumns.MIME_TYPE, 
                    android.provider.MediaStore.MediaColumns.DATE_MODIFIED,
                    android.provider.MediaStore.MediaColumns.SIZE,
                    android.provider.MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC
            }, null, null, null);
            while(providerChildren.moveToNext()){
                int videoId = providerChildren.getInt(0);
                String mediaName = providerChildren.getString(1);
                String mimeType = providerChildren.getString(2);
                long lastModified = providerChildren.getLong(3);
                long size = providerChildren.getLong(4);

                // Linear scan over the root snapshots. A row is skipped only when some snapshot
                // has the same display name and the same size in bytes, so a renamed or resized
                // copy of a listed file still appears.
                boolean containsFile = false;
                for(int i = 0; i<snapshots.size(); i++){
                    FileSnapshot snap = snapshots.get(i);
                    if(snap.fileName.equals(mediaName) && snap.fileSize == size){
                        containsFile = true;
                    }
                }

                if(!containsFile){
                    ProviderMediaFile mediaFile = new ProviderMediaFile();
                    mediaFile.setName(mediaName);
                    mediaFile.setDir(false);
                    mediaFile.setDeletable(false);
                    mediaFile.setMovable(false);
                    mediaFile.setRenamable(false);
                    mediaFile.setSubfileCreatable(false);
                    mediaFile.setCopyable(false);
                    mediaFile.setMimeType(mimeType);
                    mediaFile.setSize(size);
                    mediaFile.setLastModified(lastModified);
                    mediaFile.setInnerUri(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + "/" +videoId));
                    mediaFile.setPath(Uri.parse("media:///" + VIDEO_LIBRARY_ID + "/" + videoId));

                    if(filter == null){
                        result.add(mediaFile);
                    }else{
                        if(filter.isVisible(mediaFile)){
                            result.add(mediaFile);
                        }
                    }
                }

            }
            providerChildren.close();
        }else if(library.equals(AUDIO_LIBRARY_ID)){
            Cursor providerChildren = resolver.query(innerUri, new String[]{
                    BaseColumns._ID, 
                    OpenableColumns.DISPLAY_NAME, 
                    android.provider.MediaStore.MediaColumns.MIME_TYPE, 
                    android.provider.MediaStore.MediaColumns.DATE_MODIFIED,
                    android.provider.MediaStore.MediaColumns.SIZE
            }, null, null, null);
            while(providerChildren.moveToNext()){
                int audioId = providerChildren.getInt(0);
                String mediaName = providerChildren.getString(1);
                String mimeType = providerChildren.getString(2);
                long lastModified = providerChildren.getLong(3);
                long size = providerChildren.getLong(4);

                boolean containsFile = false;
                for(int i = 0; i<snapshots.size(); i++){
                    FileSnapshot snap = snapshots.get(i);
                    if(snap.fileName.equals(mediaName) && snap.fileSize == size){
                        containsFile = true;
                    }
                }

                if(!containsFile){
                    ProviderMediaFile mediaFile = new ProviderMediaFile();
                    mediaFile.setName(mediaName);
                    mediaFile.setDir(false);
                    mediaFile.setDeletable(false);
                    mediaFile.setMovable(false);
                    mediaFile.setRenamable(false);
                    mediaFile.setSubfileCreatable(false);
                    mediaFile.setMimeType(mimeType);
                    mediaFile.setLastModified(lastModified);
                    mediaFile.setSize(size);
                    mediaFile.setInnerUri(Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" +audioId));
                    mediaFile.setPath(Uri.parse("media:///" + AUDIO_LIBRARY_ID + "/" + audioId));

                    if(filter == null){
                        result.add(mediaFile);
                    }else{
                        if(filter.isVisible(mediaFile)){
                            result.add(mediaFile);
                        }
                    }
                }

            }
            providerChildren.close();
        }else if(library.equals(IMAGES_LIBRARY_ID)){
            Cursor providerChildren = resolver.query(innerUri, new String[]{
                    BaseColumns._ID, 
                    OpenableColumns.DISPLAY_NAME, 
                    android.provider.MediaStore.MediaColumns.MIME_TYPE, 
                    android.provider.MediaStore.MediaColumns.DATE_MODIFIED,
                    android.provider.MediaStore.MediaColumns.SIZE,
                    android.provider.MediaStore.Images.ImageColumns.MINI_THUMB_MAGIC
            }, null, null, null);
            while(providerChildren.moveToNext()){
                int imageId = providerChildren.getInt(0);
                String mediaName = providerChildren.getString(1);
                String mimeType = providerChildren.getString(2);
                long lastModified = providerChildren.getLong(3);
                long size = providerChildren.getLong(4);

                boolean containsFile = false;
                for(int i = 0; i<snapshots.size(); i++){
                    FileSnapshot snap = snapshots.get(i);
                    if(snap.fileName.equals(mediaName) && snap.fileSize == size){
                        containsFile = true;
                    }
                }

                if(!containsFile){
                    ProviderMediaFile mediaFile = new ProviderMediaFile();
                    mediaFile.setName(mediaName);
                    mediaFile.setDir(false);
                    mediaFile.setDeletable(false);
                    mediaFile.setMovable(false);
                    mediaFile.setRenamable(false);
                    mediaFile.setSubfileCreatable(false);
                    mediaFile.setLastModified(lastModified);
                    mediaFile.setSize(size);
                    mediaFile.setMimeType(mimeType);
                    mediaFile.setInnerUri(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" +imageId));
                    mediaFile.setPath(Uri.parse("media:///" + IMAGES_LIBRARY_ID + "/" + imageId));

                    if(filter == null){
                        result.add(mediaFile);
                    }else{
                        if(filter.isVisible(mediaFile)){
                            result.add(mediaFile);
                        }
                    }
                }

            }
            providerChildren.close();
        }

        // This sorts the whole shared list, including entries other helpers added earlier.
        // listMediaFiles sorts again afterwards, so for its six handled orders the order chosen
        // here does not reach the caller.
        if(orderBy == SortOrder.NAME_ASC){
            Collections.sort(result, nameAscComparator);
        }else if(orderBy == SortOrder.NAME_DESC){
            Collections.sort(result, nameDescComparator);
        }else if(orderBy == SortOrder.MODIFY_DATE_ASC){
            Collections.sort(result, sizeDescComparator);
        }else if(orderBy == SortOrder.MODIFY_DATE_DESC){
            Collections.sort(result, sizeAscComparator);
        }else if(orderBy == SortOrder.SIZE_ASC){
            Collections.sort(result, modifyDescComparator);
        }else if(orderBy == SortOrder.SIZE_DESC){
            Collections.sort(result, modifyDescComparator);
        }
    }



    /**
     * Turns each download record from the video box service into a VideoBoxServiceMediaFile under
     * the given branch path. The records arrive sorted by name. These entries can be deleted and
     * renamed through the service but not moved or copied.
     */
    private void addVideoBoxFiles(VideoBoxServiceMediaFile file, List<MediaFile> result, MediaFileFilter filter, SortOrder orderBy){
        List<DownloadFileInfo> childFiles = videoBoxService.getVideosSortedByName();
        for(int i = 0; i<childFiles.size(); i++){
            DownloadFileInfo child = childFiles.get(i);
            String fileName = child.getFileName();
            VideoBoxServiceMediaFile mediaFile = new VideoBoxServiceMediaFile();
            // The record's size is text parsed as a long; a non-numeric value throws
            // NumberFormatException out of the whole listing.
            long fileSize = Long.parseLong(child.getFileSize());
            // The creation time is read from getFormat in the "yyyy-MM-dd HH:mm" pattern with the
            // US locale. An unparsable value leaves lastModified at 0, so such entries sort as the
            // oldest.
            String createDate = child.getFormat();
            SimpleDateFormat defFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            long lastModified = 0;
            try{
                Date d = defFormat.parse(createDate);
                lastModified = d.getTime();
            }catch (ParseException e){
                getLogger().b("Parse create date fail!");
            }
            // The string from getFileType is used as a file path for the thumbnail, and openMedia
            // passes that thumbnail to the player as the stream's remote URL.
            String thumbnail = child.getFileType();
            if(thumbnail != null){
                mediaFile.setThumbnail(Uri.parse("file://" + thumbnail));
            }
            mediaFile.setName(fileName);
            mediaFile.setDir(false);
            mediaFile.setDeletable(true);
            mediaFile.setMovable(false);
            mediaFile.setRenamable(true);
            mediaFile.setSize(fileSize);
            mediaFile.setLastModified(lastModified);
            mediaFile.setSubfileCreatable(false);
            mediaFile.setCopyable(false);
            // Because this MIME type begins with "video", openMedia uses the built-in player for
            // these entries instead of an external app.
            mediaFile.setMimeType("video/*.*");
            mediaFile.setPath(Uri.parse(file.getPath().toString() + "/" + fileName));
            mediaFile.setVideoId(child.getVideoUuid());
            mediaFile.setInnerUri(Uri.parse("file://" + child.getFileDir()));

            if(filter == null){
                result.add(mediaFile);
            }else{
                if(filter.isVisible(mediaFile)){
                    result.add(mediaFile);
                }
            }
        }

        //order the result
        if(orderBy == SortOrder.NAME_ASC){
            Collections.sort(result, nameAscComparator);
        }else if(orderBy == SortOrder.NAME_DESC){
            Collections.sort(result, nameDescComparator);
        }else if(orderBy == SortOrder.MODIFY_DATE_ASC){
            Collections.sort(result, sizeDescComparator);
        }else if(orderBy == SortOrder.MODIFY_DATE_DESC){
            Collections.sort(result, sizeAscComparator);
        }else if(orderBy == SortOrder.SIZE_ASC){
            Collections.sort(result, modifyDescComparator);
        }else if(orderBy == SortOrder.SIZE_DESC){
            Collections.sort(result, modifyDescComparator);
        }
    }

    /**
     * Lists the folder named by the parent's file URI and appends one FileMediaFile per child,
     * with every edit flag on. The path is the parent path plus the child name, and size and time
     * come from java.io.File. A missing or non-directory parent adds nothing, but the list is
     * still sorted.
     */
    private void addFileEntries(FileMediaFile parent, List<MediaFile> children, MediaFileFilter filter, SortOrder orderBy, boolean recursive){
        Uri parentUri = parent.getFileUri();
        File parentFile = new File(parentUri.getPath());
        if(parentFile.exists() && parentFile.isDirectory()){
            File[] childFiles = parentFile.listFiles();
            for(int i = 0; i<childFiles.length; i++){
                File child = childFiles[i];
                String fileName = child.getName();
                FileMediaFile mediaFile = new FileMediaFile();
                mediaFile.setName(fileName);
                mediaFile.setDeletable(true);
                mediaFile.setMovable(true);
                mediaFile.setRenamable(true);
                mediaFile.setSubfileCreatable(true);
                mediaFile.setCopyable(true);
                mediaFile.setPath(Uri.parse(parent.getPath().toString() + "/" + child.getName()));
                mediaFile.setFileUri(Uri.fromFile(child));
                mediaFile.setSize(child.length());
                mediaFile.setLastModified(child.lastModified());
                // A file's MIME type comes from the text after its last dot, looked up in
                // MimeTypeMap, so "a.b.mp4" uses "mp4". A name with no dot leaves the type unset,
                // and an extension MimeTypeMap does not know gives null; openMedia passes either
                // on to the view intent.
                if(!child.isDirectory()){
                    int lastIndexOfDot = fileName.lastIndexOf(".");
                    String mimeType = null;
                    if(lastIndexOfDot > -1){
                        //has file extension
                        String extension = fileName.substring(lastIndexOfDot + 1);
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        mediaFile.setMimeType(mimeType);
                    }
                }else{
                    // In recursive mode a subfolder is not listed itself. Its files are appended
                    // directly into the same list, so the result is a flat list of files from
                    // every depth. The continue skips the filter for the folder entry, and the
                    // recursive call filters each file.
                    if(recursive){
                        addFileEntries(mediaFile, children, filter, orderBy, recursive);
                        continue;
                    }else{
                        mediaFile.setDir(true);
                    }
                }
                if(filter == null){
                    children.add(mediaFile);
                }else{
                    if(filter.isVisible(mediaFile)){
                        children.add(mediaFile);
                    }
                }
            }
        }

        //order the result
        if(orderBy == SortOrder.NAME_ASC){
            Collections.sort(children, nameAscComparator);
        }else if(orderBy == SortOrder.NAME_DESC){
            Collections.sort(children, nameDescComparator);
        }else if(orderBy == SortOrder.MODIFY_DATE_ASC){
            Collections.sort(children, sizeDescComparator);
        }else if(orderBy == SortOrder.MODIFY_DATE_DESC){
            Collections.sort(children, sizeAscComparator);
        }else if(orderBy == SortOrder.SIZE_ASC){
            Collections.sort(children, modifyDescComparator);
        }else if(orderBy == SortOrder.SIZE_DESC){
            Collections.sort(children, modifyDescComparator);
        }
    }

    /**
     * Orders by getLastModified, smallest value first; listMediaFiles uses it for MODIFY_DATE_ASC.
     * Comparing with > and < avoids the sign errors that casting a long difference to int could
     * give.
     */
    public class SizeAscComparator implements Comparator{
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareFiles((MediaFile)lhs, (MediaFile)rhs);
        }

        public int compareFiles(MediaFile lhs, MediaFile rhs){
            long lhsLastModified = lhs.getLastModified();
            long rhsLastModified = rhs.getLastModified();
            return lhsLastModified > rhsLastModified ? 1 : (lhsLastModified < rhsLastModified ? -1 : 0);
        }
    }

    /**
     * Reverse of SizeAscComparator: later last-modified times come first. listMediaFiles uses it
     * for MODIFY_DATE_DESC.
     */
    public class SizeDescComparator implements Comparator{
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareFiles((MediaFile)lhs, (MediaFile)rhs);
        }

        public int compareFiles(MediaFile lhs, MediaFile rhs){
            long lhsLastModified = lhs.getLastModified();
            long rhsLastModified = rhs.getLastModified();
            return lhsLastModified < rhsLastModified ? 1 : (lhsLastModified > rhsLastModified ? -1 : 0);
        }
    }

    /**
     * Orders by getSize, smallest first; listMediaFiles uses it for SIZE_ASC.
     */
    public class ModifyDateAscComparator implements Comparator{
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareFiles((MediaFile)lhs, (MediaFile)rhs);
        }

        public int compareFiles(MediaFile lhs, MediaFile rhs){
            long lhsSize = lhs.getSize();
            long rhsSize = rhs.getSize();
            return lhsSize > rhsSize ? 1 : (lhsSize < rhsSize ? -1 : 0);
        }
    }

    /**
     * Orders by getSize with larger sizes first; listMediaFiles uses it for SIZE_DESC.
     */
    public class ModifyDateDescComparator implements Comparator{
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareFiles((MediaFile)lhs, (MediaFile)rhs);
        }

        public int compareFiles(MediaFile lhs, MediaFile rhs){
            long lhsSize = lhs.getSize();
            long rhsSize = rhs.getSize();
            return lhsSize < rhsSize ? 1 : (lhsSize > rhsSize ? -1 : 0);
        }
    }

    /**
     * Negates String.compareTo, so "b" comes before "a". A null name on the left makes compareTo
     * throw.
     */
    public class NameDescComparator implements Comparator{
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareFiles((MediaFile)lhs, (MediaFile)rhs);
        }

        public int compareFiles(MediaFile lhs, MediaFile rhs){
            String nameLhs = lhs.getName();
            String nameRhs = rhs.getName();
            return -nameLhs.compareTo(nameRhs);
        }
    }

    /**
     * Case-sensitive code-unit order: "Zoo" sorts before "apple" because uppercase letters have
     * lower values.
     */
    public class NameAscComparator implements Comparator{
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareFiles((MediaFile)lhs, (MediaFile)rhs);
        }

        public int compareFiles(MediaFile lhs, MediaFile rhs){
            String nameLhs = lhs.getName();
            String nameRhs = rhs.getName();
            return nameLhs.compareTo(nameRhs);
        }
    }

    /**
     * Maps unmount, shared and removed broadcasts to onMediaRemoved, and mount to onMediaMounted;
     * other actions are ignored.
     */
    public class MediaStorageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                    || action.equals(Intent.ACTION_MEDIA_SHARED)
                    || action.equals(Intent.ACTION_MEDIA_REMOVED)){
                onMediaRemoved();
            }else if(action.equals(Intent.ACTION_MEDIA_MOUNTED)){
                onMediaMounted();
            }
        }
    }

    /**
     * create sub folder for parent folder, it will do nothing for videobox file
     * @param parent
     * 					the parent folder
     * @param folderName
     * 					the folder name
     * @return
     * 		true: success
     * @throws UnsupportedOperationException
     */
    @Override
    public boolean createFolder(MediaFile parent, String folderName)
            throws UnsupportedOperationException {
        // Only parents that allow subfiles are handled. At the root the folder goes into
        // app_media, because app_media's children are what the root shows. Reserved names are
        // refused so a new folder cannot collide with a branch name at the root. Returns false
        // when there is no app_media folder, for other parent types, or when mkdir fails.
        if(parent.isSubfileCreatable()){
            if(parent.isRoot()){
                if(hasAppMediaDir){
                    if(folderName.equals(AUDIO_LIBRARY_ID) 
                            || folderName.equals(CACHE_DIR_NAME)
                            || folderName.equals(VIDEO_LIBRARY_ID)
                            || folderName.equals(IMAGES_LIBRARY_ID)
                            || folderName.equals(Environment.DIRECTORY_MOVIES)
                            || folderName.equals(Environment.DIRECTORY_MUSIC)
                            || folderName.equals(Environment.DIRECTORY_PICTURES)){
                        throw new UnsupportedOperationException("The file name has been used by system.");
                    }else{
                        File mediaDir = getContext().getExternalFilesDir(MEDIA_DIR_NAME);
                        File newDir = new File(mediaDir, folderName);
                        // A taken name gets a numbered variant from uniqueName, e.g. "Trips"
                        // becomes "Trips(1)" when no numbered copy exists yet.
                        if(newDir.exists()){
                            //then create a folder with unique name use "myDocument(1)" pattern
                            String uniqueName = uniqueName(mediaDir, folderName);
                            File uniqueFile = new File(mediaDir, uniqueName);
                            return uniqueFile.mkdir();
                        }else{
                            return newDir.mkdir();
                        }
                    }
                }
            }else if(parent instanceof FileMediaFile){
                //create a folder in this folder
                FileMediaFile parentFile = (FileMediaFile) parent;

                try {
                    String decodePath = URLDecoder.decode(parentFile.getFileUri().toString(), "utf-8");
                    String filePath = decodePath.substring(7);
                    File parentDir = new File(filePath);
                    File newFolder = new File(parentDir, folderName);
                    if(newFolder.exists()){
                        //then create a folder with unique name use "myDocument(1)" pattern
                        String uniqueName = uniqueName(parentDir, folderName);
                        File uniqueFolder = new File(parentDir, uniqueName);
                        return uniqueFolder.mkdir();
                    }else{
                        return newFolder.mkdir();
                    }
                } catch (UnsupportedEncodingException e) {
                    getLogger().b("Decode path " + parentFile.getFileUri() + " fail!", e);
                }
            }
        }
        return false;
    }

    /**
     * Returns the name followed by one more than the highest n found in sibling names that start
     * with name(n); with no such sibling it returns name(1). Siblings "Doc", "Doc(1)" and "Doc(3)"
     * give "Doc(4)" in any listing order. For example, "Doc(1)" first raises highestNumber to 2,
     * then "Doc(3)" raises it to 4.
     */
    private String uniqueName(File parentDir, String folderName){
        String[] allSubFileNames = parentDir.list();
        // Pattern.quote keeps characters such as ( or . in the name literal. The pattern is
        // anchored only at the start and find is used, so "Doc(2) copy" also counts as 2.
        String regex = "^"+Pattern.quote(folderName)+"\\((\\d+)\\)";
        Pattern p = Pattern.compile(regex);
        int highestNumber = 1;
        for(int i = 0; i<allSubFileNames.length; i++){
            String cur = allSubFileNames[i];
            if(cur != null){
                Matcher mat = p.matcher(cur);
                if(mat.find()){
                    String numberStr = mat.group(1);
                    // A digit run too long for an int makes parseInt throw, and that sibling is
                    // then ignored.
                    try {
                        int curNumber = Integer.parseInt(numberStr);
                        if(curNumber >= highestNumber){
                            highestNumber = curNumber + 1;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return folderName + "(" + highestNumber + ")";
    }

    /**
     * move the file to other folder
     * @param source
     * 				the file will move to other folder 
     * @param target
     * 				the target
     */
    @Override
    public boolean moveMedia(MediaFile source, MediaFile target)
            throws UnsupportedOperationException {
        //then we move the source to target folder
        if(target instanceof FileMediaFile){
            // Only a disk file or folder moved into a disk folder is carried out. Every other
            // combination, and a target that is not a directory on disk, returns false.
            FileMediaFile targetFile = (FileMediaFile) target;
            try {
                String decodeTargetPath = URLDecoder.decode(targetFile.getFileUri().toString(), "utf-8");
                String targetFilePath = decodeTargetPath.substring(7);
                File targetDir = new File(targetFilePath);

                if(source instanceof FileMediaFile){
                    FileMediaFile sourceFile = (FileMediaFile) source;
                    String decodeSourcePath = URLDecoder.decode(sourceFile.getFileUri().toString(), "utf-8");
                    String sourceFilePath = decodeSourcePath.substring(7);
                    File sourceDir = new File(sourceFilePath);
                    if(targetDir.isDirectory()){
                        if(sourceDir.isDirectory()){
                            try {
                                // The playlist update runs after the move because
                                // updateRecordPaths walks the new location on disk to find each
                                // moved file, and that location does not exist before the move.
                                FileUtils.moveDirectoryToDirectory(sourceDir, targetDir, true);
                                updateRecordPaths(sourceDir, new File(targetDir, sourceDir.getName()));
                                return true;
                            } catch (IOException e) {
                                getLogger().b("Move " + source.getPath() + " to " +
                                        target.getPath() + " fail!", e);
                            }
                        }else{
                            try {
                                // A single file keeps its name inside the target folder, which
                                // gives the new path passed to updateRecordPaths.
                                FileUtils.moveFileToDirectory(sourceDir, targetDir, true);
                                updateRecordPaths(sourceDir, new File(targetDir, sourceDir.getName()));
                                return true;
                            } catch (IOException e) {
                                getLogger().b("Move " + source.getPath() + " to " +
                                        target.getPath() + " fail!", e);
                                e.printStackTrace();
                            }
                        }

                    }
                }else if(source instanceof VideoBoxServiceMediaFile){
                    //not supported 
                }else if(source instanceof ProviderMediaFile){
                    //not supported!

                }
            } catch (UnsupportedEncodingException e) {
                getLogger().b("Decode file uri fail!", e);
            }
        }else if(target instanceof VideoBoxServiceMediaFile){
            //not supported

        }else if(target instanceof ProviderMediaFile){
            //not supported
        }
        return false;
    }

    /**
     * copy the file to other folder
     * @param source
     * 				the file will copy to other folder 
     * @param target
     * 				the target
     */
    @Override
    public boolean copyMedia(MediaFile source, MediaFile target) {
        //then we copy the source to target folder
        if(target instanceof FileMediaFile){
            // Same checks as moveMedia, but the source stays in place, so playlist entries keep
            // pointing at the original and none are rewritten.
            FileMediaFile targetFile = (FileMediaFile) target;
            try {
                String decodeTargetPath = URLDecoder.decode(targetFile.getFileUri().toString(), "utf-8");
                String targetFilePath = decodeTargetPath.substring(7);
                File targetDir = new File(targetFilePath);

                if(source instanceof FileMediaFile){
                    FileMediaFile sourceFile = (FileMediaFile) source;
                    String decodeSourcePath = URLDecoder.decode(sourceFile.getFileUri().toString(), "utf-8");
                    String sourceFilePath = decodeSourcePath.substring(7);
                    File sourceDir = new File(sourceFilePath);
                    if(targetDir.isDirectory()){
                        if(sourceDir.isDirectory()){
                            try {
                                // copyDirectoryToDirectory places the source folder, under its own
                                // name, inside the target folder.
                                FileUtils.copyDirectoryToDirectory(sourceDir, targetDir);
                                return true;
                            } catch (IOException e) {
                                getLogger().b("Copy " + source.getPath() + " to " +
                                        target.getPath() + " fail!", e);
                            }
                        }else{
                            try {
                                FileUtils.copyFileToDirectory(sourceDir, targetDir);
                                return true;
                            } catch (IOException e) {
                                getLogger().b("Copy " + source.getPath() + " to " +
                                        target.getPath() + " fail!", e);
                                e.printStackTrace();
                            }
                        }
                    }
                }else if(source instanceof VideoBoxServiceMediaFile){
                    //not supported 
                }else if(source instanceof ProviderMediaFile){
                    //not supported!

                }
            } catch (UnsupportedEncodingException e) {
                getLogger().b("Decode file uri fail!", e);
            }
        }else if(target instanceof VideoBoxServiceMediaFile){
            //not supported

        }else if(target instanceof ProviderMediaFile){
            //not supported
        }
        return false;
    }

    /**
     * rename the file use new name
     * @param file
     * 				the file to rename
     * @param newName
     * 				the new name for the file
     * @param keepExtension
     * 				true if you need to keep the original file extension
     */
    @Override
    public boolean renameMedia(MediaFile file, String newName, boolean keepExtension)
            throws UnsupportedOperationException {
        // Disk entries are renamed on disk through renameFile. Video box entries only get a new
        // file name in their download record, looked up by video id, and return false when no
        // record is found. Library entries cannot be renamed.
        if(file instanceof FileMediaFile){
            FileMediaFile targetFile = (FileMediaFile) file;
            try {
                String decodeTargetPath = URLDecoder.decode(targetFile.getFileUri().toString(), "utf-8");
                String targetFilePath = decodeTargetPath.substring(7);
                File targetDir = new File(targetFilePath);
                return renameFile(targetDir, newName, keepExtension);
            } catch (UnsupportedEncodingException e) {
                getLogger().b("Decode file uri fail!", e);
            }
        }else if(file instanceof VideoBoxServiceMediaFile){
            VideoBoxServiceMediaFile videoFile = (VideoBoxServiceMediaFile) file;
            String videoId = videoFile.getVideoId();
            DownloadFileInfo info = videoBoxService.getVideo(videoId);
            if(info != null){
                info.setFileName(newName);
                videoBoxService.updateVideo(info);
                return true;
            }
        }else if(file instanceof ProviderMediaFile){

        }
        return false;
    }

    /**
     * Builds the new path next to the old one. With keepExtension on a file, the old suffix from
     * the last dot is kept: "movie.mp4" renamed to "clip" becomes "clip.mp4", and "a.tar.gz" keeps
     * only ".gz". Folders, and keepExtension=false, use newName as given. A failed renameTo
     * returns false and leaves playlist entries untouched.
     */
    private boolean renameFile(File file, String newName, boolean keepExtension){
        File parentDir = file.getParentFile();
        String parentPath = parentDir.getAbsolutePath();
        String oldName = file.getName();
        if(keepExtension && !file.isDirectory()){
            int indexOfDot = oldName.lastIndexOf(".");
            String extension = indexOfDot > -1 ? oldName.substring(indexOfDot) : "";
            String finalName = newName + extension;
            File newFile = new File(parentPath + "/" + finalName);
            if(file.renameTo(newFile)){
                //then we point the playlist entries to the renamed file
                updateRecordPaths(file, newFile);
                return true;
            }
        }else{
            File newFile = new File(parentPath + "/" + newName);
            if(file.renameTo(newFile)){
                //then we point the playlist entries to the renamed file
                updateRecordPaths(file, newFile);
                return true;
            }
        }
        return false;
    }

    private void updateRecordPaths(File oldFile, File newFile){
        if(newFile.isDirectory()){
            File[] children = newFile.listFiles();
            for(int i = 0; i<children.length; i++){
                File child = children[i];
                File oldChild = new File(oldFile, child.getName());
                updateRecordPaths(oldChild, child);
            }
        }else{
            //update child file record
            List<FileEntry> effectEntries = playlistService.getItemsByUrl("file://" + oldFile.getAbsolutePath());
            if(effectEntries.size() > 0){
                for(int i = 0; i<effectEntries.size(); i++){
                    FileEntry cur = effectEntries.get(i);
                    cur.setHint("file://" + newFile.getAbsolutePath());
                    playlistService.updatePlaylistItem(cur);
                }
            }
        }
    }

    /**
     * delete the file
     * @param file
     * 				the file to delete
     */
    @Override
    public boolean deleteMedia(MediaFile file) throws UnsupportedOperationException {
        // Disk entries are removed by deleteRecursive, and the result is whether the path is gone
        // afterwards, so a partial failure returns false. Video box entries are removed from both
        // the video box and download services by video id, and true is returned without checking
        // either call.
        if(file instanceof FileMediaFile){
            FileMediaFile mediaFile = (FileMediaFile) file;
            try {
                String decodePath = URLDecoder.decode(mediaFile.getFileUri().toString(), "utf-8");
                String filePath = decodePath.substring(7);
                File targetFile = new File(filePath);
                deleteRecursive(targetFile);
                return !targetFile.exists();
            } catch (UnsupportedEncodingException e) {
                getLogger().b("Decode file uri fail!", e);
            }
        }else if(file instanceof VideoBoxServiceMediaFile){
            VideoBoxServiceMediaFile mediaFile = (VideoBoxServiceMediaFile) file;
            String videoId = mediaFile.getVideoId();
            videoBoxService.deleteVideo(videoId);
            downloadService.deleteDownloadById(videoId);
            //then we make related fileEntry 's key
            String innerFilePath = mediaFile.getInnerUri().toString();
            List<FileEntry> effectEntries = playlistService.getItemsByUrl(innerFilePath);
            if(effectEntries.size() > 0){
                for(int i = 0; i<effectEntries.size(); i++){
                    FileEntry cur = effectEntries.get(i);
                    cur.setKey("1");
                    playlistService.updatePlaylistItem(cur);
                }
            }
            return true;
        }else if(file instanceof ProviderMediaFile){
            //not support to delete
        }
        return false;
    }

    /**
     * Deletes children depth-first so every file goes through the single-file branch and its
     * playlist entries get marked. FileUtils.deleteDirectory then removes the folder and anything
     * left in it. Failures are not thrown, and a null listFiles result skips the loop; the caller
     * checks whether the path still exists.
     */
    private void deleteRecursive(File targetFile){
        if(targetFile.isDirectory()){
            File[] allChild = targetFile.listFiles();
            for(int i = 0; allChild != null && i<allChild.length; i++){
                File curChild = allChild[i];
                deleteRecursive(curChild);
            }
            try {
                FileUtils.deleteDirectory(targetFile);
            } catch (IOException e) {
                getLogger().b("remove file " + targetFile.getPath() + " fail!");
            }
        }else{
            boolean wasRemove = targetFile.delete();
            if(wasRemove){
                //then we make related fileEntry 's key
                String innerFilePath = "file://" + targetFile.getAbsolutePath();
                List<FileEntry> effectEntries = playlistService.getItemsByUrl(innerFilePath);
                if(effectEntries.size() > 0){
                    for(int i = 0; i<effectEntries.size(); i++){
                        FileEntry cur = effectEntries.get(i);
                        cur.setKey("1");
                        playlistService.updatePlaylistItem(cur);
                    }
                }
            }else{
                getLogger().b("remove file " + targetFile.getPath() + " fail!");
            }
        }
    }

    /**
     * Not implemented, always returns null.
     */
    @Override
    public List<MediaFile> listSubItems(MediaFile parent, MediaFileFilter filter, SortOrder orderBy, boolean recursive) {
        List<MediaFile> result = null;
        return result;
    }

    @Override
    public MediaFile getRootFile(){
        MediaFile mediaFile = new MediaFile();
        mediaFile.setSubfileCreatable(true);
        mediaFile.setPath(Uri.parse("media:///"));
        return mediaFile;
    }

    @Override
    public String getFilePath(MediaFile file) {
        return file.getPath().getPath();
    }

    /**
     * The folder path as the tree shows it: app_media is expanded in place at the root, so
     * "media:///app_media/a/b" shows as "/a/b"; any other entry shows its own path.
     */
    @Override
    public String getDisplayName(MediaFile file) {
        String path = getFilePath(file);
        String appMediaPath = "/" + MEDIA_DIR_NAME;
        // The trailing slash in the check leaves "/app_media" itself, and names that only begin
        // with app_media, unchanged.
        if(path.startsWith(appMediaPath + "/")){
            return path.substring(appMediaPath.length());
        }
        return path;
    }

    /**
     * The folder that lists this entry: null for the root, the root for the top-level entries and
     * for app_media's children (app_media is expanded at the root), else the path without its last
     * segment. A file system parent is a folder on disk that takes new files; only folders below
     * the top level may be changed themselves.
     */
    @Override
    public MediaFile getParent(MediaFile file) {
        if(file.isRoot()){
            return null;
        }
        String path = file.getPath().toString();
        String parentPath = path.substring(0, path.lastIndexOf("/"));
        if(parentPath.equals("media://") || parentPath.equals("media:///" + MEDIA_DIR_NAME)){
            return getRootFile();
        }
        MediaFile parent;
        if(file instanceof FileMediaFile){
            // The disk parent comes from the file's own URI, not from its media path, so both must
            // describe the same folder.
            File dir = new File(((FileMediaFile) file).getFileUri().getPath()).getParentFile();
            FileMediaFile fileParent = new FileMediaFile();
            fileParent.setFileUri(Uri.fromFile(dir));
            fileParent.setSubfileCreatable(true);
            boolean changeable = parentPath.indexOf("/", "media:///".length()) > -1;
            fileParent.setDeletable(changeable);
            fileParent.setMovable(changeable);
            fileParent.setRenamable(changeable);
            fileParent.setCopyable(changeable);
            fileParent.setSize(dir.length());
            fileParent.setLastModified(dir.lastModified());
            parent = fileParent;
        }else if(file instanceof VideoBoxServiceMediaFile){
            parent = new VideoBoxServiceMediaFile();
        }else{
            // Library entries drop the trailing id from their inner URI, which gives back the
            // library's content URI, e.g. ".../video/media/42" becomes ".../video/media".
            ProviderMediaFile library = new ProviderMediaFile();
            String innerUri = ((ProviderMediaFile) file).getInnerUri().toString();
            library.setInnerUri(Uri.parse(innerUri.substring(0, innerUri.lastIndexOf("/"))));
            parent = library;
        }
        parent.setDir(true);
        parent.setName(parentPath.substring(parentPath.lastIndexOf("/") + 1));
        parent.setPath(Uri.parse(parentPath));
        return parent;
    }

    @Override
    public void openMedia(MediaFile file) {
        // Picks the URI by subtype: the file URI for disk entries, and the inner URI for video box
        // and library entries. A MIME type starting with "video" opens SimplePlayerActivity with
        // the entry's name and URI. Anything else, including a null MIME type, goes to an
        // ACTION_VIEW intent for other apps.
        String mimeType = file.getMimeType();
        Uri uri = null;
        if(file instanceof FileMediaFile){
            FileMediaFile fileMedia = (FileMediaFile) file;
            uri = fileMedia.getFileUri();
        }else if(file instanceof VideoBoxServiceMediaFile){
            VideoBoxServiceMediaFile fileMedia = (VideoBoxServiceMediaFile) file;
            uri = fileMedia.getInnerUri();
        }else if(file instanceof ProviderMediaFile){
            ProviderMediaFile fileMedia = (ProviderMediaFile) file;
            uri = fileMedia.getInnerUri();
        }

        if(mimeType != null && mimeType.startsWith("video")){
            StreamUrl stream = new StreamUrl();
            if(file.getThumbnail() != null){
                stream.setRemoteUrl(file.getThumbnail().toString());
            }
            stream.setName(file.getName());
            stream.setUrl(uri.toString());
            SimplePlayerActivity.startVideo(getContext(), stream);
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            // FLAG_ACTIVITY_NEW_TASK lets an activity be started from a non-activity context such
            // as the Application this service is built with.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void stop() {
        // Unregisters the storage receiver before the base class stops.
        cleanup();
        super.stop();
    }

    /**
     * Hides entries whose name starts with a dot, such as the .nomedia markers.
     */
    public static class HiddenFileFilter implements MediaFileFilter{

        @Override
        public boolean isVisible(MediaFile file) {
            return !file.getName().startsWith(".");
        }
    }

    @Override
    public void openWithExternalApp(MediaFile file) {
        // Uses the same URI choice as openMedia but always hands off to ACTION_VIEW, even for
        // video, so another app handles the entry instead of the built-in player.
        String mimeType = file.getMimeType();
        Uri uri = null;
        if(file instanceof FileMediaFile){
            FileMediaFile fileMedia = (FileMediaFile) file;
            uri = fileMedia.getFileUri();
        }else if(file instanceof VideoBoxServiceMediaFile){
            VideoBoxServiceMediaFile fileMedia = (VideoBoxServiceMediaFile) file;
            uri = fileMedia.getInnerUri();
        }else if(file instanceof ProviderMediaFile){
            ProviderMediaFile fileMedia = (ProviderMediaFile) file;
            uri = fileMedia.getInnerUri();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public boolean isInSameFolder(MediaFile source, MediaFile target) {
        String sourcePath = source.getPath().toString();
        String targetPath = target.getPath().toString();
        int lastIndexOfSlash = sourcePath.lastIndexOf("/");
        String sourceDir = sourcePath.substring(0, lastIndexOfSlash);

        if(sourceDir.equals(targetPath)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public MediaFile resolveFolder(MediaFile folder){
        // Maps a chosen destination to a folder that can take files. The root becomes the
        // app_media FileMediaFile, since root-level files live there, or null when app_media is
        // unavailable. A folder that allows subfiles is returned as is, and anything else gives
        // null.
        if(folder.isRoot()){
            if(hasAppMediaDir){
                File mediaDir = getContext().getExternalFilesDir(MEDIA_DIR_NAME);
                FileMediaFile mediaFile = new FileMediaFile();
                mediaFile.setName(MEDIA_DIR_NAME);
                mediaFile.setDir(true);
                mediaFile.setDeletable(false);
                mediaFile.setMovable(false);
                mediaFile.setRenamable(false);
                mediaFile.setSubfileCreatable(true);
                mediaFile.setCopyable(true);
                mediaFile.setSize(mediaDir.length());
                mediaFile.setLastModified(mediaDir.lastModified());
                mediaFile.setPath(Uri.parse("media:///" + MEDIA_DIR_NAME));
                mediaFile.setFileUri(Uri.fromFile(mediaDir));
                folder = mediaFile;
            }else{
                folder = null;
            }
        }else if(folder.isSubfileCreatable()){

        }else{
            folder = null;
        }
        return folder;
    }
}
