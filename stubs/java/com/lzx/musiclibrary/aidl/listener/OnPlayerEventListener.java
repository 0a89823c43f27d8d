// Stand-in for the MusicLibrary library: small working replacement written from the app's calls.
package com.lzx.musiclibrary.aidl.listener;

import com.lzx.musiclibrary.aidl.model.SongInfo;

/** 播放器事件，都在主线程回调。 */
public interface OnPlayerEventListener {
    /** 切换到另一首歌（开始加载它时）。 */
    void onMusicSwitch(SongInfo music);

    /** 开始或继续播放。 */
    void onPlayerStart();

    void onPlayerPause();

    /** 一首歌播完。 */
    void onPlayCompletion();

    void onPlayerStop();

    void onError(String errorMsg);

    /** false：开始异步加载；true：加载完成，时长已知。 */
    void onAsyncLoading(boolean isFinishLoading);
}
