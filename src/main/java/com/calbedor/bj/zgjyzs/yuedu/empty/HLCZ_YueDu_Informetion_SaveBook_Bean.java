/*
 * Holds the code and msg strings of a save response.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

public class HLCZ_YueDu_Informetion_SaveBook_Bean {
    /**
     * 0成功  2失败
     */
    public String code;
    public String msg;
}
