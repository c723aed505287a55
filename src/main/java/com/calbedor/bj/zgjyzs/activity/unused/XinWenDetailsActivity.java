package com.calbedor.bj.zgjyzs.activity.unused;

import android.annotation.SuppressLint;

import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;

//这个界面已经废弃不用
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class XinWenDetailsActivity extends UmengBaseActivity {
}
