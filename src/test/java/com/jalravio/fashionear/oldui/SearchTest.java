/*
 * Searches from the home search bar in two ways, by tapping a hot keyword tag and by the
 * keyboard's search key. Each search must show the server's first song, and the tag search also
 * the first album, in the result page's tabs. Cancelling and opening search again must list the
 * keyword first in the history.
 */
package com.jalravio.fashionear.oldui;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.fragment.AlbumFragment;
import com.jalravio.fashionear.fragment.MusicInfoFragment;

import co.lujun.androidtagview.TagContainerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** Old UI: a hot keyword shows the server's songs and albums and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void hotKeywordShowsSongsAndAlbumsAndIsKeptInHistory() {
        MainActivity main = Old.main();
        // Opening search loads the hot keywords, so the test waits until the tag layout has
        // children.
        Old.click(main, R.id.home_search);
        TagContainerLayout tags = main.findViewById(R.id.search_scroll_linear);
        Backend.await(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick(); // 安雅
        ShadowLooper.idleMainLooper();
        // The result page is found by its fragment tag, and its tabs live in its child fragment
        // manager.
        Fragment result = main.getSupportFragmentManager().findFragmentByTag("mSearchResultFragment");
        assertEquals("雪落无声", Old.firstRow(result.getChildFragmentManager(), MusicInfoFragment.class, R.id.listview_search_result_music_name));
        assertEquals("初雪", Old.firstRow(result.getChildFragmentManager(), AlbumFragment.class, R.id.listview_search_album_music_name));

        // Cancelling and opening search again shows the history list, whose first item must be the
        // word just searched.
        Old.click(main, R.id.search_bar_cancel);
        Old.click(main, R.id.home_search);
        assertEquals("安雅", Old.filled(main, R.id.listview_search_clear_item).getAdapter().getItem(0));
    }

    /** The on-screen keyboard's search key sends its editor action with no key event. */
    @Test
    public void keyboardSearchKeySearchesTheTypedWord() {
        MainActivity main = Old.main();
        Old.click(main, R.id.home_search);
        EditText edit = main.findViewById(R.id.search_bar_edit);
        edit.setText("安雅");
        edit.onCreateInputConnection(new EditorInfo()).performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idles so the result page is added before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        Fragment result = main.getSupportFragmentManager().findFragmentByTag("mSearchResultFragment");
        assertEquals("雪落无声", Old.firstRow(result.getChildFragmentManager(), MusicInfoFragment.class, R.id.listview_search_result_music_name));

        Old.click(main, R.id.search_bar_cancel);
        Old.click(main, R.id.home_search);
        // The typed search is kept in history just as the tag search is.
        assertEquals("安雅", Old.filled(main, R.id.listview_search_clear_item).getAdapter().getItem(0));
    }
}
