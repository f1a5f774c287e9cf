package com.cyledex.hdvideo.dao;

import com.cyledex.hdvideo.domain.HistoryRecord;

import java.util.List;

/**
 * Task states are plain int codes from 0 to 4. deleteAll takes the same type argument as the
 * single-item methods.
 */
public abstract interface DownloadTaskDao extends BaseDao<HistoryRecord>
{
  public static final int STATE_IDLE = 0;
  public static final int STATE_DOWNLOADING = 1;
  public static final int STATE_PAUSED = 2;
  public static final int STATE_FAILED = 3;
  public static final int STATE_COMPLETED = 4;

  public abstract long deleteAll(List<HistoryRecord> records, int type);
}
