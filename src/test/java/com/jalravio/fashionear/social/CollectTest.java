/*
 * Likes the first home list and one of its songs, then opens the collections page. The first tab
 * must show that song's name and the third tab that list's title.
 */
package com.jalravio.fashionear.social;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.CollectFrag;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.MusicListFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    @Test
    public void likedListAndSongShowInCollections() {
        HomeActivity home = Home.open();
        HomeFrag homeFrag = Home.page(home, HomeFrag.class);
        Home.row(homeFrag.getView().findViewById(R.id.main_grid), 0).performClick();
        RecyclerView songs = Home.page(home, MusicListFrag.class).getView().findViewById(R.id.rv_musiclist);
        // Asking for row 1 first makes Home.row wait until the adapter holds a song as well as the
        // header in row 0.
        Home.row(songs, 1);
        View header = Home.row(songs, 0);
        TextView like = header.findViewById(R.id.recommend_music_like);
        // The expected count is worked out before the click, so a shown "12" must become "13"; the
        // await needs both the selected state and that text.
        String likes = String.valueOf(Integer.parseInt(like.getText().toString()) + 1);
        like.performClick();
        Backend.await(() -> like.isSelected() && like.getText().toString().equals(likes));
        String listTitle = ((TextView) header.findViewById(R.id.list_view_song_sheet_tittle)).getText().toString();
        View song = Home.row(songs, 1);
        song.findViewById(R.id.listview_sheet_music_like).performClick();
        String songName = ((TextView) song.findViewById(R.id.listview_sheet_music_name)).getText().toString();
        // The song like counts as finished once a second toast has been shown, the first coming
        // from the list like.
        Backend.await(() -> ShadowToast.shownToastCount() == 2);

        header.findViewById(R.id.bar_back_recommend).performClick();
        ShadowLooper.idleMainLooper();
        // The collections entry lives in the home page's radio group, so the test goes back to
        // home before tapping it.
        homeFrag.getView().findViewById(R.id.main_radio_group_sc).performClick();
        CollectFrag collect = Home.page(home, CollectFrag.class);
        // The collections page fills three tab fragments in its child manager; the assertions read
        // songs from tab 0 and lists from tab 2.
        Backend.await(() -> collect.getChildFragmentManager().getFragments().size() == 3);
        List<Fragment> tabs = collect.getChildFragmentManager().getFragments();
        View mySong = Home.row(tabs.get(0).getView().findViewById(R.id.rv_musiclist), 0);
        assertEquals(songName, ((TextView) mySong.findViewById(R.id.listview_offline_music_name)).getText().toString());
        View myList = Home.row(tabs.get(2).getView().findViewById(R.id.rv_musiclist), 0);
        assertEquals(listTitle, ((TextView) myList.findViewById(R.id.list_view_song_sheet_tittle)).getText().toString());
    }
}
