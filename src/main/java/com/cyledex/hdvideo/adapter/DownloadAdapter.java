/*
 * Binds download items to list rows and handles each row's actions. getView reuses row views
 * through a ViewHolder tag. bindViewHolder then shows or hides parts of the row by the item's
 * quality code and attaches fresh listener objects. Those listeners either run service calls on
 * the shared executor or open one bottom popup menu kept in popupWindow. The caller owns the
 * edit-mode flag and the selection list, and the adapter shares them, so a change on either side
 * shows at the next redraw.
 */
package com.cyledex.hdvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.camera.FormatUtils;
import com.cyledex.hdvideo.videobox.MediaItem;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A data adapter bind download tasks to the list {@code ListView}
 */
public class DownloadAdapter extends BaseAdapter {

	/**
	 * Obtained from the context in the constructor and used to inflate new rows.
	 */
	private LayoutInflater inflater = null;
	Context context;

	/**
	 * Rows shown, in display order; passed in as the constructor's videos argument and edited in
	 * place by DeleteClickListener.
	 */
	List<MediaItem> items;
	/**
	 * Items checked in edit mode, passed in as the constructor's items argument;
	 * CheckClickListener adds and removes entries and getView reads them.
	 */
	List<MediaItem> selectedItems;
	/**
	 * Looked up once by name from the service locator; the runnables call pause, start and submit
	 * on it.
	 */
	DownloadService service;
	/**
	 * The popup menu is shown at the bottom of this view's window.
	 */
	private View anchorView;
	
	/**
	 * Read on every getView call, so toggling it and redrawing switches the checkboxes on or off.
	 */
	private AtomicBoolean editMode;
	/**
	 * Passed to startDownload whenever a paused or failed item is restarted.
	 */
	DownloadService.DownloadListener listener;
	/**
	 * Null until showPopupMenu first runs, then reused; the popup's click listeners dismiss it and
	 * so rely on that call having happened.
	 */
	PopupWindow popupWindow;

	/**
	 * Both lists are stored as the given references, so removals and selection changes made here
	 * are seen by the caller.
	 */
	public DownloadAdapter(Context context, List<MediaItem> videos,
			AtomicBoolean editMode, DownloadService.DownloadListener listener, List<MediaItem> items, View anchorView) {
		this.items = videos;
		this.context = context;
		this.editMode = editMode;
		this.listener = listener;
		this.selectedItems = items;
		this.anchorView = anchorView;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		service = (DownloadService) ServiceLocator.getInstance().getService("HDVIDEO_DOWNLOAD_SERVICE");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Typed form of getItem; a position outside the list throws IndexOutOfBoundsException.
	 */
	public MediaItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * The position doubles as the id, so ids shift when items are removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class ViewHolder {
 
		CheckBox checkBox;
		ImageView thumbnail;
		TextView nameText;
		TextView statusText;
		TextView infoText;
		TextView channelText;
		TextView rateText;
		TextView viewCountText;
		TextView durationText;
		ProgressBar progressBar;
		Button controlButton;
		Button retryButton;
		ImageView functionButton;
		LinearLayout showLayout;
		LinearLayout downloadingLayout;
		LinearLayout completedLayout;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so one is inflated and its holder
		// stored as the tag; otherwise the stored holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.downloadlistitem, null);
			viewHolder = new ViewHolder();

			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_edit);
			viewHolder.thumbnail = (ImageView) convertView
					.findViewById(R.id.iv_download_icon);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_download_name);
			viewHolder.statusText = (TextView) convertView
					.findViewById(R.id.tv_status);
			viewHolder.infoText = (TextView) convertView
					.findViewById(R.id.tv_download_info);
			viewHolder.showLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_download_show);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pb_download_progress);
			viewHolder.controlButton = (Button) convertView
					.findViewById(R.id.but_download_ctrol);
			viewHolder.retryButton = (Button) convertView
					.findViewById(R.id.but_retry);
			viewHolder.functionButton = (ImageView) convertView
					.findViewById(R.id.but_function);
			viewHolder.downloadingLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_downloading);
			viewHolder.completedLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_download_completed);
			viewHolder.rateText = (TextView) convertView
					.findViewById(R.id.tv_videorate);
			viewHolder.viewCountText = (TextView) convertView
					.findViewById(R.id.tv_viewcounts);
			viewHolder.durationText = (TextView) convertView
					.findViewById(R.id.tv_videoduration);
			viewHolder.channelText = (TextView) convertView
					.findViewById(R.id.tv_channeltitle);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MediaItem item = getItemAt(position);
		boolean checked = false;
		// Recycled rows keep their old checkbox state, so both branches set it: from the selection
		// in edit mode, cleared otherwise.
		if (editMode.get()) {
			checked = selectedItems.contains(item);
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setChecked(checked);
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.checkBox.setChecked(false);
		}

		bindViewHolder(viewHolder, item);
		
		return convertView;
	}

	/**
	 * Builds the info line: downloaded size, the file separator, then either the total size or an
	 * unknown-size text. For quality 5 the speed follows between the bracket strings with the
	 * per-second text. For example, a downloading item reads downloaded/total(speed per second),
	 * each size formatted by FormatUtils.
	 */
	private String describeSize(MediaItem item) {
		StringBuffer strSize = new StringBuffer();;
		StringBuffer strSpeed = null;
		// Speed text is formatted for every item but appended only when this buffer exists, that
		// is for quality 5.
		if(item.getQuality() == 5)
			strSpeed = new StringBuffer();
		String tmpSpeed = FormatUtils
				.formatFileSize((long) (item.getPrimaryLink().getSpeed()));
		// A null or negative total size means the file length is unknown.
		if (item.getPrimaryLink().getTotalSize() == null || item.getPrimaryLink().getTotalSize() < 0) {// 不能获取文件长度
			strSize.append(
					FormatUtils.formatFileSize((long) (item.getPrimaryLink().getDownloadedSize())))
					.append(File.separator)
					.append(FormatUtils.getString(R.string.str_unknow_filesize));
			if(strSpeed != null) strSpeed.append(tmpSpeed);
		} else {// 能获取文件长度
			strSize.append(
					FormatUtils.formatFileSize((long) (item.getPrimaryLink().getDownloadedSize())))
					.append(File.separator)
					.append(FormatUtils
							.formatFileSize((long) (item.getPrimaryLink().getTotalSize())));
			if(strSpeed != null) strSpeed.append(tmpSpeed);
		}
		if (strSpeed != null) {
			strSize.append(FormatUtils.getString(R.string.str_left_bracket))
					.append(strSpeed.toString())
					.append(FormatUtils.getString(R.string.str_downspeed_second))
					.append(FormatUtils.getString(R.string.str_right_bracket));
		}
		
		return strSize.toString();
	}
	
	/**
	 * Formats a count of seconds after the remaining-time prefix, leaving out hours below 3600 and
	 * minutes below 60.
	 */
	public String formatRemainTime(long time) {
		StringBuffer sb = new StringBuffer();
		sb.append(FormatUtils.getString(R.string.str_remaintime));
		// Examples: 45 gives 45 seconds and 125 gives 2 minutes 5 seconds; 3725 gives 1 hour with
		// 125 left, so 2 minutes 5 seconds. Negative input also lands here.
		if (time < 60) {
			sb.append(time).append(FormatUtils.getString(R.string.second));
			return sb.toString();
		} else if (time < 3600) {
			long m = time / 60;
			long s = time % 60;
			sb.append(m).append(FormatUtils.getString(R.string.minute))
					.append(s).append(FormatUtils.getString(R.string.second));
			return sb.toString();
		} else {
			long h = time / 3600;
			time = time % 3600;
			long m = time / 60;
			long s = time % 60;
			sb.append(h).append(FormatUtils.getString(R.string.hour))
					.append(m).append(FormatUtils.getString(R.string.minute))
					.append(s).append(FormatUtils.getString(R.string.second));
			return sb.toString();
		}
	}

	/**
	 * Fills a row from one item: name, size line and progress, then a layout for its quality code,
	 * then the thumbnail, then new listeners. Each listed case sets every visibility it uses
	 * because the row may be recycled from an item in another state; a code with no case keeps the
	 * previous item's visibilities.
	 */
	private void bindViewHolder(final ViewHolder v, final MediaItem item) {
		// display file name
		v.nameText.setText(FormatUtils.getString(R.string.str_unknow_filename));
		v.nameText.setText(item.getVideoUuid());

		// format download information
		v.infoText.setText(describeSize(item));

		v.progressBar.setProgress(item.getPrimaryLink().getProgress());

		switch (item.getQuality()) {
		// While initializing, only the status text shows inside the downloading layout; the size
		// line, progress area and both buttons are hidden.
		case 1: // initializing
			v.downloadingLayout.setVisibility(View.VISIBLE);
			v.completedLayout.setVisibility(View.GONE);
			
			v.statusText.setText(R.string.str_initing);
			v.statusText.setVisibility(View.VISIBLE);
			v.controlButton.setClickable(true);
			v.controlButton.setText(R.string.str_pause);

			v.infoText.setVisibility(View.GONE);
			v.showLayout.setVisibility(View.GONE);
			v.controlButton.setVisibility(View.GONE);
			v.retryButton.setVisibility(View.GONE);
			break;
		case 2: // waiting
			v.downloadingLayout.setVisibility(View.VISIBLE);
			v.completedLayout.setVisibility(View.GONE);
			
			v.statusText.setText(R.string.str_download_waiting);
			v.statusText.setVisibility(View.VISIBLE);
			v.controlButton.setClickable(true);
			v.controlButton.setText(R.string.str_pause);

			// The size line appears only once the total size is known, meaning non-null and not
			// negative.
			if (item.getPrimaryLink().getTotalSize() != null
					&& item.getPrimaryLink().getTotalSize() >= 0) {
				v.infoText.setVisibility(View.VISIBLE);
			} else {
				v.infoText.setVisibility(View.GONE);
			}
			v.controlButton.setVisibility(View.VISIBLE);
			v.showLayout.setVisibility(View.VISIBLE);
			v.retryButton.setVisibility(View.GONE);
			break;
		case 3: // starting
			v.downloadingLayout.setVisibility(View.VISIBLE);
			v.completedLayout.setVisibility(View.GONE);
			
			v.statusText.setText(R.string.str_download_start);
			v.statusText.setVisibility(View.VISIBLE);
			v.controlButton.setClickable(true);
			v.controlButton.setText(R.string.str_pause);

			v.infoText.setVisibility(View.VISIBLE);
			v.controlButton.setVisibility(View.VISIBLE);
			v.showLayout.setVisibility(View.VISIBLE);
			v.retryButton.setVisibility(View.GONE);
			break;
		case 4: // waiting for retry
			v.downloadingLayout.setVisibility(View.VISIBLE);
			v.completedLayout.setVisibility(View.GONE);
			
			v.statusText.setText(R.string.str_download_waiting_retry);
			v.statusText.setVisibility(View.VISIBLE);
			v.controlButton.setClickable(true);
			v.controlButton.setText(R.string.str_pause);

			// INVISIBLE rather than GONE hides the button but keeps its space in the layout.
			v.controlButton.setVisibility(View.INVISIBLE);
			v.infoText.setVisibility(View.VISIBLE);
			v.showLayout.setVisibility(View.VISIBLE);
			v.retryButton.setVisibility(View.GONE);
			break;
		case 5: // downloading
			v.downloadingLayout.setVisibility(View.VISIBLE);
			v.completedLayout.setVisibility(View.GONE);
			
			// Remaining time needs a known total and a positive speed; the speed check also keeps
			// the division below from using zero.
			if (item.getPrimaryLink().getTotalSize() == null
					|| item.getPrimaryLink().getTotalSize() < 0
					|| item.getPrimaryLink().getSpeed() <= 0) {
				v.statusText.setText(FormatUtils
								.getString(R.string.str_remaintime)
								+ FormatUtils.getString(R.string.str_unknow));
			} else {
				// Time left is the amount still to fetch divided by speed, e.g. total 10,000,000,
				// downloaded 4,000,000, speed 200,000 gives 30, shown through formatRemainTime.
				float time = (item.getPrimaryLink().getTotalSize() - item
						.getPrimaryLink().getDownloadedSize())
						/ item.getPrimaryLink().getSpeed();
				v.statusText
						.setText(formatRemainTime((long) time));
			}
			v.statusText.setVisibility(View.VISIBLE);
			v.controlButton.setClickable(true);
			v.controlButton.setText(R.string.str_pause);

			v.controlButton.setVisibility(View.VISIBLE);
			v.infoText.setVisibility(View.VISIBLE);
			v.showLayout.setVisibility(View.VISIBLE);
			v.retryButton.setVisibility(View.GONE);
			break;

		case 9: // paused
			v.downloadingLayout.setVisibility(View.VISIBLE);
			v.completedLayout.setVisibility(View.GONE);
			
			v.statusText.setText(R.string.str_paused);
			v.statusText.setVisibility(View.VISIBLE);
			v.controlButton.setClickable(true);
			// Paused rows label the button as continue, and ControlClickListener restarts the
			// download for quality 9.
			v.controlButton.setText(R.string.str_continue);

			v.controlButton.setVisibility(View.VISIBLE);
			v.infoText.setVisibility(View.VISIBLE);
			v.showLayout.setVisibility(View.VISIBLE);
			v.retryButton.setVisibility(View.GONE);
			break;
		// Completed rows switch to the completed layout and hide every download control.
		case 6: // completed
			v.downloadingLayout.setVisibility(View.GONE);
			v.completedLayout.setVisibility(View.VISIBLE);
			
			v.statusText.setText(FormatUtils
					.getString(R.string.str_download_completed));
			v.statusText.setVisibility(View.VISIBLE);

			v.controlButton.setVisibility(View.GONE);
			v.infoText.setVisibility(View.GONE);
			v.showLayout.setVisibility(View.GONE);
			v.retryButton.setVisibility(View.GONE);
			break;
		case 7: // failed
			v.downloadingLayout.setVisibility(View.VISIBLE);
			v.completedLayout.setVisibility(View.GONE);
			
			v.statusText.setText(FormatUtils
					.getString(R.string.str_download_failed));
			v.statusText.setVisibility(View.VISIBLE);

			v.controlButton.setVisibility(View.INVISIBLE);
			v.infoText.setVisibility(View.VISIBLE);
			v.showLayout.setVisibility(View.VISIBLE);
			// Of all the cases, only failed rows show the retry button, which is wired to
			// RetryClickListener below.
			v.retryButton.setVisibility(View.VISIBLE);
			break;
		case 8: // canceled
			v.downloadingLayout.setVisibility(View.VISIBLE);
			v.completedLayout.setVisibility(View.GONE);
			
			v.statusText.setText(FormatUtils
					.getString(R.string.str_cancled));
			v.statusText.setVisibility(View.VISIBLE);
			
			v.controlButton.setVisibility(View.GONE);
			v.infoText.setVisibility(View.GONE);
			v.showLayout.setVisibility(View.GONE);
			v.retryButton.setVisibility(View.GONE);
			break;
		}
		
		/*set the thumbnail of item*/
		if(item.getCategory().compareTo("GENERAL") == 0) {
			// Category must be non-null because compareTo is called on it. GENERAL items use the
			// bitmap held in memory and fall back to the default image.
			if(item.getThumbnail() != null)
				v.thumbnail.setImageBitmap(item.getThumbnail());
			else
				v.thumbnail.setImageResource(R.drawable.default_video);
		}else {
			// Other items decode the thumbnail file named by the secondary link only when status
			// is 13; decodeFile returns null for a file it cannot decode.
			if (item.getStatus() == 13) {
				Bitmap bitmap = BitmapFactory.decodeFile(item.getSecondaryLink()
						.getDirectory()
						+ File.separator
						+ item.getSecondaryLink().getFileName());
				v.thumbnail.setImageBitmap(bitmap);
			} else {
				v.thumbnail.setImageResource(R.drawable.default_video);
			}
		}
		
		//Bind the click listener to each widget
		v.controlButton.setOnClickListener(new ControlClickListener(this, item));
		// New listener objects are made on every bind because a recycled row must act on the item
		// it now shows, not an earlier one.
		v.functionButton.setOnClickListener(new MenuClickListener(this, item));
		v.checkBox.setOnClickListener(new CheckClickListener(this, v, item));
		v.retryButton.setOnClickListener(new RetryClickListener(this, item));
	}
	

	/**
	 * Inflates a fresh menu view for the item on each call, wires delete, share, cancel and
	 * background-tap listeners, and shows the popup full screen at the bottom of the anchor's
	 * window.
	 */
	final void showPopupMenu(final MediaItem item) {
		final View popupView = View.inflate(context,
				R.layout.download_popup_menu, null);
		TextView titleView = (TextView) popupView.findViewById(R.id.itemtitle);
		TextView deleteBtn = (TextView) popupView.findViewById(R.id.delete4);
		titleView.setText(item.getVideoUuid());
		TextView shareBtn = (TextView) popupView.findViewById(R.id.share4);
		Button cancelBtn = (Button) popupView
				.findViewById(R.id.bt_cancle4);

		deleteBtn.setOnClickListener(new DeleteClickListener(this, item));
		shareBtn.setOnClickListener(new ShareClickListener(this, item));
		cancelBtn.setOnClickListener(new CancelClickListener(this));
		popupView.setOnClickListener(new DismissClickListener(this));

		// Size, background and focus settings are applied once when the window is created; later
		// calls only replace its content.
		if (null == popupWindow) {
			popupWindow = new PopupWindow(context);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.popwindow_bottom_menu_bg));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		popupWindow.setContentView(popupView);
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		popupWindow.setAnimationStyle(R.style.popwindow_bottom_menu);
		popupWindow.update();
	}

	/**
	 * Queues a BatchRunnable on the shared executor so submitTasks runs there instead of on the
	 * calling thread.
	 */
	private void submitBatch(List<MediaItem> items) {
		ServiceLocator.getInstance().getExecutor().execute(new BatchRunnable(this, items));
	}
}
