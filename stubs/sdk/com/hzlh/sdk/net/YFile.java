package com.hzlh.sdk.net;

import java.io.File;

/** Stand-in for the maker's SDK (stubs/): one file part of a multipart upload. */
public class YFile {
    final String field;
    final String fileName;
    final File file;

    public YFile(String field, String fileName, File file) {
        this.field = field;
        this.fileName = fileName;
        this.file = file;
    }
}
