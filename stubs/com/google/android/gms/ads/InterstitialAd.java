// Stand-in for the ad service's InterstitialAd (the ad SDK is not served here): only what the app
// calls. loadAd tells the listener that the ad loaded; show() logs the ad unit that would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The listener is told synchronously inside loadAd, unlike the SDK, which loads over the
        // network and reports later, possibly as a failure.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void show() {
        Log.i("InterstitialAd", "show " + adUnitId);
    }
}
