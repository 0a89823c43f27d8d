/*
 * Checks an album page end to end and shares how to reach it. The logged-in test plays the whole
 * album, collects it and follows the singer link; the logged-out test shows that collecting opens
 * the login screen. openAlbum is reused by CommentTest and MobileDataTest.
 */
package com.jalravio.fashionear.oldui;

import android.view.KeyEvent;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.widget.TextView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.activity.RecommendSingerFragment;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.NewBean;
import com.jalravio.fashionear.fragment.AblumMessageFragment;
import com.jalravio.fashionear.fragment.MainFragment;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.utils.UserIsLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An album's page plays all its songs, collects the album and leads to its singer. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @Test
    public void albumPagePlaysAllCollectsAndOpensSinger() {
        MainActivity main = Old.main();
        // Stores a logged-in user first; without it, the collect button opens LoginActivity
        // instead, as the second test shows.
        UserIsLogin.putCookie(main, "listener", "secret1", 9102, "13800009102", "");
        AdapterView<?> songs = openAlbum(main);

        // The play-all button should queue every row of the album and start on the first row.
        Old.click(main, R.id.recommend_reset);
        assertEquals(songs.getAdapter().getCount(), SingleMediaPlayer.getInstance().getmMusicEntity().size());
        assertEquals(((MusicEntity) songs.getAdapter().getItem(0)).getMusicId(), SingleMediaPlayer.getInstance().getMusicEntity().getMusicId());
        // Playback starts asynchronously, so the test waits for it rather than checking once.
        Backend.await(() -> SingleMediaPlayer.getInstance().isPlaying());

        TextView like = main.findViewById(R.id.recommend_green_like);
        // The count is read before the click so the increment can be checked, e.g. "12" must
        // become "13".
        int count = Integer.parseInt(like.getText().toString());
        Old.click(main, R.id.recommend_green_like);
        assertTrue(like.isSelected());
        assertEquals(String.valueOf(count + 1), like.getText().toString());
        // The local update comes first; the server's reply arrives later as this toast.
        Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // The singer link's text is kept so the singer page's heading can be matched against it.
        String singer = ((TextView) main.findViewById(R.id.album_yuedui)).getText().toString();
        Old.click(main, R.id.album_yuedui);
        assertTrue(Old.page(main) instanceof RecommendSingerFragment);
        // The heading is compared only after the singer page's list has filled.
        Old.filled(main, R.id.recommend_singer_listview);
        assertEquals(singer, ((TextView) main.findViewById(R.id.recommend_singer_music_name)).getText().toString());
    }

    @Test
    public void collectingWhenLoggedOutOpensLogin() {
        MainActivity main = Old.main();
        openAlbum(main);
        Old.click(main, R.id.recommend_green_like);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home → newest music → the first album, loaded. */
    static AdapterView<?> openAlbum(MainActivity main) {
        // Draining this start here means any later getNextStartedActivity call sees only
        // activities the test itself started.
        shadowOf(main).getNextStartedActivity(); // the splash MainActivity starts
        AdapterView<?> newMusic = Old.filled(main, R.id.main_viewpager);
        // Rows of type "1" open an album, so the scan stops at the first one.
        int album = 0;
        while (!"1".equals(((NewBean) newMusic.getAdapter().getItem(album)).getType())) album++;
        Old.tapRow(newMusic, album);
        // Waits for the album's song list to fill and returns it to the caller.
        return Old.filled(main, R.id.album_list);
    }
}
