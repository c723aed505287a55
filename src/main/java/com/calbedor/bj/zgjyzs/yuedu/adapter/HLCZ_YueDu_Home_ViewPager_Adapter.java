/*
 * Runs an endlessly scrolling banner: each page is an ImageView loaded from a slide's imgurl, and
 * tapping it routes by the slide's pubtype. A tap copies the slide's pubtype, url and flag into
 * shared fields, checks storage permission on Android M and later, then calls wendangselect, which
 * reads those fields. "外链" opens a web page activity. "文档" first checks login, then fetches the
 * document's wcmnid, then fetches the article and opens ReadActivity. "目录" fetches url plus
 * "index.json" and opens an information activity with the book's name and date parts. Every
 * network failure shows a toast.
 */
package com.calbedor.bj.zgjyzs.yuedu.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbedor.bj.zgjyzs.yuedu.HLCZ_YueDu_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.MyApp;
import com.calbedor.bj.zgjyzs.yuedu.activity.HLCZ_YueDu_Home_LunBo_Html;
import com.calbedor.bj.zgjyzs.yuedu.activity.HLCZ_YueDu_Reform_Informetion;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDeu_Ebook_Content_One;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Home_LunBo_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Home_LunBo_MuLu_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Home_LunBo_WenDang_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Islogin;
import com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Login_Dialog;

import java.util.ArrayList;

public class HLCZ_YueDu_Home_ViewPager_Adapter extends PagerAdapter {
    Context context;
    /**
     * Slide data; it must hold at least one item, because page positions are reduced modulo its
     * size.
     */
    ArrayList<HLCZ_YueDu_Home_LunBo_Bean> lunbo_list;
    /**
     * pubtype, url and flag hold the most recently tapped slide; every page writes them, so the
     * last tap wins.
     */
    private String pubtype;
    private String url;
    private String flag;
    /**
     * Single permission requested before navigating; index 0 is used both for the check and for
     * the request.
     */
    private String[] save_bendi = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public HLCZ_YueDu_Home_ViewPager_Adapter(Context context, ArrayList<HLCZ_YueDu_Home_LunBo_Bean> lunbo_list) {
        this.context = context;
        this.lunbo_list = lunbo_list;
    }

    @Override
    public int getCount() {
        // A huge count lets the pager scroll as if endless, and positions wrap onto the real
        // slides through modulo. Example: with 3 slides, position 7 shows slide 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);  //设置边界保持图片比例
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // An empty lunbo_list makes this modulo divide by zero and throw ArithmeticException.
        imageLoader.displayImage(lunbo_list.get(position % lunbo_list.size()).imgurl, image, MyApp.initOptions());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pubtype = lunbo_list.get(position % lunbo_list.size()).pubtype;
                url = lunbo_list.get(position % lunbo_list.size()).url;
                flag = lunbo_list.get(position % lunbo_list.size()).flag;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                    int storagePermission = ContextCompat.checkSelfPermission(context, save_bendi[0]);
                    // When permission is missing, only the request is made and no navigation
                    // happens; the user has to tap again after granting it.
                    if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                        startRequestPermission(save_bendi, 0);
                    } else {

                        wendangselect();
                    }
                } else {
                    wendangselect();
                }
            }
        });
        container.addView(image);
        // The ImageView itself is the page key, which is why isViewFromObject compares by identity
        // and destroyItem casts it back to a View.
        return image;
    }

    /**
     * Reads the fields set by the last tap, so it must run after a click has filled them; a null
     * pubtype makes the switch throw NullPointerException, and values matching no case do nothing.
     */
    public void wendangselect() {
        switch (pubtype) {
            case "外链":
                Intent intent = new Intent(context, HLCZ_YueDu_Home_LunBo_Html.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
                break;
            case "文档":
                RequestParams params15 = new RequestParams();
                // In debug mode the fixed MyApp.Token is sent, otherwise the token stored for this
                // context; the other requests choose the same way.
                if (HLCZ_YueDu_Fragment.debug) {
                    params15.addBodyParameter("token", MyApp.Token);
                } else {
                    params15.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(context));
                }
                HttpUtils httUtils = new HttpUtils();
                httUtils.send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.isLogin, params15, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String data = responseInfo.result;
                        Log.e("li", data);
                        Gson gson = new Gson();
                        HLCZ_YueDu_Islogin login = gson.fromJson(data, HLCZ_YueDu_Islogin.class);
                        // A code other than "success" shows the login dialog instead of opening
                        // the document.
                        if (login.code.equals("success")) {
                            requestWendang(url, flag);
                        } else {

                            HLCZ_YueDu_Login_Dialog.showlogin(context);

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case "目录":
                // The slide url is treated as a directory, so it is expected to end with a
                // separator before "index.json" is appended.
                requestMuLu(url + "index.json");
                break;
        }
    }

    /**
     * 开启请求权限的任务
     */
    private void startRequestPermission(String[] save_chache, int verifyNomal) {
        // The context must be an Activity, or this cast throws ClassCastException; request code 0
        // is what the activity's permission callback receives.
        ActivityCompat.requestPermissions((Activity) context, save_chache, verifyNomal);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Second step of the "文档" path: posts the token to the slide's url and passes the returned
     * wcmnid, with the slide's flag, to requestdata.
     */
    private void requestWendang(String url, final String flag) {
        final RequestParams params = new RequestParams();

        if (HLCZ_YueDu_Fragment.debug) {
            params.addBodyParameter("token", MyApp.Token);
        } else {
            params.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(context));

        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result;
                Log.e("li", "轮播图文档接口===" + url);
                Log.e("li", "轮播图文档===" + data);
                Gson gson = new Gson();
                HLCZ_YueDu_Home_LunBo_WenDang_Bean wendang = gson.fromJson(data, HLCZ_YueDu_Home_LunBo_WenDang_Bean.class);

                requestdata(wendang.wcmnid, flag);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Last step of the "文档" path: posts wcmnid, a flag of "1" when flag equals "免费" and "0"
     * otherwise, and the token, then opens ReadActivity with the returned book's wcmnid and bookid
     * and the same flag.
     */
    private void requestdata(String wcmnid, final String flag) {
        final RequestParams params = new RequestParams();

        params.addBodyParameter("wcmnid", wcmnid);

        if (flag.equals("免费")) {
            params.addBodyParameter("flag", "1");
        } else {
            params.addBodyParameter("flag", "0");
        }
        if (HLCZ_YueDu_Fragment.debug) {
            params.addBodyParameter("token", MyApp.Token);
        } else {
            params.addBodyParameter("token", new HLCZ_YueDu_MyUtils().getToken(context));

        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_PERUSE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result;
                Gson gson = new Gson();
                Log.e("li", "单篇文章==" + data);
                HLCZ_YueDeu_Ebook_Content_One cobtent = gson.fromJson(data, HLCZ_YueDeu_Ebook_Content_One.class);
                // A null parse result ends the call silently, while a result without book1 shows a
                // "no document" toast.
                if (cobtent != null) {
                    HLCZ_YueDeu_Ebook_Content_One.Book1 mybook1 = cobtent.book1;
                    if (mybook1 != null) {
                        Intent intent = new Intent(context, ReadActivity.class);
                        intent.putExtra("wcmnid", mybook1.wcmnid);
                        intent.putExtra("bookid", mybook1.bookid);
                        if (flag.equals("免费")) {
                            intent.putExtra("flag", "1");
                        } else {
                            intent.putExtra("flag", "0");
                        }
                        context.startActivity(intent);

                    } else {
                        Toast.makeText(context, "暂无文档信息", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts with no body parameters and opens the information screen with the book's name, year,
     * month and day from the parsed index.
     */
    private void requestMuLu(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result;
                Log.e("li", "轮播图目录接口===" + url);
                Log.e("li", "轮播图目录===" + data);
                Gson gson = new Gson();
                HLCZ_YueDu_Home_LunBo_MuLu_Bean mulu = gson.fromJson(data, HLCZ_YueDu_Home_LunBo_MuLu_Bean.class);
                Intent intent = new Intent(context, HLCZ_YueDu_Reform_Informetion.class);
                intent.putExtra("bookname", mulu.bookname);
                intent.putExtra("bookmonth", mulu.bookmonth);
                intent.putExtra("bookyear", mulu.bookyear);
                intent.putExtra("bookday", mulu.bookday);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
