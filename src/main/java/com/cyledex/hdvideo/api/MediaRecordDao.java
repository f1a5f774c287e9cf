package com.cyledex.hdvideo.api;

import com.cyledex.hdvideo.domain.HistoryRecord;

import java.util.List;

/**
 * Access to playback history records. Every query returns a list, including the lookup by id.
 */
public interface MediaRecordDao {
    List<HistoryRecord> queryAll();

    List<HistoryRecord> queryByUrl(String url);

    List<HistoryRecord> queryByTitle(String title);

    List<HistoryRecord> queryByPath(String path);

    List<HistoryRecord> queryById(String id);

    long insert(HistoryRecord obj);

    long insertAll(List<HistoryRecord> objects);

    long update(HistoryRecord obj);

    long updateAll(List<HistoryRecord> objects);

    long deleteAll();

    long delete(HistoryRecord obj);

    long updatePlayCount(HistoryRecord obj);

    long updateLastPlayed(HistoryRecord obj);

    long updateTitle(HistoryRecord obj);

    long updatePath(HistoryRecord obj);

    /**
     * Resume position has its own save and clear calls, apart from the general update.
     */
    long saveResumePosition(HistoryRecord obj);

    List<HistoryRecord> queryRecent();

    long clearResumePosition(HistoryRecord obj);
}
