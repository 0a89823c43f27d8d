/*
 * Opens the mine tab and turns the mobile data switch off on the system options page, checking
 * that the choice is stored. It then goes back and checks that the about page shows version 1.0.
 */
package com.jalravio.fashionear.social;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.AboutUsFrag;
import com.jalravio.fashionear.new_frag.MineFrag;
import com.jalravio.fashionear.new_frag.SysOptionFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void mobileDataSwitchIsStoredAndAboutShowsTheVersion() {
        HomeActivity home = Home.open();
        home.findViewById(R.id.tab_mine).performClick();
        RecyclerView rows = Home.page(home, MineFrag.class).getView().findViewById(R.id.mine_listview);
        // Row 4 of the mine list opens the system options page and row 5 the about page.
        Home.row(rows, 4).performClick();
        SysOptionFrag option = Home.page(home, SysOptionFrag.class);
        option.getView().findViewById(R.id.option_mobile_switch).performClick();
        // The stored value is read with a default of 1, so 0 proves the switch wrote it; the file
        // and key names differ in case and must match the app's exactly.
        assertEquals(0, home.getSharedPreferences("isWIfi", Context.MODE_PRIVATE).getInt("isWifi", 1));

        option.getView().findViewById(R.id.bar_back).performClick();
        ShadowLooper.idleMainLooper();
        Home.row(rows, 5).performClick();
        TextView version = Home.page(home, AboutUsFrag.class).getView().findViewById(R.id.about_us_version);
        assertEquals("版本 1.0", version.getText().toString());
    }
}
