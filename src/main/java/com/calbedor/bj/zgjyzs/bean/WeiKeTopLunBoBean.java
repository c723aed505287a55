package com.calbedor.bj.zgjyzs.bean;

/**
 * 微课顶部轮播项：与列表项字段相同。
 */
public class WeiKeTopLunBoBean extends WeiKeListBean {
}
