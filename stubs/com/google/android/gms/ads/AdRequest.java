// Stand-in for the ad service (play-services-ads is not served): a request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public int getGender() {
        return 0;
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
