/*
 * Keeps one shared interstitial ad object loaded with the ad unit id from string resources.
 * Callers get the shared manager from getInstance, call loadAdmobInterstitialAds to start a load,
 * then call AdShow at each point where an ad may appear. AdShow displays the ad only if it has
 * finished loading, then starts a fresh load that replaces the stored ad object. The attached
 * listener only prints lifecycle events.
 */
package com.calralia.gps.routefinder.maps.navigation.freeapps.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calralia.gps.routefinder.maps.navigation.freeapps.R;

public class AdsManager {
    public static AdsManager instance;
    InterstitialAd mInterstitialAd;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the ad
     * state is shared across the app.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
            return instance;
        } else {
            return instance;
        }

    }

    public void loadAdmobInterstitialAds(final Context context) {
        try {
            // Each call builds a new ad object and overwrites the field, so any earlier ad, loaded
            // or not, is dropped.
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }

        // The listener is attached after the load request has started, and its callbacks only log
        // to standard output.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                System.out.println(" onAdClosed ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                System.out.println("Failed to Load " + errorCode);
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                System.out.println(" onAdLeftApplication ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                System.out.println(" onAdOpened ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println(" onAdLoaded ");
            }
        });
    }

    public void AdShow(final Context context) {
        try {
            // A call made before loading finishes shows nothing, but it still reaches the reload
            // below.
            if (mInterstitialAd.isLoaded() == true) {
                mInterstitialAd.show();
            }
            // Reloads after every show attempt so the next call has a fresh ad; any exception here
            // is caught and ignored.
            loadAdmobInterstitialAds(context);

        } catch (Exception e) {

        }
    }

    public InterstitialAd getmInterstitialAd() {
        return mInterstitialAd;
    }

}
