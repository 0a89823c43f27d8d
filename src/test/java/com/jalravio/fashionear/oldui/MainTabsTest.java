/*
 * Presses each bottom tab of MainActivity and checks that the content area shows that tab's page.
 * It ends on the music sheet tab, which shows that the first page comes back after being left.
 */
package com.jalravio.fashionear.oldui;

import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.fragment.FmFragment;
import com.jalravio.fashionear.fragment.MainFragment;
import com.jalravio.fashionear.fragment.MineFragment;
import com.jalravio.fashionear.fragment.NowTJBFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Test
    public void bottomTabsShowTheirPages() {
        // The app opens on the home page, so the first tab pressed is another one.
        MainActivity main = Old.main();
        Old.click(main, R.id.main_radio_fm);
        assertTrue(Old.page(main) instanceof FmFragment);
        Old.click(main, R.id.main_radio_tjb);
        assertTrue(Old.page(main) instanceof NowTJBFragment);
        Old.click(main, R.id.main_radio_mine);
        assertTrue(Old.page(main) instanceof MineFragment);
        Old.click(main, R.id.main_radio_music_sheet);
        assertTrue(Old.page(main) instanceof MainFragment);
    }
}
