/*
 * Static helpers that turn MusicEntity objects into SongInfo and keep MusicManager's play list and
 * its on-disk copy in step. New songs are put at the front of the play list. The play list is
 * saved as JSON in a play_list file under the data directory, and the song most recently started
 * is saved in a last_play_item file. loadListFromFile restores the list by reversing it, sets it
 * on MusicManager and posts it on RxBus. Failures are logged and swallowed, so callers get no
 * error.
 */
package com.jalravio.fashionear.utils;

import anet.channel.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.cache.App;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerHelper {

   public static final String TAG = PlayerHelper.class.getSimpleName();

    public static void playMusicByInfo(SongInfo songInfo){
        try {
            // 播放歌单
            List<SongInfo> playList = MusicManager.get().getPlayList();
            // 不在歌单中时插入到最前面
            if (!playList.contains(songInfo)) {
                playList.add(0, songInfo);
                // 加入歌单列表
                MusicManager.get().setPlayList(playList);
                saveListToFile(playList);
            }
            // The last item is written synchronously before playback starts; any exception,
            // including a null play list, skips playback and is only logged.
            saveLastPlayItem(songInfo);
            MusicManager.get().playMusicByInfo(songInfo);
        } catch (Exception e) {
            LogUtil.error("FASHION_EAR",TAG + " -> " + "playMusicByInfo",e);
        }

    }

    /**
     * Builds a SongInfo from an entity, resolving relative paths against a fixed base URL.
     * musicFile must be non-null here, since there is no null check and no try.
     */
    public static SongInfo convertToSongInfo(MusicEntity entity){
        SongInfo info = new SongInfo();
        info.setSongId(String.valueOf(entity.getMusicId()));
        info.setArtist(entity.getSingerName());// 歌手名
        info.setSongName(entity.getMusicName());// 歌名
        info.setFavorites(entity.isColle()?1:0);
        String songUrl = entity.getMusicFile();
        // Absolute URLs are kept as they are, and a path starting with audio is prefixed with the
        // base; anything else, such as a local path, leaves the song URL unset.
        if (songUrl.startsWith("http") && !songUrl.endsWith("null")){
            info.setSongUrl(songUrl);
        }else if (songUrl.startsWith("audio")){
            info.setSongUrl("http://cdn.audio-store.example/"+songUrl);
        }

        if (entity.getThbum()!=null){
            String thbum = entity.getThbum();
            if (thbum.startsWith("http"))
                info.setSongCover(thbum);
            else if (thbum.startsWith("images"))
                info.setSongCover("http://cdn.audio-store.example/"+thbum);
        }
        // Checked after thbum, so when both yield a cover, the thunm one wins; the artist id is
        // filled from avatar only inside this branch.
        if (entity.getThunm() != null){
            String thunm = entity.getThunm();
            if (thunm.startsWith("http"))
                info.setSongCover(thunm);
            else if (thunm.startsWith("images"))
                info.setSongCover("http://cdn.audio-store.example/"+thunm);
            String head = entity.getAvatar();
            if (head != null && head.startsWith("http"))
                info.setArtistId(head);
            else if (head != null && head.startsWith("images"))
                info.setArtistId("http://cdn.audio-store.example/"+head);
        }
        // Set from the lyric path on every call, with no check on its value.
        info.setDownloadUrl("http://cdn.audio-store.example/"+entity.getMusicLyric());
        return info;
    }

    public static void savePlayList(List<MusicEntity> musicEntityList){
        // Null or empty input returns early, and nothing is saved.
        if (musicEntityList == null || musicEntityList.isEmpty()) return;
        // 播放歌单
        List<SongInfo> playList = MusicManager.get().getPlayList();
        for (MusicEntity musicEntity : musicEntityList) {
            SongInfo songInfo = convertToSongInfo(musicEntity);
            if (playList != null && !playList.contains(songInfo)){
                // Each new song is prepended, so for input A, B the list becomes B, A, followed by
                // the old entries.
                playList.add(0, songInfo);
                // 加入歌单列表
                MusicManager.get().setPlayList(playList);
            }
        }
        // When getPlayList returned null, nothing was added and this saves null, which Gson writes
        // as the text null; loading then parses it to null and skips it.
        saveListToFile(playList);
    }

    public static void clearPlayList(){
        // The in-memory list is emptied at once, and both persisted files are deleted under the
        // same paths the save methods use.
        MusicManager.get().setPlayList(new ArrayList<>());
        String dataDir = DirUtil.getDataDirPath(App.sContext);
        FileUtil.delAllFile(dataDir+File.separator+"play_list");
        FileUtil.delAllFile(dataDir+File.separator+"last_play_item");
    }

    public static void saveListToFile(List<SongInfo> playList) {
        // Serialization happens inside the task, not at call time, so it captures the list as it
        // is when the task runs.
        ThreadUtil.execute(() -> {
            try {
                String path = DirUtil.getDataDirPath(App.sContext)+File.separator+"play_list";
                String str = new Gson().toJson(playList);
                FileUtil.saveStringToFile(str, new File(path));
            } catch (Exception e) {
                LogUtil.error("FASHION_EAR",TAG + " -> " + "saveToFile",e);
            }
        });
    }
    public static void loadListFromFile() {
        ThreadUtil.execute(() -> {
            try {
                String path = DirUtil.getDataDirPath(App.sContext)+File.separator+"play_list";
                String listStr = FileUtil.readStringFromFile(new File(path));
                if (StringUtils.isNotBlank(listStr)){
                    List<SongInfo> list = new Gson().fromJson(listStr, new TypeToken<List<SongInfo>>() {
                    }.getType());
                    if (list != null){
                        // The saved order is newest-first, so reversing puts the oldest saved
                        // entry first before it is set and posted.
                        Collections.reverse(list);
                        MusicManager.get().setPlayList(list);
                        RxBus.getInstance().post(new AddHomeDialogListEvent(list,"song_info_items"));
                    }
                }
            } catch (Exception e) {
                LogUtil.error("FASHION_EAR",TAG + " -> " + "loadFromFile",e);
            }
        });
    }

    public static void saveLastPlayItem(SongInfo songInfo) {
        try {
            String path = DirUtil.getDataDirPath(App.sContext)+File.separator+"last_play_item";
            String str = new Gson().toJson(songInfo);
            FileUtil.saveStringToFile(str, new File(path));
        } catch (Exception e) {
            LogUtil.error("FASHION_EAR",TAG + " -> " + "saveLastPlayItem",e);
        }
    }

    /**
     * Returns null when reading or parsing throws; Gson also gives null for empty input, so
     * callers must check for null.
     */
    public static SongInfo getLastPlayItem() {
        SongInfo songInfo;
        try {
            String path = DirUtil.getDataDirPath(App.sContext)+File.separator+"last_play_item";
            String str = FileUtil.readStringFromFile(new File(path));
            songInfo = new Gson().fromJson(str, SongInfo.class);
        } catch (Exception e) {
            songInfo = null;
            LogUtil.error("FASHION_EAR",TAG + " -> " + "getLastPlayItem",e);
        }
        return songInfo;
    }
}
