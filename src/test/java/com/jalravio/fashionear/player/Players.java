package com.jalravio.fashionear.player;

import android.app.Application;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.lzx.musiclibrary.manager.MusicManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Test setup for the player jobs: server up, playable media, fresh process-wide players and bus, a logged-in user. */
final class Players {
    private Players() {
    }

    static Application loggedIn() {
        Backend.up();
        ShadowMediaPlayer.setMediaInfoProvider(src -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // the singletons outlive a test in the same sandbox, with listeners of earlier tests' screens
        ReflectionHelpers.setStaticField(MusicManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SingleMediaPlayer.class, "singleMediaPlayer", null);
        ReflectionHelpers.setStaticField(RxBus.class, "mInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        UserIsLogin.putCookie(app, "u", "p", 1, "13800000000", "");
        UserIsLogin.getLike(app, "userPhone").edit().putString("like", "流行,摇滚,民谣").commit();
        return app;
    }
}
