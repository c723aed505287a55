/*
 * Holds a response's code, msg and data strings, each null until assigned.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

/**
 * @category 验证码
 */

public class HLCZ_YueDu_Informetion_IsCode {
    //成功data才会有
    public String data;
    public String code;
    public String msg;
}
