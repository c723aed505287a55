/*
 * Callback contract that delivers a list of T through one method.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.util.List;

public interface DataList<T> {
    public void getList(List<T> list);
}
