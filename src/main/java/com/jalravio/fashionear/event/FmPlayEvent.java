/*
 * Holds a single boolean flag, isAddPlayListener, which is given at construction and can be
 * changed later through its setter; there is no no-argument constructor.
 */
package com.jalravio.fashionear.event;

public class FmPlayEvent {
    private boolean isAddPlayListener;

    public FmPlayEvent(boolean isAddPlayListener) {
        this.isAddPlayListener = isAddPlayListener;
    }

    public boolean isAddPlayListener() {
        return isAddPlayListener;
    }

    public void setAddPlayListener(boolean addPlayListener) {
        isAddPlayListener = addPlayListener;
    }
}
