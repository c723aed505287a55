/*
 * Downloads the chapter and article data for the book whose bookid arrives in the Intent, flattens
 * it into one marked-up text, writes that text to a .txt file and opens it in ReadActivity.
 * onCreate binds the loading views, reads the extras and starts a POST request. The success
 * callback walks chapters and articles, rewriting each body with toJSONTitle, replaceSubTitle,
 * putImgTagsOnOwnLine and sortImgTag, then calls saveFile, which writes the file and calls read to
 * open the reader and finish this activity. ImgSunNum, listSubImgUrl, listSubTitle, zhang_DATA and
 * cllectList are state shared across these steps, so the per-article calls must keep the order the
 * callback uses.
 */
package com.calbedor.bj.zgjyzs.yuedu.ebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.MyApp;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_CollectBean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_Info_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_TagList_bean;
import com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookList;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Loding;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public class HLCZ_YueDu_Ebook_Activity extends AutoLayoutActivity {

    Context context;
    private ArrayList<String> name_list = new ArrayList<>();
    private ArrayList<String> title_list = new ArrayList<>();
    /**
     * Text of the current chapter's articles, built up article by article and reset to empty after
     * each chapter.
     */
    private String zhang_DATA = "";
    private String content_DATA = "";
    private String name_tag = "";
    private String title_tag = "";
    /**
     * Subtitle values of the article being processed; toJSONTitle clears and refills it before
     * replaceSubTitle reads it.
     */
    private ArrayList<String> listSubTitle = new ArrayList<>();
    /**
     * Non-empty image URLs for the whole book, appended article by article and never cleared, then
     * handed to ReadActivity.
     */
    private ArrayList<String> listSubImgUrl = new ArrayList<>();
    /**
     * Images counted in all earlier articles; it grows by the same count toJSONTitle appends to
     * listSubImgUrl, so after each article it equals that list's size.
     */
    private int ImgSunNum = 0;
    private String subData = "";
    private String book_name = "";
    private ArrayList<String> strList = new ArrayList<>();
    private String ebook_Content = "";
    private ArrayList<HLCZ_YueDu_Ebook_Info_Bean.BookBean.ColumnListBean> BOOK = new ArrayList<>();
    private HLCZ_YueDu_Ebook_Info_Bean ebook_info_bean = new HLCZ_YueDu_Ebook_Info_Bean();
    private String wcmnid;
    private String bookid;
    private String flag;
    /**
     * Read from the Intent with a default of 0 and passed unchanged to ReadActivity.openBook.
     */
    public static int content_tag;
    private LinearLayout hlcz_yuedu_loading;
    private ImageView hlcz_yuedu_loading_image;
    private TextView hlcz_yuedu_loading_text;
    private TextView hlcz_yuedu_loading_request;
    /**
     * One entry per article, holding its chapter number, ids, the chapter text up to that article
     * and where its title sits in that text.
     */
    ArrayList<HLCZ_YueDu_Ebook_CollectBean> cllectList = new ArrayList<>();
    HLCZ_YueDu_Ebook_CollectBean collectBean = new HLCZ_YueDu_Ebook_CollectBean();

    private int zhang_DATA_location = 0;
    private HLCZ_YueDu_Loding loding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hlcz_yuedu_ebook_);
        // Must run after setContentView so the views exist, and before the loader is built because
        // the loader receives these views.
        getwidget();
        loding = new HLCZ_YueDu_Loding(this, hlcz_yuedu_loading, hlcz_yuedu_loading_image, hlcz_yuedu_loading_text, hlcz_yuedu_loading_request);
        context = this;
        getEx();
        // Loader state codes used in this file: 0 while requesting, 1 once data arrives, 2 on
        // network failure, 3 on a data error.
        loding.start_loding(0);
        http();
    }

    private void http() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("bookid", bookid);
        if(MyApp.Token == null|| MyApp.Token.equals("")){
            MyApp.login(this);
        }
        params.addBodyParameter("token", MyApp.Token);
        Log.e("ebook", "Ebook内容接口：" + HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_PERUSE2 + "?bookid=" + bookid);
        http.send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_PERUSE2, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                loding.start_loding(2);
                Toast.makeText(context, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Gson gson = new Gson();
                String json = response.result;
                Log.e("ebook", "Ebook：内容:-----" + response.result);
                // Each column in the book's column list is a chapter, and each of its news entries
                // is an article.
                ebook_info_bean = gson.fromJson(json, HLCZ_YueDu_Ebook_Info_Bean.class);
                BOOK = ebook_info_bean.getBook().getColumnList();
                // An empty chapter list shows the data-error state and nothing is saved or opened.
                if (BOOK.isEmpty()) {
                    loding.start_loding(3);
                    Toast.makeText(context, "文章数据错误！", Toast.LENGTH_SHORT).show();
                } else {
                    loding.start_loding(1);
                    for (int i = 0; i < BOOK.size(); i++) {
                        String name = BOOK.get(i).getName();
                        int length = name.length();
                        // For i = 0 and name "X" this gives "\r\n第1章Xe\r\n"; the header is put in
                        // front of the chapter text only after all its articles are built.
                        name_tag = "\r\n第" + (i + 1) + "章" + name + "e\r\n";

                        for (int j = 0; j < BOOK.get(i).getNewsList().size(); j++) {
                            // A null entry ends this chapter's article loop, so later articles of
                            // the same chapter are skipped; entries already added stay.
                            if (BOOK.get(i).getNewsList().get(j).getHybasenews() == null) {
                                break;
                            }
                            collectBean = new HLCZ_YueDu_Ebook_CollectBean();
                            String flag = BOOK.get(i).getNewsList().get(j).getHybasenews().getFlag();
                            int IMGNUM = 0;

                            // Must run first: it refills listSubTitle for replaceSubTitle and
                            // returns the image count that sortImgTag needs.
                            IMGNUM = toJSONTitle(BOOK.get(i).getNewsList().get(j).getHybasenews().getTaglist());

                            String title = BOOK.get(i).getNewsList().get(j).getTitle();
                            // Spaces are removed so the stored title matches the text that the
                            // indexOf below searches.
                            title = title.replace(" ", "");
                            title_tag = "\r\nk" + title + "e\r\n";
                            subData = replaceSubTitle(BOOK.get(i).getNewsList().get(j).getHybasenews().getContenttag(), listSubTitle);
                            subData = putImgTagsOnOwnLine(subData);
                            Log.e("qian1", "第" + (i + 1) + "章第" + (j + 1) + "篇有：---" + IMGNUM + "张图片");
                            // sortImgTag uses ImgSunNum as the offset of this article's images, so
                            // it has to run before the next line adds this article's count.
                            subData = sortImgTag(subData, IMGNUM);

                            ImgSunNum = ImgSunNum + IMGNUM;
                            zhang_DATA = zhang_DATA + title_tag + subData + ebook_Content;
                            // The trstable0 to trstable6 markers are stripped from the whole
                            // accumulated chapter text on every article.
                            zhang_DATA = zhang_DATA.replace("trstable0", "");
                            zhang_DATA = zhang_DATA.replace("trstable1", "");
                            zhang_DATA = zhang_DATA.replace("trstable2", "");
                            zhang_DATA = zhang_DATA.replace("trstable3", "");
                            zhang_DATA = zhang_DATA.replace("trstable4", "");
                            zhang_DATA = zhang_DATA.replace("trstable5", "");
                            zhang_DATA = zhang_DATA.replace("trstable6", "");
                            // Snapshot so each entry keeps the chapter text up to and including
                            // its own article.
                            String strData = zhang_DATA;
                            collectBean.setId(String.valueOf(i));
                            collectBean.setBookid(String.valueOf(BOOK.get(i).getNewsList().get(j).getHybasenews().getBookid()));
                            collectBean.setNewsid(String.valueOf(BOOK.get(i).getNewsList().get(j).getHybasenews().getNewsid()));
                            collectBean.setWcmnid(String.valueOf(BOOK.get(i).getNewsList().get(j).getHybasenews().getWcmnid()));
                            Log.e("ya", String.valueOf(BOOK.get(i).getNewsList().get(j).getHybasenews().getWcmnid()));
                            collectBean.setZhang_DATA(strData);
                            collectBean.setZhang_DATA_length(strData.length());
                            // First occurrence only. For a chapter's first article titled "AB" the
                            // text starts "\r\nkAB", giving 3, stored as 4; a title not found
                            // gives -1, stored as 0.
                            zhang_DATA_location = strData.indexOf(title);
                            // nums is the 1-based chapter number, while id above holds the 0-based
                            // chapter index.
                            collectBean.setNums(i + 1);
                            collectBean.setZhang_DATA_location(zhang_DATA_location + 1);
                            cllectList.add(collectBean);

                        }
                        name_list.add(zhang_DATA);
                        Log.e("wang", "size==========" + name_list.size());
                        int k = 0;
                        for (int j = i; j < name_list.size() - 1; j++) {

                            zhang_DATA = "";
                            zhang_DATA += name_list.get(k);
                            k++;
                        }
                        name_list.clear();
                        // title_list ends up with one string per chapter: header, then its
                        // articles.
                        content_DATA = name_tag + zhang_DATA;
                        title_list.add(content_DATA);
                        // Reset so the next chapter's text, and the title positions measured in
                        // it, start from zero.
                        zhang_DATA = "";
                    }

                    content_DATA = "";
                    // Chapters are joined in their original order into the full book text.
                    for (int M = 0; M < title_list.size(); M++) {
                        content_DATA = content_DATA + title_list.get(M);
                        Log.e("feng", content_DATA + "--------------------");
                    }
                    strList.clear();
                    ebook_Content = content_DATA;
                    // &nbsp; is turned into a plain space only once the whole book text is
                    // assembled.
                    ebook_Content = ebook_Content.replace("&nbsp;", " ");
                    strList.clear();
                    // The display name is wrapped in 《》 for the BookList record.
                    book_name = "《" + ebook_info_bean.getBook().getBookname() + "》";
                    saveFile(ebook_Content);
                }
                Log.e("fa", ebook_Content);
            }
        });
    }

    // Renumbers the article's local image placeholders so they continue the book-wide count.
    private String sortImgTag(String ebook_content, int num) {
        String data = ebook_content;
        // Walks from the highest index down so a new name is never renamed again. Example:
        // ImgSunNum 2, num 3: trsimg2 becomes trsimg4, trsimg1 becomes trsimg3, trsimg0 becomes
        // trsimg2. Ascending order would turn trsimg0 into trsimg2 and then into trsimg4. With num
        // 0 nothing changes.
        for (int i = ImgSunNum + num - 1; i >= ImgSunNum; i--) {

            if (data.indexOf("trsimg" + (i - ImgSunNum)) == -1) {
            } else {
                // The (?!\d) lookahead stops trsimg1 from matching the start of trsimg10.
                data = data.replaceAll("trsimg" + (i - ImgSunNum) + "(?!\\d)", "trsimg" + i);
                Log.e("qian1", "trsimg+i======trsimg" + i);
            }

        }
        return data;
    }

    private String putImgTagsOnOwnLine(String data) {
        // Puts each placeholder on its own line followed by three lines holding one space: "a
        // trsimg3 b" becomes "a \r\ntrsimg3\r\n \r\n \r\n \r\n b". The pattern matches only
        // indices 0 to 19.
        return data.replaceAll("trsimg(1?\\d)(?!\\d)", "\r\ntrsimg$1\r\n \r\n \r\n \r\n");
    }

    /**
     * Parses the article's tag list JSON, puts subtitle values into listSubTitle, appends
     * non-empty image URLs to listSubImgUrl and returns how many were appended. Empty URLs are
     * skipped and not counted.
     */
    private int toJSONTitle(String json) {
        Log.e("li", "json" + "\n" + json);
        listSubTitle.clear();
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> listUrl = new ArrayList<>();
        Gson gson = new Gson();
        HLCZ_YueDu_Ebook_TagList_bean tagList_bean = gson.fromJson(json, HLCZ_YueDu_Ebook_TagList_bean.class);
        int k = 0;
        // Image tags are read only inside this branch, so with no subtitle tags the result is 0
        // and listSubTitle stays empty.
        if (tagList_bean.btag != null && tagList_bean.btag.size() > 0) {
            ArrayList<HLCZ_YueDu_Ebook_TagList_bean.BtagBean> btagList = tagList_bean.getBtag();
            ArrayList<HLCZ_YueDu_Ebook_TagList_bean.ImgtagBean> imglist = tagList_bean.getImgtag();
            for (int i = 0; i < btagList.size(); i++) {
                listSubTitle.add(btagList.get(i).getTagvalue());
            }
            for (int j = 0; j < imglist.size(); j++) {
                if (imglist.get(j).getTagurl().equals("")) {
                    Log.e("haha", "跳过");
                } else {
                    k++;
                    listSubImgUrl.add(imglist.get(j).getTagurl());
                }
            }
        }
        return k;
    }


    /**
     * Replaces placeholder "btag"+i with the i-th subtitle wrapped in s and j, e.g. btag0 with
     * subtitle "Intro" becomes "sIntroj".
     */
    private String replaceSubTitle(String s, ArrayList<String> listSubTitle) {
        String s1 = s;
        for (int i = 0; i < listSubTitle.size(); i++) {
            s1 = s1.replace("btag" + i, "s" + listSubTitle.get(i) + "j");

        }
        return s1;
    }

    /**
     * Writes the book text to <bookid>.txt and, on success, opens it through read.
     */
    public void saveFile(String str) {

        String filePath = null;
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

        // The file goes to the external storage root when it is mounted, otherwise to the app's
        // internal files directory. An existing file with the same bookid is overwritten.
        if (hasSDCard) {
            // The root is used only when the external storage state is exactly MEDIA_MOUNTED.
            filePath = Environment.getExternalStorageDirectory().toString()
                    + File.separator + bookid + ".txt";
        } else
            filePath = context.getFilesDir().toString()
                    + File.separator + bookid + ".txt";

        try {

            File file = new File(filePath);
            // Parent directories are created only when the file does not exist yet.
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(file);
            // getBytes() uses the platform default charset.
            outStream.write(str.getBytes());
            outStream.close();
            // read runs inside this try, so an exception there, such as a non-numeric bookid in
            // Integer.parseInt, also reaches the catch below and shows the data-error state.
            read(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            loding.start_loding(3);
            Toast.makeText(context, "文章数据错误！", Toast.LENGTH_SHORT).show();
        }

    }

    private void read(String path) {
        HLCZ_YueDu_Ebook_Fileservice fileService = new HLCZ_YueDu_Ebook_Fileservice(context);
        // The saved text is read back from the same path and passed through a UTF-16LE encode and
        // decode.
        String msg = fileService.getInputstream(path);
        try {
            msg = EncodingUtils.getString(msg.getBytes("UTF-16LE"), "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The reader opens only when read-back text exists.
        if (msg != null) {
            BookList booklist = new BookList();
            // bookid must parse as an int.
            booklist.setId(Integer.parseInt(bookid));
            booklist.setBookname(book_name);
            booklist.setBookpath(path);
            booklist.setBegin(booklist.getBegin());
            booklist.setCharset(msg);

            // The reader gets the book metadata, the full image URL list, content_tag and the
            // per-article list; finish() then closes this loading screen.
            ReadActivity.openBook(booklist, this, ebook_info_bean.getBook().getBookname(), ebook_info_bean.getBook().getBookyear(), ebook_info_bean.getBook().getBookmonth(), ebook_info_bean.getBook().getBookday(), String.valueOf(ebook_info_bean.getBook().getNid()), listSubImgUrl, content_tag, cllectList, String.valueOf(ebook_info_bean.getBook().getBookid()));
            finish();
        }
    }

    /**
     * Reads the launch extras; content_tag defaults to 0 and, being static, is shared by every
     * instance.
     */
    public void getEx() {
        Intent intent = getIntent();
        wcmnid = intent.getStringExtra("wcmnid");
        bookid = intent.getStringExtra("bookid");
        flag = intent.getStringExtra("flag");
        content_tag = intent.getIntExtra("content_tag", 0);
    }

    public void getwidget() {
        hlcz_yuedu_loading = (LinearLayout) findViewById(R.id.hlcz_yuedu_loading);
        hlcz_yuedu_loading_image = (ImageView) findViewById(R.id.hlcz_yuedu_loading_image);
        hlcz_yuedu_loading_text = (TextView) findViewById(R.id.hlcz_yuedu_loading_text);
        hlcz_yuedu_loading_request = (TextView) findViewById(R.id.hlcz_yuedu_loading_request);
    }

}
