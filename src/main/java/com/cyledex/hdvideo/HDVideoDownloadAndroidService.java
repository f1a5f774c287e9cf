/*
 * Runs a background Android service that keeps a list of media download items, stores them through
 * HDDownloadDao, and drives each item with an inner DownloadTask. A start or queue call takes or
 * builds a MediaItem, adds it to the in-memory list and the store, registers a task under the item
 * title and submits the task to a one-thread executor. The transfers go to the FileDownloader
 * looked up from ServiceLocator, and record state changes come back through handleRecordStatus and
 * applyRecordState. Each task moves the item's quality number through stages, and saveTaskState
 * turns each stage into store writes, list and map removals and listener calls. On creation or
 * sticky restart, items from findNotCompleted are reloaded, their link records are restored, and
 * items with quality 5 or lower that no longer have a live task are marked 7.
 */
package com.cyledex.hdvideo;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.service.FileDownloader;
import com.cyledex.core.service.store.DownloadRecordStore;
import com.cyledex.core.service.store.db.DownloadDbHelper;
import com.cyledex.core.service.store.db.DownloadRecordDao;
import com.cyledex.core.model.DownloadRecord;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.camera.FileStorage;
import com.cyledex.hdvideo.dao.HDDownloadDao;
import com.cyledex.hdvideo.database.HdDownloadDbHelper;
import com.cyledex.hdvideo.parser.ParseResult;
import com.cyledex.hdvideo.parser.VideoInfo;
import com.cyledex.hdvideo.videobox.ExtendedMediaItem;
import com.cyledex.hdvideo.videobox.MediaItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.w;

public class HDVideoDownloadAndroidService extends Service implements DownloadService {

	public static final int MAX_ATTEMPTS = 30;

	public static final int TIMEOUT_MILLIS = 30000;

	/**
	 * START_STICKY asks Android to recreate the service after it is killed and to call
	 * onStartCommand with a null intent, which is the branch that reloads the items.
	 */
	private static final int START_MODE = START_STICKY;

	/**
	 * One worker thread, so the RetryDownloadTask jobs of launched tasks run one after another in
	 * submission order; onDestroy shuts it down.
	 */
	private ExecutorService executor;

	private final IBinder binder = new LocalBinder();

	/**
	 * Listeners told the active count; notifyCountListeners loops over an array snapshot, so
	 * adding or removing a listener during a notification does not disturb the loop.
	 */
	private Vector<com.cyledex.hdvideo.api.DownloadService.ProgressListener> countListeners = new Vector<com.cyledex.hdvideo.api.DownloadService.ProgressListener>();

	/**
	 * Null until onCreate; loadDownloads fills it from the store only while it is still null.
	 */
	private Vector<MediaItem> downloads = null;
	/**
	 * Live tasks keyed by item title; the uuid argument of pause and of the listener methods is
	 * looked up here, so it must be that title.
	 */
	private Hashtable<String, DownloadTask> tasks = new Hashtable<String, DownloadTask>();

	HDDownloadDao downloadStore = null;

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Added to each task this service creates, so state changes of every task also reach the
	 * DownloadRecordListener bound to this service.
	 */
	private com.cyledex.hdvideo.api.DownloadService.DownloadListener taskCallback = new DownloadRecordListener(this);

	/**
	 * Returned by onBind so an in-process client can reach the service object directly through
	 * getService.
	 */
	public class LocalBinder extends Binder {
		public HDVideoDownloadAndroidService getService() {
			return HDVideoDownloadAndroidService.this;
		}
	}

	@Override
	public void onCreate() {
		getLogger().d("ITubeDownloadAndroidService onCreate");
		// downloads is still null here, so loadDownloads reads findNotCompleted and assigns the
		// field itself; the returned list is then copied into a new Vector holding the same items.
		downloadStore = new HDDownloadDao(new HdDownloadDbHelper(getApplication()));
		downloads = new Vector<MediaItem>(loadDownloads());
		executor = Executors.newFixedThreadPool(1);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is the sticky restart. The DAO is replaced, but downloads is already set
		// by onCreate, so loadDownloads skips the reload and only runs handleUnusualDownloads
		// before the list is copied again.
		if (intent == null) {
			getLogger().d("ITubeDownloadAndroidService onStartCommand:restart");
			downloadStore = new HDDownloadDao(new HdDownloadDbHelper(getApplication()));
			downloads = new Vector<MediaItem>(loadDownloads());
		} else {
			getLogger().d("ITubeDownloadAndroidService onStartCommand:bindservice");
		}
		return START_MODE;
	}

	@Override
	public void onDestroy() {
		executor.shutdown();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Looked up on each call; handleUnusualDownloads is the only caller here that checks it for
	 * null.
	 */
	private FileDownloader getDownloadService() {
		return (FileDownloader) ServiceLocator.getInstance().getService("DOWNLOAD_SERVICE");
	}

	@Override
	public void pauseDownload(String uuid) {
		// Unknown titles are ignored; the task removes itself from tasks when paused.
		DownloadTask task = tasks.get(uuid);
		if (task != null) {
			task.pause();
		}
	}

	@Override
	public void startDownload(MediaItem download, com.cyledex.hdvideo.api.DownloadService.DownloadListener listener) {
		startDownloadById(download.getTitle(), listener);
	}

	@Override
	public void startDownloadById(String tube_uuid, com.cyledex.hdvideo.api.DownloadService.DownloadListener listener) {
		// Matches by title and restarts each stored match with a fresh task that replaces any
		// earlier one under that title in tasks; here taskCallback is added as a download
		// listener.
		for (MediaItem vi : downloads) {
			if (vi.getTitle().equals(tube_uuid)) {
				downloadStore.update(vi);
				DownloadTask task = new DownloadTask(vi, null);
				task.addDownloadListener(listener);
				task.addDownloadListener(taskCallback);
				tasks.put(vi.getTitle(), task);
				task.launchTask();
			}
		}
	}

	@Override
	public List<MediaItem> getDownloads() {
		return downloads;
	}

	/**
	 * Only reads the databases when downloads is null; each loaded item gets its primary link
	 * restored from the record database by id, or rebuilt when no record exists.
	 */
	private List<MediaItem> loadDownloads() {
		if (downloads == null) {
			downloads = new Vector<MediaItem>(downloadStore.findNotCompleted());
			DownloadRecordStore periodicDownloadStore = new DownloadRecordDao(new DownloadDbHelper(getApplicationContext()));
			for (MediaItem vi : downloads) {
				//必须用primaryLink对应的downloadRecord恢复状态
				DownloadRecord download = periodicDownloadStore.findById(vi.getPrimaryLink().getId());
				if (download != null) {
					vi.getPrimaryLink().copyFrom(download);
				} else {
					// No stored record for the primary link: a new one is built with the title as
					// id and file name and the source URL, and replaces the item's primary link.
					download = new DownloadRecord();
					download.setId(vi.getTitle());
					download.setUrl(vi.getSource().getUrl());
					download.setHidden(false);
					download.setVisible(true);
					download.setExtra(null);
					download.setPriority(1);
					download.setDirectory(getDownloadDirectory());
					download.setFileName(vi.getTitle());
					vi.setPrimaryLink(download);
				}
				// The cover record is only refreshed from the database when found, never rebuilt.
				if (vi.getSecondaryLink() != null) {
					download = periodicDownloadStore.findById(vi.getSecondaryLink().getId());
					if (download != null) {
						vi.getSecondaryLink().copyFrom(download);
					}
				}
			}
		}
		// Runs on every call, also when the list was already loaded.
		handleUnusualDownloads();
		return downloads;
	}

	/**
	 * Looks at items with quality 5 or lower and sets them to 7 when they have no live task, when
	 * the download service reports their primary record finished, or when no download service is
	 * registered. At onCreate tasks is empty, so every loaded item with quality 0 to 5 goes to 7;
	 * an item at 6 or above is left alone.
	 */
	private void handleUnusualDownloads() {
		if (downloads == null || downloads.size() == 0)
			return;
		for (MediaItem video_download : downloads) {
			if (video_download.getQuality() <= 5) {
				DownloadRecord download = video_download.getPrimaryLink();
				if (!tasks.containsKey(video_download.getTitle())) {
					{
						// Records the primary record's last progress before the item is marked 7,
						// so the percentage reflects the bytes already fetched.
						saveDownloadRecord(download);
						video_download.setQuality(7);
						downloadStore.update(video_download);
						getLogger().d(video_download.getVideoUuid() + " download unusual ，change failed ! cachesize:" + download.getDownloadedSize() + " progres:" + download.getProgress());
					}
				} else {
					// A live task is left running unless the download service says its primary
					// record is finished; only then is the task dropped from tasks.
					if (getDownloadService() != null) {
						if (getDownloadService().isFinished(download)) {
							tasks.remove(video_download.getTitle());
							video_download.setQuality(7);
							downloadStore.update(video_download);
							getLogger().d(video_download.getVideoUuid() + "download unusual ，change failed! cachesize:" + download.getDownloadedSize() + " progres:" + download.getProgress());
						}
					} else {
						saveDownloadRecord(download);
						tasks.remove(video_download.getTitle());
						video_download.setQuality(7);
						downloadStore.update(video_download);
						getLogger().d(video_download.getVideoUuid() + "download unusual ，change failed! cachesize:" + download.getDownloadedSize() + " progres:" + download.getProgress());
					}
				}
			}
		}
		notifyCountListeners();
	}

	/**
	 * Only records in state 3 or lower are rewritten to state 5 and saved. Progress is downloaded
	 * times 100 over total, multiplied as long before the int cast: 250 of 1000 bytes gives 25; a
	 * total of 0 or less gives 0.
	 */
	private void saveDownloadRecord(DownloadRecord download) {
		DownloadRecordStore periodicDownloadStore = new DownloadRecordDao(new DownloadDbHelper(getApplicationContext()));
		if (download != null && download.getState() <= 3) {
			download.setState(5);
			download.markUpdated();
			download.setProgress(download.getTotalSize() > 0 ? (int) (download.getDownloadedSize() * 100L / download.getTotalSize()) : 0);
			periodicDownloadStore.save(download);
		}
	}

	@Override
	public void removeDownloads(List<MediaItem> downloads) {
		List<DownloadRecord> contents = new ArrayList<DownloadRecord>();
		List<DownloadRecord> infos = new ArrayList<DownloadRecord>();
		List<MediaItem> downloadCopy = new ArrayList<MediaItem>();
		for (MediaItem download : downloads) {
			DownloadTask task = tasks.get(download.getTitle());
			if (task != null) {
				task.abort();
			} else {
				if (download.getPrimaryLink() != null) {
					contents.add(download.getPrimaryLink());
				}
				if (download.getSecondaryLink() != null) {
					infos.add(download.getSecondaryLink());
				}
				// The parameter downloads shadows the field; this.downloads is the in-memory list,
				// matched by title.
				for (MediaItem d : this.downloads) {
					if (d.getTitle().equals(download.getTitle())) {
						downloadCopy.add(d);
					}
				}
			}
		}
		//最终还是要删除下载记录的
		getDownloadService().deleteRecords(contents);
		getDownloadService().deleteRecords(infos);
		this.downloads.removeAll(downloadCopy);
		// Deletes every item passed in from the store, the aborted ones included.
		if(!downloads.isEmpty()){
			downloadStore.deleteList(downloads);
		}
		notifyCountListeners();
	}

	@Override
	public boolean removeDownload(MediaItem download) {
		MediaItem downloadCopy = null;
		// With a live task the item is only aborted and true is returned; the abort path decides
		// what happens to the list.
		DownloadTask task = tasks.get(download.getTitle());
		if (task == null) {
			downloadStore.deleteItem(download);
			// The last title match wins; with no match, downloads.remove(null) below changes
			// nothing.
			for (MediaItem d : downloads) {
				if (d.getTitle().equals(download.getTitle())) {
					downloadCopy = d;
				}
			}
			//先删除内容
			if (!getDownloadService().deleteRecord(download.getPrimaryLink())) {
				return false;
			}
			if (download.getSecondaryLink() != null) {
				if (!getDownloadService().deleteRecord(download.getSecondaryLink())) {
					return false;
				}
			}
			downloads.remove(downloadCopy);
			notifyCountListeners();
		} else {
			task.abort();
		}
		return true;
	}

	@Override
	public boolean deleteDownloadById(String tube_uuid) {
		// Looks the item up in the store, not the in-memory list, and returns false when missing
		// or when either record refuses to cancel, before anything is deleted.
		MediaItem vi = downloadStore.findByItubeUuid(tube_uuid);
		if (vi == null)
			return false;
		if (vi.getPrimaryLink() != null)
			if (!getDownloadService().cancel(vi.getPrimaryLink().getId()))
				return false;
		if (vi.getSecondaryLink() != null)
			if (!getDownloadService().cancel(vi.getSecondaryLink().getId()))
				return false;
		downloadStore.deleteItem(vi);
		// Iterates a copy, so removing from downloads inside the loop does not break the
		// iteration.
		for (MediaItem d : new ArrayList<MediaItem>(downloads)) {
			if (d.getTitle().equals(vi.getTitle())) {
				downloads.remove(d);
			}
		}
		tasks.remove(vi.getTitle());
		notifyCountListeners();
		return true;
	}

	@Override
	public boolean deleteDownloadsById(List<String> tube_uuids) {
		// Stops at the first failure; ids handled before it stay deleted.
		for (String tube_uuid : tube_uuids) {
			if (!deleteDownloadById(tube_uuid))
				return false;
		}
		return true;
	}

	@Override
	public void addCountListener(com.cyledex.hdvideo.api.DownloadService.ProgressListener listener) {
		countListeners.add(listener);
	}

	@Override
	public void removeCountListener(com.cyledex.hdvideo.api.DownloadService.ProgressListener listener) {
		countListeners.remove(listener);
	}

	@Override
	public void clearCountListeners() {
		countListeners.clear();
	}

	@Override
	public void addDownloadListener(com.cyledex.hdvideo.api.DownloadService.DownloadListener listener, String uuid) {
		DownloadTask task = tasks.get(uuid);
		if (task != null) {
			task.addDownloadListener(listener);
		}
	}

	@Override
	public void removeDownloadListener(com.cyledex.hdvideo.api.DownloadService.DownloadListener listener, String uuid) {
		DownloadTask task = tasks.get(uuid);
		if (task != null) {
			task.removeDownloadListener(listener);
		}
	}

	@Override
	public void addProgressListener(com.cyledex.hdvideo.api.DownloadService.DownloadListener listener, String uuid) {
		DownloadTask task = tasks.get(uuid);
		if (task != null) {
			task.addProgressListener(listener);
		}
	}

	@Override
	public void removeProgressListener(com.cyledex.hdvideo.api.DownloadService.DownloadListener listener, String uuid) {
		// onRecordUpdated removes the listener from the task's progressListeners.
		DownloadTask task = tasks.get(uuid);
		if (task != null) {
			task.onRecordUpdated(listener);
		}
	}

	@Override
	public int countActiveDownloads() {
		int count = 0;
		for (MediaItem download : downloads.toArray(new MediaItem[0])) {
			if (download.getQuality() <= 5 || download.getQuality() == 9
					|| download.getQuality() == 7) {
				++count;
			}
		}
		return count;
	}

	/**
	 * Downloads one file (a saved link) as a plain item named name; the item title and the record
	 * id are a new random UUID.
	 */
	@Override
	public void downloadFile(String url, String name, FileDownloader.DownloadCallback callback) {
		MediaItem download = new MediaItem();
		String uuid = UUID.randomUUID().toString();
		download.setTitle(uuid);
		download.setVideoUuid(name);
		download.setChannelTitle(name);
		download.setDownloadTime(System.currentTimeMillis());
		DownloadRecord content = new DownloadRecord(url);
		content.setId(uuid);
		content.setTitle(name);
		content.setHidden(false);
		content.setVisible(true);
		content.setExtra(null);
		content.setPriority(1);
		content.setFileName(name);
		download.setPrimaryLink(content);
		download.setQuality(1);
		// No directory is set here; startDownloadTask sets it before the item is stored.
		startDownloadTask(download, null);
	}

	@Override
	public void startDownloadFromMedia(ParseResult result, String profile, DownloadService.DownloadListener listener) {
		// buildDownload leaves the primary link null when no format equals profile, and then
		// nothing is added, stored or started.
		MediaItem download = buildDownload(result, profile);
		if (download.getPrimaryLink() != null) {
			startDownloadTask(download, listener);
		}
	}

	@Override
	public void queueDownloadFromMedia(final ParseResult result, final String profile, final DownloadService.DownloadListener listener) {
		MediaItem download = buildDownload(result, profile);
		if (download.getPrimaryLink() != null) {
			queueDownloadTask(download, listener);
		}
	}

	@Override
	public void startDownloadTask(MediaItem download, DownloadService.DownloadListener listener) {
		// The order matters: the item is listed and stored before launchTask, whose saveTaskState
		// writes it through update, and it is put in tasks first so pause and abort can find it by
		// title.
		if (download instanceof ExtendedMediaItem) {
			ExtendedMediaItem info = (ExtendedMediaItem) download;
			info.getPrimaryLink().setDirectory(getDownloadDirectory());
			downloads.add(info);
			notifyCountListeners();
			// The listener is notified on the main thread while the rest of this method continues
			// on the caller's thread.
			mainHandler.post(new NotifyResultTask(this, listener, info));
			downloadStore.insert(info);
			DownloadTask task = new DownloadTask(info, null);
			task.addDownloadListener(listener);
			task.addProgressListener(taskCallback);
			tasks.put(info.getTitle(), task);
			getLogger().d("start download url:" + info.getPrimaryLink().getUrl());
			task.launchTask();

		} else {
			download.getPrimaryLink().setDirectory(getDownloadDirectory());
			downloads.add(download);
			notifyCountListeners();
			mainHandler.post(new NotifyNullSafeTask(this, listener, download));
			downloadStore.insert(download);
			// Status 13 is set before the task exists; beginDownload skips the cover record when
			// status is 13.
			download.setStatus(13);
			DownloadTask task = new DownloadTask(download, null);
			task.addDownloadListener(listener);
			task.addProgressListener(taskCallback);
			tasks.put(download.getTitle(), task);
			getLogger().d("start download url:" + download.getPrimaryLink().getUrl());
			task.launchTask();
		}

	}

	@Override
	public void queueDownloadTask(final MediaItem downloadRequest, final DownloadService.DownloadListener listener) {
		// A null request matches neither instanceof check, so nothing happens. In the extended
		// branch the listener is called directly on the caller's thread, so it must not be null
		// there, and it goes into the task's progressListeners through the constructor.
		if (downloadRequest instanceof ExtendedMediaItem) {
			ExtendedMediaItem download = (ExtendedMediaItem) downloadRequest;
			download.getPrimaryLink().setDirectory(getDownloadDirectory());
			downloads.add(download);
			notifyCountListeners();
			listener.onDownloadUpdated(download);
			downloadStore.insert(download);
			DownloadTask task = new DownloadTask(download, listener);
			task.addProgressListener(taskCallback);
			tasks.put(download.getTitle(), task);
			getLogger().d("start download url:" + download.getSource().getUrl());
			task.launchTask();
		} else if (downloadRequest instanceof MediaItem) {
			MediaItem info = downloadRequest;
			info.getPrimaryLink().setDirectory(getDownloadDirectory());
			downloads.add(info);
			notifyCountListeners();
			mainHandler.post(new NotifyStateTask(this, listener, info));
			downloadStore.insert(info);
			info.setStatus(13);
			DownloadTask task = new DownloadTask(info, null);
			task.addDownloadListener(listener);
			task.addProgressListener(taskCallback);
			tasks.put(info.getTitle(), task);
			getLogger().d("start download url:" + downloadRequest.getPrimaryLink().getUrl());
			task.launchTask();
		}
	}

	@Override
	public void submitTasks(List<MediaItem> items) {
		for (MediaItem item : items) {
			startDownloadTask(item, null);
		}
	}

	/**
	 * A random UUID is the title, the record id and the file name. If several formats match the
	 * profile, the last one wins. If none match, no primary link is set, and the callers start
	 * nothing. Quality 1 is the state before launch.
	 */
	private MediaItem buildDownload(ParseResult result, String profile) {
		MediaItem download = new MediaItem();
		String uuid = UUID.randomUUID().toString();
		download.setTitle(uuid);
		for (VideoInfo video : result.getVideoInfos()) {
			if (video.getVideoFormat().equals(profile)) {
				DownloadRecord content = new DownloadRecord();
				content.setId(uuid);
				content.setUrl(video.getUrl());
				content.setHidden(false);
				content.setVisible(true);
				content.setExtra(null);
				content.setPriority(1);
				content.setDirectory(getDownloadDirectory());
				content.setFileName(uuid);
				download.setPrimaryLink(content);
			}
		}
		download.setQuality(1);
		return download;
	}

	private String getDownloadDirectory(){
		return FileStorage.getStorageDir(FileStorage.DOWNLOADS_DIR).getPath();
	}
	
	/**
	 * Computes the count once and posts one NotifyCountTask per listener to the main thread.
	 */
	final void notifyCountListeners() {
		int itubeCount = countActiveDownloads();
		for (com.cyledex.hdvideo.api.DownloadService.ProgressListener listener : countListeners.toArray(new com.cyledex.hdvideo.api.DownloadService.ProgressListener[0])) {
			mainHandler.post(new NotifyCountTask(this, listener, itubeCount));
		}
	}

	/**
	 * Tracks one item: the aborted and paused flags are checked at launch, at beginDownload and
	 * after each record change, and every quality change goes through saveTaskState.
	 */
	class DownloadTask {
		/**
		 * Set to true by beginDownload, which also returns it.
		 */
		protected boolean started;
		private AtomicBoolean aborted = new AtomicBoolean(false);

		private AtomicBoolean paused = new AtomicBoolean(false);
		MediaItem download;
		Vector<com.cyledex.hdvideo.api.DownloadService.DownloadListener> downloadListeners = new Vector<com.cyledex.hdvideo.api.DownloadService.DownloadListener>();

		Vector<com.cyledex.hdvideo.api.DownloadService.DownloadListener> progressListeners = new Vector<com.cyledex.hdvideo.api.DownloadService.DownloadListener>();

		/**
		 * abort calls notify on it when the item's quality is 4.
		 */
		Object lock = new Object();

		/**
		 * Reset to 0 when the primary record reports state 3.
		 */
		int retryCount = 0;

		HDVideoDownloadAndroidService getService() {
			return HDVideoDownloadAndroidService.this;
		}

		/**
		 * A listener given here goes into progressListeners, not downloadListeners.
		 */
		DownloadTask(MediaItem download, com.cyledex.hdvideo.api.DownloadService.DownloadListener listener) {
			this.download = download;
			if (listener != null) {
				progressListeners.add(listener);
			}
			Thread.currentThread().getId();
		}

		/**
		 * Synchronized on the task, like pause and the flag check in beginDownload. With quality 2
		 * or lower, quality 8 makes saveTaskState delete the store row and drop the item from
		 * downloads and tasks. Both the primary record and the cover record are cancelled in every
		 * case.
		 */
		public synchronized void abort() {
			aborted.set(true);
			if (download.getQuality() == 4) {
				synchronized (lock) {
					lock.notify();
				}
			}
			if (download.getQuality() <= 2) {
				download.setQuality(8);
				saveTaskState();
			}
			// 退出
			getDownloadService().cancel(download.getPrimaryLink().getId());
			getDownloadService().cancel(getImageKey(download.getTitle()));
		}

		public synchronized void pause() {
			paused.set(true);
			// Removed first, so later calls by this title find no task and handleUnusualDownloads
			// treats the item as having none.
			tasks.remove(download.getTitle());
			// With quality 2 or lower no transfer has been started on the download service yet, so
			// only quality 9 is stored.
			if (download.getQuality() <= 2) {
				download.setQuality(9);
				saveTaskState();
			} else {
				// 中断
				getDownloadService().pause(download.getPrimaryLink().getId());
			}
		}

		public void onRecordUpdated(com.cyledex.hdvideo.api.DownloadService.DownloadListener listener) {
			progressListeners.remove(listener);
		}

		public void addProgressListener(com.cyledex.hdvideo.api.DownloadService.DownloadListener listener) {
			progressListeners.add(listener);
		}

		public void removeDownloadListener(com.cyledex.hdvideo.api.DownloadService.DownloadListener listener) {
			downloadListeners.remove(listener);
		}

		public void addDownloadListener(com.cyledex.hdvideo.api.DownloadService.DownloadListener listener) {
			// startDownloadTask may be given no listener (NotifyNullSafeTask).
			if (listener != null) {
				downloadListeners.add(listener);
			}
		}

		/**
		 * Nothing changes when a flag is already set beyond the log line. Otherwise quality 2 is
		 * saved before the task is queued on the executor.
		 */
		private void launchTask() {
			if (!aborted.get() && !paused.get()) {
				download.setQuality(2);
				saveTaskState();
				executor.execute(new RetryDownloadTask(this));
			} else {
				if (aborted.get())
					getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + ":file download aborted...(no start download file)");
				if (paused.get())
					getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + ":file download paused ...(no start download file)");
			}
		}

		/**
		 * A cover record with id img_ plus the title is started only when neither flag is set,
		 * status is not 13, no secondary link exists and the category is not GENERAL; a null
		 * category would throw at compareTo.
		 */
		final boolean beginDownload() {
			started = true;
			if (!aborted.get() && !paused.get() && download.getStatus() != 13 && download.getSecondaryLink() == null) {
				if (download.getCategory().compareTo("GENERAL") != 0) {
					DownloadRecord content = new DownloadRecord(download.getCoverUrl());
					content.setId(getImageKey(download.getTitle()));
					content.setHidden(true);
					content.setVisible(false);
					content.setExtra(null);
					content.setPriority(1);
					content.setDirectory(getDownloadDirectory());
					content.setFileName(getImageKey(download.getTitle()));
					download.setSecondaryLink(content);
					getDownloadService().start(download.getSecondaryLink(), new DownloadEventForwarder(this));
				}
			}

			// Same monitor as abort and pause, so the flag check and the quality write cannot
			// interleave with them.
			synchronized (this) {
				if (aborted.get() || paused.get()) {
					if (aborted.get()) {
						getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + ":file download aborted...");
						download.setQuality(8);
					} else if (paused.get()) {
						getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + ":file download paused ...");
						download.setQuality(9);
					} else {
						getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + " unknow else error....");
					}
					saveTaskState();
					return started;
				} else {
					download.setQuality(3);
					saveTaskState();
				}
			}
			getDownloadService();
			// The primary transfer is started only after quality 3 is saved.
			getDownloadService().start(download.getPrimaryLink(), new ResultCaptureListener(this));
			return started;

		}

		// Mirrors a state change of the cover image record into the item.
		void applyRecordState(DownloadRecord record) {
			// Cover record state 1 or 2 stores the record; 4 sets status 13, 5 or 7 sets status
			// 12, and both store and notify; 6 sets status 11 and notifies without a store write.
			// Other states change nothing.
			switch (record.getState()) {
			case 1:
			case 2:
				download.setSecondaryLink(record);
				downloadStore.update(download);
				break;
			case 4: {
				getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + " download imageview finished...");
				download.setStatus(13);
				download.setSecondaryLink(record);
				downloadStore.update(download);
				notifyListeners();
				break;
			}
			case 5:
			case 7: {
				getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + " download imageview failed...");
				download.setStatus(12);
				download.setSecondaryLink(record);
				downloadStore.update(download);
				notifyListeners();
				break;
			}
			case 6:
				getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + " download imageview aborted...");
				download.setStatus(11);
				notifyListeners();
				break;
			}
			// After an abort every later cover update cancels the cover record again.
			if (aborted.get()) {
				getDownloadService().cancel(getImageKey(download.getTitle()));
			}
		}

		// Mirrors a state change of the main download record into the item.
		boolean handleRecordStatus(DownloadRecord record){
			// Primary record state to quality: 1 or 2 gives 3, 3 gives 5, 4 gives 6, 6 gives 8, 7
			// gives 9. For example a state 3 update while paused saves 5, then saves 9 and sends
			// pause.
			download.setPrimaryLink(record);
			switch (record.getState()) {
			case 1:
			case 2:
				getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + "download file status:Download.ST_START__" + record.getState());
				download.setQuality(3);
				saveTaskState();
				break;
			case 3:
				retryCount = 0;
				download.setQuality(5);
				saveTaskState();
				break;
			case 4:
				getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + "download file status:Download.ST_COMPLETE");
				download.setQuality(6);
				notifyCountListeners();
				saveTaskState();
				break;
			case 5:
				// State 5 returns false at once, skipping the flag checks below.
				return false;
			case 6:
				getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + "download file status:Download.ST_ABORTED");
				download.setQuality(8);
				saveTaskState();
				break;
			case 7:
				getLogger().d(download.getTitle() + "/" + download.getVideoUuid() + "download file status:Download.ST_PAUSED");
				download.setQuality(9);
				downloadStore.update(download);
				saveTaskState();
				break;
			default:
				break;
			}
			// The flags override the mapped quality: aborted saves 8 and cancels the record,
			// paused saves 9 and pauses it.
			if (aborted.get()) {
				download.setQuality(8);
				saveTaskState();
				getDownloadService().cancel(download.getPrimaryLink().getId());
			} else if (paused.get()) {
				download.setQuality(9);
				saveTaskState();
				getDownloadService().pause(download.getPrimaryLink().getId());
			}
			return true;
		}

		/**
		 * Each progress listener gets a new MediaItem built from the item, then
		 * NotifyAllCompleteTask is posted through ServiceLocator.
		 */
		private void notifyListeners() {
			for (com.cyledex.hdvideo.api.DownloadService.DownloadListener listener : progressListeners) {
				listener.onDownloadFinished(new MediaItem(download));
			}
			ServiceLocator.getInstance().post(new NotifyAllCompleteTask(this));
		}

		/**
		 * Quality 1 to 4 or 9 only updates the store; 6 updates, drops the item from downloads and
		 * tasks and tells count listeners; 7 updates and drops the task; 8 deletes the row and
		 * drops both. Quality 5 has no store write, but every call still notifies the progress
		 * listeners and posts NotifyAllUpdatedTask.
		 */
		final void saveTaskState() {
			switch (download.getQuality()) {
			case 1:
			case 2:
			case 3:
			case 4:
				downloadStore.update(download);
				break;
			case 6:
				downloadStore.update(download);
				downloads.remove(download);
				tasks.remove(download.getTitle());
				notifyCountListeners();
				break;
			case 7:
				downloadStore.update(download);
				tasks.remove(download.getTitle());
				break;
			case 8:
				downloadStore.deleteItem(download);
				downloads.remove(download);
				tasks.remove(download.getTitle());
				notifyCountListeners();
				break;
			case 9:
				downloadStore.update(download);
				break;
			}
			for (com.cyledex.hdvideo.api.DownloadService.DownloadListener listener : progressListeners) {
				listener.onDownloadUpdated(new MediaItem(download));
			}
			ServiceLocator.getInstance().post(new NotifyAllUpdatedTask(this));
		}
	}

	static w getLogger() {
		return w.g("ItubeDownloadAndroidService");
	}
	/**
	 * Keeps the cover record id apart from the primary record id, which is the title itself: title
	 * abc gives img_abc.
	 */
	private String getImageKey(String uuid) {
		return "img_" + uuid;
	}
}
