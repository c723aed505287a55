/*
 * Carries just one wcmnid string, null until something assigns it.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

public class HLCZ_YueDu_Home_LunBo_WenDang_Bean {
    /**
     * 可以做主页轮播图，跳左文章详情，点击某一条这个是wcmnid
     */
    public String wcmnid;
}
