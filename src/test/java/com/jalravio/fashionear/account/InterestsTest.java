package com.jalravio.fashionear.account;

import android.app.Application;
import android.content.Intent;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.CheckLikeActivity;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: pick 3 genres on CheckLikeActivity → HomeActivity; 猜你喜欢 then plays songs of those genres only. */
@RunWith(RobolectricTestRunner.class)
public class InterestsTest {
    @Test
    public void chosenInterestsDriveGuessYouLike() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Accounts.logIn(app, "13800000008");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicManager.get().reset();
        CheckLikeActivity check = Robolectric.buildActivity(CheckLikeActivity.class).setup().get();
        check.findViewById(R.id.check_like_cdmg).performClick(); // 摇滚
        check.findViewById(R.id.check_like_cyjq).performClick(); // 民谣
        check.findViewById(R.id.check_like_yst).performClick(); // 金属
        assertTrue(check.findViewById(R.id.check_like_next_tv).isEnabled());
        check.findViewById(R.id.check_like_next_tv).performClick();
        Backend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        home.findViewById(R.id.main_radio_group_guess).performClick();
        Backend.await(() -> !MusicManager.get().getPlayList().isEmpty());
        // the catalogue holds 2 songs of each of these genres (26 songs in all)
        assertEquals(6, MusicManager.get().getPlayList().size());
    }
}
