package com.jalravio.fashionear.player;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.OutLineFrag;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    static void log(String s) { System.out.println("### " + s); }

    static <T extends Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T c = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (c != null) return c;
        }
        return null;
    }

    static void dump(androidx.fragment.app.FragmentManager fm, String ind) {
        for (Fragment f : fm.getFragments()) { log(ind + f + " added " + f.isAdded()); if (f.isAdded()) dump(f.getChildFragmentManager(), ind + "  "); }
    }

    @Test
    public void newUi() {
        Players.loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_radio_group_guess).performClick();
        Backend.await(MusicManager::isPlaying);
        String first = MusicManager.get().getCurrPlayingMusic().getSongName();
        home.findViewById(R.id.play_button_next).performClick();
        Backend.await(MusicManager::isPlaying);
        log("played " + first + " then " + MusicManager.get().getCurrPlayingMusic().getSongName());
        home.findViewById(R.id.main_radio_group_offline).performClick();
        ShadowLooper.idleMainLooper();
        dump(home.getSupportFragmentManager(), "");
        Backend.await(() -> find(home.getSupportFragmentManager(), OutLineFrag.class) != null);
        OutLineFrag frag = find(home.getSupportFragmentManager(), OutLineFrag.class);
        RecyclerView rv = frag.getView().findViewById(R.id.rv_outline);
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 3000);
        for (int i = 0; i < rv.getChildCount(); i++) log("row " + ((TextView) rv.getChildAt(i).findViewById(R.id.listview_offline_music_name)).getText());
        rv.getChildAt(1).findViewById(R.id.ll_item).performClick();
        Backend.await(MusicManager::isPlaying);
        log("now " + MusicManager.get().getCurrPlayingMusic().getSongName());
    }
}
