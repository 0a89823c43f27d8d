/*
 * Callback with one method for each answer to the privacy prompt.
 */
package com.jalravio.fashionear.listener;

/**
 * 隐私政策弹窗的选择结果
 */
public interface PrivacyListener {
    void agree();

    void disagree();
}
