// Stand-in for the Sohu Cyan (Changyan) comment SDK: its client. It keeps the comments through
// the stand-in server (stubs/server/CommentRoutes.java, host cyan.example): a topic per source id
// (or url), comments listed newest first and paged, posted under the user of the SSO login.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class CyanSdk {
    static final String API = "http://cyan.example/api/";
    private static CyanSdk instance;
    private Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** the SSO login's token lives here */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("cyan_sdk", Context.MODE_PRIVATE);
    }

    /** SSO login: the comments posted from now on carry this user's nickname and avatar. */
    public void setAccountInfo(AccountInfo info, final CallBack callBack) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("isv_refer_id", info.isv_refer_id);
        p.put("nickname", info.nickname);
        p.put("img_url", info.img_url);
        call("user/sso", p, JsonObject.class, new CyanRequestListener<JsonObject>() {
            @Override
            public void onRequestSucceeded(JsonObject data) {
                prefs().edit().putString("access_token", data.get("access_token").getAsString()).apply();
                if (callBack != null) callBack.success();
            }

            @Override
            public void onRequestFailed(CyanException e) {
                if (callBack != null) callBack.error(e);
            }
        });
    }

    public void logOut() {
        prefs().edit().remove("access_token").apply();
    }

    /** The topic of an article (made on first use) with its first page of comments. */
    public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategoryId,
                          int pageSize, int hotSize, String orderBy, String subSize, int depth, int subPageSize,
                          CyanRequestListener<TopicLoadResp> listener) {
        // Only the source id, url, title and page size go to the server. topicCategoryId, hotSize,
        // orderBy, subSize, depth and subPageSize are ignored here, though the Changyan SDK sends
        // them with the request.
        Map<String, String> p = new LinkedHashMap<>();
        p.put("topic_source_id", topicSourceId);
        p.put("topic_url", topicUrl);
        p.put("topic_title", topicTitle);
        p.put("page_size", String.valueOf(pageSize));
        call("topic/load", p, TopicLoadResp.class, listener);
    }

    /**
     * orderBy, subSize, depth and subPageSize are ignored here, so the sort order and sub-reply
     * paging the SDK would request are never sent; only topic id, page size and page number go
     * out.
     */
    public void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy, String subSize,
                                 int depth, int subPageSize, CyanRequestListener<TopicCommentsResp> listener) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("topic_id", String.valueOf(topicId));
        p.put("page_size", String.valueOf(pageSize));
        p.put("page_no", String.valueOf(pageNo));
        call("topic/comments", p, TopicCommentsResp.class, listener);
    }

    /** Counted by topic id, or by source id / url where the id is not known. */
    public void getCommentCount(String topicSourceId, String topicUrl, long topicId,
                                CyanRequestListener<TopicCountResp> listener) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("topic_source_id", topicSourceId);
        p.put("topic_url", topicUrl);
        p.put("topic_id", String.valueOf(topicId));
        call("topic/count", p, TopicCountResp.class, listener);
    }

    /** Posts as the user of the SSO login; fails when nobody is logged in. */
    public void submitComment(long topicId, String content, long replyId, String attachCode, int cmtSpecialType,
                              float score, String metadata, CyanRequestListener<SubmitResp> listener) {
        // attachCode, cmtSpecialType, score and metadata are ignored here and never reach the
        // server, unlike in the Changyan SDK, which sends them with the comment.
        Map<String, String> p = new LinkedHashMap<>();
        p.put("access_token", prefs().getString("access_token", ""));
        p.put("topic_id", String.valueOf(topicId));
        p.put("content", content);
        p.put("reply_id", String.valueOf(replyId));
        call("comment/submit", p, SubmitResp.class, listener);
    }

    /** POSTs the form on a worker thread; the listener is called on the main thread. */
    private <T> void call(final String path, final Map<String, String> params, final Class<T> type,
                          final CyanRequestListener<T> listener) {
        new Thread() {
            @Override
            public void run() {
                T result = null;
                CyanException error;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (e.getValue() == null) continue;
                        if (body.length() > 0) body.append('&');
                        body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = c.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    int status = c.getResponseCode();
                    InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                    String text = bytes.toString("UTF-8");
                    JsonObject json = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
                    if (json.has("error_code") && json.get("error_code").getAsInt() != 0) {
                        error = new CyanException(json.get("error_code").getAsInt(),
                                json.has("error_msg") ? json.get("error_msg").getAsString() : "");
                    } else if (status >= 400) {
                        error = new CyanException(status, "HTTP " + status);
                    } else {
                        result = gson.fromJson(json, type);
                        error = null;
                    }
                } catch (Exception e) {
                    error = new CyanException(-1, String.valueOf(e));
                }
                final T r = result;
                final CyanException err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (err != null) listener.onRequestFailed(err);
                        else listener.onRequestSucceeded(r);
                    }
                });
            }
        }.start();
    }
}
