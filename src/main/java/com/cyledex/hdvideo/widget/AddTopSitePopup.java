/*
 * Popup window with three actions: it inflates its layout, and each click routes by button id and
 * then dismisses the popup. The first button opens the add-top-site screen with the stored url and
 * title. The second writes the home-page preference, choosing the value from homePageType. The
 * third flips secret browsing, keeping the persisted preference, the Analytics flag and the button
 * label in step.
 */
package com.cyledex.hdvideo.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.activity.AddTopSiteActivity;
import com.cyledex.hdvideo.config.Analytics;

/**
 * Popup with top-site, home-page and secret-browsing actions.
 */
public class AddTopSitePopup extends PopupWindow implements View.OnClickListener {


    private Button cancelButton;
    private Button addButton;
    private String url;
    private String title;
    private FragmentManager fragmentManager;
    private Fragment fragment;
    private Button secretButton;
    /**
     * Looked up by key from the service locator when the popup is built; both the home-page and
     * the secret-browsing actions write through it.
     */
    PreferenceService preferences = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
    private Activity activity;
    /**
     * Picks the home-page value written by the second button: 0 stores url, 1 stores one string
     * resource, and any other value stores another.
     */
    private int homePageType;

    /**
     * Callback receiving a view.
     */
    public interface ClickCallback {
        /**
         * @param v The view.
         */
        void onViewClick(View v);
    }

    /**
     * Create the popup.
     *
     * @param fragment Host reference.
     */
    public AddTopSitePopup(final Fragment fragment) {
        super();
        this.fragment = fragment;
        this.activity =  fragment.getActivity();
        this.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it; the non-null
        // background drawable set next is what PopupWindow needs for that outside dismissal.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the root's own layout params are not applied; the window
        // size comes from the wrap-content mode set above.
        View layout = inflater.inflate(R.layout.topsiteadd, null);
        this.setContentView(layout);
        LinearLayout rootView = (LinearLayout) layout.findViewById(R.id.root_id);
        rootView.setBackgroundResource(R.drawable.popup_arrow_left_popup);

        setup();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View view, int i, int i1, int i2) {
        super.showAtLocation(view, i, i1, i2);
    }

    @Override
    public void showAsDropDown(View anchor, int l, int y) {
        super.showAsDropDown(anchor, l, y);
    }

    private void setup() {
    }

    /**
     * The value stored here is sent as the title extra when the add-top-site screen is opened.
     */
    public void setTitle(String popupTitle) {
        this.title = popupTitle;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exitBtn0) {
            Intent intent = new Intent(activity,AddTopSiteActivity.class);
            intent.putExtra("add_url_str",url);
            intent.putExtra("add_url_title",title);
            // Started from the host fragment, passing the current url and title as extras.
            fragment.startActivity(intent);

        } else if (R.id.exitBtn1 == id) {//home
             // e.g. homePageType 1 stores the top-site string resource, while 2 or -1 fall through
             // to the blank-page resource.
             if(homePageType==0){
                 preferences.putString("KEY_HOME_PAGE" ,url);
             }else if(homePageType ==1){
                 preferences.putString("KEY_HOME_PAGE" ,activity.getResources().getString(R.string.abouttopsite));
             }else {
                 preferences.putString("KEY_HOME_PAGE" ,activity.getResources().getString(R.string.aboutblank));
             }

        } else if (R.id.exitBtn2 == id) {//Secret
            // The label shows the opposite of the new state: turning secret browsing off offers
            // "open", turning it on offers "stop". The preference and the Analytics flag are both
            // updated so the stored and in-memory values agree.
            if (Analytics.isSecretBrowser()) {
                secretButton.setText(activity.getResources().getString(R.string.opensecret));
                preferences.putBoolean("KEY_SECRET_BROWSER", false);
                Analytics.setSecretBrowser(false);
            } else {
                secretButton.setText(activity.getResources().getString(R.string.stopsecret));
                preferences.putBoolean("KEY_SECRET_BROWSER", true);
                Analytics.setSecretBrowser(true);
            }
        }



        // Runs for every click, including ids that match no branch.
        dismiss();
    }



}
