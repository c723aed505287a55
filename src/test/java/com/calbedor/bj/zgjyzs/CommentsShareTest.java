/*
 * Runs screens against a server started once for the class and waits on asynchronous results with
 * TestSupport.waitFor, using fixed sleeps only in the search test. Helpers open the viewer on
 * three pictures, log a user in by writing the token and finishing the comment service's sign-on,
 * and read list rows past header and footer views. Each test uses its own document id.
 */
package com.calbedor.bj.zgjyzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.calbedor.bj.zgjyzs.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.activity.XinWenImageShowActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenPingLunActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenSearchActivity;
import com.calbedor.bj.zgjyzs.utils.CySDKUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;
import com.calbedor.bj.zgjyzs.view.YueDuSharePopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/** Comments, the picture viewer, the search screen's keyword cloud and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class CommentsShareTest {
    /**
     * Base for every image URL handed to the screens, including avatars and the book cover.
     */
    private static final String IMG = "http://cdn.example/zjzsnew/img/";

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the viewer on the first of three pictures with a comment count of "0"; the share link
     * is built from the document id.
     */
    private static XinWenImageShowActivity viewer(String docid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XinWenImageShowActivity.class)
                .putStringArrayListExtra("infos", new ArrayList<>(Arrays.asList(IMG + "p1.png", IMG + "p2.png", IMG + "p3.png")))
                .putExtra("position", 0).putExtra("docid", docid).putExtra("commentCount", "0")
                .putExtra("shareUrl", "http://share.example/" + docid).putExtra("shareTitle", "标题");
        return Robolectric.buildActivity(XinWenImageShowActivity.class, i).setup().get();
    }

    /** What the login screen leaves behind: the user-centre token and the comment service's SSO login. */
    private static void logIn(String uid, String nickname) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferences.setToken(app, "token-" + uid);
        CySDKUtil.ssLogin(app, uid, nickname, IMG + uid + ".png");
        // Sign-on completes asynchronously; it counts as done once the comment SDK's preferences
        // hold an access_token.
        waitFor(() -> app.getSharedPreferences("cyan_sdk", 0).contains("access_token"));
    }

    private static ListView list(XinWenPingLunActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_list_comments)).getRefreshableView();
    }

    /**
     * The adapter counts header and footer views too: 12 entries with one header and one footer
     * give 10 rows.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static String row(ListView lv, int i, int id) {
        // Builds a fresh row view with no convertView at the row's adapter position, so the check
        // does not depend on what is laid out on screen.
        View v = lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsAskForLoginThenPostAndTheCountAndListFollow() throws Exception {
        XinWenImageShowActivity show = viewer("doc-c1");
        View write = show.findViewById(R.id.rl_pinglun);
        // The write button gets its click listener later, asynchronously; a tap before that would
        // do nothing.
        waitFor(write::hasOnClickListeners);
        write.performClick();
        // Not yet logged in, so the tap shows the login prompt as the newest dialog.
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录,登录后才可以评论", ((TextView) login.findViewById(R.id.tv_groupname)).getText().toString());
        // Back closes the prompt, and the next tap asks again
        login.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        write.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.btn_cancel).performClick();

        logIn("u-c1", "小明");
        write.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_pinglun)).setText("好文章\uD83D\uDE00");
        input.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "1".equals(text(show, R.id.tv_pinglun_num)));

        show.findViewById(R.id.rl_pinglun_num).performClick();
        // Robolectric records the intent without starting the screen, so the comment list is built
        // from that intent by hand.
        Intent open = shadowOf(show).getNextStartedActivity();
        XinWenPingLunActivity comments = Robolectric.buildActivity(XinWenPingLunActivity.class, open).setup().get();
        waitFor(() -> rows(list(comments)) == 1);
        assertEquals("小明", row(list(comments), 0, R.id.description_nickname1));
        assertEquals("好文章\uD83D\uDE00", row(list(comments), 0, R.id.description_view1));
    }

    @Test
    public void commentsComeNewestFirstTenAPageAndPullUpAddsTheNextPage() throws Exception {
        logIn("u-c2", "小红");
        CyanSdk sdk = CyanSdk.getInstance(RuntimeEnvironment.getApplication());
        long[] topic = {0};
        // Loads the topic for doc-c2 to learn its id; the wait below treats 0 as not loaded yet.
        sdk.loadTopic("doc-c2", null, "", "", 10, 1, "", "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
            public void onRequestSucceeded(TopicLoadResp data) { topic[0] = data.topic_id; }
            public void onRequestFailed(CyanException e) { }
        });
        waitFor(() -> topic[0] != 0);
        int[] posted = {0};
        // Each comment is waited for before the next is sent, so they reach the server in order 1
        // to 12.
        for (int n = 1; n <= 12; n++) {
            sdk.submitComment(topic[0], "第" + n + "条", 0, "", 0, 0, "", new CyanRequestListener<SubmitResp>() {
                public void onRequestSucceeded(SubmitResp data) { posted[0]++; }
                public void onRequestFailed(CyanException e) { }
            });
            // A copy of n, since the lambda may only capture an effectively final variable.
            int want = n;
            waitFor(() -> posted[0] == want);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XinWenPingLunActivity.class)
                .putExtra("id", "doc-c2").putExtra("topic_id", -1L);
        XinWenPingLunActivity a = Robolectric.buildActivity(XinWenPingLunActivity.class, i).setup().get();
        ListView lv = list(a);
        // First page: ten rows, newest first, so rows 0 to 9 hold comments 12 down to 3.
        waitFor(() -> rows(lv) == 10);
        assertEquals("第12条", row(lv, 0, R.id.description_view1));
        assertEquals("第3条", row(lv, 9, R.id.description_view1));
        // Loads the next page directly rather than by a pull gesture; the remaining two comments
        // make 12 rows, ending with the first.
        a.getMoreCommentDatas();
        waitFor(() -> rows(lv) == 12);
        assertEquals("第1条", row(lv, 11, R.id.description_view1));
        // A third page has nothing: a toast reports no more comments and the row count stays 12.
        a.getMoreCommentDatas();
        waitFor(() -> "暂无更多评论".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(lv));
    }

    @Test
    public void viewerPagesAndSavesTheShownImage() throws Exception {
        XinWenImageShowActivity show = viewer("doc-v1");
        assertEquals("1", text(show, R.id.count));
        assertEquals("3", text(show, R.id.count_he));
        ((android.support.v4.view.ViewPager) show.findViewById(R.id.image_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(show, R.id.count));
        show.findViewById(R.id.download_button).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Saving ends with a media-scan broadcast whose data path names the saved file; it must
        // lie under /sdcard/zxs/pic/ and not be empty.
        waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.getPath().startsWith("/sdcard/zxs/pic/") && saved.length() > 0);
        saved.delete();
    }

    private static List<String> cloud(XinWenSearchActivity a) throws InterruptedException {
        // The keyword flow layout sits two levels inside rl_recomment; ten children means the
        // keywords have loaded.
        ViewGroup flow = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.rl_recomment)).getChildAt(0)).getChildAt(0);
        waitFor(() -> flow.getChildCount() == 10);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) words.add(((TextView) flow.getChildAt(i)).getText().toString());
        return words;
    }

    @Test
    public void searchedWordMovesToTheFrontOfTheTenKeywords() throws Exception {
        XinWenSearchActivity a = Robolectric.buildActivity(XinWenSearchActivity.class).setup().get();
        List<String> first = cloud(a);
        assertEquals("2016年高考", first.get(0));
        ViewGroup flow = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.rl_recomment)).getChildAt(0)).getChildAt(0);
        // Child 4 is the fifth keyword; tapping it fills the search box with that word.
        flow.getChildAt(4).performClick();
        assertEquals("义务教育", text(a, R.id.cet_search));
        a.findViewById(R.id.btn_search).performClick();
        // cloud() only waits for ten children, which the old list already has, so this pause gives
        // the reordering time.
        Thread.sleep(400);
        List<String> after = cloud(a);
        // The searched word moves from index 4 to the front; the four before it shift down one
        // place and the rest stay, keeping ten.
        assertEquals(Arrays.asList("义务教育", "2016年高考", "教育公平", "校园暴力", "教育工作",
                "教书育人楷模", "教育下乡", "教师节活动", "老师你有多久没休假了", "关注公众健康"), after);

        ((EditText) a.findViewById(R.id.cet_search)).setText("高考志愿");
        a.findViewById(R.id.btn_search).performClick();
        Thread.sleep(400);
        // A new screen shows the stored list: a word not yet in it goes first and the tenth drops,
        // so kept positions 1 to 9 equal after positions 0 to 8.
        XinWenSearchActivity again = Robolectric.buildActivity(XinWenSearchActivity.class).setup().get();
        List<String> kept = cloud(again);
        assertEquals("高考志愿", kept.get(0));
        assertEquals(after.subList(0, 9), kept.subList(1, 10));

        // an empty search leaves the keywords as they were
        ((EditText) again.findViewById(R.id.cet_search)).setText("");
        again.findViewById(R.id.btn_search).performClick();
        Thread.sleep(400);
        // Checked on yet another new screen, so the stored list, not just this screen, is
        // unchanged.
        assertEquals(kept, cloud(Robolectric.buildActivity(XinWenSearchActivity.class).setup().get()));
    }

    @Test
    public void shareSheetOffersFiveTargetsAndEachAnswersNotInstalled() throws Exception {
        XinWenImageShowActivity show = viewer("doc-s1");
        List<Throwable> answers = new ArrayList<>();
        PlatformActionListener record = new PlatformActionListener() {
            public void onComplete(Platform p, int action, HashMap<String, Object> res) { }
            public void onError(Platform p, int action, Throwable t) { answers.add(t); }
            public void onCancel(Platform p, int action) { }
        };
        // The sheet is opened again for each of the five targets, since picking one closes it; the
        // recorder is set after each opening.
        for (int target = 0; target < 5; target++) {
            show.findViewById(R.id.iv_tuji_share).performClick();
            assertTrue(ShareUtils.mShare.isShowing());
            ShareUtils.mShare.setPlatformActionListener(record);
            GridView grid = (GridView) ShareUtils.mShare.getContentView().findViewById(R.id.share_gridview);
            assertEquals(5, grid.getAdapter().getCount());
            grid.performItemClick(null, target, target);
            assertFalse(ShareUtils.mShare.isShowing());
        }
        // waitFor returns at five or more, so the exact count below also catches a target that
        // answered twice.
        waitFor(() -> answers.size() >= 5);
        // each target shares once
        assertEquals(5, answers.size());
        // With neither client app installed in the test environment, targets 0 and 1 fail with one
        // not-installed exception and 2 and 3 with another; target 4 is only counted.
        assertTrue(answers.get(0) instanceof WechatClientNotExistException);
        assertTrue(answers.get(1) instanceof WechatClientNotExistException);
        assertTrue(ShadowToast.showedToast("没有安装微信"));
        assertTrue(answers.get(2) instanceof QQClientNotExistException);
        assertTrue(answers.get(3) instanceof QQClientNotExistException);

        // The reading section's share popup is built and shown by hand; its first target answers
        // like the sheet's first, bringing the count to six.
        YueDuSharePopupWindow yuedu = new YueDuSharePopupWindow(show);
        yuedu.setPlatformActionListener(record);
        yuedu.initShareParams("书", "书", IMG + "b.png", "http://share.example/book");
        yuedu.showShareWindow();
        yuedu.showAtLocation(show.getWindow().getDecorView(), 0, 0, 0);
        ((GridView) yuedu.getContentView().findViewById(R.id.share_gridview)).performItemClick(null, 0, 0);
        waitFor(() -> answers.size() == 6);
        assertTrue(answers.get(5) instanceof WechatClientNotExistException);
    }
}
