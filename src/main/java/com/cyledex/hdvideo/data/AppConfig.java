/*
 * Holds process-wide state and constants shared across screens in static fields and nested holder
 * classes: download lists, view and sort modes, a count limit, status codes, action strings,
 * user-agent choices and filter state. Each static list, map and field lives as long as the loaded
 * class, and every caller sees the others' writes. The final primitive and string fields are
 * compile-time constants, so other classes embed their values when compiled and must be rebuilt
 * when one changes.
 */
package com.cyledex.hdvideo.data;

import com.cyledex.hdvideo.videobox.DownloadFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConfig {
    /**
     * The lists start empty and callers change them in place. Anyone holding a reference sees
     * later changes, but reassigning a field leaves old references pointing at the former list.
     */
    public static List<String> stringList = new ArrayList<>();
    public static List<DownloadFileInfo> downloadList = new ArrayList<>();
    public static List<DownloadFileInfo> selectedList = new ArrayList<>();

    /**
     * 2 and 3 are only starting values; any class can overwrite either field.
     */
    public static int viewMode = 2;
    public static int sortMode = 3;

    /**
     * Screens wider than this many pixels get the landscape (tablet) browser layout.
     */
    public static final int MIN_LANDSCAPE_WIDTH = 800;
    /**
     * This alias holds the same value, 800, so changing MIN_LANDSCAPE_WIDTH moves both it and
     * MIN_FREE_SPACE.
     */
    public static final int LAND_WIDTH_THRESHOLD = MIN_LANDSCAPE_WIDTH;
    /**
     * MultiBrowserController's test against UrlUtils.getFreeStorage; it picks the same landscape
     * branch, so it holds the same value.
     */
    public static final int MIN_FREE_SPACE = MIN_LANDSCAPE_WIDTH;
    /**
     * DownloadVideoListener compares UrlUtils.getCount with it.
     */
    public static int countLimit = 0;

    /**
     * Status codes.
     */
    public static class ResultCode {
        /**
         * Each constant's value is the number in its name. The set has gaps (306–399, 409–429,
         * 433–497), so don't loop over a range expecting every code to exist.
         */
        public static final int STATUS_300 = 300;
        public static final int STATUS_301 = 301;
        public static final int STATUS_302 = 302;
        public static final int STATUS_303 = 303;
        public static final int STATUS_304 = 304;
        public static final int STATUS_305 = 305;

        public static final int STATUS_400 = 400;
        public static final int STATUS_401 = 401;
        public static final int STATUS_402 = 402;
        public static final int STATUS_403 = 403;
        public static final int STATUS_404 = 404;
        public static final int STATUS_405 = 405;
        public static final int STATUS_406 = 406;
        public static final int STATUS_407 = 407;
        public static final int STATUS_408 = 408;
        public static final int STATUS_430 = 430;
        public static final int STATUS_431 = 431;
        public static final int STATUS_432 = 432;

        public static final int STATUS_498 = 498;
        public static final int STATUS_499 = 499;

        public static final int STATUS_500 = 500;
    }

    public static class SelectionState {
        /**
         * Calling get on a key never put returns null, and unboxing that into a boolean throws
         * NullPointerException. Callers need containsKey or getOrDefault.
         */
        public static final HashMap<Integer, Boolean> selected = new HashMap<>();
    }

    /**
     * This is a non-static inner class, but its field is a compile-time constant, so
     * AppConfig.DownloadActions.DOWN_OVER_ACTION can be read without any instance.
     */
    public class DownloadActions {
        public static final String DOWN_OVER_ACTION = "down_over_action";
    }

    /**
     * Like DownloadActions, its constants need no AppConfig instance. The two checkbox strings
     * differ only in their show or hide prefix.
     */
    public class UiActions {
        public final static String UPDATE_UI = "updateUI";
        public final static String HIDE_CHECKBOX = "hidecheckbox";
        public final static String SHOW_CHECKBOX = "showcheckbox";
    }

    public static class Mode {
        public static final int MODE_0 = 0;
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
    }

    public static class Tab {
        /**
         * Tab numbers start at 1; there is no 0 constant.
         */
        public static final int TAB_1 = 1;
        public static final int TAB_2 = 2;
    }

    public static class UserAgents {
        /**
         * DEFAULT is the only label with no agent string. The other six labels are declared in the
         * same order as the six full agent strings below them.
         */
        public static final String DEFAULT = "DEFAULT";
        public static final String IPHONE4_SAFARI = "iPhone4 Safari";
        public static final String IPAD2_SAFARI = "iPad2 Safari";
        public static final String MAC_SAFARI = "Mac Safari";
        public static final String FIREFOX_5 = "Firefox 5.0";
        public static final String IE_9 = "IE 9.0";
        public static final String CHROME_14 = "Chorme 14.0";

        public static final String IPHONE_UA = "Mozilla/5.0 (iPhone; U; CPU iPone OS 4_2 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Mobile/8C134";
        public static final String IPAD_UA = "Mozilla/5.0 (iPad; U; CPU OS 4_3_3 like Mac OS X; zh-cn) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8J2 Safari/6533.18.5";
        public static final String MAC_UA = "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1";
        public static final String FIREFOX_UA = "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.7; en-US; rv:1.9.2.19) Gecko/20110707 Firefox/3.6.19";
        public static final String IE_UA = "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.0; Trident/5.0)";
        public static final String CHROME_UA = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_6_7) AppleWebKit/535.1 (KHTML, like Gecko) Chrome/14.0.813.0 Safari/535.1";
    }

    public static class State {
        public static final int STATE_0 = 0;
        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
    }

    public static class Checked {
        /**
         * This is a separate map from SelectionState.selected, so writes to one never appear in
         * the other.
         */
        public static final HashMap<Integer, Boolean> checked = new HashMap<>();
    }

    public static class FilterState {
        /**
         * The three maps are final, so their references can't be swapped, but any caller can clear
         * and refill their contents.
         */
        public static final HashMap<Integer, Boolean> selectedItems = new HashMap<>();
        public static final HashMap<Integer, Boolean> expandedItems = new HashMap<>();
        public static final HashMap<Integer, Boolean> hiddenItems = new HashMap<>();
        
        /**
         * The counters start at 0 and are set by callers. Nothing here keeps them in step with the
         * maps' sizes.
         */
        public static int countA = 0;
        public static int countB = 0;
        public static int countC = 0;
        /**
         * The two titles are written as escaped non-ASCII text. regionCode defaults to us, and
         * every text field here can be rewritten by any caller.
         */
        public static String allTabTitle = "\u5168\u90e8";
        public static String searchText = "";
        public static String featuredTitle = "\u7cbe\u9009";
        public static String regionCode = "us";
        public static String categoryName = "";
        public static String genreName = "";
        public static String sortName = "";
        public static String keyword = "";
        public static String tagName = "";
        public static String titleText = "";
        public static String subtitle = "";
        public static String footerText = "";
        public static String extraText = "";
    }
}
