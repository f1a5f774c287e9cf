/*
 * Stores video records by forwarding each call to a VideoDao. insertVideo also raises a
 * "new_add_videoNum" counter in the preference service. It then posts a VideoCountNotifier to the
 * main looper, so the single registered listener gets the new count on the main thread. The other
 * reads and writes go straight to the DAO. start calls the start listener synchronously.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.core.service.ServiceStartListener;
import com.cyledex.hdvideo.api.VideoBoxService;
import com.cyledex.hdvideo.dao.VideoDao;
import com.cyledex.hdvideo.videobox.DownloadFileInfo;

import java.util.List;

public class VideoService extends BaseAppService implements VideoBoxService {

	private VideoDao videoDao;
	/**
	 * Package-private so VideoCountNotifier can read it. Only one listener is held, and
	 * setListener replaces any previous one.
	 */
	VideoCountListener listener;
	/**
	 * Bound to the main looper, so listener callbacks run on the main thread whatever thread
	 * inserted the video.
	 */
	private Handler handler=new Handler(Looper.getMainLooper());

	public VideoService(Application application, AppConfig app) {
		super(application, app);
		videoDao = new VideoDao(application.getApplicationContext());
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.VideoBoxService#deleteVideo(java.lang.String)
	 */
	@Override
	public void deleteVideo(String videoId) {
		videoDao.deleteVideo(videoId);
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.VideoBoxService#getVideosSortedByName()
	 */
	@Override
	public List<DownloadFileInfo> getVideosSortedByName() {
		return videoDao.getVideosSortedByName();
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.VideoBoxService#getVideosSortedByDate()
	 */
	@Override
	public List<DownloadFileInfo> getVideosSortedByDate() {
		return videoDao.getVideosSortedByDate();
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.VideoBoxService#getVideosSortedBySize()
	 */
	@Override
	public List<DownloadFileInfo> getVideosSortedBySize() {
		return videoDao.getVideosSortedBySize();
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.VideoBoxService#searchVideos(java.lang.String)
	 */
	@Override
	public List<DownloadFileInfo> searchVideos(String query) {
		return videoDao.searchVideos(query);
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.VideoBoxService#getVideo(java.lang.String)
	 */
	@Override
	public DownloadFileInfo getVideo(String videoId) {
		return videoDao.getVideo(videoId);
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.VideoBoxService#insertVideo(com.cyledex.hdvideo.videobox.DownloadFileInfo)
	 */
	@Override
	public void insertVideo(DownloadFileInfo dfi) {
		videoDao.insertVideo(dfi);
		
		// Looked up by key on every insert. The read-then-write adds one: a stored 2 becomes 3.
		PreferenceService preferences = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
		preferences.putInt("new_add_videoNum", preferences.getInt("new_add_videoNum")+1);
		
		//force listener notification
		notifyVideoCount();
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.VideoBoxService#updateVideo(com.cyledex.hdvideo.videobox.DownloadFileInfo)
	 */
	@Override
	public void updateVideo(DownloadFileInfo dfi) {
		videoDao.updateVideo(dfi);
	}
	
	/* (non-Javadoc)
	 * @see com.cyledex.framework.service.BaseAppService#start()
	 */
	@Override
	public void start() {
		super.start();
		ServiceStartListener of=getStartListener();
		if(of!=null){
			of.onServiceStarted(this);
		}
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.VideoBoxService#setListener(com.cyledex.hdvideo.api.VideoBoxService.VideoCountListener)
	 */
	@Override
	public void setListener(VideoCountListener favoriteCallback) {
		// Replaces any listener already set.
		this.listener=favoriteCallback;		
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.VideoBoxService#clearListener(com.cyledex.hdvideo.api.VideoBoxService.VideoCountListener)
	 */
	@Override
	public void clearListener(VideoCountListener favoriteCallback) {
		// Clears whatever listener is set, ignoring the argument.
		this.listener=null;		
	}

	private void notifyVideoCount() {
		PreferenceService preferences = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
		// The count is read when the notifier runs on the main thread, not at posting time.
		handler.post(new VideoCountNotifier(this,preferences));

	}

}
