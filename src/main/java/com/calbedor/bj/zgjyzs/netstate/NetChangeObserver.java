/*
 * Network change callbacks with empty defaults; subclasses override the ones they need.
 */
package com.calbedor.bj.zgjyzs.netstate;

/**
 *网络变化时，通知观察者的类，观察者在自己的窗口中添加new NetChangeObserver() {}实现自己规则的即可。
 */
public class NetChangeObserver {
	public void onConnect(NetWorkUtil.NetType type){}
	public void onDisConnect(){}
}
