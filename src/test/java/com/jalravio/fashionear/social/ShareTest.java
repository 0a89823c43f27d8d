/*
 * Shares the first song of the first home list through the share dialog. The app must then start a
 * chooser wrapping a send intent whose text ends with that song's share link.
 */
package com.jalravio.fashionear.social;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.MusicListFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void sharingASongHandsItsLinkToTheChooser() {
        HomeActivity home = Home.open();
        Home.row(Home.page(home, HomeFrag.class).getView().findViewById(R.id.main_grid), 0).performClick();
        RecyclerView songs = Home.page(home, MusicListFrag.class).getView().findViewById(R.id.rv_musiclist);
        // Row 1 is the first song, as row 0 is the list header.
        Home.row(songs, 1).findViewById(R.id.listview_sheet_music_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_weichat).performClick();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the ending is checked, so any text placed before the link still passes; musicId=1
        // is the id this first song is expected to have.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/appShare/singles.html?musicId=1"));
    }
}
