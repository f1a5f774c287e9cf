package com.cyledex.hdvideo.api;

import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.domain.SortOrder;

import java.util.List;

public interface MediaFileManager {
    String MEDIA_ROOT = "media:///";

    MediaFile getRoot();

    MediaFile getParent(MediaFile file);

    /**
     * Implementations may throw UnsupportedOperationException for sources that cannot be listed or
     * changed.
     */
    List<MediaFile> listFiles(MediaFile file, MediaFileFilter filter, SortOrder order,
                                           boolean descend) throws UnsupportedOperationException;

    List<MediaFile> listAllFiles(MediaFile file, MediaFileFilter filter, SortOrder order,
                                                 boolean descend);

    List<MediaFile> listFiles(String path, MediaFileFilter filter, SortOrder order,
                                           boolean descend) throws UnsupportedOperationException;

    boolean replace(MediaFile old, MediaFile file);

    boolean delete(MediaFile file) throws UnsupportedOperationException;

    /**
     * overwrite decides whether an existing file named newName may be replaced.
     */
    boolean rename(MediaFile file, String newName, boolean overwrite)
            throws UnsupportedOperationException;

    boolean createFolder(MediaFile mediaFile, String name) throws UnsupportedOperationException;

    boolean move(MediaFile file, MediaFile newMediaFile)
            throws UnsupportedOperationException;

    boolean copy(MediaFile mediaFile, MediaFile newMediaFile);

    void notifyAdded(MediaFile mediaFile);

    String getPath(MediaFile mediaFile);

    void notifyRemoved(MediaFile mediaFile);

    /**
     * Return true to keep a file in a listing.
     */
    public interface MediaFileFilter {
        boolean accept(MediaFile file);
    }
}
