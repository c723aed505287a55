package com.calbedor.bj.zgjyzs.yuedu.empty;

/**
 * @category 只是一个是否登陆的判断，成功和失败
 */
public class HLCZ_YueDu_Islogin {
    /**
     * 1 成功 0 失败
     */
    public String code;
    /**
     * Here "1" means success, unlike code "0" in the save beans.
     */
    public String msg;
}
