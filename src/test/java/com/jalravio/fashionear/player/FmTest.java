/*
 * Tests genre FM in the new and the old UI under Robolectric. Each test turns the carousel to a
 * fixed page and takes that page's genre label. It then asks the server for that genre's station,
 * so the expected song order is known before the tap. After the tap, the shown song name has to
 * follow the station's order: first song, then the second after next. Collecting the second song
 * has to register on the server for that song's id. Both tests need a logged-in user, set up
 * before the activity is built.
 */
package com.jalravio.fashionear.player;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.FmFrag;
import com.lzx.musiclibrary.manager.MusicManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;

/** FM by genre: tapping a genre plays fm?typeword=<genre>; next; collect. */
@RunWith(RobolectricTestRunner.class)
public class FmTest {
    /** The genre label on this carousel page, brought on screen. */
    static TextView genre(View screen, int page) {
        // The page is set without smooth scrolling, so it is current at once and its view is among
        // the pager's children.
        ViewPager pager = screen.findViewById(R.id.fm_glide);
        pager.setCurrentItem(page, false);
        // The pager's children are not in page order, so each one is checked and the label whose
        // tag equals the page index is chosen. A label with no tag fails the equals check and is
        // skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView label = pager.getChildAt(i).findViewById(R.id.fm_music_tag);
            if (Integer.valueOf(page).equals(label.getTag())) return label;
        }
        // Reached only when no child holds the wanted page.
        throw new AssertionError("page " + page + " not shown");
    }

    static JSONArray station(CharSequence genre) throws Exception {
        // The genre text is URL-encoded as UTF-8 before going into the query string, and the data
        // array of the server's reply is returned.
        return Players.server("/chaoerAppTest/fm?typeword=" + URLEncoder.encode(genre.toString(), "UTF-8") + "&userId=1").getJSONArray("data");
    }

    @Test
    public void newUiPlaysTheTappedGenre() throws Exception {
        Players.loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_fm).performClick();
        View fm = Players.find(home.getSupportFragmentManager(), FmFrag.class).getView();
        // The station is fetched for this label's own text, so the test does not depend on which
        // genre the page holds.
        TextView label = genre(fm, 177);
        JSONArray songs = station(label.getText());
        label.performClick();
        TextView name = fm.findViewById(R.id.fm_music_name);
        String first = songs.getJSONObject(0).getString("musicName");
        // contentEquals is used because the TextView returns a CharSequence, not a String.
        Backend.await(() -> MusicManager.isPlaying() && first.contentEquals(name.getText()));
        // The new player's play list has to hold the whole station.
        assertEquals(songs.length(), MusicManager.get().getPlayList().size());

        fm.findViewById(R.id.fm_next).performClick();
        String second = songs.getJSONObject(1).getString("musicName");
        Backend.await(() -> MusicManager.isPlaying() && second.contentEquals(name.getText()));
        fm.findViewById(R.id.fm_sc).performClick();
        // The collect button is pressed while the second song plays, so that song's id is the one
        // expected to be collected.
        int id = songs.getJSONObject(1).getInt("musicId");
        Backend.await(() -> Players.collected(id));
    }

    @Test
    public void oldUiPlaysTheTappedGenre() throws Exception {
        Players.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Players.click(main.findViewById(R.id.main_radio_fm));
        // The FM views are searched from the root of the view tree that holds the carousel.
        View fm = main.findViewById(R.id.fm_glide).getRootView();
        TextView label = genre(fm, 178);
        JSONArray songs = station(label.getText());
        label.performClick();
        SingleMediaPlayer player = SingleMediaPlayer.getInstance();
        TextView name = main.findViewById(R.id.fm_music_name);
        String first = songs.getJSONObject(0).getString("musicName");
        Backend.await(() -> player.isPlaying() && first.contentEquals(name.getText()));

        Players.click(main.findViewById(R.id.fm_next));
        String second = songs.getJSONObject(1).getString("musicName");
        Backend.await(() -> player.isPlaying() && second.contentEquals(name.getText()));
        // The old UI has to collect the same second song as in the new UI test.
        Players.click(main.findViewById(R.id.fm_sc));
        int id = songs.getJSONObject(1).getInt("musicId");
        Backend.await(() -> Players.collected(id));
    }
}
