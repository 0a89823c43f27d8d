package com.jalravio.fashionear.oldui;

import android.app.Activity;
import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the splash shows the server's start ad after its count, then the guide on a first run. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void adIsShownAfterTheCountThenFirstRunGoesToGuide() throws Exception {
        Activity splash = splashWithAd();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.go_main).getVisibility());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(HanYingActivity.class.getName(), next(splash));
    }

    @Test
    public void laterRunGoesToMainAfterTheAd() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit().putInt("start", 1).commit();
        Activity splash = splashWithAd();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void guideStartButtonOnLastPageOpensMain() {
        HanYingActivity guide = Robolectric.buildActivity(HanYingActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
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
        Old.awaitField(splash, IndexStartActivity.class, "mStartAd", ad -> ad != null);
        return splash;
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
