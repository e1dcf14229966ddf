package com.hzlh.sdk.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's SDK (stubs/): the request helper of the Api classes. Requests run on a
 * background thread and their answers are handed to the CallBack on the main looper.
 */
public class YHttp {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** Form POST; keyValues alternate name and value. */
    public static void post(final String url, final CallBack<?> callBack, final String... keyValues) {
        send(url, callBack, null, keyValues);
    }

    /** Multipart POST of the files. */
    public static void upload(String url, List<YFile> files, CallBack<?> callBack) {
        send(url, callBack, files);
    }

    private static void send(final String url, final CallBack<?> callBack, final List<YFile> files, final String... keyValues) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Handler main = new Handler(Looper.getMainLooper());
                try {
                    final String body = new String(request(url, files, keyValues), "UTF-8");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.deliver(body);
                        }
                    });
                } catch (IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onNetError();
                        }
                    });
                }
            }
        });
    }

    /** Sends the request and returns the answer's bytes; a GET when there is nothing to send. */
    public static byte[] request(String url, List<YFile> files, String... keyValues) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (files != null || keyValues.length > 0) {
            connection.setDoOutput(true);
            String boundary = "----yhttp" + System.nanoTime();
            connection.setRequestProperty("Content-Type", files == null ? "application/x-www-form-urlencoded; charset=UTF-8"
                    : "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            if (files == null) {
                StringBuilder form = new StringBuilder();
                for (int i = 0; i + 1 < keyValues.length; i += 2) {
                    form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                            .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
                }
                out.write(form.toString().getBytes("UTF-8"));
            } else {
                for (YFile file : files) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.field + "\"; filename=\""
                            + file.fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    out.write(Files.readAllBytes(file.file.toPath()));
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            out.close();
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        connection.disconnect();
        return bytes.toByteArray();
    }
}
