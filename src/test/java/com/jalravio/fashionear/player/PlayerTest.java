/*
 * Tests playback in the new and the old UI under Robolectric. Every test logs in and starts "guess
 * you like", then drives the player from the screen. The new UI tests cover next, previous and
 * pause; seeking and its effect on the lyric line; the play list dialog, its mode button and its
 * clear button; the notification; the cache file used on a second play; and the play modes
 * deciding what follows at a song's end. The old UI tests drive PlayActivity: its lyrics, next and
 * previous, the mode cycle stored in the model preferences, its play list dialog and the
 * notification built by MusicStopService. Waits use playing(), which combines the play state and
 * the index in one value.
 */
package com.jalravio.fashionear.player;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.PlayActivity;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.OutLineFrag;
import com.jalravio.fashionear.service.MusicStopService;
import com.jalravio.fashionear.view.PlayListDialog;
import com.lzx.musiclibrary.cache.CacheUtils;
import com.lzx.musiclibrary.manager.MusicManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a song in both UIs (controls, play modes, play list, notification). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static int playing() {
        // -1 when nothing is playing, so playing() == 0 means playing and at the first song; a
        // paused player at index 2 gives -1.
        return MusicManager.isPlaying() ? MusicManager.get().getCurrPlayingIndex() : -1;
    }

    private static int mode(Application app) {
        // Falls back to 3 when no mode has been stored yet.
        return app.getSharedPreferences("play_mode", 0).getInt("mode", 3);
    }

    /** Guess you like fills the list; the panel's buttons, seek bar and play list dialog drive the player; a notification shows the song. */
    @Test
    public void newUiPanelControlsThePlayer() throws Exception {
        Application app = Players.loggedIn();
        JSONObject song = Players.server("/chaoerAppTest/user/interest?userId=1").getJSONArray("data").getJSONObject(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_radio_group_guess).performClick();
        // The new UI's notification is checked once the first song is playing: title, text and the
        // activity its tap opens.
        Backend.await(() -> playing() == 0);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals(song.getString("musicName"), shadowOf(shown).getContentTitle().toString());
        assertEquals(song.getString("singerName"), shadowOf(shown).getContentText().toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        home.findViewById(R.id.home_circle_img).performClick();
        home.findViewById(R.id.play_button_next).performClick();
        Backend.await(() -> playing() == 1);
        home.findViewById(R.id.play_button_up).performClick();
        Backend.await(() -> playing() == 0);
        home.findViewById(R.id.play_button_play).performClick();
        // Pause is checked without a wait, so the status has to change during the click itself.
        assertEquals(MusicManager.STATE_PAUSED, MusicManager.get().getStatus());
        home.findViewById(R.id.play_button_play).performClick();
        Backend.await(() -> playing() == 0);

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the panel gives its seek bar the song's length
        SeekBar seek = home.findViewById(R.id.play_bottom_seekbar);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly
        // to act as the end of a drag; the progress may differ by up to 1000 ms.
        seek.setProgress(60000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        ShadowLooper.idleMainLooper();
        assertEquals(60000, MusicManager.get().getProgress(), 1000); // the song plays on after the seek

        home.findViewById(R.id.play_bottom_menu).performClick();
        ShadowLooper.idleMainLooper();
        // The play list dialog is a fragment found under the tag "1".
        PlayListDialog dialog = (PlayListDialog) home.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView rows = dialog.getView().findViewById(R.id.rv);
        // Row 3's name is read before the tap, so the panel's title can be compared with it.
        String third = ((TextView) Players.row(rows, 3).findViewById(R.id.listview_offline_music_name)).getText().toString();
        Players.row(rows, 3).findViewById(R.id.ll_item).performClick();
        TextView name = home.findViewById(R.id.play_name_music);
        Backend.await(() -> MusicManager.isPlaying() && third.contentEquals(name.getText()));
        dialog.getView().findViewById(R.id.rl_play_mode).performClick();
        assertEquals(2, MusicManager.get().getPlayMode()); // list loop → random, in the player too
        dialog.getView().findViewById(R.id.play_clear_all).performClick();
        // Clear all has to empty the dialog's rows and the player's list, stop playback and remove
        // every notification.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(MusicManager.get().getPlayList().isEmpty());
        assertFalse(MusicManager.isPlaying());
        assertEquals(0, notifications.size());
    }

    /** Cache while playing: a played file is kept under the cache path, and the next play reads it from there. */
    @Test
    public void newUiPlaysASongAgainFromTheCache() throws Exception {
        Players.loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_radio_group_guess).performClick();
        // One saved row marks the first song as played; its URL is then used to check the cached
        // file.
        Backend.await(() -> MusicManager.isPlaying() && SQLite.select().from(OutLineSongInfoModel.class).queryList().size() == 1);
        OutLineSongInfoModel row = SQLite.select().from(OutLineSongInfoModel.class).querySingle();
        File dir = new File(CacheUtils.getStorageDirectoryPath() + "/fashionear/Cache/");
        // Names ending in .tmp are excluded, so the file compared below is complete and not one
        // still being written.
        Backend.await(() -> dir.list() != null && dir.list().length == 1 && !dir.list()[0].endsWith(".tmp"));
        File kept = dir.listFiles()[0];
        // The bytes served at the song's URL have to equal the cached file; the stream is closed
        // by try-with-resources.
        try (InputStream in = new URL(row.songUrl).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(kept.toPath()));
        }
        home.findViewById(R.id.main_radio_group_offline).performClick();
        Backend.await(() -> Players.find(home.getSupportFragmentManager(), OutLineFrag.class) != null);
        RecyclerView offline = Players.find(home.getSupportFragmentManager(), OutLineFrag.class).getView().findViewById(R.id.rv_outline);
        Backend.await(() -> offline.getAdapter() != null && offline.getAdapter().getItemCount() == 1);
        Players.row(offline, 0).findViewById(R.id.ll_item).performClick();
        MediaPlayer player = ReflectionHelpers.getField(MusicManager.get(), "player");
        assertEquals(DataSource.toDataSource("file://" + kept.getAbsolutePath()), shadowOf(player).getDataSource());
    }

    /** The panel's lyric view shows the playing song's lyrics from the media host; a seek moves its current line. */
    @Test
    public void newUiPanelShowsTheLyrics() {
        Players.loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_radio_group_guess).performClick();
        android.view.View lrc = home.findViewById(R.id.mlrc);
        TextView name = home.findViewById(R.id.play_name_music);
        // Both the lyric and the song name have to be there before the prefix is built from the
        // name.
        Backend.await(() -> Players.lyric(lrc) != null && name.length() > 0);
        // The prefix pairs the position 0 with a line that starts with the song's name.
        assertTrue(Players.lyric(lrc), Players.lyric(lrc).startsWith("0 " + name.getText() + " - "));
        Backend.await(MusicManager::isPlaying);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the panel gives its seek bar the song's length
        SeekBar seek = home.findViewById(R.id.play_bottom_seekbar);
        seek.setProgress(60000);
        // After the seek to 60000 ms, the lyric's position part has to read 60000.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertTrue(Players.lyric(lrc), Players.lyric(lrc).startsWith("60000 "));
    }

    /** The mode button cycles SP play_mode 3 list → 2 random → 1 single → 3; at a song's end single repeats it, list moves on. */
    @Test
    public void newUiPlayModeDecidesWhatFollowsASong() {
        Application app = Players.loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_radio_group_guess).performClick();
        Backend.await(() -> playing() == 0);
        // Starting from the default 3, two presses give 2 and then 1, stored in play_mode.
        home.findViewById(R.id.play_button_model).performClick();
        assertEquals(2, mode(app));
        home.findViewById(R.id.play_button_model).performClick();
        assertEquals(1, mode(app));
        // The main looper's clock is moved 181 seconds ahead, which the test takes as past the end
        // of the playing song.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        Backend.await(() -> playing() == 0);
        // In single mode the same index plays again from the start; progress under 5 s shows it
        // restarted and is not just left at the end.
        assertTrue(MusicManager.get().getProgress() < 5000); // started again
        home.findViewById(R.id.play_button_next).performClick();
        Backend.await(() -> playing() == 1);
        // A third press wraps around to list mode 3, so the end of song 1 moves on to index 2.
        home.findViewById(R.id.play_button_model).performClick();
        assertEquals(3, mode(app));
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        Backend.await(() -> playing() == 2);
    }

    /** The old player's lyric view shows the playing song's lyrics from the media host; a seek moves its current line. */
    @Test
    public void oldUiPlayActivityShowsTheLyrics() {
        Application app = Players.loggedIn();
        // The old main activity is built and its guess button clicked in one chain; the
        // PlayActivity it starts is what the test uses.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_radio_group_guess).performClick();
        PlayActivity play = Players.open(app, PlayActivity.class);
        android.view.View lrc = play.findViewById(R.id.mlrc);
        TextView title = play.findViewById(R.id.play_name_music);
        Backend.await(() -> Players.lyric(lrc) != null && title.length() > 0);
        assertTrue(Players.lyric(lrc), Players.lyric(lrc).startsWith("0 " + title.getText() + " - "));
        SeekBar seek = play.findViewById(R.id.play_bottom_seekbar);
        // The old player reacts to onProgressChanged with fromUser true, so that call alone acts
        // as the seek.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 60000, true);
        assertTrue(Players.lyric(lrc), Players.lyric(lrc).startsWith("60000 "));
    }

    /** Old player: next/previous by SP model, mode cycle 1 → 2 → 3 → 1, play list dialog, notification service. */
    @Test
    public void oldUiPlayActivityControlsThePlayer() throws Exception {
        Application app = Players.loggedIn();
        JSONArray answer = Players.server("/chaoerAppTest/user/interest?userId=1").getJSONArray("data");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_radio_group_guess).performClick();
        PlayActivity play = Players.open(app, PlayActivity.class);
        TextView title = play.findViewById(R.id.play_name_music);
        SingleMediaPlayer player = SingleMediaPlayer.getInstance();
        String first = answer.getJSONObject(0).getString("musicName");
        String second = answer.getJSONObject(1).getString("musicName");
        Backend.await(() -> player.isPlaying() && first.contentEquals(title.getText()));
        // The service is built by hand, and notified() feeds it the start intents the player sent.
        MusicStopService service = Robolectric.buildService(MusicStopService.class).create().get();
        assertEquals(first, notified(app, service)); // the first song's own notification
        Players.click(play.findViewById(R.id.play_button_next));
        Backend.await(() -> player.isPlaying() && second.contentEquals(title.getText()));
        Players.click(play.findViewById(R.id.play_button_up));
        Backend.await(() -> player.isPlaying() && first.contentEquals(title.getText()));

        int[] modes = new int[3];
        for (int i = 0; i < 3; i++) {
            Players.click(play.findViewById(R.id.play_button_model));
            // The old UI keeps its mode under model and the default is 1, so three presses from 1
            // have to give 2, 3 and then 1 again.
            modes[i] = app.getSharedPreferences("model", 0).getInt("model", 1);
        }
        assertEquals("[2, 3, 1]", java.util.Arrays.toString(modes));

        Players.click(play.findViewById(R.id.play_bottom_menu));
        Dialog list = ShadowDialog.getLatestDialog();
        ListView rows = list.findViewById(R.id.play_dialog_list);
        assertEquals(answer.length(), rows.getAdapter().getCount());
        String third = answer.getJSONObject(2).getString("musicName");
        // Position 2 is passed as both position and id, with a null view, to play the third song
        // of the interest list.
        rows.performItemClick(null, 2, 2);
        Backend.await(() -> player.isPlaying() && third.equals(player.getMusicEntity().getMusicName()));
    }

    /** Hands the notification service what the player sent it; the song name its notification shows. */
    private static String notified(Application app, MusicStopService service) {
        // Each getNextStartedService call takes one intent off the queue until it returns null;
        // only intents for MusicStopService are given to onStartCommand.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(MusicStopService.class.getName())) service.onStartCommand(i, 0, 0);
        }
        // The last foreground notification uses a custom view, which is inflated with apply so the
        // song name can be read from notifi_music_name.
        Notification shown = shadowOf(service).getLastForegroundNotification();
        return ((TextView) shown.contentView.apply(app, null).findViewById(R.id.notifi_music_name)).getText().toString();
    }
}
