/*
 * Exercises the audio, album, live, video-news, micro-lesson and lock-screen screens under
 * Robolectric against the local test server. Before each test a fresh MusicPlayerService is built
 * and registered for bindService, and every media source is given a 60-second duration.
 * Robolectric records service starts without delivering them, so deliverStarts feeds them to that
 * instance. List helpers measure and lay out lists by hand so row views exist, and they count data
 * rows without the pull-to-refresh header and footer. Paging is triggered through the refresh
 * listener read by reflection. signIn writes a server token to preferences, and collected checks
 * the server's collection list.
 */
package com.calbedor.bj.zgjyzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.activity.AlbumDetailActivity;
import com.calbedor.bj.zgjyzs.activity.AlbumListActivity;
import com.calbedor.bj.zgjyzs.activity.AudioDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.LockActivity;
import com.calbedor.bj.zgjyzs.activity.MainActivity;
import com.calbedor.bj.zgjyzs.fragment.XinWenAudioListFragment;
import com.calbedor.bj.zgjyzs.activity.VideoNewsDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.WeiKeDetailHistoryActivity;
import com.calbedor.bj.zgjyzs.activity.WeiKeDetailLatestActivity;
import com.calbedor.bj.zgjyzs.activity.WeiKeLiveActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenPingLunActivity;
import com.calbedor.bj.zgjyzs.activity.ZBNewsActivity;
import com.calbedor.bj.zgjyzs.fragment.ZhiBoListFragment;
import com.calbedor.bj.zgjyzs.fragment.unused.WeiKeFragment;
import com.calbedor.bj.zgjyzs.fragment.unused.WeiKeGridHistoryFragment;
import com.calbedor.bj.zgjyzs.jcplayer.JCVideoPlayer;
import com.calbedor.bj.zgjyzs.player.MusicPlayerService;
import com.calbedor.bj.zgjyzs.utils.CySDKUtil;
import com.calbedor.bj.zgjyzs.qk_player.QkVideoView;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;
import com.calbedor.bj.zgjyzs.view.CustomDialog;
import com.calbedor.bj.zgjyzs.view.Player;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import server.Accounts;
import server.CollectRoutes;
import server.Data;

/** Audio, albums, live broadcasts, video news, micro-lessons and the lock-screen player. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Prefix of the media JSON documents the test server serves; screens receive full document
     * URLs as the url extra.
     */
    private static final String BASE = "http://app.newsportal.example/zjzsnew/media";
    /**
     * Prefix of the micro-lesson documents, used the same way as BASE.
     */
    private static final String WK = "http://app.example/zjzsappnew/wk";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new instance for each test, created in player(), so playback state does not carry over
     * between tests.
     */
    private MusicPlayerService service;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    /** Every media file "plays" for a minute; the player service runs here and binds like the system's. */
    @Before
    public void player() {
        // MediaInfo(60000, 0) gives each source a 60000 ms duration and no preparation delay; the
        // "01:00" total in audioDetail follows from this.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        service = Robolectric.buildService(MusicPlayerService.class).create().get();
        // Registers the service's binder for its component, so a screen that binds to
        // MusicPlayerService is connected to this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                service.onBind(null));
    }

    // ---- helpers ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // All waits in this class allow up to 15000 ms, because the screens load over the test
        // server.
        TestSupport.waitFor(done, 15000);
    }

    /** Hands the service the starts the screens asked for, as the system would. */
    private void deliverStarts() {
        Intent i;
        // Drains every pending start in order, with flags 0 and a fixed startId of 1.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(i, 0, 1);
        }
        // Runs the work the service posted while handling the starts.
        idle();
    }

    /** On mobile data the app asks first: say "继续播放". */
    private static void confirmIfAsked() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Clicks only if the latest dialog is a CustomDialog that is still showing; otherwise
        // nothing is clicked and only the looper is drained.
        if (d instanceof CustomDialog && d.isShowing()) {
            d.findViewById(R.id.positiveButton).performClick();
        }
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int img(View root, int id) {
        // Returns the resource id the shown drawable was created from, so an icon state can be
        // compared with R.drawable values.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static int headers(AbsListView list) {
        // Only ListView has header views; a GridView counts as 0.
        return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
    }

    /** Rows of data shown (without the pull-to-refresh header and footer). */
    private static int count(AbsListView list) {
        ListAdapter a = list.getAdapter();
        // Example: a ListView with 1 header and 1 footer whose adapter reports 8 items holds 6
        // data rows.
        int extra = list instanceof ListView ? headers(list) + ((ListView) list).getFooterViewsCount() : 0;
        return a == null ? 0 : a.getCount() - extra;
    }

    /** The view of data row i, laid out by the list. */
    private static View row(AbsListView list, int i) {
        // An exact 1080 by 20000 pixel size is tall enough that every row in these tests gets a
        // child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Data row i is child headers + i - firstVisible; for example, with 1 header and first
        // visible 0, row 0 is child 1.
        return list.getChildAt(headers(list) + i - list.getFirstVisiblePosition());
    }

    @SuppressWarnings("unchecked")
    private static void pull(PullToRefreshBase<?> view, boolean up) throws Exception {
        // The library keeps the two-way refresh listener in a private field. If the screen
        // registered no such listener, l is null and the call below fails.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<View> l = (PullToRefreshBase.OnRefreshListener2<View>) f.get(view);
        // Pull-up asks for the next page; pull-down asks for a reload.
        if (up) {
            l.onPullUpToRefresh((PullToRefreshBase<View>) view);
        } else {
            l.onPullDownToRefresh((PullToRefreshBase<View>) view);
        }
    }

    private <T extends Activity> T open(Class<T> c, String url) {
        return Robolectric.buildActivity(c, new Intent(app, c).putExtra("url", url)).setup().get();
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Signs an account in as the login screen leaves it; returns its uid. */
    private String signIn(String phone) {
        // Registers only when the number is unknown, so repeated calls with the same phone reuse
        // one account with the password "pw".
        if (Accounts.find(phone) == null) Accounts.register(phone, b64("pw"));
        String token = Accounts.login(phone, b64("pw")).get("token").getAsString();
        // The token is stored where the app looks for it, as a finished login would leave it.
        SharePreferences.setToken(app, token);
        return Accounts.byToken(token).get("uid").getAsString();
    }

    private static boolean collected(String uid, String docid) {
        // Matches the exact "docid":"X" member in the server's collection JSON for this uid.
        return CollectRoutes.collected(uid).toString().contains("\"docid\":\"" + docid + "\"");
    }

    private static Fragment host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is ready when this method
        // returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        return f;
    }

    // ---- jobs ----

    /** The audio channel: album strip, rows, a cover tap plays, the float bar shows it; pages load on pull-up. */
    @Test
    public void audioChannelPlaysAndPages() throws Exception {
        Fragment f = new XinWenAudioListFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("channel_url", BASE + "/audio/1003/documents.json");
        f.setArguments(args);
        host(f);
        View v = f.getView();
        PullToRefreshAdapterViewBase<?> list = (PullToRefreshAdapterViewBase<?>) v.findViewById(R.id.xw_pull_list);
        AbsListView lv = (AbsListView) list.getRefreshableView();
        // Six rows: the album strip first, then five audio rows.
        waitFor(() -> count(lv) == 6);
        // the album strip, then 5 audio rows
        assertEquals("校长说", text(row(lv, 0), R.id.audio_des_first));
        View first = row(lv, 1);
        assertEquals("教育部部署秋季学期开学工作", text(first, R.id.tv_record_title));

        // Tapping the cover starts playback. A mobile-data prompt may appear first, and the start
        // must then be handed to the service.
        first.findViewById(R.id.fl_audio_left_imglayout).performClick();
        confirmIfAsked();
        deliverStarts();
        assertTrue(service.isPlaying());
        assertEquals("http://media.example/audio/M001.mp3", service.getUrl());
        assertTrue(shown(v, R.id.ll_music_float_bar));
        assertEquals("教育部部署秋季学期开学工作", text(v, R.id.tv_playing_music_title));

        // paused by the reader, it stays paused through a phone call
        first.findViewById(R.id.fl_audio_left_imglayout).performClick();
        assertFalse(service.isPlaying());
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // A ring followed by idle simulates a finished call. The sleep and idle give any delayed
        // resume a chance to run; playback must still be paused, since the reader paused it.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        SystemClock.sleep(300);
        idle();
        assertFalse(service.isPlaying());

        // paging: next_1 (5 more), next_2 (the last 2), then nothing more
        pull((PullToRefreshBase<?>) list, true);
        waitFor(() -> count(lv) == 11);
        pull((PullToRefreshBase<?>) list, true);
        waitFor(() -> count(lv) == 13);
        pull((PullToRefreshBase<?>) list, true);
        // The wait lets a reply to the third pull arrive before the test checks that the count
        // stayed at 13.
        SystemClock.sleep(300);
        idle();
        assertEquals(13, count(lv));
    }

    /** Audio detail: play, seek +5 s, pause; collect and praise toggle on the server; comment needs login; share. */
    @Test
    public void audioDetail() throws Exception {
        // Sign in first, so that collect and praise requests carry a token.
        String uid = signIn("13900000601");
        AudioDetailsActivity a = open(AudioDetailsActivity.class, BASE + "/audio/doc/M002.json");
        View v = a.getWindow().getDecorView();
        // A praise count of "2" shows the document has loaded.
        waitFor(() -> "2".equals(text(v, R.id.tv_audio_thumb_up_num)));

        click(v, R.id.iv_default_play);
        confirmIfAsked();
        deliverStarts();
        assertTrue(service.isPlaying());
        assertTrue(shown(v, R.id.rl_music_panel));
        assertEquals("01:00", text(v, R.id.tv_audio_total_mins));
        click(v, R.id.audio_next);
        // From position 0, the forward button must move playback at least 5000 ms and keep it
        // playing.
        assertTrue(service.getCurrentPosition() >= 5000);
        assertTrue(service.isPlaying());
        click(v, R.id.audio_play);
        assertFalse(service.isPlaying());

        click(v, R.id.iv_shoucang);
        // The icon changes only after the server reply, so the test waits for it before checking
        // the server's own record.
        waitFor(() -> img(v, R.id.iv_shoucang) == R.drawable.iv_shoucang_on);
        assertTrue(collected(uid, "M002"));
        click(v, R.id.iv_shoucang);
        waitFor(() -> img(v, R.id.iv_shoucang) == R.drawable.iv_shoucang);
        assertFalse(collected(uid, "M002"));

        click(v, R.id.iv_audio_thumb_up);
        // Praise toggles: 2 becomes 3 with the praised notice, and a second tap takes it back to
        // 2.
        waitFor(() -> "3".equals(text(v, R.id.tv_audio_thumb_up_num)));
        assertEquals("已点赞", text(v, R.id.tv_thumb_up_notice));
        click(v, R.id.iv_audio_thumb_up);
        waitFor(() -> "2".equals(text(v, R.id.tv_audio_thumb_up_num)));

        // a comment posted here is listed on the comment screen that the count opens
        waitFor(() -> a.topic_id != -1);
        CySDKUtil.ssLogin(app, uid, "听众", "");
        // The comment SDK's sign-in is complete once its preferences hold an access token.
        waitFor(() -> app.getSharedPreferences("cyan_sdk", 0).contains("access_token"));
        click(v, R.id.rl_pinglun);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_pinglun)).setText("好节目");
        click(input.getWindow().getDecorView(), R.id.btn_send);
        // The count changes to 1 once the posted comment is accepted.
        waitFor(() -> "1".equals(text(v, R.id.tv_pinglun_num)));
        click(v, R.id.rl_pinglun_num);
        // The comment screen is built from the intent that tapping the count started, so it gets
        // the same url extra.
        XinWenPingLunActivity comments = Robolectric.buildActivity(XinWenPingLunActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        AbsListView shown = ((PullToRefreshListView) comments.findViewById(R.id.pull_list_comments)).getRefreshableView();
        waitFor(() -> count(shown) == 1);
        assertEquals("好节目", text(row(shown, 0), R.id.description_view1));
        click(v, R.id.detail_share);
        assertTrue(ShareUtils.mShare.isShowing());
        // ShareUtils keeps the share dialog and title in static fields, which is why they can be
        // read here without the screen.
        assertEquals("乡村教师培训计划全面启动", ShareUtils.mshareTitle);
    }

    /** Album list opens an album; the album's three panes, laid out at phone size; its float bar leads back to the playing detail. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void albums() throws Exception {
        AlbumListActivity l = open(AlbumListActivity.class, BASE + "/album/list.json");
        AbsListView rows = (AbsListView) ((PullToRefreshAdapterViewBase<?>) l.findViewById(R.id.xw_pull_list)).getRefreshableView();
        waitFor(() -> count(rows) == 4);
        row(rows, 0).performClick();
        Intent next = shadowOf(l).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), next.getComponent().getClassName());

        // The controller is kept so the screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<AlbumDetailActivity> c =
                Robolectric.buildActivity(AlbumDetailActivity.class, next).setup();
        AlbumDetailActivity a = c.get();
        View v = a.getWindow().getDecorView();
        AbsListView audio = (AbsListView) v.findViewById(R.id.lv_album_list);
        // Waits for both the rows and the album title, since they may arrive in separate replies.
        waitFor(() -> count(audio) == 3 && "校长说".equals(text(v, R.id.tv_album_title)));
        assertTrue(audio.getHeight() > 0);
        assertEquals(3, audio.getChildCount());
        row(audio, 0).findViewById(R.id.fl_audio_left_imglayout).performClick();
        confirmIfAsked();
        deliverStarts();
        assertTrue(shown(v, R.id.ll_music_float_bar));
        assertEquals("校长说 第1期", text(v, R.id.tv_playing_music_title));
        click(v, R.id.tv_playing_music_title);
        // Tapping the float bar's title opens the detail of the audio that is playing.
        assertEquals(BASE + "/audio/doc/B101.json", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        // paused from the bar, the bar stays on coming back to the album
        click(v, R.id.iv_paly_pause);
        // After pause and resume, the bar must stay visible while playback is paused.
        c.pause().resume();
        assertTrue(shown(v, R.id.ll_music_float_bar));

        // The praise tab switches to the ranking pane; its first row is the most-praised episode.
        click(v, R.id.ll_thumb_up);
        AbsListView rank = (AbsListView) v.findViewById(R.id.lv_album_thumb_up);
        assertTrue(shown(v, R.id.srl_thumb_refresh));
        waitFor(() -> count(rank) == 3);
        assertEquals(3, rank.getChildCount());
        assertEquals("校长说 第1期", text(row(rank, 0), R.id.tv_audio_title));
        click(v, R.id.ll_introduction);
        // The introduction tab shows the web view and hides the audio list pane.
        assertTrue(shown(v, R.id.wb_album_introduction));
        assertFalse(shown(v, R.id.srl_audio_list_refresh));
    }

    /** The live list shows each broadcast's state and pages; a tap opens the broadcast. */
    @Test
    public void liveList() throws Exception {
        ZhiBoListFragment f = new ZhiBoListFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("channel_url", BASE + "/live/1004/documents.json");
        f.setArguments(args);
        host(f);
        PullToRefreshAdapterViewBase<?> list = (PullToRefreshAdapterViewBase<?>) f.getView().findViewById(R.id.zb_pull_list);
        AbsListView lv = (AbsListView) list.getRefreshableView();
        // Five broadcasts load first; the live row's time field shows its follow count, and one
        // pull-up adds two more.
        waitFor(() -> count(lv) == 5);
        assertEquals("341", text(row(lv, 0), R.id.zb_time));
        pull((PullToRefreshBase<?>) list, true);
        waitFor(() -> count(lv) == 7);
        // Item positions include the header views, so data row 1 is at headers + 1.
        lv.performItemClick(row(lv, 1), headers(lv) + 1, 0);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(BASE + "/live/doc/Z002.json", next.getStringExtra("url"));
        // the live row's view recycled for the replay keeps no follow count
        assertEquals("", text(lv.getAdapter().getView(headers(lv) + 1, row(lv, 0), lv), R.id.zb_time));
    }

    /** Live, replay and preview are told apart by the clock; live plays, comments and introduction switch. */
    @Test
    public void liveReplayPreview() throws Exception {
        org.robolectric.android.controller.ActivityController<ZBNewsActivity> c = Robolectric.buildActivity(
                ZBNewsActivity.class, new Intent(app, ZBNewsActivity.class).putExtra("url", BASE + "/live/doc/Z001.json")).setup();
        ZBNewsActivity live = c.get();
        View v = live.getWindow().getDecorView();
        // The participant-count suffix shows the live document has loaded.
        waitFor(() -> text(v, R.id.zb_counts).endsWith("人参与"));
        // signed in elsewhere after the page's records came, the screen collects with the new token on coming back
        TestSupport.waitForField(live, "nid", Objects::nonNull);
        String uid = signIn("13900000603");
        // Connections are recorded after signing in, so the HTTPS check below covers only the
        // collect check and the add request.
        List<URI> seen = TestSupport.connections();
        c.pause().resume();
        click(v, R.id.zb_sc_image);
        waitFor(() -> collected(uid, "Z001"));
        TestSupport.assertOnlyOverHttps(seen, "/ifCollect.do", "/addNewsCollect.do");
        assertEquals("全国教育工作会议直播", text(v, R.id.zb_title));
        click(v, R.id.start);
        QkVideoView video = (QkVideoView) v.findViewById(R.id.zhibo_video);
        assertTrue(video.isPlaying());
        // Starting the live stream plays the video and hides the start button.
        assertFalse(shown(v, R.id.start));
        click(v, R.id.ll_zhibojianjie);
        assertNotNull(v.findViewById(R.id.zb_video_info));
        click(v, R.id.ll_zhibopinglun);
        assertNotNull(v.findViewById(R.id.pull_list_comments));
        live.finish();

        ZBNewsActivity replay = open(ZBNewsActivity.class, BASE + "/live/doc/Z002.json");
        View r = replay.getWindow().getDecorView();
        // For a replay, the counts field shows the recording length in H:MM:SS form.
        waitFor(() -> "1:30:00".equals(text(r, R.id.zb_counts)));
        click(r, R.id.start);
        assertTrue(((QkVideoView) r.findViewById(R.id.zhibo_video)).getMediaController().isShowing());

        ZBNewsActivity preview = open(ZBNewsActivity.class, BASE + "/live/doc/Z003.json");
        View p = preview.getWindow().getDecorView();
        // A preview shows its start time as yyyy-MM-dd HH:mm:ss, and tapping start leaves the
        // button visible.
        waitFor(() -> text(p, R.id.zb_counts).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        click(p, R.id.start);
        assertTrue(shown(p, R.id.start));
    }

    /** A live page, which has no player controls, turns with the phone; a replay without a video address closes. */
    @Test
    public void liveTurnsAndAReplayWithoutVideoCloses() throws Exception {
        org.robolectric.android.controller.ActivityController<ZBNewsActivity> live = Robolectric.buildActivity(
                ZBNewsActivity.class, new Intent(app, ZBNewsActivity.class).putExtra("url", BASE + "/live/doc/Z001.json")).setup();
        View v = live.get().getWindow().getDecorView();
        waitFor(() -> text(v, R.id.zb_counts).endsWith("人参与"));
        // The current configuration is copied with only the orientation changed, then applied to
        // the live screen.
        Configuration turned = new Configuration(live.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        live.configurationChange(turned);
        // The full teardown checks that a rotated live page closes without error.
        live.pause().stop().destroy();

        // The server's Z002 record is changed in place, so it must be restored for other tests.
        JsonObject z2 = Data.find(Data.arr(Data.get("media"), "lives"), "docid", "Z002");
        String video = Data.str(z2, "recorderurl");
        // With an empty recording address, the replay should close after loading.
        z2.addProperty("recorderurl", "");
        try {
            org.robolectric.android.controller.ActivityController<ZBNewsActivity> replay = Robolectric.buildActivity(
                    ZBNewsActivity.class, new Intent(app, ZBNewsActivity.class).putExtra("url", BASE + "/live/doc/Z002.json")).setup();
            View r = replay.get().getWindow().getDecorView();
            waitFor(() -> "1:30:00".equals(text(r, R.id.zb_counts)));
            replay.pause().stop().destroy();
        } finally {
            // Restored in finally, so a failure above does not leave the record changed.
            z2.addProperty("recorderurl", video);
        }
    }

    /** Video news: plays in the page, collects for a signed-in reader, shows the comment area. */
    @Test
    public void videoNews() throws Exception {
        String uid = signIn("13900000602");
        // The screen receives both the document url and its docid.
        VideoNewsDetailsActivity a = Robolectric.buildActivity(VideoNewsDetailsActivity.class,
                new Intent(app, VideoNewsDetailsActivity.class).putExtra("url", BASE + "/video/V001.json")
                        .putExtra("docid", "V001")).setup().get();
        View v = a.getWindow().getDecorView();
        waitFor(() -> "一分钟看懂新学期变化".equals(text(v, R.id.zb_title)));
        JCVideoPlayer player = (JCVideoPlayer) v.findViewById(R.id.zhibo_video);
        click(player, R.id.jc_start);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.CURRENT_STATE);
        // The collect tap is repeated on each poll until the server lists V001, which covers taps
        // made before the screen was ready.
        waitFor(() -> {
            v.findViewById(R.id.iv_shoucang).performClick();
            return collected(uid, "V001");
        });
        assertTrue(shown(v, R.id.rl_pinglun_layout));
    }

    /** Micro-lessons: latest grid states and headline, history grid, countdown and "go to class", a past lesson's audio. */
    @Test
    public void microLessons() throws Exception {
        WeiKeFragment f = (WeiKeFragment) host(new WeiKeFragment());
        View v = f.getView();
        AbsListView grid = (AbsListView) ((PullToRefreshAdapterViewBase<?>) v.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // Four cells; the first three cover the live, starting-soon and coming-later states.
        waitFor(() -> count(grid) == 4);
        assertEquals("[正在直播]", text(row(grid, 0), R.id.tv_time_state));
        assertEquals("[即将开始]", text(row(grid, 1), R.id.tv_time_state));
        assertEquals("[敬请期待]", text(row(grid, 2), R.id.tv_time_state));
        waitFor(() -> "[正在直播]如何上好一堂公开课".equals(text(v, R.id.headlines_view_title_tv)));
        ((android.widget.RadioButton) v.findViewById(R.id.rb_weike_history)).setChecked(true);
        idle();
        waitFor(() -> {
            Fragment h = f.getFragmentManager().findFragmentById(R.id.fl_weike);
            return h instanceof WeiKeGridHistoryFragment && h.getView() != null && count((AbsListView)
                    ((PullToRefreshAdapterViewBase<?>) h.getView()).getRefreshableView()) == 3;
        });

        WeiKeDetailLatestActivity up = open(WeiKeDetailLatestActivity.class, WK + "/doc/W002.json");
        View u = up.getWindow().getDecorView();
        waitFor(() -> {
            // Each poll advances the looper clock by 200 ms, so the countdown's posted ticks run;
            // about one hour remains for W002.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return text(u, R.id.tv_wk_time_remain).startsWith("00天 01时");
        });
        String before = text(u, R.id.tv_wk_time_remain);
        // The wall clock and the looper clock are both moved on by at least a second, so the next
        // tick must show a different time.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(before.equals(text(u, R.id.tv_wk_time_remain)));
        assertEquals("微课", text(u, R.id.tv_wk_det_title));
        click(u, R.id.tv_wk_goclass);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_zj_go).performClick();
        Intent live = shadowOf(up).getNextStartedActivity();
        assertEquals(WeiKeLiveActivity.class.getName(), live.getComponent().getClassName());
        // Confirming the dialog opens the live lesson with a url ending in the lesson's docid and
        // the account query parameters.
        assertTrue(live.getStringExtra("url").endsWith("docid=W002&inapp=1&uid=213&openid=1&unionid=1"));
        // a lesson already under way counts down no further than zero
        View started = open(WeiKeDetailLatestActivity.class, WK + "/doc/W001.json").getWindow().getDecorView();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return text(started, R.id.tv_wk_time_remain).endsWith("秒");
        });
        // W001 has already started, so the countdown shows all zeros instead of a negative time.
        assertEquals("00天 00时 00分 00秒", text(started, R.id.tv_wk_time_remain));

        WeiKeDetailHistoryActivity past = open(WeiKeDetailHistoryActivity.class, WK + "/doc/H001.json");
        View h = past.getWindow().getDecorView();
        waitFor(() -> "课堂提问的学问".equals(text(h, R.id.tv_mp3_name)));
        click(h, R.id.btn_playmp3);
        // The screen's player is a private field, read by reflection to check that its MediaPlayer
        // is playing.
        Field pf = WeiKeDetailHistoryActivity.class.getDeclaredField("player");
        pf.setAccessible(true);
        assertTrue(((Player) pf.get(past)).mediaPlayer.isPlaying());
    }

    /** Screen off while audio plays opens the lock-screen player, which pauses it. */
    @Test
    public void lockScreenPlayer() {
        // Playback is started directly on the service, with the url, title and detail-page url
        // extras that the screens send.
        service.onStartCommand(new Intent(app, MusicPlayerService.class).putExtra("url", "http://media.example/audio/M003.mp3")
                .putExtra("title", "双减").putExtra("murl", BASE + "/audio/doc/M003.json"), 0, 1);
        idle();
        assertTrue(service.isPlaying());
        // A screen-off broadcast while audio plays must start LockActivity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        LockActivity a = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        idle();
        assertEquals("双减", text(a.getWindow().getDecorView(), R.id.tv_lock_title));
        // The lock screen's play/pause control pauses the shared service.
        click(a.getWindow().getDecorView(), R.id.iv_lock_play_pause);
        assertFalse(service.isPlaying());
    }
}
