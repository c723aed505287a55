/*
 * Parses stream URLs that begin with one of two fixed prefixes into protocol, host and optional
 * port. It then rebuilds them as a cache key and as a URL that routes through a new host. parse
 * must succeed before the other methods give meaningful values; until then the fields stay null
 * and getPort returns 0.
 */
package com.cydarex.playsdk;

public class ChinaCenterUrl {

    private String protocol;
    private String host;
    /**
     * Null means the URL gave no explicit port, so getPort falls back to the protocol default.
     */
    private String port = null;

    // 识别协议
    public boolean parseProtocol(String path) {
        if (path == null || path.isEmpty()) {
            QLog.w("path is empty");
            return false;
        }

        if (path.startsWith("rtmp://rtmpdist-w.live.example")) {
            protocol = "rtmp";
        } else if (path.startsWith("http://hdl-w.live.example")) {
            protocol = "http";
        } else {
            QLog.w("path %s not match chinacenter format", path);
            return false;
        }
        return true;
    }

    public boolean parse(String path) {
        if (parseProtocol(path)) {
            int length = protocol.length() + 3;
            String tempRempIP = path.substring(length).split("/")[0];
            if (tempRempIP.contains(":")) {
                String[] strArray = tempRempIP.split(":");
                // Rejects authorities with more than one colon, and "host:", whose trailing empty
                // part split drops. protocol stays set from parseProtocol even when this returns
                // false.
                if (strArray.length != 2) {
                    QLog.w("ERROR: strArray.length=%d", strArray.length);
                    return false;
                }

                host = strArray[0];
                port = strArray[1];
            } else {
                host = tempRempIP;
                // Reset so that a reused instance does not keep an earlier port.
                port = null;
            }

            return true;
        }
        return false;
    }

    // 生成key
    public String getUrlKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(protocol).append("://").append(host);
        if (port != null) {
            sb.append(":").append(port);
        }
        return sb.toString();
    }

    // 生成value
    public String toUrlValue(String newHost) {
        StringBuilder sb = new StringBuilder();
        sb.append(protocol).append("://");

        if (port == null) {
            sb.append(newHost).append("/").append(host);
        } else {
            sb.append(newHost).append(":").append(port)
                    .append("/").append(host).append(":")
                    .append(port);
        }

        String newAddr = sb.toString();
        QLog.d("toIPUrl() -> newAddr=%s", newAddr);
        return newAddr;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(getClass().getName()).append("]");
        sb.append(" protocol=").append(protocol);
        sb.append(" host=").append(host);
        sb.append(" port=").append(port);

        return sb.toString();
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        if (port == null) {
            if ("rtmp".equals(protocol))
                return 1935;
            else if ("http".equals(protocol))
                return 80;
            else
                return 0;
        } else {
            // A non-numeric port throws NumberFormatException here.
            return Integer.valueOf(port);
        }
    }

}
