/*
 * Holds a push notification's title, description and a string map of custom entries, and reads
 * fixed keys from that map. Those keys give a comma-separated user id list, a type, and an id and
 * token pair. Each reader returns null when the map is null or its key is absent.
 */
package com.calbedor.bj.zgjyzs.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public class BDPushMessage implements Serializable {
    private String title;
    private String description;
    private Map<String, String> custom_content;

    /**
     * Keys looked up in custom_content by the readers below.
     */
    public final static String K_USER_IDS = "userid";
    public final static String K_MSG_TYPE = "type";
    public final static String K_KICK_USER_ID = "id";
    public final static String K_KICK_TOKEN = "token";

    /**
     * Neither value is read by any method in this class.
     */
    public final static String V_NORMAL_MSG = "1";
    public final static String V_KICK_MSG = "0";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, String> getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(Map<String, String> custom_content) {
        this.custom_content = custom_content;
    }

    /**
     * Splits the userid entry on commas without trimming. "12,34" gives ["12", "34"], "12, 34"
     * gives ["12", " 34"], and trailing empty parts are dropped. Returns null when the map is null
     * or the entry is null or empty.
     */
    public String[] getUserIds() {
        String[] resultStr = null;
        String userIdsStr;
        try {
            if (this.custom_content != null
                    && !TextUtils.isEmpty(userIdsStr = custom_content
                    .get(K_USER_IDS))) {
                resultStr = userIdsStr.split(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    public String getMsgType() {
        String result = null;
        if (this.custom_content != null) {
            result = custom_content.get(K_MSG_TYPE);
        }
        return result;
    }

    public String getKickUserId() {
        String result = null;
        if (this.custom_content != null) {
            result = custom_content.get(K_KICK_USER_ID);
        }
        return result;
    }

    public String getKickToken() {
        String result = null;
        if (this.custom_content != null) {
            result = custom_content.get(K_KICK_TOKEN);
        }
        return result;
    }
}
