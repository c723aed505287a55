package com.calbedor.bj.zgjyzs.yuedu.empty;

/**
 * Here code "0" means success, the opposite of HLCZ_YueDu_Islogin.
 */
public class HLCZ_YueDu_Informetion_Issave_Bean {

    /**
     * 0 不是 1 是
     */
    public String data;

    /**
     * code : 0成功  2失败
     * msg : "success" 成功"fail" 失败
     */

    public String code;
    public String msg;
}
