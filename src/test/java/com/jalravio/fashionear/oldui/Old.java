package com.jalravio.fashionear.oldui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/** Old UI steps shared by the tests here: open the main screen, read the page shown, tap views and list rows. */
final class Old {
    private Old() {
    }

    static MainActivity main() {
        return start().get();
    }

    static ActivityController<MainActivity> start() {
        // The test server must be up before MainActivity is built, since the screen requests data
        // as it starts.
        Backend.up();
        // ShadowMediaPlayer needs media info for a data source; every source here lasts 180000 ms
        // (3 minutes) and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The page now in MainActivity's content area. */
    static Fragment page(FragmentActivity activity) {
        // Idles first, so pending fragment transactions are committed before the content area is
        // read.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    static void click(FragmentActivity activity, int id) {
        // Idles before, so the view exists, and after, so work posted by the click has run before
        // the caller checks.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The list or grid with this id on the page shown, once the server's rows have filled it. */
    static AdapterView<?> filled(FragmentActivity activity, int id) {
        Backend.await(() -> {
            // While pages change the view may lack this id; that counts as not yet filled.
            View v = page(activity).getView().findViewById(id);
            Adapter a = v == null ? null : ((AdapterView<?>) v).getAdapter();
            return a != null && a.getCount() > 0;
        });
        return page(activity).getView().findViewById(id);
    }

    static void tapRow(AdapterView<?> list, int position) {
        // A fresh row view stands in for the tapped child; the item id comes from the list itself.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the page's own field (read as the app keeps it) meets the condition. */
    static void awaitField(Object owner, Class<?> cls, String name, Predicate<Object> condition) throws Exception {
        Field field = cls.getDeclaredField(name);
        // The field is private to the app's class.
        field.setAccessible(true);
        Backend.await(() -> {
            try {
                return condition.test(field.get(owner));
            } catch (IllegalAccessException e) {
                // The wait's lambda cannot throw a checked exception, so it fails the test
                // instead.
                throw new AssertionError(e);
            }
        });
    }

    /** The text in the first row of a search / collection tab (MusicInfoFragment, AlbumFragment), once filled. */
    static String firstRow(FragmentManager fm, Class<?> tab, int id) {
        // A one-element array lets the lambda hand the found list out.
        AdapterView<?>[] list = new AdapterView<?>[1];
        Backend.await(() -> {
            for (Fragment f : fm.getFragments()) {
                // A tab whose view is not yet created is skipped; if several match, the last one
                // wins.
                if (tab.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(R.id.search_result_listview);
            }
            return list[0] != null && list[0].getAdapter().getCount() > 0;
        });
        return ((TextView) list[0].getAdapter().getView(0, null, list[0]).findViewById(id)).getText().toString();
    }
}
