package com.dravovel.xlyt.module.mine.setting.about;

import android.webkit.WebView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

/** Shows the page of extra "url" under the header title of extra "title". */
public class HelpActivity extends AppActivity {
    @Override
    protected void LoadFram() {
        setContentView(R.layout.help);
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void InitView() {
        initHeader(getIntent().getStringExtra("title"));
    }
}
