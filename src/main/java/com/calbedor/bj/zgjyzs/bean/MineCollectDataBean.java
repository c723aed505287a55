/*
 * Serializable pair of read-only strings; nothing here sets them, so unset values read as null.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.io.Serializable;

/**
 * 收藏夹、点赞数据的公共部分：n 标题，id 稿件id
 */
public class MineCollectDataBean implements Serializable {

    private String n;
    private String id;

    public String getN() {
        return n;
    }

    public String getId() {
        return id;
    }
}
