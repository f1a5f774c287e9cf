/*
 * Implements one browser tab that shows either a grid of saved top sites or a WebView page, under
 * a row holding an address box and a search box. The constructor builds the root column, then the
 * grid, then the WebView, and each later step adds to the rootLayout made by the first. Whether
 * gridWrapper or webView is visible is the state that back, forward, isFullscreen and isLoaded all
 * read. PageClient and ChromeClient feed page events back in: page loads update the address box,
 * history and download button, and tagged JavaScript alerts add video addresses to downloadUrls
 * and downloadInfos.
 */
package com.cyledex.hdvideo.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.HDVideoApp;
import com.cyledex.hdvideo.activity.DownloadVideoUrlActivity;
import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.adapter.FaviconGridAdapter;
import com.cyledex.hdvideo.adapter.SuggestionAdapter;
import com.cyledex.hdvideo.adapter.VideoInfo;
import com.cyledex.hdvideo.api.ActivityStack;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;
import com.cyledex.hdvideo.api.MediaUrlParser;
import com.cyledex.hdvideo.camera.AsyncImageLoader;
import com.cyledex.hdvideo.camera.BrowserTouchHandler;
import com.cyledex.hdvideo.camera.FaviconTask;
import com.cyledex.hdvideo.camera.UrlUtils;
import com.cyledex.hdvideo.config.Analytics;
import com.cyledex.hdvideo.data.AppConfig;
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.model.BaseBrowserTab;
import com.cyledex.hdvideo.model.BrowserTab;
import com.cyledex.hdvideo.model.ClickHandler;
import com.cyledex.hdvideo.model.IndexedCallback;
import com.cyledex.hdvideo.model.Notifier;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Serves as the tab model handed to the browser and as the grid adapter's item callback. Both text
 * boxes report their events to this object through the EditTextExt.OnEditListener methods.
 */
public class WebSearchView extends BaseBrowserTab implements IndexedCallback<VideoInfo>,EditTextExt.OnEditListener  {
  /**
   * Created in initWebView. onResume destroys it and sets it to null, so several callers check for
   * null before using it.
   */
  WebView webView;
  EditTextExt addressBox;
  EditTextExt googleSearchBox;
  View rootView;
  boolean pendingFlag;
  /**
   * Holds the last address reported by PageClient.setCurrentUrl or by a top-site tap.
   * updateSearchBar prefers it over webView.getUrl(), and icon code 102 in onIconClick empties it.
   */
  protected String pendingUrl;
  private ClickHandler tabListener;
  private View.OnClickListener clickListener;
  
  private WebSettings webSettings;
  String lastLoadedUrl;
  private Notifier eventListener;
  /**
   * Holds the last address passed to webView.loadUrl by onMessage or loadAddressBarUrl.
   * loadAddressBarUrl reloads it when the address box holds the custom scheme.
   */
  private String currentUrl;
  private HorizontalScrollView tabScroll; 
  private LinearLayout tabList;
  /**
   * While true, taps in the grid and onSelected delete the tapped top site instead of opening it.
   */
  boolean editMode = false;
  /**
   * Set through setProgress and returned by getProgress. It holds 0 while the grid is in front and
   * 1 once a page is shown, so it is a mode flag and not a load percentage.
   */
  private int viewState=0;
  /**
   * Favourite rows filled by HistoryLoader and drawn by UiHandler message 0 as landscape labels.
   */
  ArrayList<DownloadInfo> labelItems = new ArrayList<DownloadInfo>();
  HistoryAndFavoriteService historyService = null;
  private Bitmap defaultIcon;
  private String userAgent;
  private TabLabel tabLabel;
  
  
  /**
   * Becomes true after any page finishes loading and never goes back to false. It lets isLoaded
   * and onPause step forward from the grid to the page again.
   */
  private boolean webHasContent = false;
  private IOSAlertDialog youtubeTipDialog;
  /**
   * Copied from Analytics in configureWebSettings. It only changes the order of setCurrentUrl and
   * loadUrl in shouldOverrideUrlLoading.
   */
  private boolean preferOverrideLoad = false;
  private boolean skipResolve = false;
  /**
   * Video addresses reported by tagged alerts, with no duplicates. Entries are added and cleared
   * together with downloadInfos, so index i in one list matches index i in the other.
   */
  private ArrayList<String> downloadUrls = new ArrayList<String>();
  private ArrayList<DownloadVideoUrlActivity.VideoUrlInfo> downloadInfos = new ArrayList<DownloadVideoUrlActivity.VideoUrlInfo>();
  /**
   * Replaced on every long press. It receives the WebView's reply to requestFocusNodeHref.
   */
  private BrowserTouchHandler linkHandler;
  
  /**
   * Asset script text with its line breaks removed. It is injected after each finished page unless
   * the page is a YouTube page or the same address has already received it.
   */
  private  String resolverScript = null;
  /**
   * The address that last received the script. onPageStarted resets it to empty, so loading the
   * same address again injects the script again.
   */
  private  String lastScriptUrl = "" ;
  /**
   * Used by stripSuffix together with htmlSuffix: an address that ends in queryHtmlSuffix is cut
   * back so that it ends in htmlSuffix.
   */
  private String queryHtmlSuffix = ".html?x";
  private String htmlSuffix = ".html";
  /**
   * An address that contains this prefix is never passed to loadUrl, and the page hooks do not
   * forward it to the base WebViewClient.
   */
  private String customScheme = "sohuvideo://";
  /**
   * saveTabState stores the tab icon and title here when the tab goes back to the grid, and
   * restoreTabState puts them back when it goes forward to the page.
   */
  private Bitmap savedIcon;
  private String savedTitle;
  /**
   * The inflated top-site container. Its visibility decides whether the tab counts as showing the
   * grid or the page.
   */
  LinearLayout gridWrapper;
  /**
   * Top sites from history followed by addTile, which is always last. Several checks compare a
   * position with size() - 1 to find that tile.
   */
  private  List<VideoInfo> topSiteItems;
  FaviconGridAdapter topSiteAdapter;
  /**
   * Filled by bindCallback for ids 0 to 5.
   */
  ClickHandler topSiteWidgets[] = new ClickHandler[6];
  ActivityStack manageService = null;
  /**
   * Decided once in createSearchLayout from the screen width. It selects the landscape layout and
   * decides whether this view or browserCallback updates the toolbar buttons.
   */
  private boolean isLandscape;
  private RelativeLayout parentView;
  private LinearLayout rootLayout;
  BrowserTab browserCallback;
  private ProgressBar loadingBar;
  private SuggestionAdapter suggestionAdapter;
  private boolean urlAutoFill = true;
  private String savedSearchGoogle;
  private String savedSearchAddress;
  private ImageButton backButton;
  private ImageButton forwardButton;
  private ImageButton homeButton;
  private ImageButton addSiteButton;
  ImageButton downloadButton;
  ImageButton fullscreenButton;
  private LinearLayout backLayout;
  private LinearLayout forwardLayout;
  private LinearLayout homeLayout;
  private LinearLayout addSiteLayout;
  private LinearLayout downloadLayout;
  
  private LinearLayout fullscreenLayout;
  /**
   * Set through setLoading and read by hasVideo and resumeWebView. onJsAlert sets it to true after
   * it adds a new video address.
   */
  private boolean downloadPending = false;
  private DefaultGridView topSiteGrid;
  private LinearLayout topSiteWrap;
  private VideoInfo addTile;
  Activity activity;
  /**
   * Created in startHistoryHandler on the constructing thread. Message 0 draws the history labels
   * and message 1 copies an address into the address box.
   */
  private UiHandler uiHandler;
  private FaviconGridAdapter tempAdapter = null;
  /**
   * Taken from the parent view in setContentView. onPageStarted looks it up again if it is still
   * null.
   */
  private ProgressBar pageProgress;
  GestureDetector gestureDetector;
  /**
   * Matched against the lowercased finished address to choose between showing the YouTube tip and
   * injecting the script.
   */
  private final String youtubeHost = ".youtube";
  /**
   * The tab status stored by setStatus. During construction initTopSites sets it to STATE_PLAYING.
   */
  private  int position = 0;
  /**
   * The order of calls matters. createSearchLayout creates rootLayout, which initTopSites and
   * initWebView then add to, so the grid sits above the WebView in the column.
   */
  public WebSearchView(Context context, ViewGroup parent, BrowserTab callback)
  {
    // The lookup may return null. buildTopSiteList and both grid handlers check historyService
    // before using it.
    historyService = 
        (HistoryAndFavoriteService)ServiceLocator.getInstance().getService("HISTORY_AND_FAVORITE_SERVICE");
    browserCallback = callback;
    activity = (Activity)context;
    // activity must be assigned first, because TabLabel is an inner class and its constructor
    // reads the outer activity for the default title.
    tabLabel = new TabLabel(activity);
    manageService = (ActivityStack)ServiceLocator.getInstance().getService(
        "HDVIDEO_MANAGE_SERVICE");
    createSearchLayout(context);
    initTopSites(context, parent, callback);
    initWebView(context);
    // Pixel sizes used for the box layouts in onFocusChanged and onDestroy, converted from
    // density-independent values.
    gapWidth = UrlUtils.dipToPx(context, 4.0f);
    rowHeight = UrlUtils.dipToPx(context, 32.0f);
    maxWidth = UrlUtils.dipToPx(context, 100.0f);
  }

  @Override
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Override
  public void setClickListener(View.OnClickListener listener) {
    clickListener = listener;
    
  }

  @Override
  public ClickHandler getCallback() {
    return tabListener;
  }

  @Override
  public void setCallback(ClickHandler callback) {
    tabListener = callback;
    
  }
  
  /**
   * Inflates the toolbar row into a new vertical rootLayout. The landscape layout is used when the
   * screen is wider than AppConfig.LAND_WIDTH_THRESHOLD.
   */
  private LinearLayout createSearchLayout(Context context)
  {
    rootLayout= new LinearLayout(context);
    rootLayout.setOrientation(LinearLayout.VERTICAL);
    LayoutInflater inflater =
        (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = null;
    isLandscape = (UrlUtils.getScreenWidth(activity) > AppConfig.LAND_WIDTH_THRESHOLD);
    
    if(isLandscape){
      rootView =   inflater.inflate(R.layout.land_webviewnavigation,
              rootLayout, false);
      // Landscape hides the favourites button and clears the row background. The gotoFavButton
      // lookup below still finds the hidden button and gives it a listener.
      rootView.findViewById(R.id.goto_fav_button).setVisibility(View.GONE);
      rootView.findViewById(R.id.search_top_layout).setBackgroundResource(0);
      tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.label_list);
      tabList = (LinearLayout) tabScroll.findViewById(R.id.tab_list_panel);
      // One listener instance handles every landscape toolbar item and both favourite icons.
      MainToolbarClickListener toolbarClickListener = new MainToolbarClickListener(this);
      backButton = (ImageButton) rootView.findViewById(R.id.backid);
      forwardButton = (ImageButton) rootView.findViewById(R.id.nextid);
      homeButton = (ImageButton) rootView.findViewById(R.id.gotohome);
      addSiteButton = (ImageButton) rootView.findViewById(R.id.addtopsite);
      downloadButton =  (ImageButton)rootView.findViewById(R.id.downloadvideo);
      fullscreenButton = (ImageButton)rootView.findViewById(R.id.fullwebview);
      ImageView m_add_bookfav = (ImageView) rootView.findViewById(R.id.land_fav_icon1);
      ImageView m_to_history = (ImageView) rootView.findViewById(R.id.land_fav_icon2);
      backLayout = (LinearLayout) rootView.findViewById(R.id.backidll);
      forwardLayout = (LinearLayout) rootView.findViewById(R.id.nextidll);
      homeLayout = (LinearLayout) rootView.findViewById(R.id.gotohomell);
      addSiteLayout = (LinearLayout) rootView.findViewById(R.id.addtopsitell);
      downloadLayout =  (LinearLayout)rootView.findViewById(R.id.downloadvideoll);
      fullscreenLayout = (LinearLayout)rootView.findViewById(R.id.fullwebviewll);
      // Sets the arrow buttons from the grid state before any page has loaded.
      updateNavButtons(this);
      m_add_bookfav.setOnClickListener(toolbarClickListener);
      m_to_history.setOnClickListener(toolbarClickListener);
      
      backLayout.setOnClickListener(toolbarClickListener);
      forwardLayout.setOnClickListener(toolbarClickListener);
      homeLayout.setOnClickListener(toolbarClickListener);
      addSiteLayout.setOnClickListener(toolbarClickListener);
      downloadLayout.setOnClickListener(toolbarClickListener);
      fullscreenLayout.setOnClickListener(toolbarClickListener);
      
      // The download button starts disabled. switchTo enables it once getHistory() holds at least
      // one address.
      downloadButton.setClickable(false);
      downloadButton.setEnabled(false);
      downloadButton.setImageResource(R.drawable.btn_download_disabled);
    }else{
      rootView =   inflater.inflate(R.layout.activity_search,
              rootLayout, false);
    }
    // The views from here on exist in both layouts, so this setup runs for both orientations.
    ImageButton gotoFavButton = (ImageButton)rootView.findViewById(R.id.goto_fav_button);
    loadingBar = (ProgressBar) rootView.findViewById(R.id.loading_url_bar);  
    loadingBar.setVisibility(View.GONE);
    gotoFavButton.setOnClickListener(new OptionClickListener(this));
    ImageButton leftButton = (ImageButton) rootView.findViewById(R.id.leftimg_id);
    leftButton.setOnClickListener(new ActionClickListener(this));
    googleSearchBox = (EditTextExt) rootView.findViewById(R.id.search_google);
    // Both boxes send focus and icon events to this view, which handles them in onFocusChanged and
    // onIconClick.
    googleSearchBox.setListener(this);
    googleSearchBox
    .setOnEditorActionListener(new UrlSubmitListener(this));
    addressBox = (EditTextExt) rootView.findViewById(R.id.search_address);
    addressBox.setListener(this);
    addressBox
    .setOnEditorActionListener(new SearchSubmitListener(this));
    // Only the address box gets the suggestion drop-down.
    setupAutoComplete(addressBox);
    rootLayout.addView(rootView);
    // Must run after the tabList lookup above, because HistoryLoader's results are drawn into
    // tabList.
    startHistoryHandler();
    return rootLayout;
  }
  /**
   * Calls onStart until isFullscreen turns false, that is until the grid shows again. Each call
   * goes back one page or, when no back history is left, brings the grid to the front.
   */
  void drainBackStack()
  { 
    while (isFullscreen()) {
      onStart();
    }
  }
  /**
   * Back is enabled while the page is in front (isFullscreen), and forward is enabled when
   * isLoaded reports a step forward. Any status other than STATE_PLAYING or STATE_IDLE disables
   * both buttons and leaves their images unchanged.
   */
  public void updateNavButtons(BaseBrowserTab holder){
    if(holder.getStatus() == holder.STATE_PLAYING){
      
      if(holder.isFullscreen()){
        backButton.setEnabled(true);
        backButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wm_web_back_selector));
      }else{
        backButton.setEnabled(false);
        backButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wm_we_back_disabled));
      }
      if(holder.isLoaded()){
        Log.d("abcd", "cangoforward is true");
        forwardButton.setEnabled(true);
        forwardButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wm_web_froward_selector));
      }else{
        Log.d("abcd", "cangoforward is false");
        forwardButton.setEnabled(false);
        forwardButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wm_we_forward_disabled));
      }
      
      }else  if(holder.getStatus() == holder.STATE_IDLE){
        if(holder.isFullscreen()){
          backButton.setEnabled(true);
          backButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wm_web_back_selector));
        }else{
          backButton.setEnabled(false);
          backButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wm_we_back_disabled));
        }
        if(holder.isLoaded()){
          forwardButton.setEnabled(true);
          forwardButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wm_web_froward_selector));
        }else{
          forwardButton.setEnabled(false);
          forwardButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wm_we_forward_disabled));
        }
      }else{
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
      }
    

  }
  /**
   * Stores the handler at index id. Any id outside 0 to 5 is ignored.
   */
  @Override
  public void bindCallback(int id, ClickHandler handler) {
    if(id ==0){
      topSiteWidgets[0] = handler;
    }else if(id ==1){
      topSiteWidgets[1] = handler;
    }else if(id ==2){
      topSiteWidgets[2] = handler;
    }else if(id ==3){
      topSiteWidgets[3] = handler;
    }else if(id ==4){
      topSiteWidgets[4] = handler;
    }else if(id ==5){
      topSiteWidgets[5] = handler;
    }
    
  }
  /**
   * Asks the shared AsyncImageLoader to load or download the site's favicon.ico over http, and its
   * callback fills the view. FaviconTask, which is given the default icon, is used only when the
   * host cannot be parsed.
   */
  public void loadFavicon(ImageView view, DownloadInfo infor){
    try {
    
    String tmp = UrlUtils.getHost(infor.getUrl());
    Log.d("getImage", "web.getUrl() = " + infor.getUrl());
    Log.d("getImage", "tmp = " + tmp);
    
    AsyncImageLoader.getInstance(activity).setCacheEnabled(true);
    AsyncImageLoader.getInstance(activity).setCacheDir(this.activity.getCacheDir().getAbsolutePath());
    AsyncImageLoader.getInstance(activity).loadBitmapOrDownload("http://" + UrlUtils.getHost(infor.getUrl()) + "/favicon.ico",true, new BitmapLoadCallback(this,view));
    
    } catch (URISyntaxException e) {
    // fall back to the favicon service when the host cannot be parsed
    new FaviconTask(activity,view,infor,defaultIcon).execute("https://www.google.com/s2/favicons?domain_url=" + infor.getUrl());
    e.printStackTrace();
    }
  }
 // Landscape Setup Functions;
  void startHistoryHandler(){
    uiHandler =  new UiHandler();
    if(isLandscape){
      uiHandler.post(new HistoryLoader());
    }
  }
  private void setupAutoComplete(EditTextExt edit)
  {
    // A threshold of 1 opens suggestions after one typed character. A drop-down width of -1 is
    // MATCH_PARENT, so the list spans the width of search_top_layout, which it is anchored below.
    edit.setThreshold(1);
    edit.setDropDownWidth(-1);
    edit.setDropDownAnchor(R.id.search_top_layout);
    edit.setOnItemClickListener(new SuggestionItemClickListener(this,edit));
    suggestionAdapter = new SuggestionAdapter(activity, false);
    edit.setAdapter(suggestionAdapter);
  }
  
  /**
   * Builds the page view, opens the icon database and attaches the clients and listeners.
   * configureWebSettings must run after userAgent is captured, because it may replace the user
   * agent string.
   */
  private void initWebView(Context context)
  {
    webView = new WebView(context);
    LinearLayout.LayoutParams layout =
        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT, 1.0f);
    // A weight of 1 lets the WebView fill the space left in the column below the grid.
    rootLayout.addView(webView, layout);
    // Hidden until onMessage or an icon click shows it, so a new tab opens on the grid.
    webView.setVisibility(View.GONE);
    defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_webpage);
    // The icon database needs its directory to exist, so it is created under the cache directory
    // if missing.
    String iconStorage = context.getCacheDir().getAbsolutePath() + "/icons/";
    File iconStorageDir = new File(iconStorage);
    if (!iconStorageDir.exists())
    {
      iconStorageDir.mkdirs();
    }

    try {
      WebIconDatabase.getInstance().open(iconStorage);
    } catch (UnsupportedOperationException e) {
      // A host without a WebView provider (the Robolectric host) has no icon database.
      Log.w("WebSearchView", "no WebIconDatabase", e);
    }

    webView.setDrawingCacheBackgroundColor(0x00000000);
    webView.setFocusableInTouchMode(true);
    webView.setFocusable(true);
    webView.setAnimationCacheEnabled(false);
    webView.setDrawingCacheEnabled(true);
    webView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
    webView.setWillNotCacheDrawing(false);
    webView.setAlwaysDrawnWithCacheEnabled(true);
    webView.setScrollbarFadingEnabled(true);
    webView.setSaveEnabled(true);
    
    // PageClient handles navigation and load events and ChromeClient handles progress, titles,
    // icons and alerts. Both call back into this view.
    webView.setWebViewClient(new PageClient(context));
    webView.setWebChromeClient(new ChromeClient(context));
    gestureDetector = new GestureDetector(context,new LongPressListener());
    webView.setOnTouchListener(new SearchFocusTouchListener(this));
    // Stores the WebView's default user agent before configureWebSettings may replace it with the
    // one from Analytics.
    userAgent = webView.getSettings().getUserAgentString();
    configureWebSettings();
    webView.setOnKeyListener(new BackKeyListener(this));
    webView.setOnLongClickListener(new ConsumeLongClickListener(this));
  }
  /**
   * Passes long presses found by gestureDetector to handleLongPress.
   */
  private class LongPressListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public void onLongPress(MotionEvent e){
      handleLongPress(e);
    }
  }
  /**
   * requestFocusNodeHref fills the message with the link or image address under the last tap and
   * sends it to the message's target, here the new BrowserTouchHandler. The href request is made
   * only when the handler returns a message.
   */
  public void handleLongPress (MotionEvent e) {
    // Each long press gets its own handler, holding a copy of its event.
    linkHandler=  new BrowserTouchHandler(browserCallback,MotionEvent.obtain(e));
    Message msg = linkHandler.obtainMessage();
    if (msg != null) {
        msg.setTarget(linkHandler);
    }
    webView.requestFocusNodeHref(msg);
  }
  /**
   * Builds the grid from history, puts it under the toolbar and wires its listeners. addTile has
   * to exist before buildTopSiteList runs, because that method appends it.
   */
  private void initTopSites(Context context, ViewGroup parent, BrowserTab callback)
  {
    addTile = new VideoInfo();
    addTile.setThumbnail(UrlUtils.loadBitmap(context,R.drawable.wm_grid_item));
    topSiteItems = buildTopSiteList();
    
    
    topSiteAdapter =
        new FaviconGridAdapter(context,
            R.layout.griditem, topSiteItems);
    topSiteAdapter.setListener(this);
    topSiteWrap = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.topsitewrap, null,
            false);
    LinearLayout.LayoutParams layout =
        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT, 1.0f);
    // The 12dp top margin separates the grid from the toolbar row.
    layout.setMargins(0, UrlUtils.dipToPx(activity, 12.0f), 0, 0);
    rootLayout.addView(topSiteWrap, layout);
    tabLabel.setTitle(activity.getResources().getString(R.string.topsitetab));
    tabLabel.setIcon(((BitmapDrawable)activity.getResources().getDrawable(R.drawable.wm_tab_small_earth)).getBitmap());
    
    // From here on topSiteWrap refers to the whole root column, so getContentView returns the
    // toolbar, the grid and the WebView together. gridWrapper keeps the grid container.
    gridWrapper = topSiteWrap;
    gridWrapper.setVisibility(View.VISIBLE);
    // 0 marks grid mode in viewState.
    setProgress(0);
    topSiteWrap = rootLayout;
    topSiteGrid = (DefaultGridView)topSiteWrap.findViewById(R.id.gride);
    // Wide screens show five columns, and other screens keep the layout's column count.
    if( UrlUtils.getScreenWidth(activity) > AppConfig.LAND_WIDTH_THRESHOLD){
      topSiteGrid.setNumColumns(5);
    }
    topSiteGrid.setAdapter(topSiteAdapter);
    topSiteGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    topSiteGrid.setOnItemClickListener(new TopSiteClickListener());
    setStatus(STATE_PLAYING);
    Button b = (Button)topSiteWrap.findViewById(R.id.edit_able_id);
    b.setOnClickListener(new HistoryEditClickListener(this));
    topSiteGrid.setOnTouchListener(new InputFocusTouchListener(this));
  }

  /**
   * Adapter callback. In edit mode it deletes the site from history but, unlike
   * TopSiteClickListener, leaves topSiteItems unchanged. Otherwise any item except the last one,
   * the add tile, is opened through the browser controller.
   */
  @Override
  public void onSelected(VideoInfo info,int pos) {
    
      if (editMode){
        // for remove;
        if (historyService != null) {
          HistoryRecord record = new HistoryRecord();
          record.setId(info.getId());
          record.setHostUrl(info.getChannel());
          record.setTitle(info.getName());
          record.setUrl(info.getUrl());
          record.setThumbnail(info.getThumbnail());
          historyService
              .deleteTopSite(record);
        }
        
      }else {
        if(pos != topSiteItems.size() - 1){
          NetPowerWebView.getBrowserController().showNoticeSticky(info.getUrl(), 2, false);
        }
        
      }
    
  }

  /**
   * Returns the history top sites followed by addTile. With no service or null data, the list
   * holds only addTile.
   */
  private List<VideoInfo> buildTopSiteList() {
    List<VideoInfo> result = new ArrayList<VideoInfo>();
    if(historyService != null){
      List<HistoryRecord> data =historyService.getTopSites();
      if(data!= null){
        for(int i = 0 ; i < data.size();i ++){
          VideoInfo vi=new VideoInfo(data.get(i));
          result.add(vi);
        }
      }
    }
    result.add(addTile);
    return result;
  }
  
  @Override
  public View getContentView()
  {
      return topSiteWrap;
  }

  @Override
  public void setStatus(int status) {
    position = status;
    
  }

  @Override
  public int getStatus() {
    return position;
  }

  /**
   * Returns the page address while the WebView is visible, and otherwise a fixed label for the
   * top-site grid.
   */
  @Override
  public String getTitle() {
    if (webView.getVisibility() == View.VISIBLE) {
      return webView.getUrl();
    }
    return activity.getResources().getString(R.string.abouttopsite);
  }
  
  /**
   * A tab opened with an address loads it; an empty one keeps the top sites.
   */
  @Override
  public void setUrl(String url) {
    if (url != null && !url.isEmpty()) {
      onMessage(url);
    }
  }

  /**
   * Hides the grid, shows the WebView and loads url. setProgress(1) switches viewState to page
   * mode.
   */
  @Override
  public synchronized void onMessage(String url) {
      gridWrapper.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
      setProgress(1);
      webView.loadUrl(url);
      currentUrl = url;
  }
  



  /**
   * isShown is true only when the WebView and all of its ancestors are visible and attached, so a
   * visible WebView in a hidden parent reports false.
   */
  @Override
  public boolean isReady() {
    if(webView != null){
      return webView.isShown();
    }else{
      return false;
    }
    
   
  }

  /**
   * Returns null while the grid is in front, even though the WebView exists.
   */
  @Override
  public WebView getWebView() {
   
      if(webView.getVisibility()==View.VISIBLE)
      {
       return webView;
      }else{
      
       return null;
      }
     
   
  }
  /**
   * Shuts the WebView down completely: it stops loading, pauses, clears history and is destroyed,
   * then the field is set to null. Later calls that check webView for null do nothing after this.
   */
  @Override
  public synchronized void onResume() {
    if(webView != null){
      webView.stopLoading();
      webView.onPause();
      webView.clearHistory();
      webView.setVisibility(View.GONE);
      webView.removeAllViews();
      webView.destroyDrawingCache();
      webView.destroy();
      webView = null;
    }
  }

  /**
   * Only pauses the WebView. The page keeps its state.
   */
  @Override
  public void onShow() {
    if(webView!= null){
      webView.onPause();
    }
    
    
  }
  /**
   * v must be a RelativeLayout that contains the progressbar, browser_txt and favicon1 views.
   * onPageStarted and refreshTabView read those views through parentView.
   */
  @Override
  public void setContentView(View v) {
    parentView= (RelativeLayout)v;
    pageProgress =(ProgressBar)parentView.findViewById(R.id.progressbar);
  }

  @Override
  public View getVideoView() {
    return parentView;
  }
  /**
   * True when the grid is neither shown nor VISIBLE. Since a view that is not VISIBLE cannot be
   * shown, the result depends on visibility alone: GONE gives true, while VISIBLE inside a hidden
   * parent gives false.
   */
  @Override
  public boolean isFullscreen() {
    if(gridWrapper!= null && !gridWrapper.isShown()&& 
        !(gridWrapper.getVisibility() == View.VISIBLE)){
      return true;
    }else{
      
      return false;
    }
    
  }
  /**
   * With the grid in front, a step forward is possible once any page has finished (webHasContent).
   * With the page in front, the result comes from canGoForward, and it is false if the WebView has
   * been destroyed.
   */
  @Override
  public boolean isLoaded() {
    if(gridWrapper!= null && (gridWrapper.isShown()||
        (gridWrapper.getVisibility() == View.VISIBLE))){
      Log.d("abcd", "mGridWrapper.isShown() = "+ gridWrapper.isShown());
      Log.d("abcd", "mGridWrapper.getVisibility() == View.VISIBLE = "+ (gridWrapper.getVisibility() == View.VISIBLE));
      Log.d("abcd", "mWebViewHaveContent = "+ webHasContent);
      if(webHasContent) {
        Log.d("abcd", "cangoforward true");
        return true;
      }
      else {
        Log.d("abcd", "cangoforward false");
        return false;
      }
          
    }else{
      Log.d("abcd", "mWebView.canGoForward()");
      if(webView != null){
        return webView.canGoForward();
      }else{
        return false;
      }
      
    }
    
  }
  /**
   * Acts as back. It does nothing while the grid is in front. Otherwise it goes back one page or,
   * with no back history, brings the grid to the front and saves the tab label and box texts so
   * onPause can restore them. onDestroy runs after either branch to reset the boxes.
   */
  @Override
  public void onStart() {
    if(gridWrapper!= null && (gridWrapper.isShown()||
        (gridWrapper.getVisibility() == View.VISIBLE))){
            
    }else{
     
        if(webView != null){
          if(webView.canGoBack()){
            webView.goBack();
          }else {
            gridWrapper.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            saveTabState();
            tabLabel.setTitle(activity.getResources().getString(R.string.topsitetab));
            tabLabel.setIcon(((BitmapDrawable)activity.getResources().getDrawable(R.drawable.wm_tab_small_earth)).getBitmap());
            saveSearchInputs();
            // setProgress(0) marks grid mode, and onProgress(100) hides the loading bar and resets
            // it to 0.
            setProgress(0);
            onProgress(100);
            addressBox.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_REFRESH);
           
        }
          onDestroy();
        }
    }
  }
  /**
   * Acts as forward. From the grid it brings the page back together with its saved label and box
   * texts, but only once a page has loaded. From the page it goes forward when the WebView can.
   */
  @Override
  public void onPause() {
    if(gridWrapper!= null && (gridWrapper.isShown()||
        (gridWrapper.getVisibility() == View.VISIBLE))){
      if(webHasContent){
        webView.setVisibility(View.VISIBLE);
        gridWrapper.setVisibility(View.GONE);
        // Sets the saved icon directly as well, because restoreTabState does nothing unless both
        // the saved title and the saved icon are non-null.
        tabLabel.setIcon(savedIcon);
        restoreTabState();
        restoreSearchInputs();
        onDestroy();
      }
    }else{
      if(webView != null && webView.canGoForward()){
        webView.goForward();
        onDestroy();
      }
    }
  }

  /**
   * Called before the grid replaces the page, so that restoreTabState can put back the page's
   * label.
   */
  public void saveTabState(){
    savedIcon= tabLabel.getIcon();
    savedTitle= tabLabel.getTitle();
  }
  
  public void restoreTabState(){
    if(savedTitle!= null && savedIcon!=null){
      tabLabel.setTitle(savedTitle );
      tabLabel.setIcon(savedIcon);
      refreshTabView();
    }
  }
  
  /**
   * Saves both box texts and then empties the boxes, so the grid view shows empty boxes.
   */
  public void saveSearchInputs() {
    savedSearchGoogle = googleSearchBox.getText().toString();
    savedSearchAddress = addressBox.getText().toString();
    googleSearchBox.setText("");
    addressBox.setText("");
  }
  
  /**
   * Restores only when both texts were saved before, which means after at least one
   * saveSearchInputs call.
   */
  public void restoreSearchInputs() {
    if(savedSearchGoogle!= null && savedSearchAddress != null){
      googleSearchBox.setText(savedSearchGoogle);
      addressBox.setText(savedSearchAddress);
    }
  }
  
  /**
   * Makes the loading bar visible and sets its value. At 100 it hides the bar again and resets it
   * to 0, and for any other value it calls the empty onLoadStart hook. For example, 5 leaves the
   * bar visible at 5.
   */
  @Override
  public void onProgress(int progress) {
    if(!loadingBar.isShown()){
      loadingBar.setVisibility(View.VISIBLE);
    }
    loadingBar.setProgress(progress);
    if (progress == 100) {
      loadingBar.setVisibility(View.INVISIBLE);
      resetProgressBar();
    } else {
      onLoadStart();
    }
  }

  public void resetProgressBar() {
    loadingBar.setVisibility(View.INVISIBLE);
    loadingBar.setProgress(0);
  }
  
  public void onLoadStart(){
 }
  
  /**
   * While urlAutoFill is on, meaning no box has taken focus from the user, it copies pendingUrl or
   * else the WebView address into the address box. It then chooses the right-side icon: clear when
   * the focused box has text, refresh when the load is at 100 or the box is empty, and stop while
   * loading. For example, progress 40 with an unfocused, non-empty box gives stop.
   */
  public void updateSearchBar(int progress) {
     if(addressBox != null){
      if(urlAutoFill){
        if(pendingUrl != null){
          addressBox.setText(pendingUrl);
        }else {
          addressBox.setText(webView.getUrl());
        }
      }
        if(addressBox.isFocused() && !addressBox.getText().isEmpty()){
          addressBox.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_CLEAR);
         
        }else  if (!addressBox.getText().isEmpty()) {
          if(progress == 100){
            addressBox.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_REFRESH);
          }else if (addressBox.getEditStatus() != EditTextExt.STATUS_STOP)
          {
            addressBox.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_STOP);
          }
        } else {
          
          addressBox.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_REFRESH);
        }
      
     }
    
  }
  /**
   * 1060 rebuilds the grid from history, 1061 applies the WebView settings again, and 1062 starts
   * the history handler again. Other commands are ignored.
   */
  @Override
  public void dispatch(int command, Object... args) {
    if(command == 1060) {
      refreshTopSites();
    } else if(command == 1061){
      configureWebSettings();
    }else if (command == 1062){
      startHistoryHandler();
    }
    
  }

  /**
   * Applies storage, zoom and script settings, then reloads the resolver script and the Analytics
   * flags. It runs during construction and again on dispatch command 1061.
   */
  @SuppressLint({"NewApi", "SetJavaScriptEnabled"}) void configureWebSettings()
  {
    webSettings = webView.getSettings();
    // Each of the three settings inside a version check is applied only on releases below the
    // version shown.
    if (sdkVersion < 18)
    {
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
    }
    if (sdkVersion < 17)
    {
        webSettings.setEnableSmoothTransition(true);
    }
    
        if ( sdkVersion < 19 )
    {
        webSettings.setDatabasePath(activity.getFilesDir().getAbsolutePath() + "/databases");
    }
    webSettings.setDomStorageEnabled(true);
    webSettings.setAppCachePath(activity.getCacheDir().toString());
    webSettings.setAppCacheEnabled(true);
    
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setGeolocationDatabasePath(activity.getCacheDir().getAbsolutePath());
    webSettings.setAllowFileAccess(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setSupportZoom(true);  
    webSettings.setBuiltInZoomControls(true);  
    webSettings.setDisplayZoomControls(false);
    webSettings.setAllowContentAccess(true);
    webSettings.setDefaultTextEncodingName("utf-8");
    webSettings.setUseWideViewPort(true);

    webSettings.setLoadWithOverviewMode(true);
    webSettings.setJavaScriptEnabled(true); 
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);   
    webSettings.setSupportZoom(true);   
    webSettings.setBuiltInZoomControls(true);
    // Network images stay blocked until onPageFinished unblocks them, so images appear only after
    // the page has finished.
    webSettings.setBlockNetworkImage(true);
    // When Analytics supplies no user agent, the WebView keeps its own default, the one stored in
    // userAgent.
    if (Analytics.getUserAgent() != null) {
      webSettings.setUserAgentString(Analytics.getUserAgent());
    }
    // Pages loaded from file addresses cannot read other file addresses or other origins.
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    webSettings.setAllowFileAccessFromFileURLs(false);
    // readAssetScript opens js/resolver_common.js from the app assets whatever path it is given.
    resolverScript = readAssetScript("file:///android_asset/js/resolver_common.js");
    // Both flags are read again on each call, so dispatch command 1061 picks up changed Analytics
    // values.
    preferOverrideLoad = Analytics.isOverrideLoadEnabled();
    skipResolve = Analytics.isHistoryDisabled();
  }
  /**
   * Reads the asset line by line and joins the lines with no separator, so the line breaks are
   * already gone before the replace calls. On IOException it returns whatever was read, possibly
   * an empty string, which onPageFinished treats as having no script.
   */
  private String readAssetScript(String path) {
    StringBuilder buf = new StringBuilder();
    InputStream json;
    try {
      json = HDVideoApp.getInstance().getAssets().open("js/resolver_common.js");
      BufferedReader in = new BufferedReader(new InputStreamReader(json, "UTF-8"));
      String str;
      while ((str = in.readLine()) != null) {
        buf.append(str);
      }
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return buf.toString().replace("\n", "").replace("\r", "");
  }
  /**
   * Receives progress, title, icon and alert events from the WebView and routes them back into the
   * outer tab.
   */
  public class ChromeClient extends WebChromeClient
  {
    /**
     * Alerts that contain this marker carry a video address instead of a message for the user.
     */
    final String tagPrefix = "TAGSTRING#";
    Context context;

    ChromeClient(Context ctx)
    {
      context = ctx;
    }
    
    /**
     * File-chooser hooks used by older WebView versions. All three are left empty.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
        String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
        String acceptType, String capture) {
    }
    /**
     * Returning null here and in getVideoLoadingProgressView leaves the WebView's own poster and
     * loading view in place.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
      return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
      return null;
    }

    @Override
    public void onHideCustomView() {
      super.onHideCustomView();
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
      super.onShowCustomView(view, callback);
    }

    @Override
    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
      super.onShowCustomView(view, requestedOrientation, callback);
    }

    // pages report resolved video urls through alerts prefixed with the tag
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
      String title = webView.getTitle();
      String str_message;
      // The tag may appear anywhere for this test, while substring always drops the first
      // tagPrefix.length() characters. For a message that begins with TAGSTRING# followed by an
      // address, the address is what remains.
      int index = message.indexOf(tagPrefix);
      
      
      if(index >= 0)
      {
        str_message = message.substring(tagPrefix.length());
        // Confirming at once returns control to the page without showing a dialog. Returning true
        // at the end tells the WebView the alert has been handled.
        result.confirm();    
        Log.d("Tomas", "mDownloadUrl = " + String.valueOf(downloadUrls));
        Log.d("Tomas", "str_message = " + str_message);
        // A count of zero means a new address. A repeated address is only logged and adds nothing
        // to either list.
        int count = Collections.frequency(downloadUrls, str_message);
        if(downloadUrls != null && count == 0){
          downloadUrls.add(str_message);
          // The entry name is getCurrentUrl(), which is the tab title, followed by the new list
          // size. For example, a tab titled Clip gives Clip1 for the first address and Clip2 for
          // the second.
          DownloadVideoUrlActivity.VideoUrlInfo info = new DownloadVideoUrlActivity.VideoUrlInfo(getCurrentUrl()+ downloadUrls.size(),str_message,tabLabel.getIcon());
          downloadInfos.add(info);
          if(HDVideoApp.getInstance().getDownloadCallback() != null){
            // Passes a new all-false array with one flag per address, alongside the live
            // downloadInfos list.
            HDVideoApp.getInstance().getDownloadCallback().onVideoListChanged(downloadInfos,new boolean[downloadUrls.size()]);
           }
          // Landscape animates this view's own download button. Portrait asks the browser to do
          // it, but only while this tab is on screen. Both branches set the flag that hasVideo
          // reports.
          if(isLandscape){
            switchTo(R.id.downloadvideo,WebSearchView.this ,true, false);
            WebSearchView.this.setLoading(true);
          }else{
            if(WebSearchView.this.isReady()){
              browserCallback.switchTo(R.id.downloadvideo,WebSearchView.this ,true, false);
            }
            WebSearchView.this.setLoading(true);
          }
        }else {
          Log.d("Tomas", "mDownloadUrl == str_message" + String.valueOf(downloadUrls));
        }

      }else{
        result.confirm();
      }
     
      return true;
    }

    /**
     * Updates the bars only while the WebView is on screen. A progress of 0 is shown as 5, so the
     * bar is visibly started.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
      if(webView.isShown()){
        if(newProgress == 0){
          WebSearchView.this.onProgress(newProgress+5);
        }else{
          WebSearchView.this.onProgress(newProgress);
        }
        WebSearchView.this.updateSearchBar(newProgress);
        // Landscape updates this view's own arrows; portrait leaves that to the browser.
        if (isLandscape){
          updateNavButtons(WebSearchView.this);
        }else{
          // In portrait the hosting browser refreshes its own controls through updateNavigationButtons;
          // landscape updates its buttons here.
          browserCallback.updateNavigationButtons(WebSearchView.this);
        }
      }
    }
    
    /**
     * A null icon falls back to the default icon through TabLabel.setIcon.
     */
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon)
    {
      tabLabel.setIcon(icon);
      refreshTabView();
    }

    /**
     * recordHistory reads the title from tabLabel, so setting the title first stores the new title
     * with this address.
     */
    @Override
    public void onReceivedTitle(WebView view, String title)
    {
      tabLabel.setTitle(title);
      refreshTabView();
      recordHistory(view.getUrl());
    }


    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      super.onGeolocationPermissionsShowPrompt(origin, callback);
      
    }

    /**
     * Returns isUserGesture; resultMsg is not sent here.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
        Message resultMsg) {
      return isUserGesture;
    }

    @Override
    public void onCloseWindow(WebView view) {
      super.onCloseWindow(view);
    }
    
  }
  // for pagewebclient
  public class PageClient extends WebViewClient{
    
    Context context;
    PageClient(Context ctx)
    {
      context = ctx;
    }

    /**
     * Sends message 1 to uiHandler so the address box is updated on the handler's thread. It also
     * stores url in pendingUrl for updateSearchBar and the reload icon.
     */
    public void setCurrentUrl(String url){
      if(uiHandler != null){
        Message msgTo =Message.obtain();
        msgTo.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("url_data", url);
        msgTo.setData(bundle);
        uiHandler.sendMessage(msgTo);
      }
      WebSearchView.this.pendingUrl = url;
      
    }
    
    // drops the trailing "?x" from urls that end with ".html?x"
    private String stripSuffix(String url)
    {
      // Only start and the check below decide the result. For a.html?x, start is 1 and 1 + 7
      // equals the length 8, so the result is the first 1 + 5 characters, a.html. An address
      // without the suffix, or with it in the middle, comes back unchanged.
      int index = url.lastIndexOf(queryHtmlSuffix) + queryHtmlSuffix.length();
      int stripable = url.length() - index + 1;
      index -= queryHtmlSuffix.length();
      int start = url.lastIndexOf(queryHtmlSuffix);
      if (start == -1) return url;
      if (queryHtmlSuffix.length() + start == url.length())
          return url.substring(0, start + htmlSuffix.length());
      return url;
    }

    /**
     * Every resource address is stripped and then handed to the parse service with
     * browserCallback. Custom-scheme addresses skip only the base call and are still parsed.
     */
    @Override
    public void onLoadResource(WebView view, String url)
    {     
      
      url = stripSuffix(url);
      
      if(url.indexOf(customScheme) == -1){
        super.onLoadResource(view, url);
      }
      MediaUrlParser parser = (MediaUrlParser) ServiceLocator.getInstance()
          .getService("HDVIDEO_PARSE_URL_SERVICE");
      parser.parseUrl(url, browserCallback);
      org.apache.log4j.w.g("WebViewResource").d(url);  
    }

    /**
     * The stripped value is discarded, and the base class receives the original url.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
      stripSuffix(url);
      return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
      // Only an address without the custom scheme goes to the base class; the rest of the method
      // runs for every address.
      String striped = stripSuffix(url);
      if(striped.indexOf(customScheme) == -1){
        super.onPageFinished(view, striped);
      }
      // Set first so that isLoaded and onPause can later step forward from the grid to this page.
      webHasContent = true;
      Log.d("url","onPageFinished = "+ striped);
      recordHistory(striped);
      // Portrait refreshes the arrows through the browser here, since a finished load may change
      // the back and forward history.
      browserCallback.updateNavigationButtons(WebSearchView.this);
      pageProgress.setVisibility(View.GONE);
      // Ends the image block set in configureWebSettings for this page.
      webSettings.setBlockNetworkImage(false);
      String test = new String(striped);
      test = test.toLowerCase();
      if(test.indexOf(youtubeHost)!= -1){
        showYoutubeTip();
      }else{
        // lastScriptUrl limits injection to once per finished address until onPageStarted clears
        // it. An empty script is never injected.
        if (resolverScript != null && resolverScript.length() > 0 && striped.compareTo(lastScriptUrl) != 0) {
          
          view.loadUrl("javascript:" + resolverScript);
          lastScriptUrl = striped;
        }
      }
    }
    /**
     * Shows the tip only while the preference record_youtube_tip is false. An existing dialog is
     * cancelled and reused rather than stacked, and the OK listener receives the preference
     * service.
     */
    public void showYoutubeTip(){
      PreferenceService mPreferenceService = (PreferenceService)ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
      boolean has_show =mPreferenceService.getBoolean("record_youtube_tip");
      if(!has_show){
      
        StringBuilder sb = new StringBuilder();
        
        sb.append(context.getString(R.string.file_dont_not_open_youtube_tip));
      
        if (youtubeTipDialog != null) {
          youtubeTipDialog.cancel();
        } else {
          youtubeTipDialog = new IOSAlertDialog(context);
        }
        
        youtubeTipDialog.setTitle(context.getString(R.string.file_youtube_tip));
        
        youtubeTipDialog.setMessage(sb.toString());
    
        youtubeTipDialog.setPositiveButton(android.R.string.ok, new YoutubeTipClickListener(this,mPreferenceService));
    
        youtubeTipDialog.show();
      }
    }
    
    /**
     * Prepares for a new page. The stripped address reaches the address box through setCurrentUrl,
     * script tracking and the download state are reset, and the page progress bar is shown.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
      url = stripSuffix(url);
      setCurrentUrl(url);
      lastScriptUrl = "";
      updateDownloadButton(true);
      if (pageProgress == null)
      {
        pageProgress = (ProgressBar) parentView.findViewById(R.id.progressbar);
      }
      pageProgress.setVisibility(View.VISIBLE);
      super.onPageStarted(view, url, favicon);
      
      Log.d("url","onPageStarted = "+ url);
    }
    /**
     * Clears both download lists before the button is redrawn. switchTo, called without animation,
     * then finds an empty list and shows the disabled icon.
     */
    public void updateDownloadButton(boolean force){
      clearDownloadLists();
      if(!isLandscape){
        browserCallback.switchTo(R.id.downloadvideo, WebSearchView.this, false, force);
      }else{
        switchTo(R.id.downloadvideo, WebSearchView.this, false, force);
      }
    }
    @Override
    public void onReceivedHttpAuthRequest (WebView view, HttpAuthHandler handler, String host, String realm)
    {
      super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale)
    {
      // Redraws the page only while it is on screen; the base class runs in either case.
      if(view.isShown()){        
        view.invalidate();
        
      }
      super.onScaleChanged(view, oldScale, newScale);
    }


    /**
     * Cancels the load on any certificate error. It hides the page bar, shows the loading bar at 0
     * and refreshes the address box icon for progress 0.
     */
    @Override
    //Notify the host application that an SSL error occurred while loading a resource.
    public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error)
    {
      handler.cancel();
      pageProgress.setVisibility(View.GONE);
      onProgress(0);
      updateSearchBar(0);
    }


    @Override
    public void onFormResubmission (WebView view, Message dontResend, Message resend)
    {
    }

    /**
     * Always returns true, so every navigation is handled here. Ordinary addresses load into the
     * same view, and custom-scheme addresses are not loaded but still become pendingUrl. The
     * download lists are cleared first because a new page is starting.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      clearDownloadLists();
      if(preferOverrideLoad == true){
        int index = url.indexOf(customScheme);
        if(index == -1){
          view.loadUrl(url);
        }
        Log.d("url","shouldOverrideUrlLoading = "+ url);
        setCurrentUrl(url);
      }else{
        setCurrentUrl(url);
        if(url.indexOf(customScheme)==-1){
          view.loadUrl(url); 
        }
        
      }
      return true;
    }
    
  }
  /**
   * The last position is the add tile: outside edit mode, a tap on it is reported to the Notifier
   * as a long press with the tapped view. Any other tile is deleted in edit mode, or otherwise
   * placed in the address box.
   */
  class TopSiteClickListener implements AdapterView.OnItemClickListener{
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
      VideoInfo videoItem = topSiteItems.get(position);
      if(position == topSiteItems.size() -1){
        if(!editMode){
          getReporter().onItemLongPress(null, null, view);
        }
        
      }else{
        if (editMode){
          if (historyService != null) {
            HistoryRecord record = new HistoryRecord();
            record.setId(videoItem.getId());
            record.setHostUrl(videoItem.getChannel());
            record.setTitle(videoItem.getName());
            record.setUrl(videoItem.getUrl());
            record.setThumbnail(videoItem.getThumbnail());
            historyService
                .deleteTopSite(record);
            // Removing the item here keeps the grid in step with history without rebuilding it.
            // The tile removed is never the add tile, so the add tile stays last.
            topSiteItems.remove(position);
            topSiteAdapter.notifyDataSetChanged();
           NetPowerWebView.getBrowserController().dispatch(1060,(Object[]) null);
          }
          
        }else {
          // Clears the WebView cache, including disk files, before the chosen site is used. No
          // load starts here: the resolved address is left in the address box and in pendingUrl.
          webView.clearCache(true);
          String realUrl =browserCallback.resolveName(videoItem.getUrl());
          addressBox.setText(realUrl);
          addressBox.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_STOP);
          pendingUrl = realUrl;
          browserCallback.updateNavigationButtons(WebSearchView.this);
          onDestroy();
        }
      
      }
    }
    
  }
  /**
   * Refills the existing list instead of replacing it, because the adapter holds a reference to
   * that same list.
   */
  private void refreshTopSites()
  {
    topSiteItems.clear();
    topSiteItems.addAll(buildTopSiteList());
    topSiteAdapter.notifyDataSetChanged();
  }
  /**
   * Does nothing while Analytics disables history. A record is added only when countRecord finds
   * none for this address, host, date and title. An address that cannot be parsed raises
   * URISyntaxException, and nothing is stored.
   */
  public void recordHistory(String url){
    if(!Analytics.isHistoryDisabled()){
      try {
        HistoryAndFavoriteService historyService =(HistoryAndFavoriteService)ServiceLocator.getInstance().getService("HISTORY_AND_FAVORITE_SERVICE");
        HistoryRecord item = new HistoryRecord();
        item.setUrl(url);
        String host = "http://"+extractHost(url);
        item.setHostUrl(host);
        item.setDate(todayDateString());
        // The title comes from tabLabel, so a call before onReceivedTitle stores the tab's
        // previous title.
        item.setTitle(tabLabel.getTitle());
        long count=historyService.countRecord(item);
        if(count== 0){
          historyService.addHistory(item);
        }
      
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }
    }
  }
  public String extractHost(String url) throws URISyntaxException{
    URI uri =new URI(url);
    String host = uri.getHost();
    if(host!= null){
      return host.startsWith("www.") ? host.substring(4) : host;  
    }
    return url;
    
  }
  /**
   * Formats the current time as yyyy-MM-dd in the default time zone.
   */
  private String todayDateString() {
    String year = activity.getResources().getString(R.string.year);
    String month = activity.getResources().getString(R.string.month);
    String day = activity.getResources().getString(R.string.day);
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    Date curDate = new Date(System.currentTimeMillis());
    if(formatter == null || curDate ==null) return "2013-10-01";
    return formatter.format(curDate);
  }
  /**
   * Copies tabLabel into the views found in parentView, so setContentView must have run first.
   */
  public   void refreshTabView(){
    //refresh title view
    updateTitleView();
    //refresh icon view
    updateFaviconView();
  }
  public void updateTitleView(){
    TextView m_title_text = (TextView) parentView.findViewById(R.id.browser_txt);
    m_title_text.setText(tabLabel.getTitle());
  }
  public void updateFaviconView(){
    ImageView m_tab_favicon = (ImageView) parentView.findViewById(R.id.favicon1);
    m_tab_favicon.setImageBitmap(tabLabel.getIcon());
  }
 /**
  * Index 0 returns the address box text, and any other index returns the search box text.
  */
 @Override
  public String getStateLabel(int index) {
    if(index == 0){
      return addressBox.getText().toString();
    }else {
      return googleSearchBox.getText().toString(); 
    }
  }
  
  /**
   * Returns the tab label's title, not the page address. onJsAlert builds entry names from it.
   */
  @Override
  public String getCurrentUrl() {
    
    return tabLabel.getTitle();
  }

  @Override
  public void onQueryChanged(CharSequence text, int before, int start,
      int count) {

    
  }
 
  private int gapWidth;
  private int rowHeight;
  private int maxWidth;
  /**
   * A box that gains focus while the other box is unfocused takes the whole row, the other box is
   * hidden, and urlAutoFill is turned off so page loads do not overwrite typing. When focus leaves
   * both boxes, the search box goes back to a fixed maxWidth on the left and the address box
   * stretches on the right. If focus moved to the other box, that box takes the row.
   */
  @Override
  public void onFocusChanged(View v, boolean hasFogus) {
    View other = (v == addressBox) ? googleSearchBox : addressBox;
    // change address width
    boolean otherHasFocus = other.isFocused();
    if (hasFogus) {
      if (!otherHasFocus) {
        other.setVisibility(View.GONE);
        LinearLayout.LayoutParams layout =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                rowHeight, 1.0f);
        
        layout.setMargins(0, 0, gapWidth, 0);
        v.setLayoutParams(layout);
        urlAutoFill = false;
      
      }
        
    }else {
      if (!otherHasFocus) {
        // reset to default 1:1
        other.setVisibility(View.VISIBLE);
        v.setVisibility(View.VISIBLE);
        View left;
        View right;
        if(v == addressBox){
          left= other;
          right = v;
        }else{
          left= v;
          right = other;
        }
        LinearLayout.LayoutParams layoutRight =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                rowHeight, 1.0f);
        layoutRight.setMargins(0, 0, gapWidth, 0);
        right.setLayoutParams(layoutRight);
        
        LinearLayout.LayoutParams layoutLeft =
            new LinearLayout.LayoutParams(maxWidth, rowHeight);
        layoutLeft.setMargins(0, 0, gapWidth, 0);
        left.setLayoutParams(layoutLeft);
        
        v.clearFocus();
        other.clearFocus();
        urlAutoFill = true;
      }else {
        v.setVisibility(View.GONE);
        LinearLayout.LayoutParams layout =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                rowHeight, 1.0f);
        layout.setMargins(0, 0, gapWidth, 0);
        other.setLayoutParams(layout);
      }
    }

  }
  
  /**
   * Returns true to report every touch as consumed.
   */
  @Override
  public boolean onTouch(View view, MotionEvent e, int position) {
    return true;
  }

  /**
   * Acts only when one of the boxes has focus. It restores the default row, a stretched address
   * box and a maxWidth search box, hides the soft keyboard and clears focus from both boxes.
   */
  @Override
  public void onDestroy() {
    if(addressBox.isFocused() || googleSearchBox.isFocused()){
      LinearLayout.LayoutParams layout = 
          new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                  rowHeight, 1.0f);
      layout.setMargins(0, 0, gapWidth, 0);
      addressBox.setLayoutParams(layout);
      addressBox.setVisibility(View.VISIBLE);
      
      LinearLayout.LayoutParams layout1 = 
          new LinearLayout.LayoutParams(maxWidth,rowHeight);
      layout1.setMargins(0, 0, gapWidth, 0);
      googleSearchBox.setLayoutParams(layout1);
      googleSearchBox.setVisibility(View.VISIBLE);
      InputMethodManager manager = (InputMethodManager) activity
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
      addressBox.clearFocus();
      googleSearchBox.clearFocus();
    }
    
  }

  /**
   * Handles icon events of type 1 from the address box. 101 reloads: with a pendingUrl it stops,
   * loads the box text or pendingUrl and brings the page to the front; otherwise it loads the box
   * text if there is any. 100 and 103 stop the load and reset the loading bar, 100 also restores
   * the refresh icon, and 102 empties pendingUrl.
   */
  @Override
  public void onIconClick(View v, int type,int intParam) {
    // deal with icon clicked;
    if (type == 1) {
      if(v == addressBox){
        if (intParam == 101) { 
          if(pendingUrl != null){
            onStop();
            loadAddressBarUrl();
            gridWrapper.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            setProgress(1);
            browserCallback.updateNavigationButtons(WebSearchView.this);
          }else if(!addressBox.getText().toString().isEmpty()){
            loadAddressBarUrl();
          }
          
        } else if (intParam == 100) {
          Log.d("abcd", "stopLoading");
          onStop();
          addressBox.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_REFRESH);
          loadingBar.setVisibility(View.GONE);
          loadingBar.setProgress(0);
        } else if (intParam == 102) {
          pendingUrl= "";
        }else if(intParam == 103){
          Log.d("abcd1", "stopLoading 4");
          loadingBar.setVisibility(View.GONE);
          loadingBar.setProgress(0);
          onStop();
          
        }
      }
      
    }
  }
  
  /**
   * Loads the box text unless it contains the custom scheme, in which case currentUrl is loaded
   * instead. With an empty box it falls back to pendingUrl through onMessage. It does nothing
   * after onResume has destroyed the WebView.
   */
  public synchronized void loadAddressBarUrl(){
    if(webView != null){
      if(!addressBox.getText().toString().isEmpty()){
        if(addressBox.getText().toString().indexOf(customScheme)== -1){
          webView.loadUrl(addressBox.getText().toString());
          currentUrl = addressBox.getText().toString();
        }else{
          webView.loadUrl(currentUrl);
        }
        
        
      }else{
        if(pendingUrl!= null){
          onMessage(pendingUrl);
        }
      }
    }
    
  }
  @Override
  public synchronized void onStop() {
    if(webView != null){
      webView.stopLoading();
    }
  }

  @Override
  public Notifier getReporter() {
    
    return eventListener;
  }

  @Override
  public void setReporter(Notifier reporter) {
    eventListener = reporter;
    
  }

  /**
   * Handles only the download button id. With anim, DownloadButtonAnimRunnable runs after 100 ms
   * on a Handler for the calling thread's looper. Without it, the button is enabled only when
   * holder has video addresses and forceAll is false; every other case disables it.
   */
  @Override
  public void switchTo(int result, BaseBrowserTab holder,boolean anim,boolean forceAll) {
    if(result == R.id.downloadvideo){
      if(anim){
        Handler handler =  new Handler();
        handler.postDelayed(new DownloadButtonAnimRunnable(WebSearchView.this), 100);
      }else{
        downloadButton.setAnimation(null);
        if(holder.getHistory().size() > 0 ){
          if(forceAll){
            downloadButton.setEnabled(false);
            downloadButton.setImageResource(R.drawable.btn_download_disabled);
          }else{
            downloadButton.setEnabled(true);
            downloadButton.setImageResource(R.drawable.wm_btn_download_selector);
          }
        }else{
          if(forceAll){
            downloadButton.setEnabled(false);
            downloadButton.setImageResource(R.drawable.btn_download_disabled);
          }else{
            downloadButton.setEnabled(false);
            downloadButton.setImageResource(R.drawable.btn_download_disabled);
          }
        }
      }
    }
  }
  @Override
  public int getProgress() {
    return viewState;
  }
  @Override
  public void setProgress(int state) {
    viewState =state;
  }
  /**
   * Stops the current load, steps back one page and pauses the WebView.
   */
  @Override
  public void onRefresh() {
    webView.stopLoading();
    webView.goBack();
    webView.onPause();
  }

  /**
   * Returns the live list itself, so callers see later additions and clears.
   */
  @Override
  public ArrayList<String> getHistory() {
    return downloadUrls;
  }

  @Override
  public ArrayList<DownloadVideoUrlActivity.VideoUrlInfo> getVideoInfos() {
    return downloadInfos;
  }

 
  /**
   * Both lists are cleared together, which keeps their indexes matched.
   */
  public void clearDownloadLists() {
    downloadUrls.clear();
    downloadInfos.clear();
  }

  /**
   * Resumes the WebView and then redraws the download button. The button is animated only when
   * addresses exist and downloadPending is set; otherwise it is redrawn without animation.
   * Landscape redraws it here and portrait through browserCallback.
   */
  public synchronized void resumeWebView() {
    webView.onResume();
    
    if(downloadUrls.size() > 0)
    {
      if(downloadPending == true){
        if(isLandscape){
          switchTo(R.id.downloadvideo, WebSearchView.this,true, false);
        }else{
          browserCallback.switchTo(R.id.downloadvideo, WebSearchView.this,true, false);
        }
      }else{
        if(isLandscape){
          switchTo(R.id.downloadvideo, WebSearchView.this,false, false);
        }else{
          browserCallback.switchTo(R.id.downloadvideo, WebSearchView.this,false, false);
        }
      }
      
    }else{
      if(isLandscape){
        switchTo(R.id.downloadvideo, WebSearchView.this,false, false);
      }else{
        browserCallback.switchTo(R.id.downloadvideo, WebSearchView.this,false, false);
      }
      
    }

  }
  public synchronized void pauseWebView() {
    webView.onPause();
  }
  /**
   * Reports 100 once the WebView is gone, so callers treat it as fully loaded.
   */
  public int getPageProgress() {
    if(webView != null){
      return webView.getProgress();
    }else{
      return 100;
    }
    
  }

  @Override
  public void setLoading(boolean loading) {
    downloadPending  =loading;
  }

  @Override
  public boolean hasVideo() {
    return downloadPending;
  }

/**
 * Holds the tab's title and icon. It is an inner class, so its constructor reads the outer
 * activity, which the outer constructor assigns before creating it.
 */
public class TabLabel{
 
  
  private Bitmap defaultIcon;
  private Bitmap icon;
  private String title;
  
  public TabLabel(Context ctx) {
    defaultIcon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_webpage);
    this.icon = defaultIcon;
    this.title = activity.getString(R.string.action_new_tab);
  }
  
  /**
   * A null icon is replaced by the default page icon, so getIcon never returns null after this
   * call.
   */
  public void setIcon(final Bitmap icon) {
    this.icon = icon;
    if (this.icon == null) {
      this.icon = defaultIcon;
    }
  }

  /**
   * A null title is stored as an empty string.
   */
  public void setTitle(String title) {
    if(title == null){
      title ="";  
    }
    this.title = title;
  }

  /**
   * Unlike setTitle, this stores a null title as given; only the icon falls back to the default.
   */
  public void setTitleAndIcon(String title, Bitmap icon) {
    this.title = title;
    this.icon = icon;
    if (this.icon == null) {
      this.icon = defaultIcon;
    }
  }

  public String getTitle() {
    return title;
  }

  public Bitmap getIcon() {
    return icon;
  }
  
}

/**
 * Runs on uiHandler's thread. It fills labelItems from the favourites and then sends message 0 so
 * UiHandler draws them.
 */
class HistoryLoader implements Runnable{
  
  @Override
  public void run() {
    System.out.println("new thread id == " + Thread.currentThread().getId());
    // query label
    loadHistoryIntoLabels();
    Message msgTo = Message.obtain();
    msgTo.what = 0;
    uiHandler.sendMessage(msgTo);
  }
  /**
   * Clears labelItems before filling it, so repeated runs do not duplicate rows. A null result
   * leaves the list empty.
   */
  void loadHistoryIntoLabels() {
    HistoryAndFavoriteService historyService =
        (HistoryAndFavoriteService)ServiceLocator.getInstance().getService("HISTORY_AND_FAVORITE_SERVICE");
    List<HistoryRecord> data ;
    data = historyService.queryFavorites("0");
    labelItems.clear();
    if(data != null)
     { 
       for (int i = 0; i < data.size(); i++) {
           DownloadInfo item = new DownloadInfo();
           HistoryRecord record = data.get(i);
           item.setId(record.getId());
           item.setName(record.getTitle());
           // A folder's click reads its name as the channel.
           item.setChannel(record.getTitle());
           // UiHandler loads a favicon only for rows whose status is 0; other rows keep the folder
           // icon.
           item.setStatus((record.getStatus()));
           // A folder (size 1) opens in the favourites screen.
           item.setSize(record.getSize());
           // The row's click opens getDuration() as the address.
           item.setDuration(record.getUrl());
           labelItems.add(item);
         }
    }
  } 
  
}
  
  
  /*
   * builds the landscape history labels and mirrors the current url into the address box
   */
  class UiHandler extends Handler{
    /**
     * Bound to the Looper of the thread that created it. The no-argument constructor uses the
     * current thread's looper.
     */
    final WebSearchView searchView = WebSearchView.this;
    public UiHandler(){}
    public UiHandler(Looper looper){
      super(looper);
    }
    
    @Override
    public void handleMessage(Message msg) {
      
      // Rebuilds every label row from labelItems. Each row starts with the folder icon and gets
      // its favicon only when its status is 0.
      if(msg.what == 0){
        // call ui thread to load image;
        LayoutInflater inflater = (LayoutInflater)  activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tabList.removeAllViews();
        
        for(int i = 0 ; i < labelItems.size() ;i++) {
          View landItem =  inflater.inflate(R.layout.land_label_item,
                  null, false);
          DownloadInfo infor = labelItems.get(i);
          TextView text = (TextView)landItem.findViewById(R.id.text_id);
          text.setText(infor.getName());
           ImageView image = (ImageView)landItem.findViewById(R.id.image_id);
          image.setImageDrawable(activity.getResources().getDrawable(R.drawable.land_floder));
          
          if(infor.getStatus() == 0L){
            loadFavicon(image,infor);
          }
          // The tag holds the row's index in labelItems, and the row's click listener is given
          // this handler.
          landItem.setTag(new Integer(i));
          landItem.setOnClickListener(new HistoryItemClickListener(this));
          tabList.addView(landItem);
        }
      }else if(msg.what == 1){
        if(addressBox != null){
          String url = msg.getData().getString("url_data");
         if(addressBox.getText().toString().compareTo(url) != 0){
             if(urlAutoFill){
               addressBox.setText(url);
             }
           }
        }
        
      }
    }
  }
}
