/*
 * Names four playback states: idle, preparing, playing and paused.
 */
package com.jalravio.fashionear.media;

/**
 * 播放器状态：空闲、准备中、播放中、暂停
 */
public enum MediaPlayerState {
    Idle, Prepareing, Playing, Pause
}
