package com.jalravio.fashionear.player;

import android.app.Application;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.jalravio.fashionear.view.PlayListDialog;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    static void log(String s) { System.out.println("### " + s); }
    static String cur() { SongInfo s = MusicManager.get().getCurrPlayingMusic(); return s == null ? null : s.getSongId() + ":" + s.getSongName() + "@" + MusicManager.get().getCurrPlayingIndex() + " st" + MusicManager.get().getStatus(); }

    @Test
    public void newUiPanel() {
        Backend.up();
        ShadowMediaPlayer.setMediaInfoProvider(src -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        Application app = RuntimeEnvironment.getApplication();
        UserIsLogin.putCookie(app, "u", "p", 1, "13800000000", "");
        UserIsLogin.getLike(app, "userPhone").edit().putString("like", "流行,摇滚,民谣").commit();
        MusicManager.get().reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_radio_group_guess).performClick();
        Backend.await(MusicManager::isPlaying);
        log("start " + cur() + " list " + MusicManager.get().getPlayList().size());
        home.findViewById(R.id.home_circle_img).performClick();
        home.findViewById(R.id.play_button_next).performClick();
        Backend.await(MusicManager::isPlaying);
        log("next " + cur());
        home.findViewById(R.id.play_button_up).performClick();
        Backend.await(MusicManager::isPlaying);
        log("pre " + cur());
        home.findViewById(R.id.play_button_play).performClick();
        log("pause " + cur());
        home.findViewById(R.id.play_button_play).performClick();
        Backend.await(MusicManager::isPlaying);
        log("resume " + cur());
        SeekBar bar = home.findViewById(R.id.play_bottom_seekbar);
        bar.setProgress(60000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        log("seek " + MusicManager.get().getProgress() + " max " + bar.getMax());
        ShadowLooper.idleMainLooper();
        log("seek2 " + MusicManager.get().getProgress() + " max " + bar.getMax());
        home.findViewById(R.id.play_button_model).performClick();
        log("mode " + app.getSharedPreferences("play_mode", 0).getInt("mode", -1) + " mm " + MusicManager.get().getPlayMode());
        home.findViewById(R.id.play_button_model).performClick();
        log("mode " + app.getSharedPreferences("play_mode", 0).getInt("mode", -1) + " mm " + MusicManager.get().getPlayMode());
        home.findViewById(R.id.play_button_next).performClick();
        Backend.await(MusicManager::isPlaying);
        log("next single " + cur());
        home.findViewById(R.id.play_bottom_menu).performClick();
        ShadowLooper.idleMainLooper();
        PlayListDialog dialog = (PlayListDialog) home.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView rv = dialog.getView().findViewById(R.id.rv);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 3000);
        log("rows " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        rv.getChildAt(3).findViewById(R.id.ll_item).performClick();
        Backend.await(MusicManager::isPlaying);
        log("row3 " + cur() + " tv " + ((TextView) home.findViewById(R.id.play_name_music)).getText());
        dialog.getView().findViewById(R.id.play_clear_all).performClick();
        ShadowLooper.idleMainLooper();
        log("clear " + cur() + " list " + MusicManager.get().getPlayList().size() + " rows " + rv.getAdapter().getItemCount());
    }
}
