/*
 * Registers one receiver for both connectivity and location-provider broadcasts in onResume and
 * removes it in onPause, so it only hears them while the activity is in front. The static
 * isRunning flag is set and cleared in the same two callbacks.
 */
package com.calralia.gps.routefinder.maps.navigation.freeapps;

import android.app.Activity;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.calralia.gps.routefinder.maps.navigation.freeapps.utils.AdsManager;
import com.calralia.gps.routefinder.maps.navigation.freeapps.utils.NetworkChangeReceiver;

/**
 * The launcher: loads the interstitial and, while in the foreground, watches connectivity and
 * location providers.
 */
public class SplashActivity1 extends Activity {
    /**
     * Static, so it can be read without an instance: true from onResume until the next onPause.
     */
    public static boolean isRunning;
    /**
     * onPause must unregister this same object that onResume registered, or unregisterReceiver
     * throws IllegalArgumentException.
     */
    NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager.getInstance().loadAdmobInterstitialAds(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Both actions share one filter, so one register call and one unregister call cover both.
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(networkChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
        unregisterReceiver(networkChangeReceiver);
    }
}
