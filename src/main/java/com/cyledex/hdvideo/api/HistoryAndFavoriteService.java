package com.cyledex.hdvideo.api;

import com.cyledex.hdvideo.domain.HistoryRecord;

import java.util.List;

/**
 * History, favorites and top sites (HISTORY_AND_FAVORITE_SERVICE). History rows are grouped by
 * their visit day; favorites form a tree by parent id, "0" being the root.
 */
public interface HistoryAndFavoriteService {
    /** The distinct visit days; each record holds only its day. */
    List<HistoryRecord> getAllRecords();

    /** The history rows of one visit day. */
    List<HistoryRecord> queryHistory(String day);

    /** The favorites whose parent id is parentId. */
    List<HistoryRecord> queryFavorites(String parentId);

    List<HistoryRecord> searchRecords(String title);

    long addFavorite(HistoryRecord history);

    long deleteFavorite(HistoryRecord history);

    /** Deletes the favorites by id. */
    long deleteFavorites(List<HistoryRecord> histories);

    long updateFavorite(HistoryRecord history);

    long addHistory(HistoryRecord history);

    long deleteHistory(HistoryRecord history);

    /** Deletes the history rows by id. */
    long deleteHistories(List<HistoryRecord> histories);

    long updateHistory(HistoryRecord history);

    long addTopSite(HistoryRecord firstPageThumb);

    long deleteTopSite(HistoryRecord firstPageThumb);

    long updateTopSite(HistoryRecord firstPageThumb);

    long clearHistory();

    /** Up to 5 history and 5 favorite rows whose address contains the text. */
    List<HistoryRecord> queryBookmarks(String bookmark);

    List<HistoryRecord> getTopSites();

    /** How many history rows have this record's address and day. */
    long countRecord(HistoryRecord history);

    /** The id of the top site with this record's address, or 0 if there is none. */
    long findIdByUrl(HistoryRecord topSite);
}
