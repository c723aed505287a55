/*
 * Keeps a per-key cache of rewritten stream URLs whose host is an IP address found by connecting
 * to the original host, so playback paths can be swapped before use. setProLoadUrl and
 * getProLoadUrl parse a path with ChinaCenterUrl. getInetAddress marks the key in connectStateMap,
 * connects on a new thread and stores toUrlValue of the peer address in hostCacheMap.
 * getProLoadUrl returns the rewritten path on a cache hit; otherwise it starts a lookup and
 * returns the path unchanged. setTimer starts a ten-minute refresh of every cached key that runs
 * until removeTimer.
 */
package com.cydarex.playsdk;

import android.os.Handler;

import java.io.IOException;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ProLoadUrl {

    private static ConcurrentHashMap<String, String> hostCacheMap = new ConcurrentHashMap<String, String>();
    private static ConcurrentHashMap<String, String> connectStateMap = new ConcurrentHashMap<String, String>();

    /**
     * Created when the class loads, so that thread needs a Looper; the refresh runnable runs on
     * it.
     */
    private final static Handler handler = new Handler();
    private static Runnable runnable = new Runnable() {

        public void run() {

            Set<String> mapkeys = hostCacheMap.keySet();
            for (String mapKey : mapkeys) {
                QLog.d("updata key:string=%s", mapKey);

                final ChinaCenterUrl url = new ChinaCenterUrl();
                url.parse(mapKey);
                getInetAddress(url, true);

                QLog.d("updata value:hostCacheMap.get(mapKey)=%s ", hostCacheMap.get(mapKey));
            }

            QLog.d("update hostCacheMap");
            // Re-posting itself makes the refresh repeat every ten minutes.
            handler.postDelayed(this, 10 * 60 * 1000);
        }
    };

    public static void setTimer() {
        handler.postDelayed(runnable, 10 * 60 * 1000);
    };

    public static void removeTimer() {
        handler.removeCallbacks(runnable);
    };

    public static boolean setProLoadUrl(String path, boolean isForceGain) {

        final ChinaCenterUrl url = new ChinaCenterUrl();
        if (url.parse(path) == false) {
            QLog.w("url %s not match chinacenter url", path);
        } else {

            QLog.d(url);

            String urlKey = url.getUrlKey();
            // A lookup already in flight is not restarted; true is still returned because the path
            // parsed.
            if (connectStateMap.containsKey(urlKey)) {
                QLog.d("connecting");

            } else {
                getInetAddress(url, isForceGain);
            }
            return true;
        }
        return false;
    }

    public static String getProLoadUrl(String path) {
        final ChinaCenterUrl url = new ChinaCenterUrl();
        if (url.parse(path) == false) {
            QLog.d("url %s not match chinacenter url", path);
        } else {

            String urlKey = url.getUrlKey();
            String urlValue = hostCacheMap.get(urlKey);

            if (urlValue == null || urlValue.isEmpty()) {
                getInetAddress(url, false);
            } else {
                String newUrl = path.replace(urlKey, urlValue);
                QLog.d("newUrl=%s", newUrl);
                return newUrl;
            }
        }
        return path;
    }

    private static void getInetAddress(final ChinaCenterUrl url, final boolean isForceGain) {
        QLog.d("getInetAddress() -> url=%s", url);
        final String urlKey = url.getUrlKey();

        if (isForceGain == false && hostCacheMap.containsKey(urlKey)) {

            QLog.d("already cache IP: url=%s,isForceGain=%b", url, isForceGain);
            return;
        }

        // Marked before the thread starts, so setProLoadUrl skips this key while the connection is
        // pending.
        connectStateMap.put(urlKey, "connecting");

        new Thread(new Runnable() {
            public void run() {

                Socket socket = null;
                try {

                    socket = new Socket(url.getHost(), url.getPort());
                    socket.setSoTimeout(3000);

                    if (socket.isConnected()) {
                        // The address of the connected remote end, as text.
                        String newIP = socket.getInetAddress().getHostAddress();

                        socket.close();
                        String urlValue = url.toUrlValue(newIP);

                        connectStateMap.remove(urlKey);
                        hostCacheMap.put(urlKey, urlValue);

                        QLog.d("urlKey=%s, urlValue=%s", urlKey, urlValue);
                    }

                } catch (IOException e) {
                    QLog.e(e);
                    // Clearing the mark lets a later call retry; socket is null if the constructor
                    // threw.
                    connectStateMap.remove(urlKey);
                    PlaySdkUtils.closeSocket(socket);

                }

            }
        }).start();

    }
}
