// Stand-in for the Google Mobile Ads SDK, which no registry serves: ads are not rebuilt here.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
