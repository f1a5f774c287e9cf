/*
 * Stores downloaded media entries in the TB_HDDOWNLOAD table of the database reached through a
 * caller-supplied SQLiteOpenHelper, turning MediaItem objects into ContentValues rows and cursor
 * rows back into MediaItem objects. Each row is identified by CL_ITUBEUUID, which holds an
 * ExtendedMediaItem's listName or any other item's title. insert writes that key, and update,
 * deleteItem and deleteList find rows by it. The read methods rebuild plain MediaItem objects with
 * a VideoInfo source and DownloadRecord links that carry only uuids. Exceptions inside the
 * database calls are printed and turned into -1 or null rather than thrown.
 */
package com.cyledex.hdvideo.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyledex.core.model.DownloadRecord;
import com.cyledex.hdvideo.parser.VideoInfo;
import com.cyledex.hdvideo.videobox.ExtendedMediaItem;
import com.cyledex.hdvideo.videobox.MediaItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.w;

public class HDDownloadDao
{
  public static final String TAG = "HDDownloadDao";
  /**
   * findByItubeUuid compares CL_EXTEND with this same text written as a literal, and only rows
   * that match get their channel title, video uuid and category restored.
   */
  public static final String GENERAL_TYPE = "GENERAL";

  /**
   * The statements in this class spell column names as literals rather than through these
   * constants, so renaming a constant alone changes no SQL.
   */
  public static final String COL_ITUBE_UUID = "CL_ITUBEUUID";
  public static final String COL_VIDEO_ID = "CL_VIDEOID";
  public static final String COL_FONT_COVER_URL = "CL_FONTCOVERURL";
  public static final String COL_ORIGINAL_URL = "CL_ORIGNALURL";
  public static final String COL_VIDEO_FILENAME = "CL_VIDEO_FILENAME";
  public static final String COL_DURATION = "CL_DURATION";
  public static final String COL_QUALITY = "CL_QUALITY";
  public static final String COL_VIDEO_URL = "CL_VIDEOURL";
  public static final String COL_VIDEO_FORMAT = "CL_VIDEOFORMAT";
  public static final String COL_CODEC = "CL_CODEC";
  public static final String COL_TYPE = "CL_TYPE";
  public static final String COL_ITAG = "CL_ITAG";
  public static final String COL_VIDEO_UUID = "CL_VIDEOUUID";
  public static final String COL_IMAGE_UUID = "CL_IMAGEUUID";
  public static final String COL_IMAGE_STATUS = "CL_IMAGESTATUS";
  public static final String COL_ITUB_STATUS = "CL_ITUBSTATUS";
  public static final String COL_DOWNLOAD_TIME = "CL_DOWNLOADTIME";
  public static final String COL_DISLIKE_COUNT = "CL_DISLIKECOUNT";
  public static final String COL_LIKE_COUNT = "CL_LIKECOUNT";
  public static final String COL_VIEW_COUNT = "CL_VIEWCOUNT";
  public static final String COL_CHANNEL_TITLE = "CL_CHANNELTITLE";
  public static final String COL_YT_DURATION = "CL_YTDURATION";
  public static final String COL_INTENT_VIDEO_URL = "CL_INTENT_VIDOE_URL";
  public static final String COL_VIDEO_NAME = "CL_VIDEO_NAME";
  public static final String COL_EXTEND = "CL_EXTEND";

  /**
   * Every statement below also writes TB_HDDOWNLOAD as a literal.
   */
  public static final String TABLE_HDDOWNLOAD = "TB_HDDOWNLOAD";

  /**
   * Every method fetches a readable or writable database from this helper on each call, and none
   * of them closes it.
   */
  public SQLiteOpenHelper dbHelper;

  public HDDownloadDao(SQLiteOpenHelper dbHelper)
  {
    this.dbHelper = dbHelper;
  }

  /**
   * Returns the first row whose CL_ITUBEUUID equals itubeUuid.toString(), rebuilt as a plain
   * MediaItem. It returns null when no row matches or when anything throws; a null key throws on
   * toString and also yields null. Status, quality and download time are not read here, unlike in
   * findAll.
   */
  public MediaItem findByItubeUuid(Object itubeUuid)
  {
    MediaItem item = null;
    Cursor cursor = null;
    try
    {
      cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from TB_HDDOWNLOAD where CL_ITUBEUUID=?", new String[] {itubeUuid.toString() });
      if (cursor != null)
      {
        if (cursor.moveToNext())
        {
          item = new MediaItem();
          // The row key goes back into title even for rows written from an ExtendedMediaItem,
          // whose key was its listName.
          item.setTitle(cursor.getString(cursor.getColumnIndex("CL_ITUBEUUID")));
          // Channel title, video uuid and category are set only when CL_EXTEND is "GENERAL"; for
          // any other row they are left unset.
          if ("GENERAL".equals(cursor.getString(cursor.getColumnIndex("CL_EXTEND")))) {
            item.setChannelTitle(cursor.getString(cursor.getColumnIndex("CL_ORIGNALURL")));
            item.setVideoUuid(cursor.getString(cursor.getColumnIndex("CL_VIDEO_FILENAME")));
            item.setCategory(cursor.getString(cursor.getColumnIndex("CL_EXTEND")));
          }

          VideoInfo info = new VideoInfo();
          info.setCodec(cursor.getString(cursor.getColumnIndex("CL_CODEC")));
          info.setItag(cursor.getInt(cursor.getColumnIndex("CL_ITAG")));
          info.setQuality(cursor.getString(cursor.getColumnIndex("CL_QUALITY")));
          info.setType(cursor.getString(cursor.getColumnIndex("CL_TYPE")));
          info.setUrl(cursor.getString(cursor.getColumnIndex("CL_VIDEOURL")));
          info.setVideoFormat(cursor.getString(cursor.getColumnIndex("CL_VIDEOFORMAT")));

          item.setSource(info);

          // Links carry only their uuid, and no other DownloadRecord field is read back.
          DownloadRecord recordVideo = new DownloadRecord();
          recordVideo.setUuid(cursor.getString(cursor.getColumnIndex("CL_VIDEOUUID")));
          item.setPrimaryLink(recordVideo);
          String imageUuid = cursor.getString(cursor.getColumnIndex("CL_IMAGEUUID"));
          // An absent or empty CL_IMAGEUUID leaves the secondary link unset, which matches insert:
          // insert writes that column only when a secondary link exists.
          if ((imageUuid != null) && (!imageUuid.equals(""))) {
            DownloadRecord record = new DownloadRecord();
            record.setUuid(imageUuid);
            item.setSecondaryLink(record);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Closing in finally releases the cursor even when mapping a row throws.
      if (cursor != null) {
        cursor.close();
      }
    }
    return item;
  }

  /**
   * Adds one row and returns the row id from SQLiteDatabase.insert, which is -1 when the insert
   * fails. It also returns -1 when building the values throws, for example on a null primary link
   * or, for extended items, a null source. Nothing here checks for an existing row with the same
   * CL_ITUBEUUID.
   */
  public long insert(MediaItem mediaItem)
  {
    long result = -1L;
    try {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();

      ContentValues values = new ContentValues();

      // Extended items are checked first and fill the full column set. Any other item writes the
      // link, key, address, the three mapped text columns and the state columns.
      if ((mediaItem instanceof ExtendedMediaItem)) {
        ExtendedMediaItem tmp = (ExtendedMediaItem)mediaItem;
        // The extended branch maps fields into differently named columns: subtitle into
        // CL_VIDEOID, uploader into CL_FONTCOVERURL, publishedAt into CL_VIDEO_FILENAME and file
        // size into CL_DURATION. Any code reading them back must use the same pairing.
        values.put("CL_VIDEOID", tmp.getSubtitle());
        if (tmp.getSecondaryLink() != null) {
          values.put("CL_IMAGEUUID", tmp.getSecondaryLink().getUuid());
        }
        values.put("CL_VIDEOUUID", tmp.getPrimaryLink().getUuid());

        values.put("CL_ITUBEUUID", tmp.getListName());
        values.put("CL_FONTCOVERURL", tmp.getUploader());
        values.put("CL_ORIGNALURL", tmp.getChannelTitle());

        values.put("CL_VIDEO_FILENAME", tmp.getPublishedAt());

        values.put("CL_DURATION", Long.valueOf(tmp.getFileSize()));
        values.put("CL_QUALITY", tmp.getSource().getQuality());
        values.put("CL_VIDEOURL", tmp.getSource().getUrl());
        values.put("CL_VIDEOFORMAT", tmp.getSource().getVideoFormat());
        values.put("CL_CODEC", tmp.getSource().getCodec());
        values.put("CL_TYPE", tmp.getSource().getType());
        values.put("CL_ITAG", Integer.valueOf(tmp.getSource().getItag()));

        // In both branches status goes to CL_IMAGESTATUS and quality goes to CL_ITUBSTATUS.
        // findAll and findNotCompleted read them back the same way, and findNotCompleted filters
        // on CL_ITUBSTATUS.
        values.put("CL_IMAGESTATUS", Integer.valueOf(tmp.getStatus()));
        values.put("CL_ITUBSTATUS", Integer.valueOf(tmp.getQuality()));
        values.put("CL_DOWNLOADTIME", Long.valueOf(tmp.getDownloadTime()));
        values.put("CL_EXTEND", tmp.getCategory());
      } else {
        if (mediaItem.getSecondaryLink() != null) {
          values.put("CL_IMAGEUUID", mediaItem.getSecondaryLink().getUuid());
        }
        values.put("CL_VIDEOUUID", mediaItem.getPrimaryLink().getUuid());
        values.put("CL_ITUBEUUID", mediaItem.getTitle());
        values.put("CL_ORIGNALURL", mediaItem.getChannelTitle());
        values.put("CL_VIDEO_FILENAME", mediaItem.getVideoUuid());
        values.put("CL_EXTEND", mediaItem.getCategory());
        // The plain branch takes CL_VIDEOURL from the primary link's url, while the extended
        // branch takes it from the source. This branch writes none of the other source columns
        // (quality, format, codec, type, itag).
        values.put("CL_VIDEOURL", mediaItem.getPrimaryLink().getUrl());
        values.put("CL_IMAGESTATUS", Integer.valueOf(mediaItem.getStatus()));
        values.put("CL_ITUBSTATUS", Integer.valueOf(mediaItem.getQuality()));
        values.put("CL_DOWNLOADTIME", Long.valueOf(mediaItem.getDownloadTime()));
      }

      result = db.insert("TB_HDDOWNLOAD", null, values);

      getLogger().a("insert result:" + result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Rewrites the mapped columns of the row whose CL_ITUBEUUID is the key insert wrote: listName
   * for extended items, the title for others. Returns the number of rows changed, or -1 if
   * anything throws.
   */
  public long update(MediaItem mediaItem)
  {
    long result = -1L;
    try {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();

      ContentValues values = new ContentValues();

      if ((mediaItem instanceof MediaItem)) {
        if (mediaItem.getSecondaryLink() != null) {
          values.put("CL_IMAGEUUID", mediaItem.getSecondaryLink().getUuid());
        }

        values.put("CL_VIDEOUUID", mediaItem.getPrimaryLink().getUuid());
        values.put("CL_ITUBEUUID", mediaItem instanceof ExtendedMediaItem ? ((ExtendedMediaItem)mediaItem).getListName() : mediaItem.getTitle());
        values.put("CL_ORIGNALURL", mediaItem.getChannelTitle());
        values.put("CL_VIDEO_FILENAME", mediaItem.getVideoUuid());
        values.put("CL_EXTEND", mediaItem.getCategory());
        values.put("CL_IMAGESTATUS", Integer.valueOf(mediaItem.getStatus()));
        values.put("CL_ITUBSTATUS", Integer.valueOf(mediaItem.getQuality()));
        values.put("CL_DOWNLOADTIME", Long.valueOf(mediaItem.getDownloadTime()));
      } else {
        mediaItem = null;
      }
      // The where argument is the key just put into values, so the row matched is the one whose
      // key equals the item's current listName or title. If that key was changed on the object
      // after insert, no row matches and 0 is returned.
      result = db.update("TB_HDDOWNLOAD", values, "CL_ITUBEUUID = ?", new String[] { values.getAsString("CL_ITUBEUUID") });
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Extended items are deleted by their listName, any other item by its title (the key insert
   * wrote for it).
   */
  public long deleteItem(MediaItem mediaItem)
  {
    // A null item throws NullPointerException to the caller here, because only deleteByUuid
    // catches exceptions.
    return mediaItem instanceof ExtendedMediaItem ? deleteByUuid(((ExtendedMediaItem)mediaItem).getListName()) : deleteByUuid(mediaItem.getTitle());
  }

  /**
   * Deletes every row whose CL_ITUBEUUID equals uuid and returns how many were removed: 0 if none
   * matched, or -1 if the call throws.
   */
  public long deleteByUuid(String uuid) {
    long result = -1L;
    try
    {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      result = db.delete("TB_HDDOWNLOAD", "CL_ITUBEUUID = ?", new String[] { uuid });
    } catch (Exception e) {
      e.printStackTrace();
    } return result;
  }

  /**
   * Returns -1 for a null or empty list or when execSQL throws, and otherwise returns 1 whatever
   * number of rows matched, since execSQL reports no count.
   */
  public long deleteList(List<MediaItem> list)
  {
    if ((list == null) || (list.isEmpty())) {
      return -1L;
    }
    // one delete statement with a bound placeholder per item
    StringBuffer sb = new StringBuffer();
    List<Object> args = new ArrayList<Object>();
    // Keys are gathered before the try below, so a null element in the list throws
    // NullPointerException out to the caller instead of returning -1.
    sb.append("delete from ").append("TB_HDDOWNLOAD");
    sb.append(" where ").append("CL_ITUBEUUID").append(" in(");
    // Extended items are keyed by listName, the others by title, as in deleteItem.
    for (MediaItem tmp : list)
      if ((tmp instanceof ExtendedMediaItem)) {
        ExtendedMediaItem hdTmp = (ExtendedMediaItem)tmp;
        sb.append("?").append(",");
        args.add(hdTmp.getListName());
      } else {
        sb.append("?").append(",");
        args.add(tmp.getTitle());
      }
    // Drops the trailing comma. For two items the SQL becomes "delete from TB_HDDOWNLOAD
    // where CL_ITUBEUUID in(?,?)" with their two listNames bound in order.
    sb.deleteCharAt(sb.length() - 1);
    sb.append(")");
    try {
      // Each key is passed as a bound argument, so key text never becomes part of the SQL string.
      this.dbHelper.getWritableDatabase().execSQL(sb.toString(), args.toArray());
    } catch (Exception e) {
      e.printStackTrace();
      return -1L;
    }
    return 1L;
  }

  /**
   * Returns every row as a plain MediaItem in cursor order. It gives an empty list for an empty
   * table, null when the query throws before the list exists, and the rows read so far when a
   * later row throws. Unlike findByItubeUuid, it restores channel title, video uuid, category,
   * status, quality and download time for every row regardless of CL_EXTEND.
   */
  public List<MediaItem> findAll()
  {
    List list = null;
    Cursor cursor = null;
    try
    {
      cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from TB_HDDOWNLOAD", null);
      getLogger().a(cursor + ":select * from TB_HDDOWNLOAD");
      if (cursor != null) {
        list = new ArrayList();
        while (cursor.moveToNext()) {
          MediaItem localTube = new MediaItem();

          // A row written from an ExtendedMediaItem comes back with its listName as title and its
          // publishedAt as video uuid, since insert stored those in CL_ITUBEUUID and
          // CL_VIDEO_FILENAME.
          localTube.setTitle(cursor.getString(cursor.getColumnIndex("CL_ITUBEUUID")));
          localTube.setChannelTitle(cursor.getString(cursor.getColumnIndex("CL_ORIGNALURL")));

          localTube.setVideoUuid(cursor.getString(cursor.getColumnIndex("CL_VIDEO_FILENAME")));
          localTube.setStatus(cursor.getInt(cursor.getColumnIndex("CL_IMAGESTATUS")));
          localTube.setQuality(cursor.getInt(cursor.getColumnIndex("CL_ITUBSTATUS")));

          localTube.setDownloadTime(cursor.getLong(cursor.getColumnIndex("CL_DOWNLOADTIME")));
          localTube.setCategory(cursor.getString(cursor.getColumnIndex("CL_EXTEND")));

          VideoInfo info = new VideoInfo();
          info.setCodec(cursor.getString(cursor.getColumnIndex("CL_CODEC")));
          info.setItag(cursor.getInt(cursor.getColumnIndex("CL_ITAG")));
          info.setQuality(cursor.getString(cursor.getColumnIndex("CL_QUALITY")));
          info.setType(cursor.getString(cursor.getColumnIndex("CL_TYPE")));
          info.setUrl(cursor.getString(cursor.getColumnIndex("CL_VIDEOURL")));
          info.setVideoFormat(cursor.getString(cursor.getColumnIndex("CL_VIDEOFORMAT")));

          localTube.setSource(info);

          DownloadRecord recordVideo = new DownloadRecord();
          recordVideo.setUuid(cursor.getString(cursor.getColumnIndex("CL_VIDEOUUID")));
          localTube.setPrimaryLink(recordVideo);
          String imageUuid = cursor.getString(cursor.getColumnIndex("CL_IMAGEUUID"));
          if ((imageUuid != null) && (!imageUuid.equals(""))) {
            DownloadRecord record = new DownloadRecord();
            record.setUuid(imageUuid);
            localTube.setSecondaryLink(record);
          }
          list.add(localTube);

          getLogger().a(new StringBuilder().append(localTube.getTitle()).append("/").append(localTube.getVideoUuid()).toString());
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return list;
  }

  /**
   * Maps rows exactly as findAll does, but only for rows whose CL_ITUBSTATUS (the stored quality
   * value) is not 6. It returns null, an empty list or a partial list under the same conditions as
   * findAll.
   */
  public List<MediaItem> findNotCompleted() {
    List list = null;
    Cursor cursor = null;
    try {
      // SQL != gives no match against NULL, so rows with a null CL_ITUBSTATUS are also left out.
      cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from TB_HDDOWNLOAD where CL_ITUBSTATUS != ?", new String[] { String.valueOf(6) });

      if (cursor != null) {
        list = new ArrayList();
        while (cursor.moveToNext()) {
          MediaItem mediaItem = new MediaItem();
          mediaItem = new MediaItem();
          mediaItem.setTitle(cursor.getString(cursor.getColumnIndex("CL_ITUBEUUID")));
          mediaItem.setChannelTitle(cursor.getString(cursor.getColumnIndex("CL_ORIGNALURL")));
          mediaItem.setDownloadTime(cursor.getLong(cursor.getColumnIndex("CL_DOWNLOADTIME")));
          mediaItem.setVideoUuid(cursor.getString(cursor.getColumnIndex("CL_VIDEO_FILENAME")));
          mediaItem.setStatus(cursor.getInt(cursor.getColumnIndex("CL_IMAGESTATUS")));
          mediaItem.setQuality(cursor.getInt(cursor.getColumnIndex("CL_ITUBSTATUS")));

          mediaItem.setCategory(cursor.getString(cursor.getColumnIndex("CL_EXTEND")));
          VideoInfo info = new VideoInfo();
          info.setCodec(cursor.getString(cursor.getColumnIndex("CL_CODEC")));
          info.setItag(cursor.getInt(cursor.getColumnIndex("CL_ITAG")));
          info.setQuality(cursor.getString(cursor.getColumnIndex("CL_QUALITY")));
          info.setType(cursor.getString(cursor.getColumnIndex("CL_TYPE")));
          info.setUrl(cursor.getString(cursor.getColumnIndex("CL_VIDEOURL")));
          info.setVideoFormat(cursor.getString(cursor.getColumnIndex("CL_VIDEOFORMAT")));

          mediaItem.setSource(info);

          DownloadRecord recordVideo = new DownloadRecord();
          recordVideo.setUuid(cursor.getString(cursor.getColumnIndex("CL_VIDEOUUID")));
          mediaItem.setPrimaryLink(recordVideo);
          String imageUuid = cursor.getString(cursor.getColumnIndex("CL_IMAGEUUID"));
          if ((imageUuid != null) && (!imageUuid.equals(""))) {
            DownloadRecord record = new DownloadRecord();
            record.setUuid(imageUuid);
            mediaItem.setSecondaryLink(record);
          }
          list.add(mediaItem);

          getLogger().a(new StringBuilder().append(mediaItem.getTitle()).append("/").append(mediaItem.getVideoUuid()).toString());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
    }
    return list;
  }

  private static w getLogger() {
    return w.g("HDDownloadDao");
  }
}
