/*
 * Names the two favourites tabs, so event receivers can tell which tab posted.
 */
package com.dravovel.xlyt.module.mine.favorite;

public enum FavouriteTag {
    SONG, NEWS
}
