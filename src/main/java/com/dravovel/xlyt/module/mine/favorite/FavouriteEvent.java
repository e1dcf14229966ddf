/*
 * Carries one favourites-tab state change over the event bus. tag names the tab that sent it, and
 * the sender sets only that tab's edit and check flags, so the other tab's flags stay false.
 */
package com.dravovel.xlyt.module.mine.favorite;

/** Edit and check state of a favourites tab, or a favourite added or removed elsewhere. */
public class FavouriteEvent {
    /**
     * SONG or NEWS, set in post by FavouriteSongFragment or FavouriteNewsFragment.
     */
    private FavouriteTag tag;
    /**
     * True when the song tab has rows and so may be edited.
     */
    private boolean showEditSong;
    private boolean showEditNews;
    /**
     * True when at least one song row is checked.
     */
    private boolean checkOneSong;
    /**
     * True when every song row is checked.
     */
    private boolean checkAllSongs;
    /**
     * checkOneNews and checkAllNews mirror the two song flags for the news tab.
     */
    private boolean checkOneNews;
    private boolean checkAllNews;
    private boolean favSong;
    private boolean cancelFavSong;
    private boolean favNews;
    private boolean cancelFavNews;

    public FavouriteTag getTag() {
        return tag;
    }

    public void setTag(FavouriteTag tag) {
        this.tag = tag;
    }

    public boolean isShowEditSong() {
        return showEditSong;
    }

    public void setShowEditSong(boolean showEditSong) {
        this.showEditSong = showEditSong;
    }

    public boolean isShowEditNews() {
        return showEditNews;
    }

    public void setShowEditNews(boolean showEditNews) {
        this.showEditNews = showEditNews;
    }

    public boolean isCheckOneSong() {
        return checkOneSong;
    }

    public void setCheckOneSong(boolean checkOneSong) {
        this.checkOneSong = checkOneSong;
    }

    public boolean isCheckAllSongs() {
        return checkAllSongs;
    }

    public void setCheckAllSongs(boolean checkAllSongs) {
        this.checkAllSongs = checkAllSongs;
    }

    public boolean isCheckOneNews() {
        return checkOneNews;
    }

    public void setCheckOneNews(boolean checkOneNews) {
        this.checkOneNews = checkOneNews;
    }

    public boolean isCheckAllNews() {
        return checkAllNews;
    }

    public void setCheckAllNews(boolean checkAllNews) {
        this.checkAllNews = checkAllNews;
    }

    public boolean isFavSong() {
        return favSong;
    }

    public void setFavSong(boolean favSong) {
        this.favSong = favSong;
    }

    public boolean isCancelFavSong() {
        return cancelFavSong;
    }

    public boolean isFavNews() {
        return favNews;
    }

    public boolean isCancelFavNews() {
        return cancelFavNews;
    }
}
