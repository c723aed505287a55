// Stand-in for the Sohu Cyan (Changyan) comment SDK: the number of comments of a topic.
package com.sohu.cyan.android.sdk.http.response;

public class TopicCountResp {
    public int count;
}
