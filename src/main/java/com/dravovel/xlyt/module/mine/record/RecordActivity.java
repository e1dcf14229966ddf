/*
 * Shows the play history through RecordPresenter, which calls back into setRecord, clearRecord and
 * playSong. The list reloads on every onResume. Records and the adapter's titles are kept side by
 * side, so a tapped position maps back to its record. The header's right text clears the history.
 */
package com.dravovel.xlyt.module.mine.record;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravovel.xlyt.Api.record.RecordBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

/** The play history: newest first, a clear action, a tap plays the record. */
public class RecordActivity extends AppActivity implements IRecordView {
    private RecordPresenter presenter;
    /**
     * Kept parallel to the adapter's rows by position, so onItemClick can hand the record itself
     * to the presenter.
     */
    private final List<RecordBean> records = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.record_activity);
        initHeader("播放历史");
        // Created before the listeners that use it and before onResume first asks for the list.
        presenter = new RecordPresenter(this, this);
        rightTxt.setText("清空");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearRecord();
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.record_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.playSong(RecordActivity.this, records.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return, so the list follows changes made elsewhere.
        presenter.getRecordList();
    }

    @Override
    public void setRecord(List<RecordBean> list) {
        // Both lists are rebuilt together so positions keep matching; ArrayAdapter.add notifies
        // the ListView itself by default.
        records.clear();
        records.addAll(list);
        adapter.clear();
        for (RecordBean record : list) {
            adapter.add(record.getName());
        }
    }

    @Override
    public void clearRecord() {
        // Empties both the record list and the shown rows.
        setRecord(new ArrayList<RecordBean>());
    }

    @Override
    public void playSong() {
        // The list is read again in onResume, when the player screen closes.
    }
}
