package com.jalravio.fashionear.oldui;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.HanYingActivity;
import com.jalravio.fashionear.activity.IndexStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher, the splash shows the server's start ad after its count, then the guide on the first run only. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void adIsShownAfterTheCountThenOnlyTheFirstRunGoesToGuide() throws Exception {
        // Opening main from the launcher must start the splash first.
        assertEquals(IndexStartActivity.class.getName(), next(Old.main())); // the launcher starts the splash
        Activity splash = splashWithAd();
        // After four one-second steps the skip button shows. After four more, the count ends and
        // the splash moves on; on the first run it goes to the guide.
        seconds(4);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.go_main).getVisibility());
        seconds(4);
        assertEquals(HanYingActivity.class.getName(), next(splash));

        // On the second run the guide has already been shown, so the same eight seconds lead
        // straight to main.
        assertEquals(IndexStartActivity.class.getName(), next(Old.main()));
        Activity later = splashWithAd();
        seconds(8);
        assertEquals(MainActivity.class.getName(), next(later));
    }

    @Test
    public void guideStartButtonOnLastPageOpensMain() {
        ActivityController<HanYingActivity> controller = Robolectric.buildActivity(HanYingActivity.class).setup();
        controller.pause().stop().restart().start().resume(); // the user leaves for another app and comes back
        HanYingActivity guide = controller.get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to the last page with no animation. Idling lets the page-change handling show the
        // start button.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        View start = guide.findViewById(R.id.start_button);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
    }

    /** The splash, once the server's ad has arrived (its count has not yet run). */
    private static Activity splashWithAd() throws Exception {
        Backend.up();
        IndexStartActivity splash = Robolectric.buildActivity(IndexStartActivity.class).setup().get();
        // The ad comes back from the server asynchronously, so the private field is polled until
        // it is set. The count runs only when the looper is advanced, so it has not yet moved.
        Old.awaitField(splash, IndexStartActivity.class, "mStartAd", ad -> ad != null);
        return splash;
    }

    /** Lets the splash's one-second count run (each step runs what falls due in it). */
    private static void seconds(int count) {
        // Each step moves the main looper's clock by one second and runs what falls due by then,
        // so count is seconds of splash time.
        for (int i = 0; i < count; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String next(Activity activity) {
        // Takes the next started activity off the shadow's queue, so repeated calls return later
        // ones. If none was started, the null intent fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
