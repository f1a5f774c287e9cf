/*
 * Builds a five-tab bottom bar from the bottom_bar layout and tracks one selected tab plus two
 * count badges. Each button carries its tab constant as a tag, and tabViews holds the buttons in
 * the same order, so a tag value doubles as a list index. A click clears the previously selected
 * tab, selects the clicked one, tells the registered listener and recolours the labels so only the
 * selected one is blue. The new-video badge shows a count stored under "new_add_videoNum", and
 * clicking the local media tab resets that count to zero.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout implements View.OnClickListener {

	/**
	 * The values 0 to 4 are both button tags and positions in tabViews, so changing one means
	 * changing the order in which initViews adds the buttons.
	 */
	private static final int TAB_BROWSER = 0;
	private static final int TAB_LOCAL_MEDIA = 1;
	private static final int TAB_DOWNLOAD = 2;
	private static final int TAB_PLAYLIST = 3;
	private static final int TAB_SETTINGS = 4;

	private PreferenceService preferences;

	private TextView downloadBadge;
	private TextView newVideoBadge;
	private RelativeLayout badgeLayout;

	private Button settingsButton;
	private Button playlistButton;
	private Button downloadButton;
	private Button browserButton;
	private Button mediaButton;
	private List<View> tabViews;
	/**
	 * A value of -1 means no tab has been selected yet; every state method returns early for it,
	 * so the first click has no previous tab to clear.
	 */
	private int selectedItem = -1;
	private OnItemChangedListener itemChangedListener;
	private Context context;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Fetched once at construction; refreshNewVideoBadge and the local media click both read
		// or write the new-video count through it.
		preferences = (PreferenceService) ServiceLocator.getInstance().get(
				"PREFERENCE_SERVICE");
		initViews();
	}

	public BottomBar(Context context) {
		super(context);
		this.context = context;
		preferences = (PreferenceService) ServiceLocator.getInstance().get(
				"PREFERENCE_SERVICE");
		initViews();
	}

	private void initViews() {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout's root parameters are dropped and replaced by
		// the weighted params set next, before the view is added.
		View view = inflater.inflate(R.layout.bottom_bar, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;
		view.setLayoutParams(params);

		newVideoBadge = (TextView) view.findViewById(R.id.video_warming);
		downloadBadge = (TextView) view.findViewById(R.id.download_badge);

		browserButton = (Button) view.findViewById(R.id.btn_item_browser);
		downloadButton = (Button) view.findViewById(R.id.btn_item_download);
		playlistButton = (Button) view.findViewById(R.id.btn_item_playlist);
		settingsButton = (Button) view.findViewById(R.id.btn_item_settings);
		mediaButton = (Button) view
				.findViewById(R.id.btn_item_local_media);

		browserButton.setOnClickListener(this);
		mediaButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		playlistButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);

		// each button's tag holds its tab index
		browserButton.setTag(TAB_BROWSER);
		mediaButton.setTag(TAB_LOCAL_MEDIA);
		downloadButton.setTag(TAB_DOWNLOAD);
		playlistButton.setTag(TAB_PLAYLIST);
		settingsButton.setTag(TAB_SETTINGS);

		// Added in tab-constant order so that tabViews.get(tag) returns the button carrying that
		// tag.
		tabViews = new ArrayList<View>();
		tabViews.add(browserButton);
		tabViews.add(mediaButton);
		tabViews.add(downloadButton);
		tabViews.add(playlistButton);
		tabViews.add(settingsButton);
		addView(view);
	}

	@Override
	public void onClick(View v) {
		// The tag set in initViews is an Integer; unboxing it gives the tab index used by the
		// switch and the state methods.
		int tabId = (Integer) v.getTag();
		switch (tabId) {
		case TAB_BROWSER:
			setNormalState(selectedItem);
			setSelectedState(tabId);
			updateTextColors(tabId);
			break;
		case TAB_LOCAL_MEDIA:
			setNormalState(selectedItem);
			setSelectedState(tabId);
			updateTextColors(tabId);
			// Opening local media clears the stored new-video count and hides its badge, so a
			// later refreshNewVideoBadge keeps it hidden until the count rises again.
			preferences.putInt("new_add_videoNum", 0);
			newVideoBadge.setVisibility(View.GONE);
			break;
		case TAB_DOWNLOAD:
			setNormalState(selectedItem);
			setSelectedState(tabId);
			updateTextColors(tabId);
			break;

		case TAB_PLAYLIST:
			setNormalState(selectedItem);
			setSelectedState(tabId);
			updateTextColors(tabId);

			break;
		case TAB_SETTINGS:
			setNormalState(selectedItem);
			setSelectedState(tabId);
			updateTextColors(tabId);
			break;
		}
	}

	public void setSelectedState(int index) {
		if (index == -1) {
			return;
		}

		// Without a listener the method returns before selecting anything or updating
		// selectedItem, so setOnItemChangedListener has to be called before any tab can become
		// selected; onClick still recolours the labels in that case.
		if (itemChangedListener == null) {
			return;
		}

		if (index > tabViews.size())
			throw new RuntimeException(
					"the value of default bar item can not bigger than string array's length");

		tabViews.get(index).setSelected(true);
		// The listener is told before selectedItem changes, so during the callback selectedItem
		// still holds the previous tab, or -1.
		itemChangedListener.onItemChanged(index);

		this.selectedItem = index;
		updateTextColors(index);
	}

	private void setNormalState(int index) {

		if (index == -1) {
			return;
		}

		if (index > tabViews.size())
			throw new RuntimeException(
					"the value of default bar item can not bigger than string array's length");

		// Only clears the selected flag; label colours are reset by updateTextColors for the newly
		// selected tab.
		tabViews.get(index).setSelected(false);
	}

	/**
	 * Shows the number as given, including zero; setCacheUnfinisheSize is the variant that hides
	 * the badge when the count is not positive.
	 */
	public void showDownloadBadge(int num) {

		downloadBadge.setText(num + "");
		downloadBadge.setVisibility(View.VISIBLE);

	}

	public void hideDownloadBadge() {

		downloadBadge.setVisibility(View.GONE);

	}

	public static interface OnItemChangedListener {
		public void onItemChanged(int index);
	}

	public void setOnItemChangedListener(OnItemChangedListener listener) {
		this.itemChangedListener = listener;
	}

	/**
	 * Example: size 3 shows the badge with the text "3"; size 0 or below hides it.
	 */
	public void setCacheUnfinisheSize(int size) {
		if (size > 0) {
			downloadBadge.setText(String.valueOf(size));
			downloadBadge.setVisibility(View.VISIBLE);
		} else {
			downloadBadge.setVisibility(View.GONE);
		}
	}

	public void refreshNewVideoBadge() {
		// Example: a stored count of 2 shows "2"; a count of 0, as left by a local media click,
		// hides the badge.
		if (preferences.getInt("new_add_videoNum") > 0) {
			newVideoBadge.setText(String.valueOf(preferences
					.getInt("new_add_videoNum")));
			newVideoBadge.setVisibility(View.VISIBLE);
		} else {
			newVideoBadge.setVisibility(View.GONE);
		}
	}

	private void updateTextColors(int index) {
		if (index == -1) {
			return;
		}

		if (index > tabViews.size()) {
			throw new RuntimeException(
					"the value of default bar item can not bigger than string array's length");
		}

		// Each case paints the chosen tab's label fresh_blue and the other four dark_gray2; any
		// other value that reaches the switch changes no colour.
		switch (index) {
		case TAB_BROWSER: {
			browserButton.setTextColor(getResources().getColor(
					R.color.fresh_blue));
			downloadButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			mediaButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			playlistButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			settingsButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			break;
		}
		case TAB_LOCAL_MEDIA: {
			mediaButton.setTextColor(getResources().getColor(
					R.color.fresh_blue));
			downloadButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			browserButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			playlistButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			settingsButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));

			break;
		}
		case TAB_DOWNLOAD: {
			mediaButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			downloadButton.setTextColor(getResources().getColor(
					R.color.fresh_blue));
			browserButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			playlistButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			settingsButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			break;
		}
		case TAB_PLAYLIST: {
			mediaButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			downloadButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			browserButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			playlistButton.setTextColor(getResources().getColor(
					R.color.fresh_blue));
			settingsButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			break;
		}
		case TAB_SETTINGS: {
			mediaButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			downloadButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			browserButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			playlistButton.setTextColor(getResources().getColor(
					R.color.dark_gray2));
			settingsButton.setTextColor(getResources().getColor(
					R.color.fresh_blue));
			break;
		}
		default:
			break;
		}
	}

	public void hideBadgeLayout() {
		if (badgeLayout != null) {
			badgeLayout.setVisibility(View.GONE);
		}
	}
}
