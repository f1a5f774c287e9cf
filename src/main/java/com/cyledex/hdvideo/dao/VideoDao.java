/*
 * Reads and writes rows of video_tab through the VideoDbHelper kept in dbHelper, turning each row
 * into a DownloadFileInfo. Three list methods differ only in their ORDER BY clause, and
 * searchVideos adds a LIKE filter. All four read columns 0 to 7 by position. On an exception they
 * pass it to w.g(TAG).a with a method label and return the rows collected so far. Insert, update
 * and delete bind getter values or an id as statement arguments and catch failures the same way.
 * getVideo alone has no try block, so its exceptions reach the caller.
 */
package com.cyledex.hdvideo.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyledex.hdvideo.database.VideoDbHelper;
import com.cyledex.hdvideo.videobox.DownloadFileInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.w;

public class VideoDao {

    private VideoDbHelper dbHelper;
    /**
     * Used both as the argument to w.g and as a label prefix with no separator, giving labels such
     * as "VideoBoxDaogetListByName".
     */
    private static String TAG = "VideoBoxDao";

    public VideoDao(Context context) {
        dbHelper = new VideoDbHelper(context);

    }

    /**
     * Rows come back ordered by video_name ascending.
     */
    public List<DownloadFileInfo> getVideosSortedByName() {
        List<DownloadFileInfo> list = new ArrayList<DownloadFileInfo>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String tableName = "";
        try {
            db = dbHelper.getReadableDatabase();
            tableName = "video_tab";
            c = db.rawQuery("select * from " + tableName + " order by video_name asc ", null);
            // The eight positions are passed straight to the constructor in table order, so a
            // change to video_tab's column layout shifts every field.
            while (c.moveToNext()) {
                String id = c.getString(0);
                String name = c.getString(1);
                String duration = c.getString(2);
                String size = c.getString(3);
                String date = c.getString(4);
                String url = c.getString(5);
                String imgUrl = c.getString(6);
                String internetUrl = c.getString(7);
                DownloadFileInfo model = new DownloadFileInfo(id, name, duration, size, date, url, imgUrl, internetUrl);
                list.add(model);
            }
        } catch (Exception e) {
            // The list is still returned after the catch, holding any rows read before the
            // failure.
            w.g(TAG).a(TAG + "getListByName", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;

    }

    /**
     * Same as getVideosSortedByName except for the ordering, here video_date descending.
     */
    public List<DownloadFileInfo> getVideosSortedByDate() {
        List<DownloadFileInfo> list = new ArrayList<DownloadFileInfo>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String tableName = "";
        try {
            db = dbHelper.getReadableDatabase();
            tableName = "video_tab";
            c = db.rawQuery("select * from " + tableName
                    + " order by video_date desc ", null);
            while (c.moveToNext()) {
                String id = c.getString(0);
                String name = c.getString(1);
                String duration = c.getString(2);
                String size = c.getString(3);
                String date = c.getString(4);
                String url = c.getString(5);
                String imgUrl = c.getString(6);
                String internetUrl = c.getString(7);
                DownloadFileInfo model = new DownloadFileInfo(id, name, duration, size, date, url, imgUrl, internetUrl);
                list.add(model);
            }
        } catch (Exception e) {
            w.g(TAG).a(TAG + "getListByDate", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Same again, ordered by video_size ascending under SQLite's comparison of the stored values.
     */
    public List<DownloadFileInfo> getVideosSortedBySize() {
        List<DownloadFileInfo> list = new ArrayList<DownloadFileInfo>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String tableName = "";
        try {
            db = dbHelper.getReadableDatabase();
            tableName = "video_tab";
            c = db.rawQuery("select * from " + tableName
                    + " order by video_size asc ", null);
            while (c.moveToNext()) {
                String id = c.getString(0);
                String name = c.getString(1);
                String duration = c.getString(2);
                String size = c.getString(3);
                String date = c.getString(4);
                String url = c.getString(5);
                String imgUrl = c.getString(6);
                String internetUrl = c.getString(7);
                DownloadFileInfo model = new DownloadFileInfo(id, name, duration, size, date, url, imgUrl, internetUrl);
                list.add(model);
            }
        } catch (Exception e) {
            w.g(TAG).a(TAG + "getListBySize", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public List<DownloadFileInfo> searchVideos(String searchCondition) {
        List<DownloadFileInfo> list = new ArrayList<DownloadFileInfo>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String tableName = "";
        try {
            // Wrapping the text in % gives a substring match: "cat" becomes "%cat%" and matches
            // "my cat clip". SQLite's default LIKE ignores ASCII case, and any % or _ in the text
            // still act as wildcards.
            String sql_Condition = "  where video_name like ?";
            // the search text is bound as a parameter, not concatenated into the SQL
            String likeArgs[] = {"%" + searchCondition + "%"};
            db = dbHelper.getReadableDatabase();
            tableName = "video_tab";
            c = db.rawQuery("select * from " + tableName
                    + sql_Condition, likeArgs);
            while (c.moveToNext()) {
                String id = c.getString(0);
                String name = c.getString(1);
                String duration = c.getString(2);
                String size = c.getString(3);
                String date = c.getString(4);
                String url = c.getString(5);
                String imgUrl = c.getString(6);
                String internetUrl = c.getString(7);
                DownloadFileInfo model = new DownloadFileInfo(id, name, duration, size, date, url, imgUrl, internetUrl);
                list.add(model);
            }
        } catch (Exception e) {
            w.g(TAG).a(TAG + "getListBySearchCondition", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public void insertVideo(DownloadFileInfo DownloadFileInfo) {
        SQLiteDatabase db = null;

        // Bound by position into the column list: video UUID to video_id, file name to video_name,
        // image UUID to video_duration, size to video_size, format to video_date, directory to
        // video_url, type to video_picture_url and file URL to video_internet_url.
        Object args[] = {
                DownloadFileInfo.getVideoUuid(), DownloadFileInfo.getFileName(),
                DownloadFileInfo.getImageUuid(), DownloadFileInfo.getFileSize(),
                DownloadFileInfo.getFormat(), DownloadFileInfo.getFileDir(),
                DownloadFileInfo.getFileType(), DownloadFileInfo.getFileUrl()};
        try {
            db = dbHelper.getReadableDatabase();
            db.execSQL("insert into video_tab (video_id,video_name,video_duration,video_size,video_date,video_url,video_picture_url,video_internet_url) values(?,?,?,?,?,?,?,?)", args);
        } catch (Exception e) {

            // The exception goes no further, so callers cannot tell that the row was not stored.
            w.g(TAG).a(TAG + "InsertItem", e);
        }
    }

    public void updateVideo(DownloadFileInfo DownloadFileInfo) {
        SQLiteDatabase db = null;

        // The ninth value repeats getVideoUuid for the WHERE clause, so the row is found by its
        // existing video_id, and video_id is rewritten to that same value.
        Object args[] = {
                DownloadFileInfo.getVideoUuid(), DownloadFileInfo.getFileName(),
                DownloadFileInfo.getImageUuid(), DownloadFileInfo.getFileSize(),
                DownloadFileInfo.getFormat(), DownloadFileInfo.getFileDir(),
                DownloadFileInfo.getFileType(), DownloadFileInfo.getFileUrl()
                , DownloadFileInfo.getVideoUuid()};
        try {
            db = dbHelper.getReadableDatabase();
            db.execSQL("update video_tab set video_id=? ,video_name=?,video_duration=?,video_size=?,video_date=?,video_url=?,video_picture_url=? ,video_internet_url=? where video_id=?", args

            );
        } catch (Exception e) {
            w.g(TAG).a(TAG + "UpdateItem", e);
        }
    }

    public void deleteVideo(String videoId) {
        SQLiteDatabase db = null;

        Object args[] = {videoId};
        try {
            db = dbHelper.getReadableDatabase();
            // Removes every row with that video_id; an unknown id changes nothing.
            db.execSQL("DELETE FROM video_tab WHERE video_id = ? ", args);
        } catch (Exception e) {
            w.g(TAG).a(TAG + "DeleteOne", e);
        }
    }

    public DownloadFileInfo getVideo(String videoId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String spArgs[] = {videoId};
        // The projection omits video_id, so index 0 is video_name, and the id given to the
        // constructor is the argument itself.
        Cursor cursor = db.query("video_tab",
                new String[]{"video_name",
                        "video_duration",
                        "video_size",
                        "video_date",
                        "video_url",
                        "video_picture_url",
                        "video_internet_url"},
                "video_id=?", spArgs, null, null, null);
        // Stays null when no row matches; if several rows match, only the first is used.
        DownloadFileInfo DownloadFileInfo = null;
        if (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String duration = cursor.getString(1);
            String size = cursor.getString(2);
            String date = cursor.getString(3);
            String url = cursor.getString(4);
            String imgUrl = cursor.getString(5);
            String urlId = cursor.getString(6);
            DownloadFileInfo = new DownloadFileInfo(videoId, name, duration,
                    size, date, url, imgUrl, urlId);
        }
        cursor.close();
        return DownloadFileInfo;
    }


}
