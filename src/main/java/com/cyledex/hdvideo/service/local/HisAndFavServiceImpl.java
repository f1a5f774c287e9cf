/*
 * Stores and queries history, favorite, bookmark and top-site records through one DAO that is
 * created in onCreate. Each operation forwards to the DAO with a fixed numeric code: history
 * methods pass 0, favorite methods 2, queryBookmarks 3, top-site methods 4 and getAllRecords 1.
 * When a callback is pending at creation, onCreate posts HisAndFavReloadTask through
 * ServiceLocator to hand the ready service to it. countRecord and findIdByUrl post-process DAO
 * lists rather than issue queries of their own.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Application;
import android.util.Log;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.hdvideo.dao.DownloadServiceDaoImpl;
import com.cyledex.hdvideo.dao.HistoryDatabaseHelper;
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;

import java.util.List;

public class HisAndFavServiceImpl extends BaseAppService implements HistoryAndFavoriteService {
    /**
     * Null until onCreate runs; every method except getTopSites dereferences it directly, so they
     * require the service to be created first.
     */
    DownloadServiceDaoImpl hisAndFavDao = null;

    public HisAndFavServiceImpl(Application app, AppConfig appConfig) {
        super(app, appConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the reload task is posted, so the callback receives a service whose DAO
        // is already usable.
        hisAndFavDao = new DownloadServiceDaoImpl(new HistoryDatabaseHelper(getContext()));
        Log.d("DEVLOG", "HisAndFavServiceImpl onCreate mHisAndFavDao = " + hisAndFavDao);

        // Notify the pending callback once the service is ready
        if (getCallback() != null)
            ServiceLocator.getInstance().post(new HisAndFavReloadTask(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public List<HistoryRecord> getAllRecords() {
        return hisAndFavDao.listByKey(null, 1);
    }

    @Override
    public List<HistoryRecord> queryHistory(String faviconRequestUrl) {
        return hisAndFavDao.listByKey(faviconRequestUrl, 0);
    }

    @Override
    public List<HistoryRecord> queryFavorites(String title) {
        return hisAndFavDao.listByKey(title, 2);
    }

    @Override
    public List<HistoryRecord> searchRecords(String title) {
        return null;
    }

    @Override
    public long addFavorite(HistoryRecord history) {
        return hisAndFavDao.insertRecord(history, 2);
    }

    @Override
    public long deleteFavorite(HistoryRecord history) {
        return hisAndFavDao.deleteRecord(history, 2);
    }

    @Override
    public long deleteFavorites(List<HistoryRecord> histories) {
        return hisAndFavDao.deleteAll(histories, 2);
    }

    @Override
    public long updateFavorite(HistoryRecord history) {
        return hisAndFavDao.updateRecord(history, 2);
    }

    @Override
    public long addHistory(HistoryRecord history) {
        return hisAndFavDao.insertRecord(history, 0);
    }

    @Override
    public long deleteHistory(HistoryRecord history) {
        return hisAndFavDao.deleteRecord(history, 0);
    }

    @Override
    public long deleteHistories(List<HistoryRecord> histories) {
        return hisAndFavDao.deleteAll(histories, 0);
    }

    @Override
    public long updateHistory(HistoryRecord history) {
        return hisAndFavDao.updateRecord(history, 0);
    }

    @Override
    public long addTopSite(HistoryRecord firstPageThumb) {
        return hisAndFavDao.insertRecord(firstPageThumb, 4);
    }

    @Override
    public long deleteTopSite(HistoryRecord firstPageThumb) {
        return hisAndFavDao.deleteRecord(firstPageThumb, 4);
    }

    @Override
    public long updateTopSite(HistoryRecord firstPageThumb) {
        return hisAndFavDao.updateRecord(firstPageThumb, 4);
    }



    @Override
    public long clearHistory() {
		// Deletes by the history table name and returns 1 whatever the DAO calls report.
		hisAndFavDao.deleteByUuid(TableNames.HISTORY_TABLE);
		hisAndFavDao.countByUuid(TableNames.HISTORY_TABLE);
		return 1;
    }

    @Override
    public List<HistoryRecord> queryBookmarks(String bookmark) {
		return	hisAndFavDao.listByKey(bookmark, 3);
    }

    @Override
    public long countRecord(HistoryRecord history) {
        // Lists code-0 records keyed by the given record's last-access time, then counts those
        // with an equal URL; entries with a null URL are skipped and a null list yields 0. For
        // example, three records under that key, two with the same URL as the argument, give 2.
        List<HistoryRecord> sameDay = hisAndFavDao.listByKey(history.getLastAccessTime(), 0);
        long count = 0;
        if (sameDay != null) {
            for (HistoryRecord record : sameDay) {
                if (record.getUrl() != null && record.getUrl().equals(history.getUrl()))
                    count++;
            }
        }
        return count;
    }

    @Override
    public long findIdByUrl(HistoryRecord topSite) {
        List<HistoryRecord> found = hisAndFavDao.listByKey(topSite.getUrl(), 4);
        // Takes the first match under code 4; an empty or null list gives 0, otherwise its string
        // id is parsed, so "17" returns 17 and a non-numeric id throws NumberFormatException.
        return found == null || found.isEmpty() ? 0 : Long.parseLong(found.get(0).getId());
    }

    @Override
    public List<HistoryRecord> getTopSites() {
        // Returns null instead of querying while the DAO has not been created.
        return hisAndFavDao != null ? hisAndFavDao.listByStatus(4) : null;
    }

    static final class TableNames{
        public final static String HISTORY_TABLE = "TB_HISTORY";
        public final static String FAVORITE_TABLE = "TB_FAVORITE";
        public final static String TOPSITE_TABLE = "TB_TOPSITE";

    }
}
