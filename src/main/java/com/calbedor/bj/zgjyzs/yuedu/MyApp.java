/*
 * Application startup logs in with a fixed account, then sets up the reading config, page factory,
 * play SDK and image loader. The login request runs asynchronously through Ion. On success the
 * token is written to the "data" preferences and to the static Token field, and getToken_2 later
 * reads it back from those preferences. The database helper is created lazily, once per
 * application instance.
 */
package com.calbedor.bj.zgjyzs.yuedu;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cydarex.playsdk.PlaySdkUtils;
import com.calbedor.bj.zgjyzs.db.SQLHelper;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Login_Bean;
import com.calbedor.bj.zgjyzs.yuedu.read_book.Config;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;

import java.io.UnsupportedEncodingException;

import org.litepal.LitePalApplication;

public class MyApp extends LitePalApplication {
    public static SharedPreferences data;
    public static volatile Context applicationContext = null;
    public static String Token;
    private SQLHelper sqlHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Login starts before applicationContext is assigned, and its callback uses the context
        // passed in rather than the static field.
        login(getApplicationContext());
        applicationContext = getApplicationContext();
        Config.createConfig(this);
        PageFactory.createPageFactory(this);
        PlaySdkUtils.init(this, 3);

        ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration
                .Builder(getApplicationContext());
        // ImageLoader must be initialised here, before any display call elsewhere in the app.
        ImageLoader.getInstance().init(configuration.build());
    }

    /**
     * A new options object is built on each call, with both memory and disc caching turned on.
     */
    public static DisplayImageOptions initOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .build();
    }

    public static void login(final Context context) {
        String psd = "123456";
        try {
            // The password is sent Base64-encoded, and NO_WRAP keeps line breaks out of the URL
            // query. If UTF-8 were unsupported, psd would keep its unencoded value.
            psd = new String(android.util.Base64.encode(psd.getBytes("utf-8"), android.util.Base64.NO_WRAP), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //请求
        Ion.with(context)
                .load("https://login.example/uc/userLoginAndRegister/dologin.do?loginname=10000000000&passwd=" + psd)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception exception, JsonObject result) {
                        // A token is stored only when the response code is "success". Any other
                        // outcome is dropped, and Token keeps its previous value, which is null at
                        // startup.
                        if (exception == null && result.get("code").getAsString().equals("success")) {//登录成功
                            Gson gson = new Gson();
                            HLCZ_YueDu_Login_Bean bean = gson.fromJson(result, HLCZ_YueDu_Login_Bean.class);
                            String token = bean.data.token;
                            //登录成功 把Token 存到 本地
                            SharedPreferences data = context.getSharedPreferences("data", MODE_PRIVATE);
                            SharedPreferences.Editor edit = data.edit();
                            edit.putString("token", token);
                            edit.commit();
                            MyApp.Token = token;
                        }
                    }
                });
    }

    /**
     * The app's database (news channels), opened on first use.
     */
    public SQLHelper getSQLHelper() {
        if (sqlHelper == null)
            sqlHelper = new SQLHelper(this);
        return sqlHelper;
    }

    //从本地读取 token
    public static String getToken_2(Context context) {
        SharedPreferences data = context.getSharedPreferences("data", MODE_PRIVATE);
        // Returns the empty default when no login has stored a token yet.
        return data.getString("token", "");
    }
}
