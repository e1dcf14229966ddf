package com.hzlh.sdk.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.hzlh.sdk.net.YHttp;

import java.io.File;
import java.io.IOException;

/** Stand-in for the maker's SDK (stubs/): loads a picture from a url or a file into an ImageView. */
public class YPic {
    private ImageView view;

    public static YPic with(Context context) {
        return new YPic();
    }

    public YPic into(ImageView view) {
        this.view = view;
        return this;
    }

    /** Fetches the url on a background thread and shows it on the main looper. */
    public void load(final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = YHttp.request(url, null);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void loadFile(File file) {
        view.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }
}
