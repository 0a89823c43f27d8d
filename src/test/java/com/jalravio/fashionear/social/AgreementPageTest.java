/*
 * Checks that tapping the privacy link on the registration screen starts a local web page titled
 * for the privacy agreement. That page must load the bundled privacy.html asset, and the asset
 * must be non-empty.
 */
package com.jalravio.fashionear.social;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.RegisterActivity;
import com.jalravio.fashionear.new_activity.LocalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementPageTest {
    @Test
    public void privacyLinkOpensTheBundledPage() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_privacy).performClick();
        // Robolectric records the started intent rather than launching it, so the test builds the
        // target screen from that intent itself.
        Intent next = shadowOf(register).getNextStartedActivity();

        LocalWebActivity page = Robolectric.buildActivity(LocalWebActivity.class, next).setup().get();
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.bar_text)).getText().toString());
        WebView web = page.findViewById(R.id.local_web_view);
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream html = page.getAssets().open("privacy.html")) {
            // A positive first byte shows the asset exists and has content, since read returns -1
            // on an empty stream.
            assertTrue(html.read() > 0);
        }
    }
}
