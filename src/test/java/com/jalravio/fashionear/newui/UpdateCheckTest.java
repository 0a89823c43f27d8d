/*
 * Checks that HomeActivity shows an update dialog only when the server's systemVersion differs
 * from the app's. openAndSettle waits for the home grid, so start-up requests have been answered
 * before a missing dialog is asserted. The server version is put back to 1.0 before each close, so
 * later tests see the app's own version.
 */
package com.jalravio.fashionear.newui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** HomeActivity asks systemVersion on start and offers an update only when the server has another release. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @After
    public void close() {
        // Restored before closing, so tests that run after this one see no newer release.
        backend.Server.setVersion("1.0");
        NewUi.close();
    }

    private static HomeActivity openAndSettle() {
        HomeActivity home = NewUi.open(new Intent());
        NewUi.awaitList(home.getWindow().getDecorView(), R.id.main_grid, 3);
        return home;
    }

    @Test
    public void newerServerVersionShowsUpdateDialogOnce() {
        Backend.up();
        // Set before opening, so the start-up check already sees 2.0.
        backend.Server.setVersion("2.0");
        openAndSettle();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("2.0"));
        dialog.dismiss();
        NewUi.close();
        // Clearing ShadowDialog's record means the null below can only come from the second open.
        ShadowDialog.reset();

        // The server still reports 2.0, yet no dialog is expected the second time.
        openAndSettle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sameVersionShowsNoDialog() {
        HomeActivity home = openAndSettle();
        // The app itself reports 1.0, the same as the server's default, so no update is due.
        assertEquals("1.0", com.jalravio.fashionear.utils.MyUtils.getVersion(home));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
