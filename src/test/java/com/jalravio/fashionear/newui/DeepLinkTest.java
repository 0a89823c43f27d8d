/*
 * Follows shared links from the system into HomeActivity and checks which page each link's type
 * opens. follow checks that the manifest resolves an ACTION_VIEW link inside this package to
 * WebShareActivity. It then sets that activity up and opens HomeActivity with the intent it
 * started, read from the shadow application. In these tests, types 1, 3, 4 and 6 end on the home
 * container (page 0) and types 2 and 7 on the board container (page 3). Type 5 starts a song, and
 * a link without a type opens only the home page. One test fakes a running task based on
 * HomeActivity, so the link reaches the activity that is already open.
 */
package com.jalravio.fashionear.newui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.WebShareActivity;
import com.jalravio.fashionear.cache.App;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.AlbumDetailFrag;
import com.jalravio.fashionear.new_frag.AlbumListFrag;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.MusicListFrag;
import com.jalravio.fashionear.new_frag.SingerDetailFrag;
import com.jalravio.fashionear.new_frag.TjbBeforFrag;
import com.jalravio.fashionear.new_frag.TjbListFrag;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A shared link (WebShareActivity) opens HomeActivity on the page its type names. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @After
    public void close() {
        NewUi.close();
    }

    /** The link as the system hands it over: resolved by the manifest, WebShareActivity then starts HomeActivity. */
    private static HomeActivity follow(String link) {
        // Started here as well because WebShareActivity is set up before NewUi.open runs.
        Backend.up();
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own components.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        // Takes the first resolved activity; an empty result throws here instead of failing the
        // assertion.
        assertEquals(WebShareActivity.class.getName(), app.getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name);
        Robolectric.buildActivity(WebShareActivity.class, view).setup();
        // getNextStartedActivity hands back the intent WebShareActivity passed to startActivity,
        // and NewUi.open builds HomeActivity from it.
        return NewUi.open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sharedAlbumLinkOpensAlbumDetail() {
        HomeActivity home = follow("http://share.example/appShare/album.html?type=4&albumId=7");
        assertEquals("山谷来信", NewUi.awaitText(NewUi.awaitTop(NewUi.page(home, 0), AlbumDetailFrag.class), R.id.album_tittle));
    }

    @Test
    public void runningHomeActivityTakesTheLinkByEvent() {
        HomeActivity home = NewUi.open(new Intent());
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, HomeActivity.class);
        // The ActivityManager shadow now reports one task whose base activity is HomeActivity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.example/appShare/musician.html?type=3&singerId=6"));
        // No second HomeActivity is built after this; the open one is expected to switch to
        // SingerDetailFrag for singer 6.
        Robolectric.buildActivity(WebShareActivity.class, view).setup();
        assertEquals("洛溪", NewUi.awaitText(NewUi.awaitTop(NewUi.page(home, 0), SingerDetailFrag.class), R.id.recommend_singer_music_name));
    }

    @Test
    public void eachLinkTypeOpensItsPage() {
        HomeActivity home = follow("http://share.example/appShare/song.html?type=1&songlistId=3");
        assertEquals("雨天民谣", NewUi.awaitText(NewUi.awaitTop(NewUi.page(home, 0), MusicListFrag.class), R.id.list_view_song_sheet_tittle));
        // Each link gets a fresh HomeActivity, so the previous one is destroyed first.
        NewUi.close();
        home = follow("http://share.example/appShare/recommendIndex.html?type=2&id=2");
        assertEquals("第2期", NewUi.awaitText(NewUi.awaitTop(NewUi.page(home, 3), TjbBeforFrag.class), R.id.tjb_tittle_text));
        NewUi.close();
        home = follow("http://share.example/appShare/musician.html?type=3&singerId=4");
        assertEquals("杜若", NewUi.awaitText(NewUi.awaitTop(NewUi.page(home, 0), SingerDetailFrag.class), R.id.recommend_singer_music_name));
        NewUi.close();
        home = follow("http://share.example/appShare/singles.html?type=5&musicId=17");
        // Type 5 opens no page to check; the test waits until song 17 is the one playing.
        Backend.await(() -> MusicManager.isPlaying() && "17".equals(MusicManager.get().getCurrPlayingMusic().getSongId()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the panel's timing, posted once the song is loaded, runs while the page is up
        NewUi.close();
        home = follow("http://share.example/appShare/musician.html?type=6&singerId=1");
        // Type 6 opens the singer's album list, awaited with at least 6 rows.
        NewUi.awaitList(NewUi.awaitTop(NewUi.page(home, 0), AlbumListFrag.class).getView(), R.id.rv, 6);
        NewUi.close();
        // Type 7 carries no id and opens the full list on the board container.
        home = follow("http://share.example/appShare/recommendIndex.html?type=7");
        NewUi.awaitTop(NewUi.page(home, 3), TjbListFrag.class);
    }

    @Test
    public void linkWithoutTypeOpensTheAppOnly() {
        // Cleared first, so the null checked below is not left over from an earlier test.
        App.CUST = null;
        HomeActivity home = follow("http://share.example/appShare/singles.html?musicId=1");
        NewUi.awaitTop(NewUi.page(home, 0), HomeFrag.class);
        assertNull(App.CUST); // nothing left for the old UI to route
    }
}
