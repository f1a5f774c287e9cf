/*
 * Shows the media files of one directory, as returned by the MediaFileManager service, in a list
 * where the user can open, search, select, copy, move, rename and delete them. A background loader
 * queries the manager using the fragment's current filter, sort order and display mode; searching
 * or applySortAndMode changes those fields and restarts the loader, and the adapter copies each
 * result into its own list. Tapping a directory replaces this fragment on the back stack with a
 * new instance for that directory, and tapping a file hands it to the manager to open. In edit
 * mode the row checkboxes fill the shared selectedFiles list, which drives the toolbar counts and
 * the copy, move and delete actions. Copy and move go through a directory picker activity whose
 * result comes back in onActivityResult and starts a task on the service locator's executor; the
 * parent fragment is cast to TextSource and EditModeListener, so it must implement both.
 */
package com.cyledex.hdvideo.fragment;

import android.animation.LayoutTransition;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freevideo.browser.hdvideo.R;
import com.velsarix.androidservice.SimpleMediaPlaybackService;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.activity.SelectDirAct;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.service.local.LocalMediaStorageService.HiddenFileFilter;
import com.cyledex.hdvideo.domain.FileMediaFile;
import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.domain.MediaType;
import com.cyledex.hdvideo.domain.ProviderMediaFile;
import com.cyledex.hdvideo.domain.SortOrder;
import com.cyledex.hdvideo.domain.VideoBoxServiceMediaFile;
import com.cyledex.hdvideo.widget.IOSAlertDialog;
import com.cyledex.hdvideo.widget.IOSInputDialog;
import com.cyledex.hdvideo.widget.IOSListView;
import com.cyledex.hdvideo.widget.IOSSearchEditText;
import com.cyledex.model.StreamUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is itself the listener for dialog buttons, loader callbacks, toolbar button clicks,
 * list item clicks and search, so each of those methods must tell its callers apart by id or
 * button value.
 */
public class MediasBoxFragment extends Fragment implements
		android.content.DialogInterface.OnClickListener,
		LoaderManager.LoaderCallbacks, View.OnClickListener, AdapterView.OnItemClickListener,
		IOSSearchEditText.OnSearchListener {

	/**
	 * The display mode changes a query only through one boolean: listMediaFiles gets true for
	 * LIST, and false for TREE or for the initial null.
	 */
	public enum DisplayMode {
		TREE, LIST;
	}

	private static final String LOG_TAG = "MediasBoxFgt";
	/**
	 * The one loader id shared by initLoader and both restartLoader calls, so a restart replaces
	 * the running query instead of adding a second loader.
	 */
	private static final int LOADER_ID = 100;

	private IOSListView mediaList;
	private MediaListAdapter adapter;
	/**
	 * Set once in setupViews, from the "target_dir" argument or the manager's root, and captured
	 * by the loader when onCreateLoader runs.
	 */
	private MediaFile currentDir;
	private SortOrder sortOrder = SortOrder.MODIFY_DATE_DESC;
	private DisplayMode displayMode;
	private IOSSearchEditText searchView;
	/**
	 * Replaced on every search; the loader reads it through getFilter at query time, not when the
	 * loader is created.
	 */
	private MediaFileManager.MediaFileFilter filter = new HiddenFileFilter();
	private boolean editMode;
	private RelativeLayout normalToolBar;
	private LinearLayout editToolBar;
	private Button copyButton;
	private Button moveButton;
	private Button deleteButton;
	/**
	 * Shared by the adapter's checkbox callback, the toolbar counts and the copy, move and delete
	 * actions; setEditMode clears it on every call, in either direction.
	 */
	List<MediaFile> selectedFiles = new ArrayList<MediaFile>();
	private DisplayImageOptions imageOptions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_medias_box, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is non-null only after onCreateView, so view lookup happens here rather than
		// in onCreate.
		setupViews(savedInstanceState);
		initImageOptions();
	}

	private void initImageOptions() {
		// One options object for every thumbnail: EXIF orientation is applied and decoded images
		// are cached both in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().
				considerExifParams(true).
				cacheInMemory(true).cacheOnDisk(true)
				.build();
	}

	final MediaFile getCurrentDir() {
		return currentDir;
	}

	private void setupViews(Bundle savedInstanceState) {
		MediaFileManager mediaFileManager = (MediaFileManager) ServiceLocator
				.getInstance().getService("MEDIA_STORAGE_SERVICE");
		View view = getView();
		mediaList = (IOSListView) view.findViewById(R.id.lv_media_list);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Arguments come from onItemClick of a parent instance; the order is sent as an
			// ordinal and mapped back by comparing ordinals. A missing key reads as 0 and selects
			// whichever constant has ordinal 0, and a value matching no constant keeps
			// MODIFY_DATE_DESC.
			currentDir = arguments.getParcelable("target_dir");
			int order = arguments.getInt("current_order");
			if (SortOrder.MODIFY_DATE_ASC.ordinal() == order) {
				sortOrder = SortOrder.MODIFY_DATE_ASC;
			} else if (SortOrder.MODIFY_DATE_DESC.ordinal() == order) {
				sortOrder = SortOrder.MODIFY_DATE_DESC;
			} else if (SortOrder.NAME_ASC.ordinal() == order) {
				sortOrder = SortOrder.NAME_ASC;
			} else if (SortOrder.NAME_DESC.ordinal() == order) {
				sortOrder = SortOrder.NAME_DESC;
			} else if (SortOrder.SIZE_ASC.ordinal() == order) {
				sortOrder = SortOrder.SIZE_ASC;
			} else if (SortOrder.SIZE_DESC.ordinal() == order) {
				sortOrder = SortOrder.SIZE_DESC;
			}
		}
		// The first fragment, created without a target directory, starts at the manager's root.
		if (currentDir == null) {
			currentDir = mediaFileManager.getRootFile();
		}
		// currentDir must already be set here, because initLoader calls onCreateLoader, which
		// hands currentDir to the new loader.
		getLoaderManager().initLoader(LOADER_ID, null, this);
		mediaList.setOnItemClickListener(this);
		adapter = new MediaListAdapter();
		mediaList.setAdapter(adapter);
		// The parent must be a TextSource; notifyParentPath casts it without a check.
		notifyParentPath();
		Button homeBtn = (Button) view.findViewById(R.id.btn_home);
		homeBtn.setOnClickListener(new PopBackStackListener(this));
		Button createDirBtn = (Button) view.findViewById(R.id.btn_mkdir);
		// Directories that do not allow new children hide the create-directory button rather than
		// disabling it.
		if (currentDir.isSubfileCreatable()) {
			createDirBtn.setOnClickListener(new CreateDirClickListener(this));
		} else {
			createDirBtn.setVisibility(View.GONE);
		}
		searchView = (IOSSearchEditText) view.findViewById(R.id.et_search);
		searchView.setOnSearchListener(this);
		normalToolBar = (RelativeLayout) view
				.findViewById(R.id.rl_normal_tool_bar);
		editToolBar = (LinearLayout) view.findViewById(R.id.ll_edit_tool_bar);
		copyButton = (Button) view.findViewById(R.id.btn_copy_file);
		copyButton.setOnClickListener(this);
		moveButton = (Button) view.findViewById(R.id.btn_move_file);
		moveButton.setOnClickListener(this);
		deleteButton = (Button) view.findViewById(R.id.btn_delete_file);
		deleteButton.setOnClickListener(this);
	}

	private void notifyParentPath() {
		// Throws ClassCastException if the parent fragment does not implement TextSource.
		TextSource textSource = (TextSource) getParentFragment();
		textSource.setText(getCurrentDirPath());
	}

	private String getCurrentDirPath() {
		MediaFileManager mediaFileManager = (MediaFileManager) ServiceLocator
				.getInstance().getService("MEDIA_STORAGE_SERVICE");
		String path = mediaFileManager.getFilePath(currentDir);
		return path;
	}

	@Override
	public Loader<List<MediaFile>> onCreateLoader(int id, Bundle args) {
		// The loader keeps a reference to this fragment, so each run reads the latest filter, sort
		// order and display mode; this is why changing those fields and restarting the loader is
		// enough to refresh.
		return new MediaListLoader(getActivity(), currentDir, this);
	}

	// Raw callback entry point; forwards to the typed handler.
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		updateMediaList(loader, (List) data);
	}

	/**
	 * The adapter copies the entries, so the loader's list is not kept.
	 */
	public void updateMediaList(Loader<List<MediaFile>> loader,
			List<MediaFile> data) {
		adapter.setItems(data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// setItems treats null as empty, which clears the rows when the loader is reset.
		adapter.setItems(null);
	}

	/**
	 * A static class holding an explicit fragment reference instead of the outer instance; the
	 * directory is fixed at construction, while query options come from the fragment on each load.
	 */
	public static class MediaListLoader extends AsyncTaskLoader<List<MediaFile>> {

		private MediaFile dir;
		private MediasBoxFragment fragment;

		public MediaListLoader(Context context, MediaFile dir,
				MediasBoxFragment fragment) {
			super(context);
			this.dir = dir;
			this.fragment = fragment;
		}

		@Override
		public List<MediaFile> loadInBackground() {
			// Runs on the loader's background thread, so the manager query does not block the UI.
			return queryMediaFiles();
		}

		public List<MediaFile> queryMediaFiles() {
			MediaFileManager mediaFileManager = (MediaFileManager) ServiceLocator
					.getInstance().getService("MEDIA_STORAGE_SERVICE");
			// The last argument is true only when the display mode is LIST.
			List<MediaFile> mediaFiles = mediaFileManager.listMediaFiles(dir,
					fragment.getFilter(), fragment.getSortOrder(),
					fragment.getDisplayMode() == DisplayMode.LIST);
			return mediaFiles;
		}

		@Override
		protected void onStartLoading() {
			// No result is cached, so every start triggers a fresh query, for example when the
			// fragment becomes visible again.
			forceLoad();
		}

		@Override
		protected void onStopLoading() {
			// Cancels a pending load when the loader stops; the next start calls forceLoad again.
			cancelLoad();
		}
	}

	/**
	 * Uses five row layouts, one per file kind, and listens to every row checkbox to keep
	 * selectedFiles in step with the rows.
	 */
	public class MediaListAdapter extends BaseAdapter implements
			CompoundButton.OnCheckedChangeListener {
		private final static int TYPE_UNKNOWN = 0;
		private final static int TYPE_AUDIO = 1;
		private final static int TYPE_IMAGE = 2;
		private final static int TYPE_VIDEO = 3;
		private final static int TYPE_DIRECTORY = 4;
		private final static int TYPE_COUNT = 5;

		final MediasBoxFragment fragment = MediasBoxFragment.this;

		/**
		 * The adapter's own copy of the rows; setItems refills it in place.
		 */
		List<MediaFile> items = new ArrayList<MediaFile>();

		@Override
		public Object getItem(int position) {
			return getMediaFile(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public MediaFile getMediaFile(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change whenever the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Because getViewTypeCount and getItemViewType are overridden, ListView only passes
			// back a convertView inflated for the same type, so the tagged holder matches the
			// layout.
			View ret = convertView;
			MediaFile mediaFile = items.get(position);
			// This new holder is used only when a row is inflated; for a recycled row it is
			// replaced by the tagged one.
			ViewHolder viewHolder = new ViewHolder();
			int type = getItemViewType(position);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (TYPE_DIRECTORY == type) {
					ret = inflater.inflate(R.layout.item_media_dir, parent,
							false);
				} else if (TYPE_IMAGE == type) {
					ret = inflater.inflate(R.layout.item_meida_img, parent,
							false);
				} else if (TYPE_AUDIO == type) {
					ret = inflater.inflate(R.layout.item_meida_audio, parent,
							false);
				} else if (TYPE_VIDEO == type) {
					ret = inflater.inflate(R.layout.item_meida_video, parent,
							false);
				} else if (TYPE_UNKNOWN == type) {
					ret = inflater.inflate(R.layout.item_meida_unknown, parent,
							false);
				}
				// Every row layout must contain ll_content, img_icon, tv_title, ck_selected,
				// group_more_infor and img_lock, since they are used without null checks.
				LinearLayout ll_content = (LinearLayout) ret
						.findViewById(R.id.ll_content);
				// Animates the content group's child changes, such as the checkbox and info group
				// switching visibility when edit mode toggles.
				ll_content.setLayoutTransition(new LayoutTransition());
				viewHolder.container = ll_content;
				viewHolder.icon = (ImageView) ret
						.findViewById(R.id.img_icon);
				viewHolder.title = (TextView) ret
						.findViewById(R.id.tv_title);
				CheckBox checkBox = (CheckBox) ret
						.findViewById(R.id.ck_selected);
				ViewGroup moreInfoGroup = (ViewGroup) ret
						.findViewById(R.id.group_more_infor);
				moreInfoGroup.setVisibility(View.VISIBLE);
				viewHolder.checkBox = checkBox;
				checkBox.setOnCheckedChangeListener(this);
				checkBox.setButtonDrawable(R.drawable.list_checkbox_bg);
				viewHolder.infoGroup = moreInfoGroup;
				viewHolder.lockIcon = (ImageView) ret
						.findViewById(R.id.img_lock);
				ret.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) ret.getTag();
			}
			// Directories show their full name; files drop only the last extension, so
			// "clip.final.mp4" shows "clip.final", "README" stays as is and ".nomedia" shows an
			// empty title.
			if (TYPE_DIRECTORY == type) {
				viewHolder.title.setText(mediaFile.getName());
			} else {
				String mediaName = mediaFile.getName();
				int index = mediaName.lastIndexOf('.');
				if (index > -1) {
					mediaName = mediaName.substring(0, index);
				}
				viewHolder.title.setText(mediaName);
			}
			if (TYPE_DIRECTORY != type) {
				// A placeholder icon is set first, and ImageLoader then loads the thumbnail
				// asynchronously from a URI that depends on the subclass; a
				// VideoBoxServiceMediaFile uses its thumbnail when it has one, otherwise its inner
				// URI. Other subclasses keep the placeholder.
				if (TYPE_IMAGE == type) {
					viewHolder.icon.setImageResource(R.drawable.ic_image_type);
					if (mediaFile instanceof FileMediaFile) {
						FileMediaFile fileMediaFile = (FileMediaFile) mediaFile;
						ImageLoader.getInstance().displayImage(fileMediaFile.getFileUri().toString(),
								viewHolder.icon, imageOptions);
					} else if (mediaFile instanceof ProviderMediaFile) {
						ProviderMediaFile providerMediaFile = (ProviderMediaFile) mediaFile;
						ImageLoader.getInstance().displayImage(providerMediaFile.getInnerUri().toString(),
								viewHolder.icon, imageOptions);
					} else if (mediaFile instanceof VideoBoxServiceMediaFile) {
						VideoBoxServiceMediaFile fileMediaFile = (VideoBoxServiceMediaFile) mediaFile;
						if (fileMediaFile.getThumbnail() != null) {
							ImageLoader.getInstance().displayImage(fileMediaFile.getThumbnail().toString(),
									viewHolder.icon, imageOptions);
						} else {
							Uri uri = fileMediaFile.getInnerUri();
							ImageLoader.getInstance().displayImage(uri.toString(),
									viewHolder.icon, imageOptions);
						}
					}
				} else if (TYPE_AUDIO == type) {
					// audio items keep the icon of their layout
				} else if (TYPE_VIDEO == type) {
					viewHolder.icon.setImageResource(R.drawable.ic_video_type);
					if (mediaFile instanceof FileMediaFile) {
						FileMediaFile fileMediaFile = (FileMediaFile) mediaFile;
						ImageLoader.getInstance().displayImage(fileMediaFile.getFileUri().toString(),
								viewHolder.icon, imageOptions);
					} else if (mediaFile instanceof ProviderMediaFile) {
						ProviderMediaFile providerMediaFile = (ProviderMediaFile) mediaFile;
						ImageLoader.getInstance().displayImage(providerMediaFile.getInnerUri().toString(),
								viewHolder.icon, imageOptions);
					} else if (mediaFile instanceof VideoBoxServiceMediaFile) {
						VideoBoxServiceMediaFile fileMediaFile = (VideoBoxServiceMediaFile) mediaFile;
						if (fileMediaFile.getThumbnail() != null) {
							ImageLoader.getInstance().displayImage(fileMediaFile.getThumbnail().toString(),
									viewHolder.icon, imageOptions);
						} else {
							Uri uri = fileMediaFile.getInnerUri();
							ImageLoader.getInstance().displayImage(uri.toString(),
									viewHolder.icon, imageOptions);
						}
					}
				}
			}
			// The lock icon appears when any one of the four capabilities is missing; a file that
			// can be copied but not deleted is still shown as locked.
			if (mediaFile.isCopyable() && mediaFile.isDeletable()
					&& mediaFile.isRenamable() && mediaFile.isMovable()) {
				viewHolder.lockIcon.setVisibility(View.GONE);
			} else {
				viewHolder.lockIcon.setVisibility(View.VISIBLE);
			}
			// The tag is set before setChecked because setChecked may fire onCheckedChanged, which
			// reads this tag; on a recycled row the old position would otherwise be used.
			viewHolder.checkBox.setTag(position);
			// Membership uses MediaFile.equals, so a reloaded list keeps checks for entries that
			// compare equal to the selected ones.
			if (selectedFiles.contains(mediaFile)) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}
			// Edit mode shows the checkbox and hides the info group along with its click handler;
			// normal mode does the reverse and binds a new click listener for this position.
			if (editMode) {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.infoGroup.setVisibility(View.GONE);
				viewHolder.infoGroup.setOnClickListener(null);
			} else {
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.infoGroup.setVisibility(View.VISIBLE);
				viewHolder.infoGroup.setOnClickListener(new MediaItemClickListener(
						this, position));
			}
			return ret;
		}

		@Override
		public int getItemViewType(int position) {
			// Directories are classified first, whatever their media type; any other media type
			// falls to TYPE_UNKNOWN.
			MediaFile mediaFile = items.get(position);
			int type;
			if (mediaFile.isDir()) {
				type = TYPE_DIRECTORY;
			} else {
				MediaType mediaType = mediaFile.getMediaType();
				if (mediaType == MediaType.AUDIO) {
					type = TYPE_AUDIO;
				} else if (mediaType == MediaType.IMAGE) {
					type = TYPE_IMAGE;
				} else if (mediaType == MediaType.VIDEO) {
					type = TYPE_VIDEO;
				} else {
					type = TYPE_UNKNOWN;
				}
			}
			return type;
		}

		@Override
		public int getViewTypeCount() {
			// Type values run from 0 to 4, so the count must stay 5; ListView requires every type
			// value to be below this count.
			return TYPE_COUNT;
		}

		/**
		 * Clears and refills the existing list rather than keeping the caller's list, so a later
		 * change to that list has no effect on the rows.
		 */
		public void setItems(List<MediaFile> items) {
			this.items.clear();
			if (items != null) {
				this.items.addAll(items);
			}
			notifyDataSetChanged();
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The position tag set in getView maps the checkbox back to its entry.
			Integer index = (Integer) buttonView.getTag();
			MediaFile mediaFile = items.get(index);
			if (isChecked) {
				// Adding only when absent keeps selectedFiles free of duplicates, even when
				// setChecked in getView fires this callback again for an item already selected.
				if (!selectedFiles.contains(mediaFile)) {
					selectedFiles.add(mediaFile);
				}
			} else {
				if (selectedFiles.contains(mediaFile)) {
					selectedFiles.remove(mediaFile);
				}
			}
			// The toolbar counts are recomputed on every check change.
			updateSelectionButtons();
		}
	}

	/**
	 * Cached per row via setTag so that binding a recycled row avoids repeated findViewById calls.
	 */
	static class ViewHolder {
		public ViewGroup container;
		public ImageView icon;
		public TextView title;
		public CheckBox checkBox;
		public ViewGroup infoGroup;
		public ImageView lockIcon;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MediaFile mediaFile = adapter.getMediaFile(position);
		// Opening a directory pushes a new instance for it, passing only the directory and the
		// sort order; the new instance starts with the default filter, no display mode and edit
		// mode off.
		if (mediaFile.isDir()) {
			FragmentTransaction fragmentTransaction = getFragmentManager()
					.beginTransaction();
			MediasBoxFragment mediasBoxFragment = new MediasBoxFragment();
			Bundle args = new Bundle();
			args.putParcelable("target_dir", mediaFile);
			args.putInt("current_order", sortOrder.ordinal());
			mediasBoxFragment.setArguments(args);
			// The four animations are enter, exit, pop-enter and pop-exit, so going back plays the
			// reverse slide.
			fragmentTransaction.setCustomAnimations(R.anim.frg_right_in,
					R.anim.frg_left_out, R.anim.frg_left_in, R.anim.frg_right_out);
			fragmentTransaction.replace(R.id.group_content, mediasBoxFragment,
					"medias_box");
			fragmentTransaction.addToBackStack(null);
			// Because addToBackStack was called, commit returns the back stack entry's identifier,
			// which is passed to the logger.
			int commit = fragmentTransaction.commit();
			org.apache.log4j.w.g("MediasBox").a(commit);
		} else {
			MediaFileManager mediaFileManager = (MediaFileManager) ServiceLocator
					.getInstance().getService("MEDIA_STORAGE_SERVICE");
			// Files are handed to the manager, which decides how to open each media type.
			mediaFileManager.openMedia(mediaFile);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The array has one slot per selected file, with null in place of any file that cannot be
		// copied: with three selected and the second not copyable it is [a, null, c] and count is
		// 2. Request code 300 is matched in onActivityResult.
		if (R.id.btn_copy_file == id) {
			Intent intent = new Intent(getActivity(), SelectDirAct.class);
			Parcelable[] parcelables = new Parcelable[selectedFiles.size()];
			int count = 0;
			for (int i = 0; i < parcelables.length; i++) {
				MediaFile mediaFile = selectedFiles.get(i);
				if (mediaFile.isCopyable()) {
					parcelables[i] = mediaFile;
					count++;
				} else {
					parcelables[i] = null;
				}
			}
			if (count == 0) {
				Toast.makeText(getActivity(), "No file can be copyed.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("selected_files", parcelables);
			getParentFragment().startActivityForResult(intent, 300);
		} else if (R.id.btn_move_file == id) {
			Intent intent = new Intent(getActivity(), SelectDirAct.class);
			Parcelable[] parcelables = new Parcelable[selectedFiles.size()];
			int count = 0;
			for (int i = 0; i < parcelables.length; i++) {
				MediaFile mediaFile = selectedFiles.get(i);
				if (mediaFile.isMovable()) {
					parcelables[i] = mediaFile;
					count++;
				} else {
					parcelables[i] = null;
				}
			}
			if (count == 0) {
				Toast.makeText(getActivity(), "No file can be moved.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("selected_files", parcelables);
			getParentFragment().startActivityForResult(intent, 400);
		} else if (R.id.btn_delete_file == id) {
			// The message is the prompt string followed by the comma-separated names of the
			// deletable files, for example "a.mp4,b.jpg"; both dialog buttons come back to
			// onClick(DialogInterface, int).
			StringBuilder messageBuilder = new StringBuilder(getActivity()
					.getString(R.string.msg_delete_selected_files));
			int count = 0;
			for (int i = 0; i < selectedFiles.size(); i++) {
				MediaFile mediaFile = selectedFiles.get(i);
				if (mediaFile.isDeletable()) {
					if (count != 0) {
						messageBuilder.append(",");
					}
					messageBuilder.append(mediaFile.getName());
					count++;
				}
			}
			if (count == 0) {
				Toast.makeText(getActivity(), "No file can be deleted.",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				IOSAlertDialog alertDialog = new IOSAlertDialog(getActivity());
				alertDialog.setMessage(messageBuilder.toString());
				alertDialog.setPositiveButton(android.R.string.ok, this);
				alertDialog.setNegativeButton(android.R.string.cancel, this);
				alertDialog.show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 is acted on, and any other result is ignored. A null selected_dir
		// leaves edit mode both here and in the parent fragment.
		if (requestCode == 300) {
			if (resultCode == 100) {
				MediaFile selectDir = data.getParcelableExtra("selected_dir");
				if (selectDir != null) {
					// The progress dialog cannot be dismissed by an outside touch and is handed to
					// the task along with this fragment.
					ProgressDialog progressDialog = new ProgressDialog(
							getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
					progressDialog.setMessage(new StringBuilder(getActivity()
							.getString(R.string.label_copy)).append("...").toString());
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					// The copy task runs on the service locator's executor, off the UI thread.
					ServiceLocator
							.getInstance()
							.getExecutor()
							.execute(
									new CopySelectedFilesTask(this, selectDir,
											progressDialog));
				} else {
					setEditMode(false);
					EditModeListener editModeListener = (EditModeListener) getParentFragment();
					editModeListener.setEditMode(false);
				}
			}
		} else if (requestCode == 400) {
			if (resultCode == 100) {
				MediaFile selectDir = data.getParcelableExtra("selected_dir");
				if (selectDir != null) {
					ProgressDialog progressDialog = new ProgressDialog(
							getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
					progressDialog.setMessage(new StringBuilder(getActivity()
							.getString(R.string.label_move)).append("...").toString());
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					// The move task runs like the copy task, on the same executor.
					ServiceLocator
							.getInstance()
							.getExecutor()
							.execute(
									new MoveSelectedFilesTask(this, selectDir,
											progressDialog));
				} else {
					setEditMode(false);
					EditModeListener editModeListener = (EditModeListener) getParentFragment();
					editModeListener.setEditMode(false);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}

	public MediaFileManager.MediaFileFilter getFilter() {
		return filter;
	}

	/**
	 * Changing both fields and restarting the loader triggers a reload; setSortOrder and
	 * setDisplayMode alone only affect the next load.
	 */
	public void applySortAndMode(SortOrder sortOrder, DisplayMode displayMode) {
		this.sortOrder = sortOrder;
		this.displayMode = displayMode;
		getLoaderManager().restartLoader(LOADER_ID, null, this);
	}

	public void setSortOrder(SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
	}

	/**
	 * Both branches clear the selection, so entering or leaving edit mode always starts with
	 * nothing checked; invalidating the adapter redraws every row with the matching checkbox and
	 * info group visibility.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if (editMode) {
			editToolBar.setVisibility(View.VISIBLE);
			normalToolBar.setVisibility(View.GONE);
			selectedFiles.clear();
		} else {
			editToolBar.setVisibility(View.GONE);
			normalToolBar.setVisibility(View.VISIBLE);
			selectedFiles.clear();
		}
		adapter.notifyDataSetInvalidated();
	}

	@Override
	public void onSearch(String keyword) {
		// An empty or null keyword brings back the plain hidden-file filter; in either case the
		// loader restarts so the list reflects the new filter.
		if (TextUtils.isEmpty(keyword)) {
			filter = new HiddenFileFilter();
		} else {
			filter = new KeywordMediaFilter(keyword);
		}
		getLoaderManager().restartLoader(LOADER_ID, null, this);
	}

	/**
	 * Matches names case-insensitively and also keeps the hidden-file rule: keyword "Cat" accepts
	 * "MyCAT.mp4" only if the parent filter also accepts it.
	 */
	private class KeywordMediaFilter extends HiddenFileFilter {

		private String keyword;

		public KeywordMediaFilter(String keyword) {
			// Lowercasing with Locale.ENGLISH gives the same result on any device locale, avoiding
			// mappings such as the Turkish dotless i.
			this.keyword = keyword.toLowerCase(Locale.ENGLISH);
		}

		@Override
		public boolean isVisible(MediaFile mediaFile) {
			boolean visible = mediaFile.getName().toLowerCase(Locale.ENGLISH).contains(
					keyword);
			if (visible) {
				return super.isVisible(mediaFile);
			}
			return false;
		}
	}

	/**
	 * Each button shows how many selected files allow its action: with three selected, two
	 * deletable, three movable and one copyable, the labels end in (1), (3) and (2) for copy, move
	 * and delete. With nothing selected the plain labels return.
	 */
	public void updateSelectionButtons() {
		int size = selectedFiles.size();
		if (size > 0) {
			int deletable = 0;
			int movable = 0;
			int copyable = 0;
			for (int i = 0; i < size; i++) {
				MediaFile mediaFile = selectedFiles.get(i);
				if (mediaFile.isDeletable()) {
					deletable++;
				}
				if (mediaFile.isMovable()) {
					movable++;
				}
				if (mediaFile.isCopyable()) {
					copyable++;
				}
			}
			copyButton.setText(new StringBuilder(getString(R.string.label_copy)).append(
					"(").append(copyable).append(")").toString());
			moveButton.setText(new StringBuilder(getString(R.string.label_move)).append(
					"(").append(movable).append(")").toString());
			deleteButton.setText(new StringBuilder(getString(R.string.delete)).append(
					"(").append(deletable).append(")").toString());
		} else {
			copyButton.setText(getString(R.string.label_copy));
			moveButton.setText(getString(R.string.label_move));
			deleteButton.setText(getString(R.string.delete));
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			setEditMode(false);
			EditModeListener editModeListener = (EditModeListener) getParentFragment();
			editModeListener.setEditMode(false);
		} else if (which == 0) {
			ProgressDialog progressDialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(new StringBuilder(getActivity().getString(
					R.string.delete)).append("...").toString());
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			ServiceLocator
					.getInstance()
					.getExecutor()
					.execute(
							new DeleteSelectedFilesTask(this, progressDialog));
		}
	}

	/**
	 * Confirms deleting one file; its OK button uses its own listener for that file, and cancel
	 * just dismisses.
	 */
	public void confirmDelete(MediaFile mediaFile) {
		StringBuilder messageBuilder = new StringBuilder(getActivity()
				.getString(R.string.msg_delete_file)).append(
				mediaFile.getName());
		IOSAlertDialog alertDialog = new IOSAlertDialog(getActivity());
		alertDialog.setMessage(messageBuilder.toString());
		alertDialog.setPositiveButton(android.R.string.ok,
				new DeleteFileListener(this, mediaFile));
		alertDialog.setNegativeButton(android.R.string.cancel, null);
		alertDialog.show();
	}

	/**
	 * Opens a rename dialog prefilled with the name, without its last extension for files, so
	 * "clip.mp4" starts as "clip"; input focus is requested only after the dialog is shown.
	 */
	public void showRenameDialog(MediaFile mediaFile) {
		StringBuilder messageBuilder = new StringBuilder(getActivity()
				.getString(R.string.msg_rename_file)).append(
				mediaFile.getName());
		IOSInputDialog alertDialog = new IOSInputDialog(getActivity());
		String title = getActivity().getString(R.string.rename);
		alertDialog.setTitle(title);
		String name = mediaFile.getName();
		if (mediaFile.isDir()) {
			alertDialog.setInputText(name);
		} else {
			int index = name.lastIndexOf(".");
			alertDialog.setInputText(index > -1 ? name.substring(0, index)
					: name);
		}
		alertDialog.selectInput();
		alertDialog.setPositiveButton(android.R.string.ok,
				new RenameFileListener(this, title, alertDialog, mediaFile));
		alertDialog.setNegativeButton(android.R.string.cancel, null);
		alertDialog.show();
		alertDialog.requestInputFocus();
	}
	
	/**
	 * Unlike onItemClick, this asks the manager to open the file in another app.
	 */
	public void openFile(MediaFile mediaFile) {
		MediaFileManager mediaFileManager = (MediaFileManager) ServiceLocator
				.getInstance().getService("MEDIA_STORAGE_SERVICE");
		mediaFileManager.openWithExternalApp(mediaFile);
	}
	
	/**
	 * Builds a StreamUrl from the file's name, its subclass URI and, when present, its thumbnail
	 * as the remote URL, then sends it to the playback service through an explicit intent with the
	 * local-video action.
	 */
	public void playVideo(MediaFile mediaFile) {
		Uri uri = null;
		if (mediaFile instanceof FileMediaFile) {
			FileMediaFile fileMediaFile = (FileMediaFile) mediaFile;
			uri = fileMediaFile.getFileUri();
		} else if (mediaFile instanceof VideoBoxServiceMediaFile) {
			VideoBoxServiceMediaFile fileMediaFile = (VideoBoxServiceMediaFile) mediaFile;
			uri = fileMediaFile.getInnerUri();
		} else if (mediaFile instanceof ProviderMediaFile) {
			ProviderMediaFile providerMediaFile = (ProviderMediaFile) mediaFile;
			uri = providerMediaFile.getInnerUri();
		}
		StreamUrl streamUrl = new StreamUrl();
		if (mediaFile.getThumbnail() != null) {
			streamUrl.setRemoteUrl(mediaFile.getThumbnail().toString());
		}
		streamUrl.setName(mediaFile.getName());
		streamUrl.setUrl(uri.toString());
		Intent intent = new Intent("ACTION_LAUNCH_ADD_LOCAL_VIDEO");
		intent.setClass(getActivity(), SimpleMediaPlaybackService.class);
		intent.putExtra("EXTRA_LOCAL_VIDEO", streamUrl);
		getActivity().startService(intent);
	}

	private org.apache.log4j.w getLogger() {
		return org.apache.log4j.w.g(LOG_TAG);
	}
}
