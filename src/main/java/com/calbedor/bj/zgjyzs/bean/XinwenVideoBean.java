package com.calbedor.bj.zgjyzs.bean;

/**
 * 新闻视频列表项。
 */
public class XinwenVideoBean {
}
