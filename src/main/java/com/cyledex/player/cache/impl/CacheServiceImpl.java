/*
 * Keeps a list of unfinished video cache items, restores them from two databases at startup, and
 * runs each download on a two-thread pool with up to ten attempts. An item's download state code
 * is held in its width field and its thumbnail result in its height field. DownloadTask changes
 * these codes, persists the item, and passes changes to listeners. A task fetches the thumbnail as
 * the secondary record and then the video as the primary record through the download service,
 * whose callbacks return through the forwarder classes. onCreate must run before the other
 * methods, because it creates the store, the item list and the executor.
 */
package com.cyledex.player.cache.impl;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.config.AppConfig;
import com.cyledex.core.model.DownloadRecord;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.core.service.FileDownloader;
import com.cyledex.core.service.registry.BaseServiceRegistry;
import com.cyledex.core.service.store.DownloadRecordStore;
import com.cyledex.core.service.store.db.DownloadDbHelper;
import com.cyledex.core.service.store.db.DownloadRecordDao;
import com.cyledex.download.CacheService;
import com.cyledex.hdvideo.camera.FileStorage;
import com.cyledex.player.db.PlayerCacheHelper;
import com.cyledex.model.VideoDetails;
import com.cyledex.model.VideoInfo;
import com.cyledex.model.VideoMeta;
import com.cyledex.player.store.PlayerCacheDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.w;

public class CacheServiceImpl extends BaseAppService implements CacheService {
	/**
	 * With RETRY_DELAY_MS, a task that keeps failing makes ten attempts and waits up to one second
	 * after each, about ten seconds of waiting in all, before RetryRunnable sets state 7.
	 */
	public static final int MAX_RETRIES = 10;
	public static final int RETRY_DELAY_MS = 1000;
	/**
	 * At most two retry loops run at once; tasks started after that wait in the executor's queue.
	 */
	private static final int THREAD_POOL_SIZE = 2;
	private Vector<CountListener> countListeners = new Vector<CountListener>();
	private BaseServiceRegistry registry;
	private ExecutorService executor;
	private Handler mainHandler;
	PlayerCacheDao store;
	/**
	 * Running tasks keyed by item name. Entries are dropped on pause, on states 6, 7 and 8, and by
	 * the stall check.
	 */
	private Hashtable<String, DownloadTask> tasksById;
	private Vector<VideoMeta> items;

	public CacheServiceImpl(Application app, AppConfig config) {
		super(app, config);
		this.items = null;
		this.tasksById = new Hashtable();
		this.store = null;
		this.mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.store = new PlayerCacheDao(new PlayerCacheHelper(getApplication()));
		loadItems();
		this.executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
		this.registry = getRegistry();
		this.registry.register(this);
	}

	/**
	 * Looked up on every call, so the stall check has to handle a null result.
	 */
	private FileDownloader getDownloadService() {
		return (FileDownloader) ServiceLocator.getInstance()
				.getService("DOWNLOAD_SERVICE");
	}

	@Override
	public void pauseById(String url) {
		DownloadTask task = (DownloadTask) this.tasksById.get(url);
		if (task != null)
			task.pause();
	}

	@Override
	public void resumeItem(VideoMeta item, CacheService.ItemListener listener) {
		resumeById(item.getName(), listener);
	}

	@Override
	public void resumeById(String uuid, CacheService.ItemListener listener) {
		for (VideoMeta item : this.items) {
			if (item.getName().equals(uuid)) {
				this.store.update(item);
				DownloadTask task = new DownloadTask(item, null);
				task.addListener(listener);
				this.tasksById.put(item.getName(), task);
				task.start();
			}
		}
	}

	@Override
	public List<VideoMeta> getItems() {
		return this.items;
	}

	/**
	 * Builds the list only on the first call. Each primary record is restored from the download
	 * database by id; if none is saved, one is rebuilt using the item name as id and file name and
	 * the default format's URL. A saved secondary record is copied in when present. The stall
	 * check runs on every call.
	 */
	private List<VideoMeta> loadItems() {

		if (this.items == null) {
			this.items = new Vector<VideoMeta>(this.store.queryNotCompleted());

			DownloadRecordStore repo = new DownloadRecordDao(
					new DownloadDbHelper(getApplication()));

			for (VideoMeta item : this.items) {
				DownloadRecord record = (DownloadRecord) repo.findById(item
						.getPrimaryStream().getId());
				if (record != null) {
					item.getPrimaryStream().copyFrom(record);
				} else {
					record = new DownloadRecord();
					record.setId(item.getName());
					record.setUrl(item.getDefaultFormat().getUrl());
					record.setOverwrite(false);
					record.setResumable(true);
					record.setTag(null);
					record.setPriority(1);
					record.setDirectory(getCacheDirectory());
					record.setFileName(item.getName());
					item.setPrimaryStream(record);
				}
				if (item.getSecondaryStream() != null) {
					record = (DownloadRecord) repo.findById(item.getSecondaryStream().getId());
					if (record != null) {
						item.getSecondaryStream().copyFrom(record);
					}
				}
			}
		}

		checkStalledItems();

		return this.items;
	}

	/**
	 * Repairs items in states up to 5 that have no working download. Such an item either has no
	 * task, or its task has no download service, or the service reports its record finished. Each
	 * of these moves to state 7, loses its task entry and is persisted; the first two also have
	 * their record finalized. Count listeners are notified once at the end.
	 */
	private void checkStalledItems() {
		if ((this.items == null) || (this.items.size() == 0)) {
			return;
		}

		for (VideoMeta item : this.items) {
			int state = item.getWidth();

			if (state <= 5) {
				DownloadRecord ds = item.getPrimaryStream();

				// 判断当前是否为正在下载
				boolean active = this.tasksById.containsKey(item.getName());

				// not active and state is loading/retry
				if (!active) {
					finalizeRecord(ds); // 将状态和进度都设置为随时中断

					item.setWidth(7);
					this.store.update(item);
					getLogger().d(
							item.getVideoUrl() + " download unusual ，change failed ! "
									+ "cachesize:" + ds.getCachedSize()
									+ " progres:" + ds.getProgress());
				} else {
					// 判断是否下载线程存在，如果不存在，则从tasksById表移除
					if (getDownloadService() == null) {
						finalizeRecord(ds); // 将状态和进度都设置为随时中断
						this.tasksById.remove(item.getName());

						item.setWidth(7);
						this.store.update(item);
						getLogger().d(
								item.getVideoUrl() + "download unusual ，change failed! "
										+ "cachesize:" + ds.getCachedSize() + " progres:"
										+ ds.getProgress());
					} else {
						// 判断是否下载线程已经结束
						boolean threadfinish = getDownloadService().isFinished(ds);
						if (threadfinish) {
							this.tasksById.remove(item.getName());

							item.setWidth(7);
							this.store.update(item);
							getLogger().d(
									item.getVideoUrl() + "download unusual ，change failed! "
											+ "cachesize:" + ds.getCachedSize()
											+ " progres:" + ds.getProgress());
						}
					}
				}
			}
		}
		notifyCountChanged();
	}

	/**
	 * Changes only records with status 3 or lower: the status becomes 5 and progress is recomputed
	 * from the sizes. For example, 250 of 1000 bytes cached gives 100*250/1000 = 25. A total of
	 * zero or less gives 0.
	 */
	private void finalizeRecord(DownloadRecord record) {
		DownloadRecordStore repo = new DownloadRecordDao(new DownloadDbHelper(getApplication()));
		if (record != null) {
			if (record.getStatus() <= 3) {
				record.setStatus(5);
				record.updateTimestamp();

				long cs = record.getCachedSize();
				long ts = record.getTotalSize();
				if (ts > 0L) {
                    record.setProgress((int)(100L * cs / ts));
				} else {
					record.setProgress(0);
				}

				repo.update(record);
			}
		}
	}

	@Override
	public void deleteItems(List<VideoMeta> items) {
		List<DownloadRecord> primaryRecords = new ArrayList<DownloadRecord>();
		List<DownloadRecord> secondaryRecords = new ArrayList<DownloadRecord>();

		List x = new ArrayList();
		for (VideoMeta item : items) {
			DownloadTask task = (DownloadTask) this.tasksById.get(item
					.getName());
			if (task != null) {
				task.abort();
			} else {
				if (item.getPrimaryStream() != null) {
					primaryRecords.add(item.getPrimaryStream());
				}
				if (item.getSecondaryStream() != null) {
					secondaryRecords.add(item.getSecondaryStream());
				}
				for (VideoMeta i2 : this.items) {
					if (i2.getName().equals(item.getName())) {
						x.add(i2);
					}
				}
			}
		}

		getDownloadService().deleteRecords(primaryRecords);
		getDownloadService().deleteRecords(secondaryRecords);
		this.items.removeAll(x);
		if (!items.isEmpty()) {
			this.store.deleteList(items);
		}
		notifyCountChanged();
	}

	@Override
	public void deleteItem(VideoMeta item) {
		DownloadTask task = (DownloadTask) this.tasksById.get(item.getName());
		if (task == null) {
			this.store.delete(item);
			VideoMeta x = null;
			for (VideoMeta i2 : this.items) {
				if (i2.getName().equals(item.getName())) {
					x = i2;
				}
			}
			this.items.remove(x);
			getDownloadService().deleteRecord(item.getPrimaryStream());
			if (item.getSecondaryStream() != null) {
				getDownloadService().deleteRecord(item.getSecondaryStream());
			}
			notifyCountChanged();
		} else {
			task.abort();
		}
	}

	@Override
	public void deleteById(String id) {
		VideoMeta item = (VideoMeta) this.store.queryByUuid(id);
		if (item != null) {
			this.store.delete(item);
			if (item.getPrimaryStream() != null) {
				getDownloadService().cancel(item.getPrimaryStream().getId());
			}
			if (item.getSecondaryStream() != null) {
				getDownloadService().cancel(item.getSecondaryStream().getId());
			}
		}
	}

	@Override
	public void deleteByIds(List<String> ids) {
		for (String id : ids) {
			deleteById(id);
		}
	}

	@Override
	public void addCountListener(CountListener listener) {
		this.countListeners.add(listener);
	}

	@Override
	public void removeCountListener(CountListener countListener) {
		this.countListeners.remove(countListener);
	}

	@Override
	public void clearCountListeners() {
		this.countListeners.clear();
	}

	@Override
	public void addListener(CacheService.ItemListener listener, String id) {
		DownloadTask dt = (DownloadTask) this.tasksById.get(id);
		if (dt != null) {
			dt.addListener(listener);
		}
	}

	@Override
	public void removeListener(CacheService.ItemListener listener, String id) {
		DownloadTask dt = (DownloadTask) this.tasksById.get(id);
		if (dt != null) {
			dt.removeListener(listener);
		}
	}

	@Override
	public void addStateListener(CacheService.ItemListener listener, String id) {
		DownloadTask dt = (DownloadTask) this.tasksById.get(id);
		if (dt != null)
			dt.addStatusListener(listener);
	}

	@Override
	public void removeStateListener(CacheService.ItemListener listener,
			String id) {
		DownloadTask dt = (DownloadTask) this.tasksById.get(id);
		if (dt != null)
			dt.removeStatusListener(listener);
	}

	@Override
	public int getActiveCount() {
		int i = 0;
		for (VideoMeta vm : new ArrayList<VideoMeta>(this.items))
			if ((vm.getWidth() <= 5) || (vm.getWidth() == 9)
					|| (vm.getWidth() == 7)) {
				i++;
			}
		return i;
	}

	@Override
	public void startDownload(VideoDetails videoDetils, String uuid,
			CacheService.ItemListener listener) {
		VideoMeta item = createItem(videoDetils, uuid);
		this.items.add(item);

		notifyCountChanged();
		this.mainHandler.post(new ItemChangedNotifier(this, listener, item));
		this.store.insert(item);
		DownloadTask task = new DownloadTask(item, null);
		task.addListener(listener);
		this.tasksById.put(item.getName(), task);
		getLogger().d(
				"start download url:"
						+ item.getPrimaryStream().getUrl());
		task.start();
	}

	@Override
	public void startDownloadWithCallback(VideoDetails videoDetils,
			String uuid, CacheService.ItemListener listener) {
		VideoMeta item = createItem(videoDetils, uuid);
		this.items.add(item);
		notifyCountChanged();
		listener.onItemChanged(item);
		this.store.insert(item);
		DownloadTask task = new DownloadTask(item, listener);
		this.tasksById.put(item.getName(), task);
		getLogger().d(
				"start download url:"
						+ item.getDefaultFormat().getUrl());
		task.start();
	}

	/**
	 * The item's random UUID name is also used as its record id and file name. A format whose
	 * video format string equals the uuid argument becomes the primary record and the default
	 * format; if several match, the last one wins, and if none match, no primary record is set.
	 * The codec field is given the thumbnail URL, which download() later uses as the source of the
	 * image record.
	 */
	private VideoMeta createItem(VideoDetails stream, String uuid) {
		VideoMeta item = new VideoMeta();
		String filename = UUID.randomUUID().toString();
		item.setName(filename);
		item.setDuration(stream.getLength());
		item.setCodec(stream.getThumbnailUrl());
		item.setThumbnail(stream.getThumbnailUrl());
		item.setVideoUrl(stream.getRemoteUrl());
		item.setArtist(stream.getDescription());
		item.setTimestamp(System.currentTimeMillis());
		for (VideoInfo info : stream.getFormats()) {
			if (info.getVideoFormat().equals(uuid)) {
				DownloadRecord r = new DownloadRecord();
				r.setId(filename);
				r.setUrl(info.getUrl());
				r.setOverwrite(false);
				r.setResumable(true);
				r.setTag(null);
				r.setPriority(1);
				r.setDirectory(getCacheDirectory());
				r.setFileName(filename);

				item.setPrimaryStream(r);
				item.setDefaultFormat(info);
			}
		}
		item.setWidth(1);
		return item;
	}

	private String getCacheDirectory() {
		File folder = FileStorage.getStorageDir("playercaches");
		return folder.getPath();
	}

	final void notifyCountChanged() {
		// Computes the count once and posts it to each listener on the main thread, walking a copy
		// of the listener list.
		final int count = getActiveCount();
		for (final CacheService.CountListener listener : new ArrayList<CacheService.CountListener>(this.countListeners))
			this.mainHandler.post(new CountChangedNotifier(this, listener,
					count));
	}

	static w getLogger() {
		return w.g("PlayerCacheService");
	}

	/**
	 * Runs one item's download. It holds the abort and pause flags, the retry counter, the lock
	 * RetryRunnable waits on, and two listener sets. Every state change goes through
	 * notifyStateChanged.
	 */
	class DownloadTask {
		private AtomicBoolean aborted;
		VideoMeta item;
		Object lock;
		private AtomicBoolean paused;
		int retryCount;
		Vector<CacheService.ItemListener> listeners;
		Vector<CacheService.ItemListener> statusListeners;
		/**
		 * Set to true at the start of each download() call and overwritten by
		 * RecordResultForwarder; a false value makes RetryRunnable try again.
		 */
		protected boolean succeeded;

		DownloadTask(VideoMeta item, CacheService.ItemListener listener) {
			this.aborted = new AtomicBoolean(false);
			this.paused = new AtomicBoolean(false);

			this.listeners = new Vector<CacheService.ItemListener>();
			this.statusListeners = new Vector<CacheService.ItemListener>();
			this.lock = new Object();
			this.retryCount = 0;
			this.item = item;
			if (listener != null) {
				this.statusListeners.add(listener);
			}
			Thread.currentThread().getId();
		}

		/**
		 * Sets the flag first so running code sees it. It then wakes a task that is waiting
		 * between retries (state 4). A task at state 2 or below moves straight to 8, which deletes
		 * its row and list entry. Finally both the video and the image downloads are cancelled.
		 */
		public synchronized void abort() {
			this.aborted.set(true);
			if (this.item.getWidth() == 4) {
				synchronized (this.lock) {
					this.lock.notify();
				}
			}
			if (this.item.getWidth() <= 2) {
				this.item.setWidth(8);
				notifyStateChanged();
			}
			getDownloadService().cancel(
					this.item.getPrimaryStream().getId());
			getDownloadService().cancel(
					CacheServiceImpl.this.toImageKey(this.item.getName()));
		}

		/**
		 * Drops the task entry at once, so a later resume builds a new task. A task at state 2 or
		 * below goes straight to 9. Otherwise the service is asked to pause, and the change comes
		 * back through applyRecordStatus.
		 */
		public synchronized void pause() {
			this.paused.set(true);

			CacheServiceImpl.this.tasksById.remove(this.item.getName());
			if (this.item.getWidth() <= 2) {
				this.item.setWidth(9);
				notifyStateChanged();
			} else {
				getDownloadService().pause(
						this.item.getPrimaryStream().getId());
			}
		}

		public void removeStatusListener(CacheService.ItemListener listener) {
			this.statusListeners.remove(listener);
		}

		public void addStatusListener(CacheService.ItemListener listener) {
			this.statusListeners.add(listener);
		}

		public void removeListener(CacheService.ItemListener listener) {
			this.listeners.remove(listener);
		}

		public void addListener(CacheService.ItemListener listener) {
			this.listeners.add(listener);
		}

		/**
		 * A task that is already aborted or paused only logs. Otherwise it is set to state 2 and
		 * queued for RetryRunnable.
		 */
		private void start() {
			if (aborted.get() || paused.get()) {
				if (aborted.get()) {
					getLogger().d(
							this.item.getName() + "/" + this.item.getVideoUrl()
									+ ":file download aborted...(no start download file)");
				}
				if (paused.get()) {
					getLogger().d(
							this.item.getName() + "/" + this.item.getVideoUrl()
									+ ":file download paused ...(no start download file)");
				}
				return;
			}
			this.item.setWidth(2);
			notifyStateChanged();
			executor.execute(new RetryRunnable(this, CacheServiceImpl.this));
		}

		/**
		 * Starts the thumbnail download first, unless the task is aborted or paused or the image
		 * has already finished (height 13). The flag check and the switch to state 3 share one
		 * synchronized block, so abort and pause, which are also synchronized, cannot run between
		 * them. The method returns whatever the result callbacks have set so far.
		 */
		final boolean download() {
			this.succeeded = true;
			if ((!this.aborted.get()) && (!this.paused.get()) && (this.item.getHeight() != 13)) {

				if (this.item.getSecondaryStream() == null) {
					DownloadRecord r = new DownloadRecord(this.item.getCodec());
					r.setId(CacheServiceImpl.this.toImageKey(this.item.getName()));
					r.setOverwrite(true);
					r.setResumable(false);
					r.setTag(null);
					r.setPriority(1);
					r.setDirectory(getCacheDirectory());
					r.setFileName(CacheServiceImpl.this.toImageKey(this.item.getName()));

					this.item.setSecondaryStream(r);
				}
				getDownloadService().start(
						this.item.getSecondaryStream(),
						new RecordStatusForwarder(this));
			}
			synchronized (this) {
				if ((aborted.get()) || (paused.get())) {
					if ((aborted.get())) {
						getLogger().d(
								this.item.getName() + "/"
										+ this.item.getVideoUrl()
										+ ":file download aborted...");
						item.setWidth(8);
					} else if ((paused.get())) {
						getLogger().d(
								this.item.getName() + "/"
										+ this.item.getVideoUrl()
										+ ":file download paused ...");
						item.setWidth(9);
					} else {
						getLogger().d(
								this.item.getName() + "/"
										+ this.item.getVideoUrl()
										+ " unknow else error....");
					}
					notifyStateChanged();
					return succeeded;
				}
				this.item.setWidth(3);
				notifyStateChanged();
			}
			getDownloadService().start(this.item.getPrimaryStream(),
					new RecordResultForwarder(this));
			return succeeded;
		}

		/**
		 * Maps the video record's status to an item state: 1 or 2 gives 3, 3 gives 5, 4 gives 6, 6
		 * gives 8, and 7 gives 9. Status 5 returns false, which asks for a retry. After the
		 * switch, the abort flag or status 6 or 8 forces state 8 and a cancel; otherwise the pause
		 * flag or status 7 or 9 forces state 9 and a pause. Cases 6 and 7 depend on that block to
		 * notify listeners.
		 */
		boolean applyRecordStatus(DownloadRecord d) {
			this.item.setPrimaryStream(d);

			int status = d.getStatus();

			switch (status) {
			case 1:
			case 2: {
				getLogger().d(
						this.item.getName() + "/" + this.item.getVideoUrl()
								+ "download file status:Download.ST_START__"
								+ d.getStatus());
				this.item.setWidth(3);
				notifyStateChanged();
				break;
			}
			case 3: {
				// Because of this reset, the retry limit counts only failures since the last
				// status-3 report.
				this.retryCount = 0;
				this.item.setWidth(5);
				notifyStateChanged();
				break;
			}
			case 4: {
				getLogger().d(
						this.item.getName() + "/" + this.item.getVideoUrl()
								+ "download file status:Download.ST_COMPLETE");
				this.item.setWidth(6);
				notifyCountChanged();
				notifyStateChanged();
				break;
			}
			case 5:
				return false;
			case 6: {
				getLogger().d(
						this.item.getName() + "/" + this.item.getVideoUrl()
								+ "download file status:Download.ST_ABORTED");
				this.item.setWidth(8);
				break;
			}
			case 7: {
				getLogger().d(
						this.item.getName() + "/" + this.item.getVideoUrl()
								+ "download file status:Download.ST_PAUSED");
				this.item.setWidth(9);
				break;
			}
			}

			if ((aborted.get()) || (status == 6) || (status == 8)) {
				this.item.setWidth(8);
				notifyStateChanged();
				getDownloadService().cancel(
						this.item.getPrimaryStream().getId());
			} else {
				if ((paused.get()) || (status == 7) || (status == 9)) {
					getLogger().d(
							this.item.getName() + "/" + this.item.getVideoUrl()
									+ "download file status:Download.ST_PAUSED___"
									+ "mIsPaused:" + paused);
					this.item.setWidth(9);
					notifyStateChanged();
					getDownloadService().pause(
							this.item.getPrimaryStream().getId());
				}
			}

			return true;
		}

		/**
		 * Tracks the image record's result in the item's height field. Status 1 or 2 saves the
		 * record. Status 4 sets height 13, which stops download() from fetching the image again.
		 * Status 5 or 7 sets 12, and status 6 sets 11 without persisting the item. If the task is
		 * aborted, the image download is cancelled after any status.
		 */
		void onRecordUpdated(DownloadRecord r) {
			int status = r.getStatus();

			switch (status) {
			case 1:
			case 2: {
				this.item.setSecondaryStream(r);
				store.update(this.item);
				break;
			}
			case 4: {
				getLogger().d(
						this.item.getName() + "/" + this.item.getVideoUrl()
								+ " download imageview finished...");
				this.item.setHeight(13);
				this.item.setSecondaryStream(r);
				store.update(this.item);
				notifyListenersFinished();
				break;
			}
			case 5:
			case 7: {
				getLogger().d(
						this.item.getName() + "/" + this.item.getVideoUrl()
								+ " download imageview failed...");

				this.item.setHeight(12);
				this.item.setSecondaryStream(r);
				store.update(this.item);
				notifyListenersFinished();
				break;
			}
			case 6: {
				getLogger().d(
						this.item.getName() + "/" + this.item.getVideoUrl()
								+ " download imageview aborted...");

				this.item.setHeight(11);
				notifyListenersFinished();
			}
			}

			if ((!this.aborted.get())) {
				return;
			}
			getDownloadService().cancel(
					CacheServiceImpl.this.toImageKey(this.item
							.getName()));
		}

		private void notifyListenersFinished() {
			for (CacheService.ItemListener listener : this.statusListeners) {
				listener.onItemFinished(new VideoMeta(this.item));
			}
			ServiceLocator.getInstance().post(new ListenersFinishedNotifier(this));
		}

		/**
		 * Status 6 persists the item and drops it from both the list and the task table. Status 8
		 * deletes the row and drops the item. Status 9 persists the item. Status 7 persists it and
		 * drops only the task, so the item stays listed. Statuses 1 to 4 persist the item, and 5
		 * does not. Each status listener then gets a copy of the item.
		 */
		final void notifyStateChanged() {
			switch (this.item.getWidth()) {
			case 6:
				store.update(this.item);
				items.remove(this.item);
				tasksById.remove(this.item.getName());

				notifyCountChanged();
				break;
			case 8:
				store.delete(this.item);
				items.remove(this.item);
				tasksById.remove(this.item.getName());

				notifyCountChanged();
				break;
			case 9:
				store.update(this.item);
				break;
			case 7:
				store.update(this.item);
				tasksById.remove(this.item.getName());
				break;
			case 4:
			case 1:
			case 2:
			case 3:
				store.update(this.item);
			case 5:
			}

			for (CacheService.ItemListener listener : this.statusListeners) {
				listener.onItemChanged(new VideoMeta(this.item));
			}
			ServiceLocator.getInstance().post(new ListenersChangedNotifier(this));
		}
	}

	private String toImageKey(String uuid) {
		return "img_" + uuid;
	}
}
