/*
 * Pairs a boolean status with a wcmnid string behind getters and setters; status starts false and
 * wcmnid null until set.
 */
package com.calbedor.bj.zgjyzs.yuedu.empty;

/**
 * @category 具体那一个被点击过了
 */

public class HLCZ_MuLu_Status {
    private boolean status;
    private String wcmnid;

    public String getWcmnid() {
        return wcmnid;
    }

    public void setWcmnid(String wcmnid) {
        this.wcmnid = wcmnid;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
