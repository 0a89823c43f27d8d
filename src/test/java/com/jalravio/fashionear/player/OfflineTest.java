/*
 * Tests the offline and recently played lists, which are filled by playing songs, in both UIs. The
 * new UI plays two songs through "guess you like" and waits until the OutLineSongInfoModel table
 * holds one row per song. It then checks that the offline list shows the newest song first and
 * plays a row when tapped, and that after replaying the older song the recently played list puts
 * that song first. The old UI plays one song and checks that its offline list and its history list
 * each hold exactly that song. Two helpers read a row's song name from a RecyclerView and count
 * the table's rows.
 */
package com.jalravio.fashionear.player;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.LateFrag;
import com.jalravio.fashionear.new_frag.MineFrag;
import com.jalravio.fashionear.new_frag.OutLineFrag;
import com.lzx.musiclibrary.manager.MusicManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Offline songs and recently played, filled by playing, in both UIs. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    private static String name(RecyclerView rows, int position) {
        // The name comes from the row's listview_offline_music_name text, which both new-UI lists
        // use.
        return ((TextView) Players.row(rows, position).findViewById(R.id.listview_offline_music_name)).getText().toString();
    }

    private static int saved() {
        // The whole table is queried on each call, so it can go inside a wait condition and is
        // checked afresh each time.
        return SQLite.select().from(OutLineSongInfoModel.class).queryList().size();
    }

    @Test
    public void newUiListsPlayedSongsNewestFirstAndPlaysThem() {
        Players.loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_radio_group_guess).performClick();
        // Playing the first song has to add exactly one row.
        Backend.await(() -> MusicManager.isPlaying() && saved() == 1);
        String first = MusicManager.get().getCurrPlayingMusic().getSongName();
        home.findViewById(R.id.play_button_next).performClick();
        // Next has to move to index 1 and add a second row, one per distinct song.
        Backend.await(() -> MusicManager.get().getCurrPlayingIndex() == 1 && saved() == 2);
        String second = MusicManager.get().getCurrPlayingMusic().getSongName();

        // 首页 离线模式 → OutLineFrag
        home.findViewById(R.id.main_radio_group_offline).performClick();
        Backend.await(() -> Players.find(home.getSupportFragmentManager(), OutLineFrag.class) != null);
        RecyclerView offline = Players.find(home.getSupportFragmentManager(), OutLineFrag.class).getView().findViewById(R.id.rv_outline);
        // With two rows, newest first means row 0 is the second song and row 1 the first; row 1 is
        // tapped to replay the first song.
        Backend.await(() -> offline.getAdapter() != null && offline.getAdapter().getItemCount() == 2);
        assertEquals(second, name(offline, 0));
        Players.row(offline, 1).findViewById(R.id.ll_item).performClick();
        Backend.await(() -> MusicManager.isPlaying() && first.equals(MusicManager.get().getCurrPlayingMusic().getSongName()));

        // 我的 → 最近播放 → LateFrag, the same rows, newest first
        Backend.await(() -> saved() == 2 && SQLite.select().from(OutLineSongInfoModel.class).queryList().get(1).songName.equals(first));
        home.findViewById(R.id.tab_mine).performClick();
        RecyclerView mine = Players.find(home.getSupportFragmentManager(), MineFrag.class).getView().findViewById(R.id.mine_listview);
        // Row 0 of the mine list opens LateFrag.
        Players.row(mine, 0).performClick();
        Backend.await(() -> Players.find(home.getSupportFragmentManager(), LateFrag.class) != null);
        RecyclerView late = Players.find(home.getSupportFragmentManager(), LateFrag.class).getView().findViewById(R.id.rv_outline);
        Backend.await(() -> late.getAdapter() != null && late.getAdapter().getItemCount() == 2);
        assertEquals(first, name(late, 0));
    }

    @Test
    public void oldUiListsOfflineAndHistorySongs() throws Exception {
        Application app = Players.loggedIn();
        // The storage permission is granted before the activity is built, so any permission check
        // during this flow finds it granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_radio_group_guess).performClick();
        Players.open(app, com.jalravio.fashionear.activity.PlayActivity.class);
        SingleMediaPlayer player = SingleMediaPlayer.getInstance();
        Backend.await(player::isPlaying);
        // The old player's current song name is the one both lists have to show.
        String played = player.getMusicEntity().getMusicName();

        // 首页 离线 → OffLineFragment (offline.db)
        Players.click(main.findViewById(R.id.main_radio_group_offline));
        ListView offline = main.findViewById(R.id.off_line_listview);
        // One played song has to give exactly one offline row.
        assertEquals(1, offline.getAdapter().getCount());
        assertEquals(played, ((MusicEntity) offline.getAdapter().getItem(0)).getMusicName());

        // 我的 → 最近播放 → 正在播放 → OffLineFragment(history=1) (history.db)
        Players.click(main.findViewById(R.id.main_radio_mine));
        ListView mine = main.findViewById(R.id.mine_listview);
        // The item click passes a null view, with position and id both 0; the main looper is then
        // idled so the posted page change takes effect.
        mine.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        ListView mineMusic = main.findViewById(R.id.mine_music_list);
        // Position 2 of the mine music list opens the history list, which reuses the
        // off_line_listview id.
        mineMusic.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        ListView history = main.findViewById(R.id.off_line_listview);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals(played, ((MusicEntity) history.getAdapter().getItem(0)).getMusicName());
    }
}
