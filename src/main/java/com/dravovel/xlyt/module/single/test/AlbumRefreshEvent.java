package com.dravovel.xlyt.module.single.test;

/** Posted when the open album page should load its album again. */
public class AlbumRefreshEvent {
}
