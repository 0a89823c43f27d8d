/*
 * Tests the prompt for mobile data before playback in the new UI. A helper stores an isWifi flag
 * of 0 and sets the active network's type before the home activity is built. On a mobile network,
 * "guess you like" has to show an alert and not play until its positive button is pressed. That
 * button stores 1 in the same flag, after which playback starts. On Wi-Fi the same tap plays at
 * once and no dialog is created.
 */
package com.jalravio.fashionear.player;

import android.app.Application;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With SP isWIfi.isWifi == 0 on a mobile connection, playing asks first ("流量提示"). */
@RunWith(RobolectricTestRunner.class)
public class MobileDataTest {
    /**
     * The flag and the network are both set up before the activity is built, so its first reads
     * see them.
     */
    private static HomeActivity homeOn(Application app, int type) {
        app.getSharedPreferences("isWIfi", 0).edit().putInt("isWifi", 0).commit();
        // The arguments are detailed state CONNECTED, the given type, subtype 0, available true
        // and state CONNECTED.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void mobileDataAsksBeforePlayingAndContinueRemembersIt() {
        Application app = Players.loggedIn();
        HomeActivity home = homeOn(app, ConnectivityManager.TYPE_MOBILE);
        home.findViewById(R.id.main_radio_group_guess).performClick();
        // Posted work runs here, so the dialog is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertFalse(MusicManager.isPlaying());
        // Continue has to both store 1 under isWifi and let playback begin.
        Players.click(warning.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, app.getSharedPreferences("isWIfi", 0).getInt("isWifi", 0));
        Backend.await(MusicManager::isPlaying);
    }

    @Test
    public void wifiPlaysWithoutAsking() {
        Application app = Players.loggedIn();
        HomeActivity home = homeOn(app, ConnectivityManager.TYPE_WIFI);
        home.findViewById(R.id.main_radio_group_guess).performClick();
        Backend.await(MusicManager::isPlaying);
        // Playback has already started, and no dialog of any kind was created on the way.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
