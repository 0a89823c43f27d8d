package com.jalravio.fashionear;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a user would, with Robolectric as its host: the replacement server runs on this
 * machine, the launcher activity named by the manifest is started, and the main looper runs while the
 * activities started on the way are brought up in turn. Then it prints what the screen shows.
 * Run: see the README ("Start the program").
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Backend.up();
        // the device's part: its media player takes any source
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Map<String, ActivityController<? extends Activity>> alive = new HashMap<>();
        ActivityController<? extends Activity> top = null;
        // At most 12 hops; a step with no new intent only runs the looper again.
        for (int step = 0; step < 12; step++) {
            if (intent != null) {
                // Without an explicit component, the first activity matching the launcher query is
                // taken; this fails if none matches.
                String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                        : app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
                if (top != null) top.pause();
                ActivityController<? extends Activity> next = alive.get(name);
                // A live, unfinished activity gets the intent through newIntent and resume instead
                // of a second instance.
                if (next == null || next.get().isFinishing()) {
                    next = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
                    alive.put(name, next);
                } else {
                    next.newIntent(intent).resume();
                }
                // The previous screen is torn down only if it is finishing; otherwise it stays
                // paused in alive.
                if (top != null && top.get().isFinishing()) top.stop().destroy();
                top = next;
                System.out.println("started " + name);
            }
            // Runs tasks due within 1 s, waits real time for background threads, then runs what
            // they posted.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("screen: " + top.get().getClass().getName());
        print(top.get().getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        // Only ids in the app's own package (top byte 0x7f) get a name; NO_ID and framework ids
        // print none.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
            // Indentation grows only under printed views, so unnamed wrappers add no level.
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
