// Stand-in for the ad service (play-services-ads is not served): a plain View in the banner's
// place; loadAd does no work.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * Unlike the library, this ignores the layout's adSize and adUnitId attributes.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
