/*
 * Requests a default ad for the given banner view; the context passed to the constructor is not
 * kept.
 */
package com.newdata.Advertize;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the app's banner ads.
 */
public class LoadAds {

    public LoadAds(Context context) {
    }

    public void LoadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
