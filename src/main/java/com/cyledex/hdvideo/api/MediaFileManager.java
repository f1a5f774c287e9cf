/*
 * Browses and edits media files as a tree rooted at MEDIA_ROOT: it lists a folder's children
 * through a visibility filter and sort order, and deletes, renames, moves, copies and creates
 * folders. Several operations declare UnsupportedOperationException, so callers must be ready for
 * an implementation or a file that does not support them. Paths and display names are resolved
 * separately from the MediaFile objects themselves.
 */
package com.cyledex.hdvideo.api;

import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.domain.SortOrder;

import java.util.List;

public interface MediaFileManager {
    String MEDIA_ROOT = "media:///";

    MediaFile getRootFile();

    MediaFile getParent(MediaFile file);

    List<MediaFile> listMediaFiles(MediaFile file, MediaFileFilter filter, SortOrder order,
                                           boolean descend) throws UnsupportedOperationException;

    List<MediaFile> listSubItems(MediaFile file, MediaFileFilter filter, SortOrder order,
                                                 boolean descend);

    List<MediaFile> listByPath(String path, MediaFileFilter filter, SortOrder order,
                                           boolean descend) throws UnsupportedOperationException;

    boolean deleteMedia(MediaFile file) throws UnsupportedOperationException;

    /**
     * keepExtension keeps the file's last extension after the new name.
     */
    boolean renameMedia(MediaFile file, String newName, boolean keepExtension)
            throws UnsupportedOperationException;

    boolean createFolder(MediaFile mediaFile, String name) throws UnsupportedOperationException;

    boolean moveMedia(MediaFile file, MediaFile newMediaFile)
            throws UnsupportedOperationException;

    boolean copyMedia(MediaFile mediaFile, MediaFile newMediaFile);

    String getFilePath(MediaFile mediaFile);

    String getDisplayName(MediaFile mediaFile);

    void openMedia(MediaFile mediaFile);

    void openWithExternalApp(MediaFile mediaFile);

    boolean isInSameFolder(MediaFile source, MediaFile target);

    MediaFile resolveFolder(MediaFile folder);

    /**
     * Decides for each file whether it appears in a listing; passed to the list methods.
     */
    public interface MediaFileFilter {
        boolean isVisible(MediaFile file);
    }
}
