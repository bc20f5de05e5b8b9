/*
 * Drives SplashActivity1 under Robolectric, where work posted to the main looper runs when the
 * looper is idled, so steps that post work are followed by idle(). The tests check that the
 * interstitial shows only once loaded and is then replaced by a fresh load. They check that
 * broadcasts raise non-cancelable location and then internet prompts that open the matching
 * settings screens, and that restoring both restarts the activity. They also check that the
 * negative button finishes the activity and that pausing unregisters the receiver.
 */
package com.calralia.gps.routefinder.maps.navigation.freeapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.calralia.gps.routefinder.maps.navigation.freeapps.utils.AdsManager;
import com.calralia.gps.routefinder.maps.navigation.freeapps.utils.Constant;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity1Test {
    private ActivityController<SplashActivity1> controller;
    private SplashActivity1 activity;

    @Before
    public void start() {
        // Resets the static singleton so state from an earlier test does not carry over.
        AdsManager.instance = null;
        // setup() runs create, start and resume, so the receiver is registered and isRunning is
        // true when each test begins.
        controller = Robolectric.buildActivity(SplashActivity1.class).setup();
        activity = controller.get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Android hands a registered receiver the activity it was registered on.
    private int broadcast(String action) {
        Intent intent = new Intent(action);
        int receivers = 0;
        // Calls every receiver the application shadow has registered for this action and counts
        // them, so a result of 0 shows none is registered.
        for (BroadcastReceiver receiver : shadowOf(activity.getApplication()).getReceiversForIntent(intent)) {
            receiver.onReceive(activity, intent);
            receivers++;
        }
        idle();
        return receivers;
    }

    /**
     * Asserts that the most recent dialog is showing with this message and cannot be cancelled,
     * then returns it for clicking.
     */
    private AlertDialog prompt(String message) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        // Idles after the click so the handlers' posted work has run before the next assertions.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void showsOnlyALoadedAdThenLoadsAFreshOne() {
        // The load requested in onCreate completes only when the looper idles.
        idle();
        InterstitialAd shown = AdsManager.getInstance().getmInterstitialAd();
        assertTrue(shown.isLoaded());
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes the listener's printed callback names reach the buffer before stdout is
        // restored.
        System.setOut(new PrintStream(log, true));
        AdsManager.getInstance().AdShow(activity);
        System.setOut(out);
        assertEquals(" onAdOpened \n onAdClosed \n", log.toString());
        // Showing consumes the ad, because the stub clears loaded in show().
        assertFalse(shown.isLoaded());
        // After the ad closes, AdsManager holds a new InterstitialAd, which loads only on the next
        // idle.
        InterstitialAd fresh = AdsManager.getInstance().getmInterstitialAd();
        assertNotSame(shown, fresh);
        idle();
        assertTrue(fresh.isLoaded());

        // A brand-new manager whose interstitial was never loaded must survive AdShow and still
        // hold null afterwards.
        AdsManager.instance = null;
        AdsManager.getInstance().AdShow(activity);
        assertNull(AdsManager.getInstance().getmInterstitialAd());
    }

    @Test
    public void promptsForLocationThenInternetAndRestartsWhenBothAreBack() {
        assertTrue(SplashActivity1.isRunning);
        assertNull(Constant.current_location);
        // One matching receiver proves that onResume registered it for connectivity.
        assertEquals(1, broadcast(ConnectivityManager.CONNECTIVITY_ACTION));

        // The location broadcast raises the GPS prompt first.
        assertEquals(1, broadcast(LocationManager.PROVIDERS_CHANGED_ACTION));
        AlertDialog gps = prompt("Gps not available");
        click(gps, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // After the settings screen opens, the prompt returns as a new dialog.
        assertNotSame(gps, prompt("Gps not available"));

        // Enabling the network provider settles location, so the next connectivity broadcast leads
        // to the internet prompt.
        shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        idle();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Keeps the active network so it can be restored; null stands for no connection.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        click(prompt("No Internet"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With both back, the broadcast dismisses the prompt and starts SplashActivity1 again; the
        // mask checks only the CLEAR_TOP bit, so other flags may also be set.
        shadowOf(cm).setActiveNetworkInfo(network);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity1.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void cancelFinishesAndPauseUnregisters() {
        broadcast(LocationManager.PROVIDERS_CHANGED_ACTION);
        // The negative button finishes the activity instead of opening settings.
        click(prompt("Gps not available"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        // After the pause neither action matches any receiver.
        controller.pause();
        assertFalse(SplashActivity1.isRunning);
        assertEquals(0, broadcast(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(0, broadcast(LocationManager.PROVIDERS_CHANGED_ACTION));
    }
}
