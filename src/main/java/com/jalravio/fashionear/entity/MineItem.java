/*
 * Mutable menu item that holds only ints. Icon and title are resource ids the caller resolves, not
 * images or text.
 */
package com.jalravio.fashionear.entity;

/**
 * "我的"页面的菜单条目：icon 是图片资源 id，tittle 是字符串资源 id，messageSum 是未读消息数。
 */
public class MineItem {

    private int id;
    private int icon;
    private int tittle;
    /**
     * Zero until set, because int fields default to 0.
     */
    private int messageSum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTittle() {
        return tittle;
    }

    public void setTittle(int tittle) {
        this.tittle = tittle;
    }

    public int getMessageSum() {
        return messageSum;
    }

    public void setMessageSum(int messageSum) {
        this.messageSum = messageSum;
    }
}
