// Stand-in for the ad service (play-services-ads is not served): only the close is reported.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
