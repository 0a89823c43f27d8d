/*
 * Checks that three genres picked on CheckLikeActivity are saved both locally and on the test
 * server. The test logs a fresh user in, clicks three genre views, presses next, waits for the
 * 保存成功 toast, and checks the move to HomeActivity and the stored like string. It then posts the
 * user id to user/interest itself and checks every returned genre against the picks.
 */
package com.jalravio.fashionear.account;

import android.app.Application;
import android.content.Intent;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.CheckLikeActivity;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.UserIsLogin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pick 3 genres on CheckLikeActivity → stored locally and on the server → HomeActivity; the
 * server's "guess you like" list (user/interest, which 猜你喜欢 plays: player.GuessTest) then holds only those genres.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestsTest {
    @Test
    public void chosenInterestsAreStoredAndDriveGuessYouLike() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int userId = Accounts.logIn(app, "17710000008");
        CheckLikeActivity check = Robolectric.buildActivity(CheckLikeActivity.class).setup().get();
        check.findViewById(R.id.check_like_cdmg).performClick(); // 摇滚
        check.findViewById(R.id.check_like_cyjq).performClick(); // 民谣
        check.findViewById(R.id.check_like_yst).performClick(); // 金属
        // Three picks are enough to enable the next view.
        assertTrue(check.findViewById(R.id.check_like_next_tv).isEnabled());
        check.findViewById(R.id.check_like_next_tv).performClick();
        Backend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The genres are stored joined by commas, in the order they were clicked.
        assertEquals("摇滚,民谣,金属", UserIsLogin.getLike(app, "userPhone").getString("like", null));

        List<String> chosen = Arrays.asList("摇滚", "民谣", "金属");
        // Asked straight from the server with the user id that logIn returned.
        JSONArray guess = new JSONObject(Accounts.post("user/interest", "userId=" + userId)).getJSONArray("data");
        // Without at least one entry the loop below would pass without checking anything.
        assertTrue(guess.length() > 0);
        for (int i = 0; i < guess.length(); i++) {
            assertTrue(chosen.contains(guess.getJSONObject(i).getString("genre")));
        }
    }
}
