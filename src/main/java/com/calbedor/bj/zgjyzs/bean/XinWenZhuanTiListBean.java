package com.calbedor.bj.zgjyzs.bean;

/**
 * One article of a special topic channel: the same fields as a list row.
 */
public class XinWenZhuanTiListBean extends XinWenListViewBean {
}
