/*
 * Fetches the red-packet history for the anchor id in extra "anchorId" and lists one text row per
 * packet in a plain ListView.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hzlh.sdk.net.CallBack;
import com.dravovel.xlyt.Api.redpaper.RedpaperApi;
import com.dravovel.xlyt.Api.redpaper.RedpaperHistoryBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;

import java.util.ArrayList;
import java.util.List;

/** The red packets sent for the anchor of extra anchorId, as the server lists them. */
public class RedPacketsHistoryActivity extends AppActivity {
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpacket_history);
        initHeader("历史红包");
        listView = findViewById(R.id.list_view);
        // The adapter is set only once the server answers, so the list stays empty until then.
        new RedpaperApi().getRedpaperHistory(this, getIntent().getStringExtra("anchorId"), new CallBack<RedpaperHistoryBean>(this) {
            @Override
            public void onResultOk(RedpaperHistoryBean result) {
                super.onResultOk(result);
                List<String> rows = new ArrayList<>();
                for (RedpaperHistoryBean.RedpaperBean bean : result.getCon()) {
                    // The unit is Constants.scoreName when getIndex() is "0" and "元" otherwise.
                    // For example, name N, money 5, index "0" and count 3 give "N  5" + scoreName
                    // + "  3个".
                    rows.add(bean.getName() + "  " + bean.getMoney() + ("0".equals(bean.getIndex()) ? Constants.scoreName : "元")
                            + "  " + bean.getCount() + "个");
                }
                listView.setAdapter(new ArrayAdapter<>(RedPacketsHistoryActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        });
    }
}
