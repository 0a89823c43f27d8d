/*
 * Drives the search page in two ways: tapping the first hot keyword, and sending the keyboard's
 * search action. Either way must list the matching song in the first child fragment's list and
 * leave one row in the stored search history table. The first test also reopens search to find the
 * keyword in the history list. The second first checks that an empty word only shows a toast.
 */
package com.jalravio.fashionear.social;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.SearchFrag;

import com.jalravio.fashionear.dbflow.SearchHistroyModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import co.lujun.androidtagview.TagContainerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void hotKeywordSearchesAndIsKeptInHistory() {
        HomeActivity home = Home.open();
        Home.page(home, HomeFrag.class).getView().findViewById(R.id.home_search).performClick();
        SearchFrag search = Home.page(home, SearchFrag.class);
        TagContainerLayout tags = search.getView().findViewById(R.id.search_scroll_linear);
        // Hot keywords arrive asynchronously, so the tag views are awaited before the first one is
        // read.
        Backend.await(() -> tags.getChildCount() > 0);
        assertEquals("安雅", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();

        // Results are read from the search page's first child fragment, with Home.row waiting
        // until its rows exist.
        Fragment songs = search.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = songs.getView().findViewById(R.id.rv_musiclist);
        assertEquals("雪落无声", ((TextView) Home.row(list, 0).findViewById(R.id.listview_offline_music_name)).getText().toString());

        // The database query is repeated until exactly one history row is present.
        Backend.await(() -> SQLite.select().from(SearchHistroyModel.class).queryList().size() == 1);
        search.getView().findViewById(R.id.search_bar_cancel).performClick();
        ShadowLooper.idleMainLooper();
        Home.page(home, HomeFrag.class).getView().findViewById(R.id.home_search).performClick();
        // Reopening must build a new search page; comparing with the old instance waits for the
        // replacement, so the history is read from the fresh page.
        Backend.await(() -> Home.page(home, SearchFrag.class) != search);
        RecyclerView history = Home.page(home, SearchFrag.class).getView().findViewById(R.id.rv_search_histroy);
        assertEquals("安雅", ((TextView) Home.row(history, 0).findViewById(R.id.listview_search_name)).getText().toString());
    }

    /** The on-screen keyboard's search key sends its editor action with no key event. */
    @Test
    public void keyboardSearchKeySearchesTheTypedWord() {
        HomeActivity home = Home.open();
        Home.page(home, HomeFrag.class).getView().findViewById(R.id.home_search).performClick();
        SearchFrag search = Home.page(home, SearchFrag.class);
        EditText edit = search.getView().findViewById(R.id.search_bar_edit);
        // Editor actions sent through this connection reach the field's action listener just as a
        // soft keyboard's would.
        InputConnection keyboard = edit.onCreateInputConnection(new EditorInfo());
        keyboard.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Sent while the field is empty, the action only shows the empty-search toast.
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        edit.setText("安雅");
        keyboard.performEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView list = search.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_musiclist);
        assertEquals("雪落无声", ((TextView) Home.row(list, 0).findViewById(R.id.listview_offline_music_name)).getText().toString());
        Backend.await(() -> SQLite.select().from(SearchHistroyModel.class).queryList().size() == 1);
    }
}
