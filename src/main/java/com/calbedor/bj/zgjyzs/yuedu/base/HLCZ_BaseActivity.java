/*
 * Base activity on AutoLayoutActivity that gives subclasses a header whose middle title view is
 * looked up by getHeader and filled by setTitle. getHeader must run after the subclass has set a
 * layout holding header_2_moddle_title, and before setTitle, which writes through the field
 * getHeader fills.
 */
package com.calbedor.bj.zgjyzs.yuedu.base;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.InputStream;

/**
 * 有书界面的头部
 */
public class HLCZ_BaseActivity extends AutoLayoutActivity{
	 
	 /**
	  * Null until getHeader runs, and stays null if the current layout has no view with that id.
	  */
	 public TextView  header_2_moddle_title;
	 
	 /**
	  * 获取头部的中间标题控件
	  */
	 public void getHeader(){
		 header_2_moddle_title = (TextView) findViewById(R.id.header_2_moddle_title);
	 }
	 
	 /**
	  * 左边标题（暂未实现）
	  * @param onclick
	  * @param title
	  */
	 public void setLeftTitle(View.OnClickListener onclick,String title){
		 
	 }
	 
	 /**
	  * 读取左边图片资源
	  * @param onclick
	  * @param imageId
	  */
	 public void setLeftImage(View.OnClickListener onclick,int imageId){
		 if (imageId != 0) {
			InputStream temp =getResources().openRawResource(imageId);
			BitmapFactory.decodeStream(temp);
		}
	 }
	 
	 /**
	  * 右边标题（暂未实现）
	  * @param onclick
	  * @param title
	  */
	 public void setRightTitle(View.OnClickListener onclick,String title){
		 
	 }
	 
	 /**
	  * 读取右边图片资源
	  * @param onclick
	  * @param imageId
	  */
	 public void setRightImage(View.OnClickListener onclick,int imageId){
		 if (imageId != 0) {
				InputStream temp =getResources().openRawResource(imageId);
				BitmapFactory.decodeStream(temp);
			}
	 }
	 
	 /**
	  * 设置中间的标题
	  * @param title
	  */
	 public void setTitle(String title){
		 // Throws NullPointerException if getHeader has not found the title view first.
		 header_2_moddle_title.setText(title);
	 }
	 
	 /**
	  * 中间标题是否显示（暂未实现）
	  * @param staute
	  */
	 public void setTitleVisible(int staute){
		 switch (staute) {
		case 0 :
			break;
		case 1:
			break;
		}
	 }
}
