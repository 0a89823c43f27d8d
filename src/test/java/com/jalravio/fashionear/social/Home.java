package com.jalravio.fashionear.social;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.new_activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test steps shared by the social job tests: a signed-in user, the new UI, its pages and list rows. */
final class Home {
    private Home() {
    }

    /** Signs user 9001 in the way the login screen stores it, and opens the new UI. */
    static HomeActivity open() {
        Backend.up();
        // Writes the same preferences the login screen stores, so the new UI starts signed in
        // without going through login.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginUser", Context.MODE_PRIVATE).edit()
                .putInt("userId", 9001).putString("userName", "tester").putString("userPhone", "13800009001").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work the activity posted during setup.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The page of the given class anywhere in the activity's fragment tree, once it is shown. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> cls) {
        // A one-element array lets the polling lambda hand back its result.
        T[] found = find(activity.getSupportFragmentManager(), cls);
        // Searched again on every poll, since the page may be replaced before its view exists.
        Backend.await(() -> (found[0] = find(activity.getSupportFragmentManager(), cls)[0]) != null && found[0].getView() != null);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T[] find(FragmentManager fm, Class<T> cls) {
        T[] found = (T[]) java.lang.reflect.Array.newInstance(cls, 1);
        for (Fragment f : fm.getFragments()) {
            // No break: a direct match later at this level replaces an earlier one, and child
            // managers are searched only while nothing has been found.
            if (cls.isInstance(f)) found[0] = (T) f;
            else if (f.isAdded() && found[0] == null) found[0] = find(f.getChildFragmentManager(), cls)[0];
        }
        return found;
    }

    /** The laid-out row at the adapter position, once the list has that many rows. */
    static View row(RecyclerView list, int position) {
        // Rows load asynchronously, so wait until the adapter has more rows than the position.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A row beyond the 4000 px height has no view holder, and this line then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
