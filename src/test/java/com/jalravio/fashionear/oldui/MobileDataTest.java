/*
 * Starts an album on Wi-Fi, then switches the simulated network to mobile. The switch should pause
 * playback and show the prompt, and a song played afterwards should show the mobile-data toast.
 * connect sets Robolectric's active network and broadcasts the change for the app to see.
 */
package com.jalravio.fashionear.oldui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.AdapterView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.media.SingleMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Old UI: turning to mobile data pauses the song and asks; songs then played say so. */
@RunWith(RobolectricTestRunner.class)
public class MobileDataTest {
    @Test
    public void turningToMobileDataAsksAndPlayingTellsIt() {
        MainActivity main = Old.main();
        // Starting on Wi-Fi means playing gives no warning, which the null toast check confirms.
        connect(main, ConnectivityManager.TYPE_WIFI);
        AdapterView<?> songs = AlbumTest.openAlbum(main);
        Old.click(main, R.id.recommend_reset);
        Backend.await(() -> SingleMediaPlayer.getInstance().isPlaying());
        assertNull(ShadowToast.getTextOfLatestToast());

        connect(main, ConnectivityManager.TYPE_MOBILE);
        // The switch alone should stop playback before any answer to the prompt.
        assertFalse(SingleMediaPlayer.getInstance().isPlaying());
        assertEquals("当前非wifi环境下播放，是否还要继续播放", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Playing another row while on mobile data should raise the warning toast.
        Old.tapRow(songs, 1);
        Backend.await(() -> "正在使用移动网络播放".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void connect(MainActivity main, int type) {
        // Robolectric's shadow ConnectivityManager returns this network as the active one.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is what tells the app's connectivity listeners that the network changed.
        main.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast before the test checks its effects.
        ShadowLooper.idleMainLooper();
    }
}
