package com.dravovel.xlyt.components.useraction;

/** Where the user came from, for the tracker; 1 is a page of the app, 5 the search results. */
public class TrackerPath {
    public static String PAGE_NAME = "专辑页";
    public static String POSITION_NAME = "-";
    public static int WHERE = 1;
}
