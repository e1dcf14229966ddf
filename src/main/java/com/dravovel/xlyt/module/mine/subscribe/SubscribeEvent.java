package com.dravovel.xlyt.module.mine.subscribe;

/** Posted when an album subscription was added or removed. */
public class SubscribeEvent {
    private boolean addAlbum;
    private boolean removeAlbum;

    public void setAddAlbum(boolean addAlbum) {
        this.addAlbum = addAlbum;
    }

    public void setRemoveAlbum(boolean removeAlbum) {
        this.removeAlbum = removeAlbum;
    }
}
