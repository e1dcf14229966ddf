package com.dravovel.xlyt.module.mine.record;

import com.dravovel.xlyt.Api.record.RecordBean;

import java.util.List;

/** The play history screen that RecordPresenter drives. */
public interface IRecordView {
    void setRecord(List<RecordBean> records);

    void clearRecord();

    void playSong();
}
