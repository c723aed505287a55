/*
 * Lets the user type an annotation and send it to the server. onCreate inflates the layout, binds
 * the four views through getview, and makes the activity the click listener for close, delete and
 * save. Delete empties the edit box and marks itself selected. Save marks itself selected and
 * posts the trimmed text with the launching intent's hxid and a token. The success callback only
 * logs the raw response; nothing on screen changes after a send.
 */
package com.calbedor.bj.zgjyzs.yuedu.ebook;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 功能描述：电子书批注Activity/HLCZ_YueDu_Ebook_AddPZ_Activity。
 */
public class HLCZ_YueDu_Ebook_AddPZ_Activity extends AutoLayoutActivity implements View.OnClickListener{
    //关闭
    private ImageView close;
    //批注编辑框
    private EditText edit;
    //删除和保存
    private Button delete,save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hlcz__yue_du__ebook__set_pz_);
        // getview assigns the view fields, so it must run before the setOnClickListener calls
        // below or they would throw a NullPointerException.
        getview();
        close.setOnClickListener(this);
        delete.setOnClickListener(this);
        save.setOnClickListener(this);
    }
    public void getview(){
        close = (ImageView)findViewById(R.id.hlcz_yuedu_ebook_setpz_close);
        edit = (EditText)findViewById(R.id.hlcz_yuedu_ebook_setpz_edit);
        delete= (Button)findViewById(R.id.hlcz_yuedu_ebook_setpz_delete);
        save = (Button)findViewById(R.id.hlcz_yuedu_ebook_setpz_save);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hlcz_yuedu_ebook_setpz_close://关闭
                finish();
                break;
            case R.id.hlcz_yuedu_ebook_setpz_delete://删除
                // Delete and save swap text and background colours so whichever was pressed last
                // shows the selected style; delete then only clears the local text and makes no
                // request.
                delete.setTextColor(getResources().getColor(R.color.hlcz_yudu_zhiku_white));
                delete.setBackgroundColor(getResources().getColor(R.color.hlcz_yuedu_ebook_pz_button_select));
                save.setTextColor(getResources().getColor(R.color.hlcz_yuedu_zhiku_decision_text));
                save.setBackgroundColor(getResources().getColor(R.color.hlcz_yuedu_ebook_pz_button_normal));
                edit.setText("");
                break;
            case R.id.hlcz_yuedu_ebook_setpz_save://保存
                save.setTextColor(getResources().getColor(R.color.hlcz_yudu_zhiku_white));
                save.setBackgroundColor(getResources().getColor(R.color.hlcz_yuedu_ebook_pz_button_select));
                delete.setTextColor(getResources().getColor(R.color.hlcz_yuedu_zhiku_decision_text));
                delete.setBackgroundColor(getResources().getColor(R.color.hlcz_yuedu_ebook_pz_button_normal));
                // Trimming makes whitespace-only input count as empty, e.g. "   " becomes "" and
                // shows the toast instead of sending a request.
                String pz = edit.getText().toString().trim();
                if(pz!=null && pz.length()>0){
                    requestAddpz(pz);
                }else{
                    Toast.makeText(HLCZ_YueDu_Ebook_AddPZ_Activity.this,"请输入批注内容",Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 发送添加批注的请求
     */
    private void requestAddpz(String pz){
        RequestParams params = new RequestParams();
        // hxid is read from the extra of the intent that started this activity, so the caller must
        // supply it; without it getStringExtra yields null.
        params.addBodyParameter("hxid",getIntent().getStringExtra("hxid"));
        params.addBodyParameter("pzcontent",pz);
        params.addBodyParameter("token",new HLCZ_YueDu_MyUtils().getToken(this));
        HttpUtils hu = new HttpUtils();
        // The POST is sent asynchronously, so onClick returns before any response arrives and the
        // same text can be sent again by pressing save repeatedly.
        hu.send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.HLCZ_EBOOK_ADD_ANNOTATE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw response string is logged under the tag "li" with a fixed prefix.
                String jsonresult = responseInfo.result;
                Log.e("li","添加批注"+jsonresult);
                Gson gson = new Gson();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

}
