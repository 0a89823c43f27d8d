package com.jalravio.fashionear.oldui;

import android.widget.AdapterView;
import android.widget.TextView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.NewBean;
import com.jalravio.fashionear.fragment.AblumMessageFragment;
import com.jalravio.fashionear.fragment.HomeNewMusic;
import com.jalravio.fashionear.media.SingleMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: newest music → a song is queued and played, an album opens its page. */
@RunWith(RobolectricTestRunner.class)
public class NewMusicTest {
    @Test
    public void newestMusicPlaysSongAndOpensAlbum() {
        MainActivity main = Old.main();
        Old.click(main, R.id.main_more_music_tv);
        assertTrue(Old.page(main) instanceof HomeNewMusic);
        AdapterView<?> list = Old.filled(main, R.id.fragment_more_music_listview);
        NewBean song = row(list, "2");
        Old.tapRow(list, position(list, song));
        assertEquals(song.getId(), SingleMediaPlayer.getInstance().getMusicEntity().getMusicId());
        Backend.await(() -> SingleMediaPlayer.getInstance().isPlaying());

        NewBean album = row(list, "1");
        Old.tapRow(list, position(list, album));
        assertTrue(Old.page(main) instanceof AblumMessageFragment);
        Backend.await(() -> album.getAlbumName().equals(((TextView) main.findViewById(R.id.album_tittle)).getText().toString()));
    }

    private static NewBean row(AdapterView<?> list, String type) {
        return (NewBean) list.getAdapter().getItem(position(list, type));
    }

    private static int position(AdapterView<?> list, Object typeOrItem) {
        for (int i = 0; ; i++) {
            Object item = list.getAdapter().getItem(i);
            if (item == typeOrItem || typeOrItem.equals(((NewBean) item).getType())) return i;
        }
    }
}
