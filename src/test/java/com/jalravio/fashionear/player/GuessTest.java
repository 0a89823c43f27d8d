package com.jalravio.fashionear.player;

import android.app.Application;
import android.view.View;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GuessTest {
    @Test
    public void newUiGuessPlaysInterestList() {
        Backend.up();
        ShadowMediaPlayer.setMediaInfoProvider(src -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        Application app = RuntimeEnvironment.getApplication();
        UserIsLogin.putCookie(app, "u", "p", 1, "13800000000", "");
        UserIsLogin.getLike(app, "userPhone").edit().putString("like", "流行,摇滚,民谣").commit();
        MusicManager.get().reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View guess = home.findViewById(R.id.main_radio_group_guess);
        guess.performClick();
        Backend.await(MusicManager::isPlaying);
        System.out.println("list " + MusicManager.get().getPlayList().size() + " cur " + MusicManager.get().getCurrPlayingMusic().getSongName());
    }

    @Test
    public void oldUiGuessOpensPlayerWithInterestList() {
        Backend.up();
        ShadowMediaPlayer.setMediaInfoProvider(src -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        Application app = RuntimeEnvironment.getApplication();
        UserIsLogin.putCookie(app, "u", "p", 1, "13800000000", "");
        UserIsLogin.getLike(app, "userPhone").edit().putString("like", "流行,摇滚,民谣").commit();
        com.jalravio.fashionear.MainActivity main = Robolectric.buildActivity(com.jalravio.fashionear.MainActivity.class).setup().get();
        main.findViewById(R.id.main_radio_group_guess).performClick();
        android.content.Intent next;
        while ((next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null && !next.getComponent().getClassName().endsWith("PlayActivity")) {
            System.out.println("skip " + next);
        }
        System.out.println("next " + next);
        com.jalravio.fashionear.activity.PlayActivity play = Robolectric.buildActivity(com.jalravio.fashionear.activity.PlayActivity.class, next).setup().get();
        com.jalravio.fashionear.media.SingleMediaPlayer p = com.jalravio.fashionear.media.SingleMediaPlayer.getInstance();
        Backend.await(p::isPlaying);
        System.out.println("list " + p.getmMusicEntity().size() + " cur " + p.getMusicEntity().getMusicName()+" "+((android.widget.TextView)play.findViewById(R.id.play_name_music)).getText());
        android.content.Intent svc = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
        System.out.println("svc " + svc);
    }
}
