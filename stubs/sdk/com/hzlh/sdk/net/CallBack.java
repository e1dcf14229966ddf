package com.hzlh.sdk.net;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the maker's SDK (stubs/): parses an answer into the type named by the anonymous
 * subclass. rt 1 goes to onResultOk, any other rt to onResultError, an empty or undecodable body
 * to onNull and a failed connection to onNetError.
 */
public class CallBack<T> {
    protected Context context;

    public CallBack(Context context) {
        this.context = context;
    }

    public void onResultOk(T result) {
    }

    public void onResultError(T result) {
    }

    public void onNull() {
    }

    public void onNetError() {
    }

    void deliver(String body) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result;
        try {
            result = new Gson().fromJson(body, type);
        } catch (RuntimeException e) {
            result = null;
        }
        if (result == null) {
            onNull();
        } else if (((BaseBean) result).getRt() == 1) {
            onResultOk(result);
        } else {
            onResultError(result);
        }
    }
}
