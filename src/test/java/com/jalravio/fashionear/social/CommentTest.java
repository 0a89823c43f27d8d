/*
 * Opens the comments screen from the second home list's header and posts a comment through the
 * keyboard's send action, expecting it as row 1. It then builds the screen again from the same
 * intent, letting the rows load before the screen is shown. In that second screen the comment must
 * still appear, and liking it must show a toast and a count of 1.
 */
package com.jalravio.fashionear.social;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.DisCussActivity;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.MusicListFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Test
    public void postedCommentIsListedAndCanBeLiked() {
        HomeActivity home = Home.open();
        Home.row(Home.page(home, HomeFrag.class).getView().findViewById(R.id.main_grid), 1).performClick();
        RecyclerView songs = Home.page(home, MusicListFrag.class).getView().findViewById(R.id.rv_musiclist);
        Home.row(songs, 1);
        // The discuss button sits in the list header, row 0; asking for row 1 first makes sure the
        // song rows have loaded.
        Home.row(songs, 0).findViewById(R.id.recommend_music_discuss).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();

        DisCussActivity discuss = Robolectric.buildActivity(DisCussActivity.class, open).setup().get();
        RecyclerView list = discuss.findViewById(R.id.rv);
        // Rows alone are not enough here; the hidden progress bar marks the end of the first load
        // before a comment is posted.
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && discuss.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        EditText edit = discuss.findViewById(R.id.review_edit);
        edit.setText("副歌很好听");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The emptied edit box is taken as the sign that the post went through.
        Backend.await(() -> edit.getText().length() == 0);
        assertEquals("副歌很好听", ((TextView) Home.row(list, 1).findViewById(R.id.listview_discuss_content)).getText().toString());

        // the comments may arrive before the screen is shown
        ActivityController<DisCussActivity> again = Robolectric.buildActivity(DisCussActivity.class, open).create();
        // Only create() has run, so the rows load while the activity is not yet started or
        // visible; waiting for more than one row puts the posted comment among them.
        RecyclerView loaded = again.get().findViewById(R.id.rv);
        Backend.await(() -> loaded.getAdapter().getItemCount() > 1);
        again.start().resume().visible();
        View comment = Home.row(loaded, 1);
        assertEquals("副歌很好听", ((TextView) comment.findViewById(R.id.listview_discuss_content)).getText().toString());
        TextView likes = comment.findViewById(R.id.listview_discuss_dianzan);
        likes.performClick();
        Backend.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", likes.getText().toString());
    }
}
