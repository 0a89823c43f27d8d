package com.jalravio.fashionear.player;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class FmTest {
    static void log(String s) { System.out.println("### " + s); }

    static TextView genre(View root, int page) {
        ViewPager pager = root.findViewById(R.id.fm_glide);
        pager.setCurrentItem(page, false);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView tag = pager.getChildAt(i).findViewById(R.id.fm_music_tag);
            if (Integer.valueOf(page).equals(tag.getTag())) return tag;
        }
        throw new AssertionError("page " + page + " not shown; children " + pager.getChildCount());
    }

    @Test
    public void newUi() {
        Backend.up();
        ShadowMediaPlayer.setMediaInfoProvider(src -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        Application app = RuntimeEnvironment.getApplication();
        UserIsLogin.putCookie(app, "u", "p", 1, "13800000000", "");
        MusicManager.get().reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_fm).performClick();
        ShadowLooper.idleMainLooper();
        View fm = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.jalravio.fashionear.new_frag.FmFrag).findFirst().get().getView();
        TextView t = genre(fm, 177);
        log("tap " + t.getText());
        t.performClick();
        Backend.await(MusicManager::isPlaying);
        log("playing " + MusicManager.get().getCurrPlayingMusic().getSongName() + " list " + MusicManager.get().getPlayList().size() + " label " + ((TextView) fm.findViewById(R.id.fm_music_name)).getText());
        fm.findViewById(R.id.fm_next).performClick();
        Backend.await(MusicManager::isPlaying);
        log("next " + MusicManager.get().getCurrPlayingMusic().getSongName() + " label " + ((TextView) fm.findViewById(R.id.fm_music_name)).getText());
        fm.findViewById(R.id.fm_sc).performClick();
        Backend.await(() -> false);
    }
}
