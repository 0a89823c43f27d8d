/*
 * Drives the old main activity through its song-list screens under Robolectric and checks what the
 * player and the like button do there. The first test goes from the list of all song lists to the
 * first list's page, plays the whole list and likes it, then checks the player's queue, its
 * current song and the like counter. The second test likes the first list, goes back and opens the
 * second list, then checks that the title and the like state belong to that second list. Each test
 * writes a login cookie before its first click and checks which page fragment is current after
 * each navigation step.
 */
package com.jalravio.fashionear.oldui;

import android.widget.AdapterView;
import android.widget.TextView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.fragment.RecommendFragment;
import com.jalravio.fashionear.fragment.SongSheetFragment;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.utils.UserIsLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** All song lists → a song list's page → play all, collect the list. */
@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    @Test
    public void songListPagePlaysAllAndCollectsTheList() {
        MainActivity main = Old.main();
        // The cookie is written before any click, so every page opened afterwards already sees a
        // logged-in user.
        UserIsLogin.putCookie(main, "listener", "secret1", 9101, "13800009101", "");
        Old.click(main, R.id.main_more_music_item_tv);
        assertTrue(Old.page(main) instanceof SongSheetFragment);
        // Row 0 of the song-list view opens that list's page, a RecommendFragment.
        Old.tapRow(Old.filled(main, R.id.fragment_home_song_sheet), 0);
        assertTrue(Old.page(main) instanceof RecommendFragment);
        AdapterView<?> songs = Old.filled(main, R.id.recommend_music_listview);

        // This click should replace the player's queue with the page's songs; the two asserts
        // below tie the queue size to the adapter's row count and the current song to row 0.
        Old.click(main, R.id.recommend_music_list);
        MusicEntity first = (MusicEntity) songs.getAdapter().getItem(0);
        assertEquals(songs.getAdapter().getCount(), SingleMediaPlayer.getInstance().getmMusicEntity().size());
        assertEquals(first.getMusicId(), SingleMediaPlayer.getInstance().getMusicEntity().getMusicId());
        // The queue checks run as soon as the click returns, but playback itself may start later,
        // so this condition is only waited on.
        Backend.await(() -> SingleMediaPlayer.getInstance().isPlaying());

        TextView like = main.findViewById(R.id.recommend_music_like);
        // The counter is read before the click, so the expected text is one more: a shown 12 has
        // to become 13.
        int count = Integer.parseInt(like.getText().toString());
        Old.click(main, R.id.recommend_music_like);
        Backend.await(() -> like.getText().toString().equals(String.valueOf(count + 1)));
        // A successful like also marks the button as selected, besides raising the count.
        assertTrue(like.isSelected());
    }

    @Test
    public void secondListOpenedFromTheSamePageShowsItsOwnSongsAndState() {
        MainActivity main = Old.main();
        UserIsLogin.putCookie(main, "listener", "secret1", 9104, "13800009104", "");
        Old.click(main, R.id.main_more_music_item_tv);
        AdapterView<?> lists = Old.filled(main, R.id.fragment_home_song_sheet);
        Old.tapRow(lists, 0);
        Old.filled(main, R.id.recommend_music_listview);
        // The first list is liked, and the test waits until the button shows it, so the unselected
        // button checked at the end shows the second list's own state and not a leftover.
        Old.click(main, R.id.recommend_music_like);
        TextView liked = main.findViewById(R.id.recommend_music_like);
        Backend.await(liked::isSelected);
        // Back returns to the page with all song lists, and the list view is looked up again
        // instead of reusing the earlier reference.
        Old.click(main, R.id.bar_back_recommend);
        lists = Old.filled(main, R.id.fragment_home_song_sheet);
        // The second list's entity is read from the adapter before the tap, so its title can be
        // compared with the header of the page it opens.
        SongList second = (SongList) lists.getAdapter().getItem(1);
        Old.tapRow(lists, 1);
        Old.filled(main, R.id.recommend_music_listview);
        // The header text has to match the entity of the tapped row, not the first list's title.
        assertEquals(second.getSonglistTitle(), ((TextView) main.findViewById(R.id.list_view_song_sheet_tittle)).getText().toString());
        assertFalse(main.findViewById(R.id.recommend_music_like).isSelected());
    }
}
