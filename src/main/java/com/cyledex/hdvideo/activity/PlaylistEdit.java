package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.freevideo.browser.hdvideo.R;
import com.velsarix.act.SimplePlayerActivity;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.adapter.PlaylistItemAdapter;
import com.cyledex.hdvideo.api.ITubeConfig;
import com.cyledex.hdvideo.api.InterstitialAdService;
import com.cyledex.hdvideo.api.PlaylistManager;
import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.StreamUrl;

import java.util.ArrayList;
import java.util.List;

public class PlaylistEdit extends BaseLockActivity implements View.OnClickListener
{
	/** 编辑列表 */
	private Button editButton;
	/** 清空列表 */
	private Button clearButton;
	/** 删除 */
	private Button deleteButton;
	/** 完成 */
	private Button completeButton;
	/** 添加视频到列表 */
	private Button addVideoButton;
	/** 列表标题，点击返回 */
	private TextView titleView;
	/** 视频列表 */
	private ListView playlistView;
	/** 列表名称 */
	private TextView playlistTitle;
	private View playAllView;

	PlaylistItemAdapter adapter;
	List<FileEntry> videos = null;
	private PlaylistManager playlistService = null;

	private static int DELETE_RESULT = 99;
	private static int ADD_VIDEO_REQUEST = 80;
	PopupWindow deletePopup;
	PopupWindow clearPopup;

	ImageView aidButton;
	private String listName;
	private String listId;
	private InterstitialAdService interstitialAd;

	private InterstitialAdService.AdStateListener adListener = new PlaylistVisibilityListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new PlaylistItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlistedit);
		Intent intent = getIntent();
		listId = intent.getStringExtra("listid");
		listName = intent.getStringExtra("listname");
		bindViews();

	}

	private void bindViews()
	{
		editButton = (Button) findViewById(R.id.edit3);
		clearButton = (Button) findViewById(R.id.clear3);
		deleteButton = (Button) findViewById(R.id.delete3);
		completeButton = (Button) findViewById(R.id.complete3);
		addVideoButton = (Button) findViewById(R.id.addvideo3);
		titleView = (TextView) findViewById(R.id.editplaylist);
		playlistView = (ListView) findViewById(R.id.playlist3);
		playlistView.setOnItemClickListener(itemClickListener);
		playlistTitle = (TextView) findViewById(R.id.typemore3);
		aidButton = (ImageView) findViewById(R.id.aid_btn);
		playAllView = findViewById(R.id.playall);

		ITubeConfig config = (ITubeConfig) ServiceLocator.getInstance().getService("CONFIG_SERVICE");

		interstitialAd = (InterstitialAdService) ServiceLocator.getInstance().getService("INTERSTITIALAD_SERVICE");
		interstitialAd.addListener(adListener);
		interstitialAd.prepare(this);

		playlistTitle.setText(listName);
		editButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		addVideoButton.setOnClickListener(this);
		aidButton.setOnClickListener(this);
		playAllView.setOnClickListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (interstitialAd.isAdLoaded())
		{
			aidButton.setVisibility(View.VISIBLE);
		} 
		else
		{
			aidButton.setVisibility(View.INVISIBLE);
		}
		loadVideos();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		interstitialAd.removeListener(adListener);
	}

	private void loadVideos()
	{
		// 从数据库中查询此列表中所有视频记录，以adapter的形式显示
		playlistService = (PlaylistManager) ServiceLocator.getInstance().getService("PLAYLIST_SERVICE");
		org.apache.log4j.w.g("NPPlayerFragment").d("PlaylistEdit showVieoList");
		if (adapter == null)
		{
			videos = playlistService.getPlaylistItems(listId);

			adapter = new PlaylistItemAdapter(videos, this);
			playlistView.setAdapter(adapter);
		} 
		else
		{
			videos.clear();
			videos.addAll(playlistService.getPlaylistItems(listId));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.editplaylist)
		{
			finish();
		}
		if (v.getId() == R.id.edit3)
		{
			editButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			completeButton.setVisibility(View.VISIBLE);
			addVideoButton.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.fade_in));
			addVideoButton.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.INVISIBLE);
			adapter.setDeleteMode(true);
			adapter.notifyDataSetChanged();
		}
		if (v.getId() == R.id.complete3)
		{
			editButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			completeButton.setVisibility(View.GONE);
			addVideoButton.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			adapter.setDeleteMode(false);
			adapter.notifyDataSetChanged();
		}
		if (v.getId() == R.id.clear3)
		{
			// 清空列表
			videos = playlistService.getPlaylistItems(listId);
			if (videos.size() == 0)
			{// 列表里面一开始就是空的，不会弹出对话框
				return;
			}
			showClearPopup();
		}
		if (v.getId() == R.id.delete3)
		{
			// 删除这个列表
			showDeletePopup();
		}
		if (v.getId() == R.id.addvideo3)
		{
			Intent intent = new Intent();
			intent.setClass(PlaylistEdit.this, VideoAddActivity.class);
			intent.putExtra("listid", listId);
			startActivityForResult(intent, ADD_VIDEO_REQUEST);
		}
		if (v.getId() == R.id.suretodelete)
		{
			playlistService.deletePlaylistById(listId);
			// 从数据库中删除视频列表记录
			playlistService.deleteItemsByPlaylist(listId);
			// 从数据库中删除视频列表的所有视频记录
			Intent intent = new Intent();
			setResult(DELETE_RESULT, intent);
			finish();
		}
		if (v.getId() == R.id.cancledelete)
		{
			deletePopup.dismiss();
		}
		if (v.getId() == R.id.suretodelete2)
		{
			clearPopup.dismiss();
			// 删除这个列表所有记录
			playlistService.deleteItemsByPlaylist(listId);
			videos = playlistService.getPlaylistItems(listId);
			adapter = new PlaylistItemAdapter(videos, this);
			playlistView.setAdapter(adapter);
		}
		if (v.getId() == R.id.cancledelete2)
		{
			clearPopup.dismiss();
		}

		if (v.getId() == R.id.aid_btn)
		{
			interstitialAd.showAd();
		}
		if (v.getId() == R.id.playall)
		{
			if (videos != null && videos.size() > 0)
			{
				List<BaseInfo> urls = new ArrayList<BaseInfo>();
				for (int i = 0; i < videos.size(); i++)
				{
					if (videos.get(i).getKey().equals("0"))
					{
						FileEntry fileEntry = videos.get(i);
						StreamUrl url = new StreamUrl();
						url.setName(fileEntry.getSummary());
						url.setQuality(fileEntry.getLevel());
						url.setAltValue(fileEntry.getAltValue());
						url.setValue(fileEntry.getValue());
						url.setTag(fileEntry.getTag());
						url.setUrl(fileEntry.getHint());
						urls.add(url);
					}
				}
				if (urls.size() == 0)
				{
					// 无视频加入列表
					Toast toast = Toast.makeText(PlaylistEdit.this,
							getResources().getString(R.string.novideo_play_please_add),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				SimplePlayerActivity.startPlaylist(PlaylistEdit.this, urls);
			}
		}
	}

	private void showDeletePopup()
	{
		// 实例化popupwindow
		View popupWindowView = View.inflate(PlaylistEdit.this,
				R.layout.pop_deleteplaylist, null);
		Button confirmButton = (Button) popupWindowView
				.findViewById(R.id.suretodelete);
		Button cancelButton = (Button) popupWindowView
				.findViewById(R.id.cancledelete);
		confirmButton.getBackground().setAlpha(220);
		confirmButton.setText(getResources().getString(R.string.sure_delete_playlist));
		cancelButton.getBackground().setAlpha(220);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		popupWindowView.setOnClickListener(new PlaylistDeletePopupDismissListener(this));
		if (deletePopup == null)
		{
			deletePopup = new PopupWindow(PlaylistEdit.this);
			deletePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			deletePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			Drawable sdrawable = getResources().getDrawable(
					R.drawable.popwindow_bottom_menu_bg);
			deletePopup.setBackgroundDrawable(sdrawable);
			deletePopup.setFocusable(true);
			deletePopup.setOutsideTouchable(true);
		}
		deletePopup.setContentView(popupWindowView);
		deletePopup.showAtLocation(playlistView, Gravity.BOTTOM, 0, 0);
		deletePopup.setAnimationStyle(R.style.popwindow_bottom_menu);
		deletePopup.update();

	}

	private void showClearPopup()
	{
		View popupWindowView = View.inflate(PlaylistEdit.this,
				R.layout.pop_clearplaylist2, null);
		Button confirmButton = (Button) popupWindowView
				.findViewById(R.id.suretodelete2);
		Button cancelButton = (Button) popupWindowView
				.findViewById(R.id.cancledelete2);
		confirmButton.getBackground().setAlpha(220);
		confirmButton.setText(getResources().getString(R.string.sure_clear));
		cancelButton.getBackground().setAlpha(220);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		popupWindowView.setOnClickListener(new PlaylistClearPopupDismissListener(this));
		if (clearPopup == null)
		{
			clearPopup = new PopupWindow(PlaylistEdit.this);
			clearPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			clearPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			Drawable sdrawable = getResources().getDrawable(
					R.drawable.popwindow_bottom_menu_bg);
			clearPopup.setBackgroundDrawable(sdrawable);
			clearPopup.setFocusable(true);
			clearPopup.setOutsideTouchable(true);
		}
		clearPopup.setContentView(popupWindowView);
		clearPopup.showAtLocation(playlistView, Gravity.BOTTOM, 0, 0);
		clearPopup.setAnimationStyle(R.style.popwindow_bottom_menu);
		clearPopup.update();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ADD_VIDEO_REQUEST)
		{
			videos = playlistService.getPlaylistItems(listId);

			adapter.replaceItems(videos);
			adapter.notifyDataSetChanged();
		}
	}
}
