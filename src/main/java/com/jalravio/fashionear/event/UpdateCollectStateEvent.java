/*
 * Carries a collect flag and an optional id. The one-argument constructor leaves the id null,
 * while every constructor sets the flag.
 */
package com.jalravio.fashionear.event;

public class UpdateCollectStateEvent {
    private boolean isCollect;
    private String id;

    public UpdateCollectStateEvent(boolean isCollect, String id) {
        this.isCollect = isCollect;
        this.id = id;
    }

    public UpdateCollectStateEvent(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
