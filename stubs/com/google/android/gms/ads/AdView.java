// Stand-in for the Google Mobile Ads library (an ad service, not rebuilt): it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner view, sized by the ads it holds (none): a load reports that no ad was served. */
public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoAd(listener);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
