/*
 * Keeps a list of browser tabs in step with the child views of the tab strip panel and shows the
 * current tab's content in one shared frame. New tabs come from showNoticeSticky through
 * getPlayerAt, which inflates a strip item, creates a WebSearchView, registers it as a dispatch
 * listener and bumps tabCount. setPlayer then swaps the frame's content, moves the strip highlight
 * and updates the back and forward buttons. closeTabView and closeTabAt remove a tab by the same
 * index from both lists. resolveName and resolveUrl turn typed text into a loaded address or a
 * search.
 */
package com.cyledex.hdvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.model.DownloadRecord;
import com.cyledex.core.service.FileDownloader.DownloadCallback;
import com.cyledex.core.service.FileDownloader;
import com.cyledex.hdvideo.api.Refreshable;
import com.cyledex.hdvideo.camera.UrlUtils;
import com.cyledex.hdvideo.data.AppConfig;
import com.cyledex.hdvideo.model.BaseBrowserTab;
import com.cyledex.hdvideo.model.BrowserTab;
import com.cyledex.hdvideo.model.ClickHandler;
import com.cyledex.hdvideo.model.RecordLoader;
import com.cyledex.hdvideo.model.Notifier;
import com.cyledex.hdvideo.model.VarargsListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Controller that manages several browser tabs, the tab strip and the bottom toolbar.
 * 
 * @see    WebSearchView
 * 
 */
@SuppressWarnings("deprecation")
public class MultiBrowserController implements DownloadCallback, BrowserTab{

	public static String TAG = "DefaultMultiBrowserController";
	
	public static int TYPE_NONE = 0;
	public static int TYPE_HOME = 1;
	public static int TYPE_WEB = 2;
	
	/* Custom tab list view */
    LinearLayout tabListPanel;
    private static SharedPreferences preferences;
    
    /* Toolbar, bottom bar */
    private LinearLayout bottomBar;
    private ImageButton backButton;
    private ImageButton nextButton;
    private ImageButton addTopSiteButton;
    ImageButton downloadButton;
    private ImageButton fullWebViewButton;
    private LinearLayout backLayout;
    private LinearLayout nextLayout;
    private LinearLayout addTopSiteLayout;
    private LinearLayout downloadLayout;
    private LinearLayout fullWebViewLayout;
    
    /**
     * Static, so the initViews of a later controller replaces the frame for every instance.
     */
    private static FrameLayout contentFrame;
    HorizontalScrollView tabScrollView;  
	
    /**
     * Static and only read or written through getSharedTab and setSharedTab, so all instances
     * share one value.
     */
    public static WebSearchView currentTabShared;
    public List<VarargsListener> listeners = new ArrayList<VarargsListener>();
    
    private String searchUrl;
    /**
     * Index of the last tab. It starts at -1 so that the first created tab makes it 0. getPlayerAt
     * and addHomeTab raise it, and closeTabAt and clearHistory lower it.
     */
    private int tabCount = -1;
    private boolean restoring = false;
    private int selectedPosition;
    private int scrollPosition;
    private Refreshable refreshable;
    
    Context context;
    private View.OnClickListener toolbarClickListener;
    private Notifier interceptor;
    
    private TabListener tabChangeListener;
    private RecordLoader loader;
    private ClickHandler tabListener;
    
    /**
     * Five hook slots, filled by setCallbackAt only when the free-storage check in that method
     * fails.
     */
    ClickHandler[] tabHooks = new ClickHandler[5];
    
    /**
     * Entry i is the tab whose strip view is child i of tabListPanel. Every add and remove touches
     * both lists at the same index.
     */
    private List<BaseBrowserTab> tabs = new ArrayList<BaseBrowserTab>();
    private static List<Integer> tabIndexes;
    
    public MultiBrowserController(ViewGroup parent, Context ctx) {
		// The context is stored first because initViews already uses it for the free-storage
		// check.
		this.context = ctx;
    	initViews(parent);
    }
    
    
    void setTabs(List<BaseBrowserTab> t) { 
    	tabs = t;
    }
    
    void setTabIndexes(List<Integer> t) { 
    	tabIndexes = t;
    }
    
    public void onEvent(TabListener l) {
		tabChangeListener = l;
	}

    /**
     * Finds the strip, the content frame and the toolbar in the parent, wires the add-tab and
     * toolbar listeners, and may hide the bottom bar. Any of these ids missing from the parent
     * layout gives a null view and a failure on first use.
     */
    void initViews(ViewGroup parent) {
    	tabScrollView = (HorizontalScrollView) parent.findViewById(R.id.tab_list);
    	tabListPanel = (LinearLayout) parent.findViewById(R.id.tab_list_panel);
    	
    	ImageView addBtn = (ImageView) parent.findViewById(R.id.addnewtab);
		addBtn.setOnClickListener(new AddTabClickListener(this));
		
		tabScrollView.setVisibility(View.VISIBLE);
		
		contentFrame = (FrameLayout) parent.findViewById(R.id.m_content_frame);    	
		contentFrame.setVisibility(View.VISIBLE);
		
		
		bottomBar =  (LinearLayout) parent.findViewById(R.id.bottombarid);
		//Add listener to buttons
		ToolbarClickListener toolbarClickLis = new ToolbarClickListener(this);
		
		backButton = (ImageButton) bottomBar.findViewById(R.id.backid);
		nextButton = (ImageButton) bottomBar.findViewById(R.id.nextid);
		addTopSiteButton = (ImageButton) bottomBar.findViewById(R.id.addtopsite);
		downloadButton = (ImageButton) bottomBar.findViewById(R.id.downloadvideo); 
		fullWebViewButton = (ImageButton) bottomBar.findViewById(R.id.fullwebview);
		
		backLayout = (LinearLayout) bottomBar.findViewById(R.id.backidll);
		nextLayout = (LinearLayout) bottomBar.findViewById(R.id.nextidll);
		addTopSiteLayout = (LinearLayout) bottomBar.findViewById(R.id.addtopsitell);
		downloadLayout = (LinearLayout) bottomBar.findViewById(R.id.downloadvideoll); 
		fullWebViewLayout = (LinearLayout) bottomBar.findViewById(R.id.fullwebviewll);
		
		// Listeners sit on the wrapping layouts, not the image buttons, so a tap anywhere in a
		// toolbar cell counts.
		backLayout.setOnClickListener(toolbarClickLis);
		nextLayout.setOnClickListener(toolbarClickLis);
		addTopSiteLayout.setOnClickListener(toolbarClickLis);
		downloadLayout.setOnClickListener(toolbarClickLis);
		fullWebViewLayout.setOnClickListener(toolbarClickLis);
		// A wide screen's tabs carry their own toolbar (with home), which takes the place of this bar.
		if(UrlUtils.getFreeStorage(context) > AppConfig.MIN_FREE_SPACE)
			bottomBar.setVisibility(View.GONE);

	    // Search prefix used by resolveUrl: text judged to be a query is URL-encoded and appended
	    // to it.
	    searchUrl = "https://www.google.com.au/?gws_rd=ssl#q=";	    
    }

    @Override
	public void setInteractive(boolean interact) {
		// Both this and isReady go straight to the current tab, so they need setPlayer to have run
		// first.
		getPlayer().setLoading(interact);
	}

	@Override
	public boolean isReady() {
		return getPlayer().hasVideo();
	}

	@Override
	public void switchTo(final int key, BaseBrowserTab tab, boolean clean, boolean reserved) {
		// Only the download key is handled; any other key does nothing.
		if(key == R.id.downloadvideo){
			boolean canDown = UrlUtils.getFreeStorage(getActivity()) > AppConfig.MIN_FREE_SPACE;
			
			// When free storage is not above AppConfig.MIN_FREE_SPACE, the controller drives the
			// download button itself. A clean call runs DownloadAnimationRunnable 100 ms later;
			// otherwise the button's state is set here.
			if(!canDown){
				if(clean)
					new Handler().postDelayed(new DownloadAnimationRunnable(this), 100);
				else{
					downloadButton.setAnimation(null);
					// A reserved call disables the button with the disabled image. If not
					// reserved, the button is enabled, using the active selector image when the
					// tab has video infos and the disabled image when it has none.
					if(tab.getVideoInfos().size() > 0)				
						if(reserved){
							downloadButton.setEnabled(false);
							downloadButton.setImageResource(R.drawable.btn_download_disabled);
						}
						else{
							downloadButton.setEnabled(true);
							downloadButton.setImageResource(R.drawable.wm_btn_download_selector);
						}
					else
						if(reserved){
							downloadButton.setEnabled(false);
							downloadButton.setImageResource(R.drawable.btn_download_disabled);
						}
						else{
							downloadButton.setEnabled(true);
							downloadButton.setImageResource(R.drawable.btn_download_disabled);
						}
				}
			}
			else
				getPlayer().switchTo(key, tab, clean, reserved);
		}		
	}

	/**
	 * Updates the back and forward toolbar buttons for the given tab.
	 * @param 	tab	an instance of {@link BaseBrowserTab}.
	 */
	@Override
	public void updateNavigationButtons(BaseBrowserTab tab) {
		// A playing, active tab enables back only in fullscreen, and enables forward only once the
		// tab reports it is loaded.
		if(tab.getStatus() == BaseBrowserTab.STATE_PLAYING && tab.isActive()){
			if(tab.isFullscreen()){
				backButton.setEnabled(true);
				backButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wm_web_back_selector));
			}
			else{
				backButton.setEnabled(false);
				backButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wm_we_back_disabled));
			}
			if(tab.isLoaded()){
				Log.d("abcd", "cangoforward is true");
				nextButton.setEnabled(true);
				nextButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wm_web_froward_selector));
			}
			else{
				Log.d("abcd", "cangoforward is false");
				nextButton.setEnabled(false);
				nextButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wm_we_forward_disabled));
			}
		}
		else if(tab.getStatus() == BaseBrowserTab.STATE_IDLE && tab.isActive()){
			// An idle, active tab always keeps back enabled; fullscreen only chooses which image
			// is shown. Forward again follows isLoaded.
			if(tab.isFullscreen()){
				backButton.setEnabled(true);
				backButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wm_web_back_selector));
			}
			else{
				backButton.setEnabled(true);
				backButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wm_we_back_disabled));
			}
			if(tab.isLoaded()){
				nextButton.setEnabled(true);
				nextButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wm_web_froward_selector));
			}
			else{
				nextButton.setEnabled(false);
				nextButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wm_we_forward_disabled));
			}
		}
		else{
			// Any other state or an inactive tab disables both buttons and leaves their images as
			// they were.
			backButton.setEnabled(false);
			nextButton.setEnabled(false);
		}
	}
	
	/** Runs {@link ScrollTabToEndRunnable} after a short delay. */
	private void scheduleTabRefresh() {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one.
		new Handler().postDelayed(new ScrollTabToEndRunnable(this), 100);
	}
	
	/**
	 * The argument is a tab type, not an index. TYPE_WEB builds a web tab, TYPE_HOME delegates to
	 * addHomeTab, and any other value gives null. The new tab is not selected here; callers do
	 * that through setPlayer.
	 */
	@Override
	public synchronized BaseBrowserTab getPlayerAt(int position) {		
		if(position  == TYPE_WEB){	
			final View newTabView = createTabView(tabListPanel);					
			
			WebSearchView tab = new WebSearchView(context, null, this);
			tabs.add((BaseBrowserTab)tab);
			newTabView.setTag((BaseBrowserTab)tab);
			
			// Each tab copies the controller's click listener, reporter and callback at creation.
			// A tab made before the matching setter was called keeps null.
			tab.setClickListener(getClickListener());
			tab.setReporter(getReporter());
			tab.setCallback(getCallback());
			tab.setContentView(newTabView);
			
			this.addListener((VarargsListener) tab);
			
			// Example: with no tabs, tabCount goes from -1 to 0, matching the single entry at
			// index 0.
			tabCount++;
			return (BaseBrowserTab) tab;
		}		
		else if(position == TYPE_HOME){			
				return addHomeTab();
		}
		else {
			return null;
		}
	}
	
	
	/**
	 * Inflates a strip item without attaching it, then appends it, so it lands at the same index
	 * that tabs.add gives the new tab right after. Label, title and favicon share one
	 * TabClickListener; the close icon gets a TabItemClickListener.
	 */
	private View createTabView(ViewGroup root){
		TabClickListener tabClickListener = new TabClickListener(this);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View newTabView = inflater.inflate(R.layout.tab_list_item, root, false);
		root.addView(newTabView);
		
		RelativeLayout tabWindow = (RelativeLayout) newTabView.findViewById(R.id.label_view);
		tabWindow.setOnClickListener(tabClickListener);
		TextView browserTxt = (TextView) newTabView.findViewById(R.id.browser_txt);
		browserTxt.setOnClickListener(tabClickListener);
		ImageView tabFavIcon = (ImageView) newTabView.findViewById(R.id.favicon1);
		tabFavIcon.setOnClickListener(tabClickListener);			
		ImageView closeBtn = (ImageView) newTabView.findViewById(R.id.delete1);
		closeBtn.setOnClickListener(new TabItemClickListener(this));

		// Returns the inner label view rather than the inflated root. Callers tag that view and
		// use it as the tab's content view.
		return tabWindow;
	}
	
	
	
	
	@Override
	public void clearHistory() {
		// Drops the last tab only when at least two exist. Example: three tabs give tabCount 2, so
		// index 2 is removed and tabCount becomes 1.
		if(tabCount-1 >= 0){
			tabListPanel.removeViewAt(tabCount);
			tabs.remove(tabCount);
			tabCount--;
		}
	}
	
	
	/** Invoked when the tab strip is being closed. */
	public void closeTabView(View strip) {		
		// indexOfChild gives -1 when strip is not a direct child of the panel, and closeTabAt then
		// ignores the call.
		int position = tabListPanel.indexOfChild(strip);
		closeTabAt(position);
	}
	
	/** Closes the tab at the location index in the list of tabs. */
	@Override
	public void closeTabAt(int position) {
		
		if(position < 0 || position >= tabs.size())
			return;
		
		
		// indexOf gives -1 when there is no current tab, so every valid position then takes the
		// first branch.
		int currentPosition = tabs.indexOf(currentTab);	
		BaseBrowserTab playerToRelease = tabs.get(position);		
				
				
		// Closing a tab that is not shown keeps the current tab; only the list, the strip and the
		// listener set change.
		if(position > currentPosition){
			tabListPanel.removeViewAt(position);			
			tabs.remove(position);
			//unregistered
			removeListener((VarargsListener) playerToRelease);
			playerToRelease.onResume();
		}
		else if(position < currentPosition){
			tabListPanel.removeViewAt(position);			
			tabs.remove(position);
			//unregistered
			removeListener((VarargsListener) playerToRelease);			
			playerToRelease.onResume();			
		}
		else if(position == currentPosition){			
			// Closing the shown tab selects the one just before it. Example: with tabs [A,B,C] and
			// B current, closing index 1 removes B and shows A.
			if(position-1 != -1){
				tabs.remove(position);
				tabListPanel.removeViewAt(position);
				
				BaseBrowserTab tab = tabs.get(position-1);
				this.setPlayer(tab);
				
				//unregistered
				removeListener((VarargsListener) playerToRelease);			
				playerToRelease.onResume();
			}
			else{				
				tabs.remove(position);
				tabListPanel.removeViewAt(position);
				
				// If the closed tab was the only one, nothing is selected and currentTab still
				// points at the closed tab.
				if(!tabs.isEmpty()){
					BaseBrowserTab tab = tabs.get(0);
					this.setPlayer(tab);
				}
				
				//unregistered
				removeListener((VarargsListener) playerToRelease);			
				playerToRelease.onResume();					

			}
		}
		// Lowered once for every valid position, whichever branch ran.
		tabCount--;
	}	
	
	/**
	 * The tab whose content fills contentFrame; it changes only in setPlayer.
	 */
	BaseBrowserTab	currentTab;
	
	@Override
	public BaseBrowserTab getPlayer() {
		return currentTab;
	}
	
	private WebSearchView homeTab;
	
	private BaseBrowserTab createHomeTab(){
		
		// Also kept in homeTab, so onStop can reach the most recent home tab even after it leaves
		// the list.
		homeTab = new WebSearchView(context, null, this);
		homeTab.setReporter(getReporter());
		tabs.add(homeTab);	
		this.addListener((VarargsListener) homeTab);
		
		// Shows the home tab's content at once, before it is selected or wired with its strip
		// view.
		contentFrame.removeAllViews();
		contentFrame.addView(homeTab.getContentView());
		
		return homeTab;		
	}
	
	
	private synchronized BaseBrowserTab addHomeTab(){
		final View newTabView = createTabView(tabListPanel);			
		
		BaseBrowserTab tab = createHomeTab();
		
		newTabView.setTag((BaseBrowserTab)tab);
		
		tab.setClickListener(getClickListener());
		tab.setReporter(getReporter());
		tab.setCallback(getCallback());
		tab.setContentView(newTabView);
		
		tabCount++;
		
		return tab;
	}	
	
	private BaseBrowserTab previousTab;
	private BaseBrowserTab reservedTabA, reservedTabB;
	@Override
	public void showNoticeSticky(String url, int tabNumber, boolean clean){
		// With a tabNumber other than TYPE_WEB or TYPE_HOME no tab is made and newTab stays null.
		BaseBrowserTab newTab = null;

		if(tabNumber == TYPE_WEB){

			newTab = getPlayerAt(TYPE_WEB);		

			// A null or empty URL becomes "" so that the tab always has a URL set.
			if(url != null && !url.isEmpty()){
				newTab.setUrl(url);				
			}	
			else{
				newTab.setUrl("");				
			}

			// clean=true opens the tab in the background and keeps the current tab shown.
			if(!clean)
				this.setPlayer(newTab);			

		}
		else if(tabNumber == TYPE_HOME) {
			newTab = getPlayerAt(TYPE_HOME);

			if(!clean)
				this.setPlayer(newTab);
		}

		scheduleTabRefresh();

		// The first tab is always shown even when clean is true, and previousTab is set so the
		// next setPlayer clears its highlight.
		if(tabs.size() == 1){			
			this.setPlayer(newTab);
			previousTab = currentTab;			
		}
	}
	
	@Override
	public void showNotice(String mc, int position) {
		// Opens a tab in the background by passing clean=true.
		this.showNoticeSticky(mc, position, true);		
	}
	
	public boolean onKeyEvent(int keyCode, String url, int prevState) {
		return false;
	}

	@Override
	public String getLabel(int position){
		return null;
	}
	
	@Override
	public void removeUrl(String url) {}
	
    final void addDownload(String url,final String filename,final String path, DownloadCallback cb){
    	// Does nothing if no "DOWNLOAD_SERVICE" is registered. With no callback given, progress
    	// comes back to this controller's onRecordChanged.
    	FileDownloader downloadService = (FileDownloader) ServiceLocator.getInstance().getService("DOWNLOAD_SERVICE");
    	if(downloadService != null){
    		if(cb != null)
    			downloadService.addDownload(url, filename,path,cb,null,1);
    		else
    			downloadService.addDownload(url, filename,path,this,null,1);
    	}
    }
    
	@Override
	public void onRecordChanged(DownloadRecord record) {
		// Record updates go to the loader only while one is set; reload clears it, so updates are
		// then dropped.
		if(loader != null)
			loader.setDataSource(record);
	}
	
	@Override
	public void startDownload(final String url,final String filename,final String path, DownloadCallback cb){
		//Start a thread
		DownloadThread downloadThread = new DownloadThread(this, url, filename, path, cb);
		// The download request runs on its own thread, so this call returns at once.
		downloadThread.start();
	}
	
	@Override
	public void setLoader(RecordLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void reload() {
		loader = null;
	}
	
	@Override
	public void selectUrl(String url) {
		if(currentTab != null)
			currentTab.selectUrl(url);
	}
	
	@Override
	public void selectTab(int tabIndex) {
		// Stops the current tab first. An idle tab reports the index as text through its reporter;
		// any other state passes it to onProgress. This needs a current tab.
		currentTab.onStop();
		if(currentTab.getStatus() == BaseBrowserTab.STATE_IDLE){
			currentTab.getReporter().onItemSelected(String.valueOf(tabIndex));
		}
		else{
			currentTab.onProgress(tabIndex);
		}
	}
	

	@Override
	public void setMeta(String mc, String url) {		
	}
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {		}

	public interface TabListener {		
		void onTabSelected(final int position);
	}


	public void finishAll() {	}

	@Override
	public void onBack() {		
	}

	public void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {}
	
	 public void onHideCustomView() {}

	 public Bitmap getDefaultVideoPoster() {return null;}
	 
	 public View getVideoLoadingView() {return null;}
	 public void onCreateWindow(boolean isUserGesture, Message resultMsg) {}
	 
	 /**
	  * Assumes the constructor was given an Activity; any other Context fails this cast.
	  */
	 public Activity getActivity(){
		 return ((Activity)context);
	 }

	@Override
	public void handleTouch(String url, MotionEvent event) {
		WebView.HitTestResult hr = null;		
		// Idle and playing tabs are handled the same way. Without a URL from the caller, the
		// WebView hit-test extra is used, and a found URL goes to the reporter with the hit type,
		// the current page and the event. Other states ignore the touch.
		if(currentTab.getStatus() == BaseBrowserTab.STATE_IDLE){
			if(currentTab.getContentView() != null)
				hr = currentTab.getWebView().getHitTestResult();
			if(hr != null && url == null)
				url = hr.getExtra();
			if(url != null)
				interceptor.onItemTouch(hr.getType(), url, getPlayer().getCurrentUrl(), event);					
		}
		else if(currentTab.getStatus() == BaseBrowserTab.STATE_PLAYING){	
			if(currentTab.getContentView() != null)
				hr = currentTab.getWebView().getHitTestResult();
			if(hr != null && url == null)
				url = hr.getExtra();
			if(url != null)
				interceptor.onItemTouch(hr.getType(), url, getPlayer().getCurrentUrl(), event);		
		}		
	}


	@Override
	public void bindWebView(WebView webView) {}



	public void showTabAt(int position) {	
		
		// Looks the tab up through the tag on the strip child at that index, so out-of-range
		// indexes are ignored.
		if(position < 0 || position >= tabListPanel.getChildCount())
			return;
		
		RelativeLayout tabLayout = (RelativeLayout) tabListPanel.getChildAt(position);
		
		BaseBrowserTab tabController = (BaseBrowserTab) tabLayout.getTag();
		
		setPlayer(tabController);
	}

	@Override
	public void setFlag(int position, boolean status) {	
		
		if(position < 0 || position >= tabListPanel.getChildCount())
			return;
		
		RelativeLayout tabLayout = (RelativeLayout) tabListPanel.getChildAt(position);
		
		if(tabLayout == null)
			return;
		
		// A pressed background marks the selected strip item; the plain background marks the
		// others.
		int colorId = status? R.drawable.cooltabpress:R.drawable.cooltabnew;
		
		
		tabLayout.setBackgroundDrawable(context.getResources().getDrawable(colorId));
	}
	
	@Override
	public void setFlag(BaseBrowserTab currentTab,  boolean status) {		
		if(currentTab == null)
			return;
		
		// The tab's video view is taken to be its strip view, so it must be a RelativeLayout.
		RelativeLayout tabLayout = (RelativeLayout) currentTab.getVideoView();
		
		if(tabLayout == null)
			return;
		
		int colorId = status? R.drawable.cooltabpress:R.drawable.cooltabnew;
		
		
		tabLayout.setBackgroundDrawable(context.getResources().getDrawable(colorId));
	}
	
	@Override
	public synchronized void setPlayer(BaseBrowserTab currentTab) {
		
		// A null tab is ignored and leaves the current selection and highlight unchanged.
		if(currentTab == null)
			return;	
		
		// Clears the highlight of the tab shown before this call.
		if(previousTab != null)
			setFlag(previousTab, false);	
		
		this.currentTab = currentTab;		
		
		// previousTab always equals the tab just shown, so the next call knows which highlight to
		// clear.
		previousTab = this.currentTab;
		
		// Every tab is a WebSearchView in the playing state.
		if(this.currentTab.getStatus() == BaseBrowserTab.STATE_PLAYING){				
			// The shown tab resumes its page and its download button (draining its history here
			// would send a page just opened in a new tab back to the top sites).
			((WebSearchView)this.currentTab).resumeWebView();
			
			// Keeps the URL shown by the controller in step with the page the tab has open. A tab
			// without a WebView gets an empty URL and tab 0 selected.
			if(((WebSearchView)this.currentTab).getWebView() != null){
				selectUrl(((WebSearchView)this.currentTab).getWebView().getUrl());						
			}
			else{
				selectUrl("");
				selectTab(0);									
			}
			((WebSearchView)this.currentTab).restoreSearchInputs();
		}
		
		// Only one tab's content is in the frame at a time.
		contentFrame.removeAllViews();							
		contentFrame.addView(currentTab.getContentView());	
		updateNavigationButtons(this.currentTab);
		
		if(this.currentTab != null)
			this.setFlag(this.currentTab, true);		
	}
		
	private synchronized void deleteTab(int position){
		
		// Unlike closeTabAt, this never lowers tabCount, and it picks a new current tab even when
		// the removed tab was not shown.
		if(position < 0 || position >= tabs.size())
			return;
		
		
		int currentPosition = tabs.indexOf(currentTab);	
		BaseBrowserTab playerToRelease = tabs.get(position);		
		
		if(playerToRelease != null){
			this.removeListener((VarargsListener) playerToRelease);
			playerToRelease.isActive();		
					
			// After removing a later tab, the tab just before the removed index is selected; index
			// 0 falls back to the first tab.
			if(position > currentPosition){
				tabs.remove(position);
				tabListPanel.removeViewAt(position);	
								
				playerToRelease.onResume();
				
				if(position > 0){
					BaseBrowserTab t = tabs.get(position-1);
					this.setPlayer(t);
				}
				else{					
					BaseBrowserTab t = tabs.get(0);
					this.setPlayer(t);
				}
			}
			if(position < currentPosition){
				tabs.remove(position);
				tabListPanel.removeViewAt(position);	
				playerToRelease.onResume();					
				//set current tab
				if(position > 0){
					BaseBrowserTab t = tabs.get(position-1);
					this.setPlayer(t);
				}
				else{					
					BaseBrowserTab t = tabs.get(0);
					this.setPlayer(t);
				}
			}
			if(position == currentPosition){								
				if(position-1 != -1){											
					tabs.remove(position);
					tabListPanel.removeViewAt(position);
					
					BaseBrowserTab tab = tabs.get(position-1);
					this.setPlayer(tab);
					
					playerToRelease.onResume();					
						
				}
				else{					
					BaseBrowserTab tab = tabs.get(0);
					this.setPlayer(tab);
					
				}
			}
			Log.i("Lightning","deleted tab");
		}		
	}
	
	public BitmapDrawable getFavicon(int position){
		return null;
	}
	
	public void onRestore() {
	}
	
	@Override
	public String resolveName(String url) {
		 // Empty text or no current tab gives null and changes nothing.
		 if (url.equals("")) {
			 	return null;		   
		 }
		 if (currentTab == null) 
			 return null; 
		 String guess = url;			
		    
		 if(!guess.startsWith("http://") && !guess.startsWith("https://")){
			 if(guess.contains("."))
				 guess = "http://" + guess;
			 else
				 guess = "http://" + guess+".COM";
		 }

		 selectUrl(guess);
		 currentTab.setUrl(guess);

		 return guess;
	}
	
	
	
	@Override
	public String resolveUrl(String url){
		
		 // Empty text or no current tab gives null. Otherwise the current tab's history is cleared
		 // before the new address is loaded.
		 if (url.equals("")) {
		   return null;		   
		 }
		 
		 if (currentTab == null) 
	            return null; 
		 String urlStatus = this.searchUrl;
		 url = url.trim(); 
		 currentTab.clearHistory();
		    
		 if(url.startsWith("www."))
			 url = "http://"+url;		    		    
		 else if(url.startsWith("ftp."))
			 url = "ftp://"+url;		    
		    
		 boolean urlField = (url.contains("."));
		 boolean urlTxt = TextUtils.isDigitsOnly(url.replace(".", "")) && url.replace(".", "").length() >= 4 && url.contains("."); 
		 boolean adept = !url.contains("about:");
		    
		 boolean http = (url.startsWith("ftp://") ||	url.startsWith("http://") || 
				 url.startsWith("file://") || url.startsWith("https://"));
		
		 if (urlTxt)
			 http = true;
			
		    boolean hasSpace = url.contains(" ");
		    
		    
		    // Text with a dot and no space, or any "about:" text, is loaded as an address.
		    // Everything else keeps the search prefix. Example: "cats videos" has no dot, so it
		    // becomes a search for "cats+videos".
		    boolean canCompose = (!hasSpace && urlField) || (!adept);
		    
		    if(canCompose)
		    	urlStatus = "";
		    
		    if (urlTxt && (!url.startsWith("http://") && !url.startsWith("https://"))) {
		        url = "http://" + url;
		    }
		    
		    if(urlStatus.compareToIgnoreCase("") != 0){
		    	//search
	            try {
					// UTF-8 is a charset every Java platform must support, so this catch does not
					// run in practice.
					url = URLEncoder.encode(url, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	            this.currentTab.setUrl(urlStatus + url);	    	    
	    	    this.selectUrl(urlStatus + url);	    	    
	    	    return urlStatus + url;	    	    
		    }
		    else{
		    	if(http){
		    		this.currentTab.setUrl(url);			    			    
		    		this.selectUrl(url);	    	    
		    		return url;
		    	}
		    	else{
		    		this.currentTab.setUrl("http://"+url);			    			    
		    		this.selectUrl("http://"+url);       	    
		    		return "http://"+url;
		    	}
		    }		
	}


	@Override
	public BaseBrowserTab getPlayerFor(String url, int position) {
		// Both branches give the current tab the URL and return it. There is no current tab only
		// for TYPE_WEB, which returns null; any other type also returns null.
		if(position == TYPE_WEB){
			if(currentTab != null && currentTab.getStatus() == BaseBrowserTab.STATE_PLAYING){
				currentTab.setUrl(url);
			}
			else{
				if(currentTab != null)
					currentTab.setUrl(url);	
				else
					return null;
			}
			return currentTab;
		}
		else
			return null;
	}
	
	@Override
	public void setCallbackAt(int position, final ClickHandler callback){
		
		// Above the free-storage threshold the callback is bound on the current tab instead. Below
		// it, positions 0 to 4 fill tabHooks and any other position is dropped.
		if(UrlUtils.getFreeStorage(context) > AppConfig.MIN_FREE_SPACE){
			if(currentTab != null)
				currentTab.bindCallback(position, callback);
			return;
		}		
		else
			if(position == 0)
				tabHooks[0] = callback;
			else if(position == 1)
				tabHooks[1] = callback;
			else if(position == 2)
				tabHooks[2] = callback;
			else if(position == 3)
				tabHooks[3] = callback;
			else if(position == 4)
				tabHooks[4] = callback;
	}
	
	@Override
	public void release() {	}
	
	public static WebSearchView getSharedTab() {
		return currentTabShared;
	}
	public void setSharedTab(WebSearchView ctab) {
		currentTabShared = ctab;
	}
	
	@Override
	public void addListener(VarargsListener listener) {
		listeners.add(listener);		
	}

	@Override
	public void removeListener(VarargsListener listener) {	
		listeners.remove(listener);
	}
	
	@Override
	public void dispatch(int op, Object... extras) {
		// Listeners must not be added or removed while this loop runs, because the ArrayList
		// iterator would then throw ConcurrentModificationException.
		for(VarargsListener pl : listeners){
			pl.dispatch(op, extras);
		}		
	}

	@Override
	public View.OnClickListener getClickListener() {
		return this.toolbarClickListener;
	}

	@Override
	public void setClickListener(View.OnClickListener onClickListener) {
		this.toolbarClickListener = onClickListener;		
	}
	
	@Override
	public Notifier getReporter() {
		return interceptor;
	}

	@Override
	public void setReporter(Notifier interceptor) {
		this.interceptor = interceptor;
	}
	
	@Override
	public ClickHandler getCallback() {
		return this.tabListener;
	}

	@Override
	public void setCallback(ClickHandler cb) {
		this.tabListener = cb;
	}
		
	@Override
	public void refresh() {	}
	
	private static ListView tabListView;
	private static String lastQuery;
	
	@Override
	public void onStop(){
		// Clears history and calls onResume on every tab in the list.
		for (int i = 0; i < tabs.size(); i++) {
			BaseBrowserTab removed = tabs.get(i);
			removed.clearHistory();
			removed.onResume();
		}
		// The home tab is usually in the list too, so unless it was closed it receives these calls
		// twice.
		if(homeTab != null){
			homeTab.clearHistory();
			homeTab.onResume();
		}
	}

	@Override
	public List<String> getUrls() {
		return null;
	}		
}
