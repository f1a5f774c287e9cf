package com.cyledex.hdvideo.api;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public interface FileManager {
    /**
     * Prefix marking media paths. MediaFileManager.MEDIA_ROOT is this prefix plus a trailing
     * slash.
     */
    String MEDIA_PREFIX = "media://";

    File getRootDir();

    File getFile(String path);

    public enum SortOrder {
        NAME_ASC, NAME_DESC, SIZE_ASC, SIZE_DESC, MODIFY_DATE_ASC, MODIFY_DATE_DESC
    }

    public enum ViewMode {
        TREE, LIST
    }

    /**
     * Get list of files under folder with filter.
     * @param dir The folder for query file.
     * @param filter The file filter to filter file list under folder
     * @param sort The sort order for file list
     * @param viewMode The view type of file list
     * @return List of files
     */
    List<File> listFiles(File dir, FileFilter filter, SortOrder sort, ViewMode viewMode);

    List<File> listAllFiles(File dir, FileFilter filter, SortOrder sort, ViewMode viewMode);

    boolean moveFile(File srcFile, File destFile);

    public enum MediaType {
        AUDIO, VIDEO, IMAGE, UNKNOWN
    }

    MediaType getMediaType(File file);

    String getMimeType(File file);

    /**
     * useMediaStore chooses whether deletion also goes through the platform media store.
     */
    boolean deleteFiles(List<File> files, boolean useMediaStore);

    boolean deleteFile(File file, boolean useMediaStore);

    /**
     * Overload that takes the destination as a path string instead of a File.
     */
    boolean moveFile(File tempFile, String destPath);

    String getMimeType(String path);

    boolean createFolder(File folder, String newName);

    boolean renameFolder(File folder, String newName);

    /**
     * Path-string overloads of the listing calls above, with the same filter, sort and view
     * options.
     */
    List<File> listFiles(String path, FileFilter filter, SortOrder sort, ViewMode viewMode);

    List<File> listAllFiles(String path, FileFilter filter, SortOrder sort, ViewMode viewMode);

}
