/*
 * Reacts to each broadcast by checking two things: that both the GPS and network location
 * providers are enabled, and that a network is active. If either check fails, it shows a blocking
 * dialog naming the first missing condition. The dialog's Ok button opens the matching system
 * settings screen and shows the same dialog again. Cancel finishes the hosting activity, so the
 * context must be an Activity. When both checks pass, an open dialog is dismissed, and a running
 * SplashActivity1 context is restarted. The context and the current dialog are kept in fields
 * between broadcasts.
 */
package com.calralia.gps.routefinder.maps.navigation.freeapps.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.calralia.gps.routefinder.maps.navigation.freeapps.SplashActivity1;

public class NetworkChangeReceiver extends BroadcastReceiver {
     Context context;
    /**
     * The dialog shown most recently; each failing broadcast dismisses it before showing a new
     * one.
     */
    AlertDialog alertDialog;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.context = context;
        // GPS is checked before connectivity, so when both are missing only the GPS message
        // appears.
        if (!isGpsAvailable()) {
            if (alertDialog != null)
                alertDialog.dismiss();
            showDialog("Gps not available");
        } else {
            if (!isNetworkConnected()) {
                if (alertDialog != null)
                    alertDialog.dismiss();
                showDialog("No Internet");
            } else {
                // The restart needs a dialog shown earlier by this receiver instance; a healthy
                // broadcast before any dialog has been shown does nothing.
                if (alertDialog != null) {
                    alertDialog.dismiss();

                    // The class is compared exactly, so a subclass context does not match;
                    // clear-top drops any activities above the existing splash instance.
                    if (context.getClass() == SplashActivity1.class && SplashActivity1.isRunning) {
                        Intent restart = new Intent(context, SplashActivity1.class);
                        restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(restart);
                    }
                }
            }
        }
    }



    public void showDialog(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be cancelled, so only Cancel or Ok closes it.
        builder.setCancelable(false);
        builder.setTitle("").setMessage(message)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        ((Activity)context).finish();

                        dialog.cancel();
                    }
                }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                // The message text decides which settings screen opens, so these strings must
                // match the ones passed from onReceive exactly.
                if (message.equals("No Internet")) {
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    // Showing the dialog again keeps the prompt up after the user returns from
                    // settings, until a later broadcast finds the condition resolved.
                    showDialog("No Internet");
                } else if (message.equals("Gps not available")) {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    showDialog("Gps not available");
                }
            }
        });
        alertDialog = builder.show();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Only checks that an active network exists, not whether it is connected.
        return ni != null;
    }

    public boolean isGpsAvailable() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Both providers must be enabled; with GPS alone enabled, this reports unavailable.
        return gps_enabled && network_enabled;
    }
}
