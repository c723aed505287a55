/*
 * Reports playback events for matching stream URLs to a remote log service as HTTP GET requests.
 * Each reporting method first filters the URL with isLegal, then starts a new thread that builds a
 * map of fields and passes it to sendLog. sendLog encodes the map into the query string of a track
 * URL and hands it to getResponse. The shared state is the static identity set by init and the
 * per-instance agent string; init has to run first, otherwise identity has not been read yet. One
 * instance is created when the class loads and is returned by getInstance.
 */
package com.cydarex.playsdk.logutil;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cydarex.playsdk.PlaySdkUtils;
import com.cydarex.playsdk.QLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogSendUtil {

    private static final String project_name = "qk-data";      // project name of Log Service
    private static final String endpoint = "cn-hangzhou.sls.aliyuncs.com";               // choose region
    public static LogSendUtil logSendUtil_instance = new LogSendUtil();
    private static String identity;   //标识客户机器的唯一码，该参数用于UV统计
    private final String version = PlaySdkUtils.getVersion();
    /**
     * The agent string has the form model_android<release>_qkplayer-sdk_<version>; for example,
     * Android release 11 gives <model>_android11_qkplayer-sdk_<version>.
     */
    private final String agent = Build.MODEL + "_android" + Build.VERSION.RELEASE + "_qkplayer-sdk_" + version; //获取智能终端的信息：机型_系统版本_播放器产品名称_版本号

    /**
     * 用于UV统计的设备标识
     */
    public static void init(Context context){
        TelephonyManager TelephonyMgr = (TelephonyManager)  context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the telephony device ID into the static identity used by every report; on Android
        // this call needs the phone-state permission and throws SecurityException without it.
        identity = TelephonyMgr.getDeviceId();
    }

    public static LogSendUtil getInstance() {
        return logSendUtil_instance;
    }

    //get请求，只检查响应码
    protected static String getResponse(String urlStr) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Only connecting is capped, at 8000 ms; getResponseCode sends the request and waits
            // for the status line.
            conn.setConnectTimeout(8000);
            int code = conn.getResponseCode();
            // A non-200 code is only logged, the body is not read, and the method returns "" in
            // every case.
            if (code != HttpURLConnection.HTTP_OK) {
                QLog.w("response failed,code=%s", code);
            }
        } catch (Exception e) {
            QLog.e("response failed ");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";

    }

    //将请求内容读成字符串
    private static String readInStream(InputStream inputStream) {
        // The \A delimiter matches only at the start of input, so the whole stream becomes one
        // token; an empty stream yields "".
        Scanner scan = new Scanner(inputStream).useDelimiter("\\A");
        return scan.hasNext() ? scan.next() : "";
    }

    /*
            发起播放(上报一次)
     */
    public void startWatch(final String url, final String type) {
        // URLs rejected by isLegal are dropped with no log, before any parsing or thread start.
        if (!isLegal(url))
            return;
        Uri uri = Uri.parse(url);
        final String host = uri.getHost();
        final String path = uri.toString();
        final String liveId=getLiveId(url);
        QLog.d("sendLog-startWatch--url=%s,host=%s,liveId=%s", path, host,liveId);

        //启动子线程请求远程ip
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread because getByName can block on DNS, and Android forbids
                // network work on the main thread.
                String remoteIP = GetInetAddress(host);
                QLog.d("startWatch--remoteIP=%s", remoteIP);
                //生成map
                HashMap<String, String> logGroup = new HashMap<String, String>();
                logGroup.put("url", url);
                logGroup.put("type", "");
                logGroup.put("remote_ip", remoteIP);
                logGroup.put("agent", agent);
                logGroup.put("identity",identity);
                logGroup.put("timestamp", getCurrentTime());
                logGroup.put("live_id",liveId);
                //调用发送
                sendLog(logGroup, "qk-client-watch");
            }
        }).start();
    }

    /*
       播放失败(上报一次)
        reason=other
     */
    public void startFail(final String url, final String type, final int framework_err, final int impl_err) {
        if (!isLegal(url))
            return;
        Uri uri = Uri.parse(url);
        final String host = uri.getHost();
        final String path = uri.toString();
        QLog.d("sendLog-startFail--url=%s,host=%s ", path, host);

        //启动子线程请求远程ip
        new Thread(new Runnable() {
            @Override
            public void run() {
                String remoteIP = GetInetAddress(host);
                QLog.d("startFail--remoteIP=%s", remoteIP);
                //生成map
                HashMap<String, String> logGroup = new HashMap<String, String>();
                // Goes to the same logstore as startWatch and is told apart by this reason field;
                // it carries no live_id.
                logGroup.put("reason", "other");
                logGroup.put("url", url);
                logGroup.put("type", "");
                logGroup.put("remote_ip", remoteIP);
                logGroup.put("agent", agent);
                logGroup.put("identity",identity);
                logGroup.put("timestamp", getCurrentTime());
                //调用发送
                sendLog(logGroup, "qk-client-watch");
            }
        }).start();

    }

    /*
          播放中
     */
    public void watching(final String url, final String type) {
        if (!isLegal(url))
            return;
        final String liveId=getLiveId(url);
        QLog.d("sendLog-watching--path=%s,type=%s,liveId=%s", url, type,liveId);
        //生成map
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This report carries only url, type, identity and live_id, with no timestamp or
                // remote_ip, and goes to the separate in-watching logstore.
                HashMap<String, String> logGroup = new HashMap<String, String>();
                logGroup.put("url", url);
                logGroup.put("type", "");
                logGroup.put("identity",identity);
                logGroup.put("live_id",liveId);
                //调用发送
                sendLog(logGroup, "qk-client-in-watching");
            }
        }).start();

    }

    /**
     * 发送日志
     *
     * @param keyValueMap  关键字与对应参数的map
     * @param logstorename 对应的Logstore名称 qk-client-watch：播放日志，qk-client-in-watching: 在播日志
     */
    private void sendLog(HashMap<String, String> keyValueMap, String logstorename) {
        //生成请求url
        String pre = "http://" + project_name + "." + endpoint + "/" + "logstores/" + logstorename + "/track?APIVersion=" + "0.6.0";
        // Each key and value is percent-encoded after the APIVersion parameter, so a value "a b"
        // becomes &url=a%20b. HashMap iteration gives no fixed order, so the order of fields in
        // the query can vary.
        StringBuffer stringBuffer = new StringBuffer(pre);
        for (Map.Entry<String,String> i : keyValueMap.entrySet()) {
            stringBuffer.append("&"+Uri.encode(i.getKey())+"=");
            stringBuffer.append(Uri.encode(i.getValue()));
        }
        String url=stringBuffer.toString();
        QLog.d("result=%s",url);
        getResponse(url);
    }


    public boolean isLegal(String path) {
        String reg = "^(?:rtmp|http).*(?:quklive|qukanvideo).*/[a-zA-Z]*(\\d+).*$";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(path);
        return m.matches();
    }

    /*
         获取liveId
     */
    public String getLiveId(String path){
        String result;
        String temp[]= path.split("/");
        if(path.endsWith("m3u8")){
            result= temp[temp.length-2];
        }else if(path.endsWith("flv")){
            result= temp[temp.length-1].replace(".flv","");
        }else{
            result= temp[temp.length-1];
        }
        // replace removes every lowercase w in the segment, not only a leading one.
        return result.replace("w","");
    }

    /**
     * 获取当前时间戳
     * @return 当前时间
     */
    public String getCurrentTime() {
        // Uses the device's default time zone at whole-second precision.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 获取IP地址
     */
    public static String GetInetAddress(String host) {
        String IPAddress = "";
        InetAddress ReturnStr1 = null;
        try {
            // Resolves the host to a single address and returns its text form, or "" when
            // UnknownHostException is caught.
            ReturnStr1 = java.net.InetAddress.getByName(host);
            IPAddress = ReturnStr1.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return IPAddress;
    }

}
