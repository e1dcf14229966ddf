package com.dravovel.xlyt.components.service;

import java.util.ArrayList;
import java.util.List;

public class XlPlayerService {
    /** Told when the playing song changes; every AppActivity is one. */
    public interface IChange {
        void onSongChange();
    }

    public static final List<IChange> changes = new ArrayList<>();
}
