// Stand-in for xUtils 2 (com.lidroid.xutils, not served): real HTTP over HttpURLConnection on a
// background thread; every RequestCallBack method is posted to the main Looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true);
        return t;
    });

    /**
     * Both send overloads and download return nothing here, while xUtils 2 returns an HttpHandler
     * from them that the caller can use to cancel the request.
     */
    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /** Sends the request; with params the body is the urlencoded form (POST). The callback gets the body text. */
    @SuppressWarnings("unchecked")
    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        run(callBack, () -> {
            HttpURLConnection c = open(url, method);
            if (params != null && method == HttpMethod.POST) {
                byte[] body = params.toFormBody().getBytes("UTF-8");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body);
                }
            }
            check(c);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            copy(c, bos, callBack);
            return new ResponseInfo<T>((T) new String(bos.toByteArray(), charset(c)));
        });
    }

    /** GETs url into the file target (parent folders made); the callback gets the file. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        run(callBack, () -> {
            HttpURLConnection c = open(url, HttpMethod.GET);
            check(c);
            File file = new File(target);
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (OutputStream os = new FileOutputStream(file)) {
                copy(c, os, callBack);
            }
            return new ResponseInfo<File>(file);
        });
    }

    private interface Call<T> {
        ResponseInfo<T> call() throws IOException, HttpException;
    }

    private static <T> void run(final RequestCallBack<T> cb, final Call<T> call) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(cb::onStart);
        POOL.execute(() -> {
            try {
                final ResponseInfo<T> info = call.call();
                main.post(() -> cb.onSuccess(info));
            } catch (HttpException e) {
                main.post(() -> cb.onFailure(e, e.getMessage()));
            } catch (IOException | RuntimeException e) {
                final HttpException he = new HttpException(e.getClass().getSimpleName()
                        + (e.getMessage() == null ? "" : ": " + e.getMessage()), e);
                main.post(() -> cb.onFailure(he, he.getMessage()));
            }
        });
    }

    private static HttpURLConnection open(String url, HttpMethod method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method.name());
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        return c;
    }

    /** Anything but a 2xx status becomes an HttpException naming it and the URL. */
    private static void check(HttpURLConnection c) throws IOException, HttpException {
        int code = c.getResponseCode();
        if (code < 200 || code >= 300) {
            String reason = c.getResponseMessage();
            c.disconnect();
            throw new HttpException("HTTP " + code + (reason == null ? "" : " " + reason) + ": " + c.getURL(), null);
        }
    }

    private static void copy(final HttpURLConnection c, OutputStream out, final RequestCallBack<?> cb) throws IOException {
        final long total = c.getContentLengthLong();
        long done = 0;
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
            }
        } finally {
            c.disconnect();
        }
        final long current = done;
        // onLoading is posted only once, after the whole body has been read, and isUploading is
        // always false. xUtils reports progress repeatedly while a transfer runs. When the server
        // gives no length, total falls back to the bytes read, so a 5000-byte body of unknown
        // length reports (5000, 5000, false).
        new Handler(Looper.getMainLooper()).post(() -> cb.onLoading(total < 0 ? current : total, current, false));
    }

    private static Charset charset(HttpURLConnection c) {
        String type = c.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(part.substring(8).trim().replace("\"", ""));
                    } catch (RuntimeException ignored) {
                        // unknown charset name: fall back to UTF-8
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }
}
