package com.jalravio.fashionear.event;

/**
 * 更改播放模式引起的事件
 *
 */
public class ChangePlayModeEvent {

}
