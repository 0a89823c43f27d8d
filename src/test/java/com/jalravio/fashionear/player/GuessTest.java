/*
 * Tests "guess you like" in both UIs under Robolectric. With a logged-in user, the expected songs
 * are read straight from the server's interest endpoint, and the first song and the list length
 * are compared with what the player holds after the tap. In the new UI playback starts in place,
 * while the old UI opens PlayActivity and shows the song there. When the stored interests are
 * cleared, the new UI opens CheckLikeActivity instead and plays nothing.
 */
package com.jalravio.fashionear.player;

import android.app.Application;
import android.widget.TextView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.CheckLikeActivity;
import com.jalravio.fashionear.activity.PlayActivity;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.lzx.musiclibrary.manager.MusicManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 猜你喜欢 plays the songs matching the user's interests (user/interest). */
@RunWith(RobolectricTestRunner.class)
public class GuessTest {
    @Test
    public void newUiPlaysTheInterestList() throws Exception {
        Players.loggedIn();
        // The server's reply is read before the tap, so its order is the expected order of the
        // queue.
        JSONArray answer = Players.server("/chaoerAppTest/user/interest?userId=1").getJSONArray("data");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_radio_group_guess).performClick();
        Backend.await(MusicManager::isPlaying);
        // The song playing has to be the first entry of the interest list.
        assertEquals(answer.getJSONObject(0).getString("musicName"), MusicManager.get().getCurrPlayingMusic().getSongName());
        assertEquals(answer.length(), MusicManager.get().getPlayList().size());
    }

    @Test
    public void newUiWithoutInterestsAsksForThem() {
        Application app = Players.loggedIn();
        // The preferences returned by getLike are cleared with commit, which writes synchronously,
        // so the activity built next finds them empty.
        UserIsLogin.getLike(app, "userPhone").edit().clear().commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_radio_group_guess).performClick();
        // With no interests stored, the tap has to start CheckLikeActivity, and the check below
        // shows that nothing started playing.
        Players.open(app, CheckLikeActivity.class);
        assertFalse(MusicManager.isPlaying());
    }

    @Test
    public void oldUiOpensThePlayerWithTheInterestList() throws Exception {
        Application app = Players.loggedIn();
        JSONArray answer = Players.server("/chaoerAppTest/user/interest?userId=1").getJSONArray("data");
        String first = answer.getJSONObject(0).getString("musicName");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_radio_group_guess).performClick();
        PlayActivity play = Players.open(app, PlayActivity.class);
        TextView title = play.findViewById(R.id.play_name_music);
        SingleMediaPlayer player = SingleMediaPlayer.getInstance();
        // The title is waited on together with playback, since the player screen may fill its name
        // after it opens.
        Backend.await(() -> player.isPlaying() && first.contentEquals(title.getText()));
        // The old player's list has to hold every song of the interest reply.
        assertEquals(answer.length(), player.getmMusicEntity().size());
    }
}
