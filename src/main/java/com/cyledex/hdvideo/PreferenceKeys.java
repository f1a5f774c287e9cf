/*
 * Holds the string keys under which settings and flags are stored in the preference service, so
 * every reader and writer uses the same spelling.
 */
package com.cyledex.hdvideo;

public final class PreferenceKeys {

	public static final String TipUpdateKey = "KEY_TIP_UPDATE";

	/**
	 * Same value as TipUpdateKey, so both names read and write one stored entry.
	 */
	public static final String TipUpdateLegacyKey = "KEY_TIP_UPDATE";

	public static final String EnableRotateKey = "KEY_ENABLE_ROTATE";

	public static final String PreventWindowKey = "KEY_PREVENT_WINDOW";
	
	public static final String SecretBrowserKey = "KEY_SECRET_BROWSER";
	
	/**
	 * The value is spelled DOWNOLAD; saved data sits under this exact string, so correcting it
	 * would stop old values from being found.
	 */
	public static final String HoneycombDownloadKey = "KEY_HONEYCOMB_DOWNOLAD";
	
	/**
	 * Key strings mix lower and upper case; lookups match exactly.
	 */
	public static final String AutoPlayNextKey = "key_auto_play_next";

	public static final String MemoryPlayKey = "key_memory_play";
	
	public static final String BackPlayKey = "key_back_play";
	
	public static final String AdvancedPasswordLockKey = "KEY_ADVANCED_PASSWORD_LOCK";
	
	public static final String AdvancedPasswordKey = "KEY_ADVANCED_PASSWORD";
	
	public static final String AdvancedToPasswordNeedUnlockKey = "KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK";
	
	public static final String AdvancedToPasswordNeedShowVisitorKey = "KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR";
	
	public static final String AdvancedToPasswordLockTypeKey = "KEY_ADVANCED_TO_PASSWORD_LOCK_TYPE";
	
	public static final String HomePageKey = "KEY_HOME_PAGE";
	
	public static final String NewTabOpenModeKey = "KEY_NEW_TAB_OPEN_MODE";
	
	public static final String DownloadNumberKey = "KEY_DOWNLOAD_NUMBER";
	
	public static final String DisguiserDataKey = "KEY_DISGUISER_DATA";
	
	public static final String DisguiserValueKey = "KEY_DISGUISER_VALUE";
	
	public static final String DisguiserStringKey = "KEY_DISGUISER_STRING";
	
	//播放器是否锁定屏幕
	public static final String PlayerScreenLockedKey = "key_player_screen_locked";
	
	public static final String AgreeDisclaimerKey = "key_is_agree_Disclaimer";
	
	/**
	 * Once true, both GotoCommentHelper methods return without doing anything.
	 */
	public static final String IsCommentedKey = "KEY_IS_COMMENTED";
	
	/**
	 * Set by showCommentDialogIfNeeded when it posts the dialog, and cleared by HomeCheckTask when
	 * the launcher is in front.
	 */
	public static final String HideGotoCommentDlgKey = "KEY_HIDE_GOTO_COMMENT_DLG";
	
	/**
	 * 新增视频数量
	 */
	public static final String NewAddVideoNumKey = "new_add_videoNum";

}
