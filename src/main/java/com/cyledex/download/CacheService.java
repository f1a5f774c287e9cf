/*
 * Defines a video cache download manager: callers start, pause, resume and delete cached items,
 * read the unfinished item list and active count, and subscribe for changes. Count listeners get a
 * single number. Item listeners are registered per item id and receive the item when its state
 * changes and when it finishes.
 */
package com.cyledex.download;

import com.cyledex.model.VideoDetails;
import com.cyledex.model.VideoMeta;

import java.util.List;

public abstract interface CacheService
{
  public static abstract interface CountListener
  {
    /**
     * Receives the number of items the implementation currently counts as active.
     */
    public abstract void onCountChanged(int paramInt);
  }

  public static abstract interface ItemListener
  {
    public abstract void onItemChanged(VideoMeta item);

    public abstract void onItemFinished(VideoMeta item);
  }

  public abstract void pauseById(String imgUrl);

  public abstract void resumeById(String url, ItemListener listener);

  public abstract void resumeItem(VideoMeta item, ItemListener listener);

  public abstract void deleteItems(List<VideoMeta> items);

  public abstract void deleteItem(VideoMeta item);

  public abstract void deleteById(String id);

  public abstract void deleteByIds(List<String> ids);

  public abstract void addCountListener(CountListener listener);

  public abstract void removeCountListener(CountListener listener);

  public abstract void clearCountListeners();

  public abstract void addListener(ItemListener listener, String url);

  public abstract void removeListener(ItemListener listener, String url);

  public abstract void addStateListener(ItemListener listener, String url);

  public abstract void removeStateListener(ItemListener listener, String id);

  public abstract int getActiveCount();

  public abstract List<VideoMeta> getItems();

  public abstract void startDownload(VideoDetails streamDto, String uuid, ItemListener listener);

  public abstract void startDownloadWithCallback(VideoDetails streamDto, String uuid, ItemListener listener);
}
