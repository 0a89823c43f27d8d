/*
 * Immutable event that holds a single search text, set once at construction.
 */
package com.jalravio.fashionear.event;

/**
 * 搜索关键字，搜索结果页通过 RxBus 接收。
 */
public class SearchEvent {
    private String text;

    public SearchEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
