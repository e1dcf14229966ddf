package com.dravovel.xlyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The floating button that leads to the player. */
public class PlayBtnView extends ImageView {
    public PlayBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
