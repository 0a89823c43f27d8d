package com.jalravio.fashionear.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.UserIsLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user taps the avatar on 我的, picks an image, and it is uploaded as the user's avatar. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    /**
     * Bytes written as the picked picture; the content test expects the server to hand back
     * exactly these bytes.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3};

    @Test
    public void newUiMineFragUploadsPickedImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each test uses a different phone number, so each registers a separate account on the
        // shared server.
        Accounts.logIn(app, "17710000301");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        // Runs the tab switch's pending main-thread work, so the 我的 page and its mine_circle view
        // are in place before the click.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_circle).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File image = new File(app.getFilesDir(), "picked.png");
        Files.write(image.toPath(), IMAGE);
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // String.valueOf turns a still missing userImage into "null", so the condition stays false
        // without throwing until the upload has stored the new path.
        Backend.await(() -> String.valueOf(UserIsLogin.getShare(app).getString("userImage", null)).contains("app/avatar/"));
    }

    /** A real picker answers with content://: the copy of that stream is what the server receives. */
    @Test
    public void newUiMineFragUploadsContentImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Accounts.logIn(app, "17710000303");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_circle).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
        Files.write(file.toPath(), IMAGE);
        Uri picked = FileProvider.getUriForFile(app, "org.unreal.update", file);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        Backend.await(() -> String.valueOf(UserIsLogin.getShare(app).getString("userImage", null)).contains("app/avatar/"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String image = UserIsLogin.getShare(app).getString("userImage", null);
        // Everything from /app/avatar/ on is appended to AppConstant.SERVER: a stored value ending
        // in /app/avatar/5.png is fetched from SERVER + "/app/avatar/5.png".
        try (InputStream in = new URL(AppConstant.SERVER + image.substring(image.indexOf("/app/avatar/"))).openStream()) {
            assertArrayEquals(IMAGE, in.readAllBytes());
        }
    }

    @Test
    public void oldUiMineFragmentUploadsCroppedImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Accounts.logIn(app, "17710000302");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_radio_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.mine_circle).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(1); // 相册
        Intent gallery = shadowOf(main).getNextStartedActivity();
        // Unlike the new UI, the old one asks for ACTION_PICK, and the answered pick leads to a
        // second started activity, the crop screen.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File image = new File(app.getFilesDir(), "gallery.png");
        Files.write(image.toPath(), IMAGE);
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // the system crop screen writes the cropped picture where it was asked to
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), IMAGE);
        // The result Intent carries no data: the test expects the upload to take the picture from
        // the EXTRA_OUTPUT file written above.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Backend.await(() -> String.valueOf(UserIsLogin.getShare(app).getString("userImage", null)).contains("app/avatar/"));
    }
}
