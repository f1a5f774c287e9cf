package com.cyledex.hdvideo.activity;

/**
 * The wide-screen top-site menu: the same menu as PopupTopSiteSettingDialog.
 */
public class LandPopupTopSiteSettingDialog extends PopupTopSiteSettingDialog {
}
