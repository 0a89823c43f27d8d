/*
 * Robolectric test that launches MainActivity against the local replacement server and checks that
 * the home singer grid fills with data from it.
 */
package com.jalravio.fashionear;

import android.widget.GridView;

import com.jalravio.fashionear.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsHomeListsFromServer() {
        // Triggers Backend's static block, which starts the server and points the app's server and
        // proxy settings at it.
        Backend.up();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.main_content_singer);
        // The grid is looked up once before waiting; if it is missing, the wait runs until its
        // 30-second timeout.
        Backend.await(() -> grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MainFragment);
    }
}
