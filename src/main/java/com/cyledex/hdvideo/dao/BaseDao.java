/*
 * Generic data-access contract for an entity type T: single-object operations take an int type
 * selector, while the remaining methods count, delete or list entries by a uuid or status value.
 */
package com.cyledex.hdvideo.dao;

import java.util.List;

public abstract interface BaseDao<T>
{
  public abstract Object getByKey(Object key, int type);

  public abstract List<T> listByKey(Object key, int type);

  public abstract long insertObject(Object item, int type);

  public abstract long updateObject(Object item, int type);

  public abstract long deleteObject(Object item, int type);

  public abstract long countByUuid(String uuid);

  public abstract long deleteByUuid(String uuid);

  public abstract List<T> listByStatus(int status);
}
