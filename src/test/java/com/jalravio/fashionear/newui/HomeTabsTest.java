/*
 * Clicks HomeActivity's bottom tabs in turn (fm, board, mine, home). For each one it checks the
 * ViewPager's current page type, that the tab icon is selected and, where the tab holds a stack,
 * which page is on top. NewUi.page finds each page by the pager's switcher tag for the current
 * index, so every check follows whatever index the click selected.
 */
package com.jalravio.fashionear.newui;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.ContainerFrag;
import com.jalravio.fashionear.new_frag.ContainerMineFrag;
import com.jalravio.fashionear.new_frag.ContainerTjbFrag;
import com.jalravio.fashionear.new_frag.FmFrag;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.MineFrag;
import com.jalravio.fashionear.new_frag.TjbFrag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HomeActivity's bottom tabs: each shows its own page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @After
    public void close() {
        NewUi.close();
    }

    @Test
    public void eachBottomTabShowsItsPage() {
        HomeActivity home = NewUi.open(new Intent());
        // continer is the ViewPager behind the tabs; its current item is read after each click.
        ViewPager pager = home.findViewById(R.id.continer);

        home.findViewById(R.id.tab_fm).performClick();
        assertTrue(NewUi.page(home, pager.getCurrentItem()) instanceof FmFrag);
        assertTrue(home.findViewById(R.id.ic_tab_fm).isSelected());

        home.findViewById(R.id.tab_tjb).performClick();
        assertTrue(NewUi.page(home, pager.getCurrentItem()) instanceof ContainerTjbFrag);
        assertTrue(home.findViewById(R.id.ic_tab_tjb).isSelected());
        TjbFrag board = NewUi.awaitTop(NewUi.page(home, pager.getCurrentItem()), TjbFrag.class);
        // Waits only until the title view exists, then reads whatever text it holds at that
        // moment.
        Backend.await(() -> board.getView().findViewById(R.id.tjb_tittle_text) != null);
        assertEquals("第4期", ((TextView) board.getView().findViewById(R.id.tjb_tittle_text)).getText().toString());

        home.findViewById(R.id.tab_mine).performClick();
        assertTrue(NewUi.page(home, pager.getCurrentItem()) instanceof ContainerMineFrag);
        assertTrue(home.findViewById(R.id.ic_tab_mine).isSelected());
        MineFrag mine = NewUi.awaitTop(NewUi.page(home, pager.getCurrentItem()), MineFrag.class);
        // tester is the user name NewUi.open stores with the login cookie.
        assertEquals("tester", ((TextView) mine.getView().findViewById(R.id.mine_username)).getText().toString());

        home.findViewById(R.id.tab_home).performClick();
        assertTrue(NewUi.page(home, pager.getCurrentItem()) instanceof ContainerFrag);
        assertTrue(home.findViewById(R.id.ic_tab_home).isSelected());
        // Coming back to the home tab is expected to show HomeFrag on top of the home container
        // again.
        NewUi.awaitTop(NewUi.page(home, pager.getCurrentItem()), HomeFrag.class);
    }
}
