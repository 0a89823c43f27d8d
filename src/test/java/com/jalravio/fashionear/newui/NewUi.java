package com.jalravio.fashionear.newui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.lzx.musiclibrary.manager.MusicManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** Opens the new UI as LoginActivity leaves it: user stored in SP loginUser, then HomeActivity. */
final class NewUi {
    static final int USER = 901; // a user of its own: the server keeps its state for the whole run
    private static ActivityController<HomeActivity> controller;

    private NewUi() {
    }

    static HomeActivity open(Intent intent) {
        Backend.up();
        // Every media source reports a 180000 ms (three-minute) song with no preparation delay, so
        // any song URL plays under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Clears the previous test's playlist and current song.
        MusicManager.get().reset();
        // The login is stored before HomeActivity is built, so the activity starts signed in as
        // "tester" with id USER.
        UserIsLogin.putCookie(RuntimeEnvironment.getApplication(), "tester", "pw", USER, "13800000000", "");
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return controller.get();
    }

    /** Destroys the activity so its containers stop listening on the process-wide bus. */
    static void close() {
        // Runs the lifecycle down in order. Does nothing after a test that never opened an
        // activity.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** The page on top of a tab container's stack (the last one not hidden). */
    static Fragment top(Fragment container) {
        List<Fragment> pages = container.getChildFragmentManager().getFragments();
        // Walks from the end because later pages are added on top of earlier ones.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (!pages.get(i).isHidden()) return pages.get(i);
        }
        // Null when the container holds no pages or all of them are hidden.
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T awaitTop(Fragment container, Class<T> cls) {
        ShadowLooper.idleMainLooper(); // runs the page transaction a tap has just committed
        // The view check waits out onCreateView. A page of the right class without a view cannot
        // be inspected yet.
        Backend.await(() -> cls.isInstance(top(container)) && top(container).getView() != null);
        return (T) top(container);
    }

    static RecyclerView awaitList(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        // A non-zero child count means rows are laid out, not only counted by the adapter.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count && list.getChildCount() > 0);
        return list;
    }

    /** Taps the row at the adapter position (headers included), as a finger on the row would. */
    static void tapRow(RecyclerView list, int position) {
        layout(list);
        // Laying out first binds the row. Without it, findViewHolderForAdapterPosition can return
        // null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a view inside the row at the adapter position (headers included). */
    static void tapInRow(RecyclerView list, int position, int id) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** The text of a view inside the row at the adapter position. */
    static String rowText(RecyclerView list, int position, int id) {
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Lays the view out on a tall screen, so that every row of its lists is bound. */
    static void layout(View view) {
        // 1080 px wide exactly and up to 20000 px tall.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The text of a view in the page once the server's answer has filled it. */
    static String awaitText(Fragment page, int id) {
        Backend.await(() -> {
            // Laid out on every try, since text inside list rows appears only once the rows are
            // bound.
            if (page.getView() != null) layout(page.getView());
            View v = page.getView() == null ? null : page.getView().findViewById(id);
            return v instanceof TextView && ((TextView) v).getText().length() > 0;
        });
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    static Fragment page(HomeActivity home, int index) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<index>". The lookup is
        // null until that page has been created.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.continer + ":" + index);
    }
}
