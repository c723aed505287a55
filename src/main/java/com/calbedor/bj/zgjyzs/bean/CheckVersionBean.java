/*
 * Holds a version-check response: a numeric code, a status message, a prompt title and text for
 * each platform, a button caption, and a nested MsgBoxBean. It is a plain holder of getters and
 * setters with no logic, so the meaning of each value is left to its readers.
 */
package com.calbedor.bj.zgjyzs.bean;

public class CheckVersionBean {
    /**
     * {
     "msgcode": 1,
     "android_boxmsg": "有新的更新版本，你是否立即更新？",
     "boxword": "立即更新",
     "android_boxtitle": "更新",
     "message": "查询成功",
     "msgbox": {
         "evt": 1,
     "android_url": "",
     "btn": 2,
     "apple_url": ""
     },
     "apple_boxmsg": "有新的更新版本，你是否立即更新？",
     "apple_boxtitle": "更新"
     }
     */
    private int msgcode;
    /**
     * Android and Apple prompt strings are kept in separate fields, and the accessor names keep
     * the fields' capitalisation.
     */
    private String Android_boxmsg;
    /**
     * Null until set, so readers must check it before calling its getters.
     */
    private MsgBoxBean msgBox;

    private String boxword;
    private String Android_boxtitle;
    private String message;
    private String apple_boxtitle;
    private String apple_boxmsg;

    public int getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(int msgcode) {
        this.msgcode = msgcode;
    }

    public String getAndroid_boxmsg() {
        return Android_boxmsg;
    }

    public void setAndroid_boxmsg(String Android_boxmsg) {
        this.Android_boxmsg = Android_boxmsg;
    }

    public MsgBoxBean getMsgBox() {
        return msgBox;
    }

    public void setMsgBox(MsgBoxBean msgBox) {
        this.msgBox = msgBox;
    }

    public String getBoxword() {
        return boxword;
    }

    public void setBoxword(String boxword) {
        this.boxword = boxword;
    }

    public String getAndroid_boxtitle() {
        return Android_boxtitle;
    }

    public void setAndroid_boxtitle(String Android_boxtitle) {
        this.Android_boxtitle = Android_boxtitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApple_boxtitle() {
        return apple_boxtitle;
    }

    public void setApple_boxtitle(String apple_boxtitle) {
        this.apple_boxtitle = apple_boxtitle;
    }

    public String getApple_boxmsg() {
        return apple_boxmsg;
    }

    public void setApple_boxmsg(String apple_boxmsg) {
        this.apple_boxmsg = apple_boxmsg;
    }

    /**
     * A static nested class, so it can be created without an enclosing CheckVersionBean.
     */
    public static class MsgBoxBean{
        /**
         * evt : 1
         * android_url :
         * btn : 2
         * apple_url :
         */
        private String evt;
        /**
         * evt, btn and both URLs are held as Strings, so readers must parse evt and btn to use
         * them as numbers; the URLs are empty in the sample.
         */
        private String android_url;
        private String btn;
        private String apple_url;

        public String getEvt() {
            return evt;
        }

        public void setEvt(String evt) {
            this.evt = evt;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public String getBtn() {
            return btn;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }

        public String getApple_url() {
            return apple_url;
        }

        public void setApple_url(String apple_url) {
            this.apple_url = apple_url;
        }
    }
}
