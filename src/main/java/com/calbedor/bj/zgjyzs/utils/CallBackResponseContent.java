package com.calbedor.bj.zgjyzs.utils;

/**
 * Answer of a request made through XutilsRequestUtil, delivered on the main thread.
 */
public interface CallBackResponseContent {
    /**
     * The body of a successful answer. Whatever this throws is caught and logged by XutilsRequestUtil.
     */
    void getResponseContent(String response) throws Exception;

    /**
     * The request failed (no connection, or an HTTP error status); message says why, readably.
     */
    void getFailContent(String message);
}
