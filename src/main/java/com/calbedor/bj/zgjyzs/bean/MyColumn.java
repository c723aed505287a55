/*
 * Serializable column record set once through the constructor. It has no getters or setters, so
 * its six values are reachable only through serialization or reflection.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.io.Serializable;

/**
 * 我的栏目（由频道 ChannelShowBean 转换而来）
 */
public class MyColumn implements Serializable {

    private int id;
    private long time;
    private int cid;
    private int orderId;
    private String name;
    private int selected;

    public MyColumn(int id, long time, int cid, int orderId, String name, int selected) {
        this.id = id;
        this.time = time;
        this.cid = cid;
        this.orderId = orderId;
        this.name = name;
        this.selected = selected;
    }
}
