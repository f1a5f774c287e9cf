package com.cyledex.hdvideo.dao;

import java.util.List;

/**
 * Generic keyed access. The int type argument is passed through from each caller to the
 * implementation.
 */
public abstract interface BaseDao<T>
{
  public abstract T getByKey(Object key, int type);

  public abstract List<T> listByKey(Object key, int type);

  public abstract long insertItem(T item, int type);

  public abstract long updateItem(T item, int type);

  public abstract long removeItem(T item, int type);

  public abstract long countByUuid(String uuid);

  public abstract long deleteByUuid(String uuid);

  public abstract List<T> listByStatus(int status);
}
