/*
 * Only declares the start and pause callbacks that a listener implements.
 */
package com.jalravio.fashionear.service;

/**
 * 音频焦点：获得焦点时继续播放，失去焦点时暂停
 */
public class AudioFocusManager {

    public interface AudioListener {
        void start();

        void pause();
    }
}
