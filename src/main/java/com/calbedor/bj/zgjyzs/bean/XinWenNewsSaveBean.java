package com.calbedor.bj.zgjyzs.bean;

/**
 * A saved news row; kept as a type only.
 */
public class XinWenNewsSaveBean {
}
