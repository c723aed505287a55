// Stand-in for the Sohu Cyan (Changyan) comment SDK: one comment of a topic.
package com.sohu.cyan.android.sdk.entity;

public class Comment {
    public long comment_id;
    public long topic_id;
    public String content;
    /** milliseconds since the epoch */
    public long create_time;
    public String ip_location;
    public Passport passport;
}
