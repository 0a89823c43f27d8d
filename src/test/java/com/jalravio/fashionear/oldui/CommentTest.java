/*
 * Opens an album's discussion screen, posts a comment, then checks the reply and a like.
 * MainActivity only records the start of the discussion screen, so the test takes that intent and
 * builds the screen itself. It builds a second screen from the same intent to like the comment as
 * loaded.
 */
package com.jalravio.fashionear.oldui;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.fragment.DissCussFragment;
import com.jalravio.fashionear.utils.UserIsLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Old UI: a comment posted on an album is listed, and once reloaded it can be liked. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Test
    public void postedCommentIsListedAndCanBeLiked() {
        MainActivity main = Old.main();
        UserIsLogin.putCookie(main, "listener", "secret1", 9113, "13800009113", "");
        AlbumTest.openAlbum(main);
        // The discuss button starts another activity; Robolectric records the intent instead of
        // launching it.
        Old.click(main, R.id.recommend_green_discuss);
        Intent open = shadowOf(main).getNextStartedActivity();

        DissCussFragment discuss = Robolectric.buildActivity(DissCussFragment.class, open).setup().get();
        EditText edit = discuss.findViewById(R.id.old_discuss_edit);
        edit.setText("副歌很好听");
        // Sends with the keyboard's send action, the way the screen expects a post.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The edit box is cleared once the post is handled, which is the signal to continue.
        Backend.await(() -> edit.getText().length() == 0);
        ListView list = discuss.findViewById(R.id.old_discuss_list);
        assertEquals("副歌很好听", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.listview_discuss_content)).getText().toString());

        // A fresh screen from the same intent loads its comments from the server; the like is made
        // on this list.
        ListView loaded = Robolectric.buildActivity(DissCussFragment.class, open).setup().get().findViewById(R.id.old_discuss_list);
        Backend.await(() -> loaded.getAdapter().getCount() > 0);
        View likes = loaded.getAdapter().getView(0, null, loaded).findViewById(R.id.listview_discuss_dianzan);
        likes.performClick();
        Backend.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new comment starts with no likes, so one like must show "1".
        assertEquals("1", ((TextView) likes).getText().toString());
    }
}
