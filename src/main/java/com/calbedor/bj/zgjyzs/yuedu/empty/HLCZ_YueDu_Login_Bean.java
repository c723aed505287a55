/*
 * Wraps a login response: code and msg text, a flag string, and a MyData object with the user's
 * id, profile, contact, status, timestamp and token strings. MyData is a non-static inner class,
 * so building one by hand needs login.new MyData().
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

public class HLCZ_YueDu_Login_Bean {


    /**
     * data : {"uid":"3","nickname":"","headportrait":"","contactsname":"","contactsphone":"","contactsmail":"","continuousdate":"0","status":"1","createtime":"2018-04-12 17:28:51","loginstatus":"0","roleId":"2","lastlogintime":"2018-04-12 17:28:51","token":""}
     * code : 1
     * msg : 登录成功
     */
    public String code;
    public String msg;
    public String flag;
    public MyData data;

    //data
    public class MyData {
        /**
         * uid : 3
         * nickname :
         * headportrait :
         * contactsname :
         * contactsphone :
         * contactsmail :
         * continuousdate : 0
         * status : 1
         * createtime : 2018-04-12 17:28:51
         * loginstatus : 0
         * roleId : 2
         * lastlogintime : 2018-04-12 17:28:51
         * token :
         */

        public String uid;
        public String nickname;
        public String headportrait;
        public String contactsname;
        public String contactsphone;
        public String contactsmail;
        public String continuousdate;
        public String status;
        public String createtime;
        public String loginstatus;
        public String roleId;
        public String lastlogintime;
        /**
         * The sample token is empty text, so check isEmpty as well as null before treating a token
         * as present.
         */
        public String token;
    }
}
