package com.jalravio.fashionear.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.lzx.musiclibrary.manager.MusicManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Setup and look-ups shared by the player job tests. */
final class Players {
    private Players() {
    }

    /** Server up, any media source playable, fresh process-wide players and bus, user 1 logged in with interests. */
    static Application loggedIn() {
        Backend.up();
        // Every media source reports a 180000 ms (3 minute) length and no preparation delay, so
        // any song URL prepares at once in the test player.
        ShadowMediaPlayer.setMediaInfoProvider(src -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // these singletons outlive a test in the same sandbox, together with the listeners of its screens
        ReflectionHelpers.setStaticField(MusicManager.class, "sInstance", null);
        // Clearing these makes the next getInstance build fresh objects, so no listener from an
        // earlier test's screens receives this test's events.
        ReflectionHelpers.setStaticField(SingleMediaPlayer.class, "singleMediaPlayer", null);
        ReflectionHelpers.setStaticField(RxBus.class, "mInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        UserIsLogin.putCookie(app, "u", "p", 1, "13800000000", "");
        UserIsLogin.getLike(app, "userPhone").edit().putString("like", "流行,摇滚,民谣").commit();
        return app;
    }

    /** The server's own answer, read directly (what the app should show or have stored there). */
    static JSONObject server(String pathAndQuery) {
        try (InputStream in = new URL(AppConstant.SERVER + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Network, read and JSON failures all fail the test instead of erroring it.
            throw new AssertionError(e);
        }
    }

    static boolean collected(int musicId) {
        try {
            // Only an isCollect of exactly 1 counts as collected; a missing field fails the test.
            return server("/chaoerAppTest/music/musicid?musicId=" + musicId + "&userId=1").getInt("isCollect") == 1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Brings up the next activity of this class that the app started (others are skipped). */
    static <T extends Activity> T open(Application app, Class<T> cls) {
        // Each call removes the intent from the queue, so skipped starts are gone and a later open
        // for their class will not find them.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent().getClassName().equals(cls.getName())) {
                return Robolectric.buildActivity(cls, next).setup().get();
            }
        }
        // Reached once the queue of started activities is empty.
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /**
     * Depth-first: a parent's fragments are checked before their children, and children are
     * searched only for added fragments. Returns null if none match.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Row view of a list after a layout pass (the test host draws nothing by itself). */
    static View row(RecyclerView list, int position) {
        // A fixed 1080x5000 size gives the list room to lay out rows; a row beyond that height is
        // not laid out and comes back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The line a lyric view (either player's) highlights, as "start-ms text", or null while it has none (the views keep their lines to themselves). */
    static String lyric(View view) {
        List<?> lines = ReflectionHelpers.getField(view, "mLines");
        if (lines == null || lines.isEmpty()) return null;
        // mCurrent is used as an index into mLines, so it must lie within the list.
        Object line = lines.get(ReflectionHelpers.<Integer>getField(view, "mCurrent"));
        return ReflectionHelpers.getField(line, "time") + " " + ReflectionHelpers.getField(line, "text");
    }

    /** Lets ButterKnife's click debouncing and posted work run. */
    static void click(View view) {
        view.performClick();
        // Runs only the main-looper work that is due now, not delayed tasks.
        ShadowLooper.idleMainLooper();
    }
}
