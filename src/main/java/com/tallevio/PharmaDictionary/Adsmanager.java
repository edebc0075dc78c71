/*
 * Loads an ad into the view with id adView in the given activity's current layout, so the activity
 * must have set that layout before ShowBannerForXML is called.
 */
package com.tallevio.PharmaDictionary;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows the banner ad that a screen's layout declares (R.id.adView).
 */
public class Adsmanager {

    private final Activity activity;

    public Adsmanager(Context context, Activity activity) {
        this.activity = activity;
    }

    public void ShowBannerForXML() {
        AdView adView = activity.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
