package com.dravovel.xlyt.common;

import android.support.v4.app.Fragment;

/** Base of the app's fragments. */
public class AppFragment extends Fragment {
}
