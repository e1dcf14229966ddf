package com.hzlh.sdk.net;

/** Stand-in for the maker's SDK (stubs/): the result code and message every answer carries. */
public class BaseBean {
    private int rt;
    private String des;

    public int getRt() {
        return rt;
    }

    public String getDes() {
        return des;
    }
}
