package com.hzlh.sdk.util;

import android.text.Editable;
import android.text.TextWatcher;

/** Stand-in for the maker's SDK (stubs/): a TextWatcher whose methods do nothing until overridden. */
public class YTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
