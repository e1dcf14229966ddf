package com.dravovel.xlyt.module.play;

import com.dravovel.xlyt.common.AppActivity;

/** The playing-list screen; other screens only close it. */
public class PlayActivity extends AppActivity {
}
