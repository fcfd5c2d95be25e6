/*
 * Opens MediaPlayerActivity with the extras each calling screen sends, then checks playback, the
 * menus, the play modes, and the favourites and recent-browse tables. The activity only asks for
 * MediaPlayerService; host() builds and starts the service from the recorded intent. After that,
 * the activity and the service exchange broadcasts under a shared action prefix, and the tests
 * watch the "next" broadcasts that the activity sends. ShadowMediaPlayer's create listener keeps
 * the newest player, which awaitPlaying checks by state and data source. Each test ends by
 * broadcasting end so that the service's progress threads stop.
 */
package com.privilin.radio;

import static com.privilin.radio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.radio.activity.MediaPlayerActivity;
import com.privilin.radio.service.MediaPlayerService;
import com.privilin.radio.service.dao.CollectDao;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.privilin.radio.service.entity.CollectBean;
import com.privilin.radio.service.entity.RecentBrowserBean;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

	/**
	 * The activity and the service exchange actions made of this prefix plus a word such as next,
	 * progress, complete or end.
	 */
	private static final String ACTION_PREFIX = "com.hiveview.externalstorage.audio.";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept after open() so that tests can drive lifecycle steps such as pause, stop and destroy.
	 */
	private ActivityController<MediaPlayerActivity> screen;
	private MediaPlayerActivity activity;
	/**
	 * Replaced by the create listener each time a MediaPlayer is made, so it always refers to the
	 * newest player.
	 */
	private ShadowMediaPlayer player;
	private String base;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		base = System.getProperty("radio.backend");
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
	}

	@After
	public void tearDown() {
		app.sendBroadcast(new Intent(ACTION_PREFIX + "end")); // ends the service's progress threads
		// Idling the main looper delivers the end broadcast before the next test starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the player with the type and extras (name, value, ...) as the screens send them. */
	private void open(String type, Object... extras) {
		Intent intent = new Intent(app, MediaPlayerActivity.class).putExtra("type", type);
		// extras alternate name and value; Integer values become int extras, and every other value
		// is cast to String.
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (int) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		// setup() takes the activity from create through resume, so the service has already been
		// requested when host() runs.
		screen = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
		activity = screen.get();
	}

	/** The service the activity started, run as its host would; returns the path it was given. */
	private String host() {
		// Robolectric only records startService, so the service is built and given one start
		// command here; any check that needs a running service must call host() first.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MediaPlayerService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(MediaPlayerService.class, started).create().startCommand(0, 1);
		return started.getStringExtra("playPath");
	}

	private void key(int code) {
		// Calls onKeyDown directly, without dispatch, so only the activity's own key handling
		// runs.
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int image(int id) {
		// Compares drawables by the resource id Robolectric records for drawables inflated from
		// resources, such as R.drawable.iv_play.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private String media(int id) {
		// For example, media(30003) gives base + "/media/30003.mp3".
		return base + "/media/" + id + ".mp3";
	}

	private void awaitPlaying(String path) throws InterruptedException {
		// Playing alone is not enough; the data source must also equal the path, so an earlier
		// programme that is still playing does not satisfy the wait.
		idleUntil(path, () -> player != null && player.isReallyPlaying()
				&& DataSource.toDataSource(path).equals(player.getDataSource()));
	}

	private String lastNext() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Scans backwards so that the newest next broadcast wins; returns null if none has been
		// sent.
		for (int i = sent.size() - 1; i >= 0; i--) {
			if ((ACTION_PREFIX + "next").equals(sent.get(i).getAction())) return sent.get(i).getStringExtra("playPath");
		}
		return null;
	}

	private int nexts() {
		return (int) shadowOf(app).getBroadcastIntents().stream().filter(i -> (ACTION_PREFIX + "next").equals(i.getAction())).count();
	}

	/** Runs the action and checks that it sends the service that path (null: any of podcast 2001) to play next. */
	private void sendsNext(Runnable action, String path) throws InterruptedException {
		// Counted before the action, so an earlier next broadcast cannot satisfy the wait.
		int before = nexts();
		action.run();
		idleUntil("the next broadcast", () -> nexts() > before);
		String next = lastNext();
		// With a null path the regex accepts 30001 to 30030: 0[1-9] covers 01–09, [12][0-9] covers
		// 10–29, plus 30; so ".../media/30017.mp3" matches and 30031 does not. The path is also
		// the failure message.
		assertTrue(next, path == null ? next.matches(".*/media/300(0[1-9]|[12][0-9]|30)\\.mp3") : path.equals(next));
	}

	@SuppressWarnings("unchecked")
	private CollectBean favourite(int id) {
		List<CollectBean> rows = (List<CollectBean>) new CollectDao(app).query(null, null, null, null);
		// Exactly one row, checked again after a second collect click, shows that a repeat click
		// adds no duplicate.
		assertEquals(1, rows.size());
		assertEquals(id, rows.get(0).getChannelId());
		return rows.get(0);
	}

	private RecentBrowserBean recent(int id) {
		List<RecentBrowserBean> rows = new RecentBrowseDao(app).query(null, null, null, null);
		assertEquals(1, rows.size());
		assertEquals(id, rows.get(0).getChannelId());
		return rows.get(0);
	}

	@Test
	public void liveStationPlaysPausesShowsProgressAndIsKeptAsFavourite() throws Exception {
		// Read before opening, so awaitCount below expects exactly one more sendLiveProgramData
		// report for station 101.
		int listened = TestSupport.count("sendLiveProgramData", 101);
		String stream = base + "/live/101.m3u8";
		open("onlive", "channelId", 101, "channelName", "北京新闻广播", "programName", "早间新闻", "videoURL", stream, "icon", base + "/img/101.png");
		// For a live station the service is handed the stream URL from videoURL as its play path.
		assertEquals(stream, host());
		assertEquals("北京新闻广播", text(R.id.tv_program_name));
		// The iv_pasue image shows while playing and iv_play while paused.
		idleUntil("the pause image", () -> image(R.id.iv_play_onlive) == R.drawable.iv_pasue);

		// Each click on rl_play_onlive toggles between paused and playing, which is seen both in
		// the image and in the shadow player.
		click(R.id.rl_play_onlive);
		idleUntil("the play image", () -> image(R.id.iv_play_onlive) == R.drawable.iv_play);
		assertFalse(player.isReallyPlaying());
		click(R.id.rl_play_onlive);
		idleUntil("the pause image again", () -> image(R.id.iv_play_onlive) == R.drawable.iv_pasue);
		assertTrue(player.isReallyPlaying());

		// the stream is ended first so that no progress of the service's own thread follows this one
		app.sendBroadcast(new Intent(ACTION_PREFIX + "end"));
		TestSupport.idle(20);
		// 65000 ms is shown as 01:05 and 600000 ms as 10:00, in minutes and seconds.
		app.sendBroadcast(new Intent(ACTION_PREFIX + "progress").putExtra("progress", 65000).putExtra("duration", 600000));
		idleUntil("the times", () -> "01:05".equals(text(R.id.tv_current_time)));
		assertEquals("10:00", text(R.id.tv_all_time));

		key(KeyEvent.KEYCODE_MENU);
		assertTrue(activity.findViewById(R.id.onlive_menu).isShown());
		click(R.id.rl_collection);
		assertEquals("添加到收藏列表", ShadowToast.getTextOfLatestToast());
		CollectBean kept = favourite(101);
		assertEquals("onlive", kept.getType());
		assertEquals(stream, kept.getVideoURL());
		// Clicking an existing favourite only shows a toast; favourite(101) then confirms that
		// there is still one row.
		click(R.id.rl_collection);
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		favourite(101);
		TestSupport.awaitCount("sendLiveProgramData", 101, listened + 1);

		// leaving the screen lets go of the Visualizer it made for the wave view
		Field field = MediaPlayerActivity.class.getDeclaredField("mVisualizer");
		field.setAccessible(true);
		Visualizer visualizer = (Visualizer) field.get(activity);
		assertTrue(visualizer.getEnabled());
		screen.pause().stop().destroy();
		assertThrows(IllegalStateException.class, visualizer::getEnabled);
	}

	/** Opens programme 30003 of podcast 2001 as the podcast's screen does and runs the service. */
	private void startPodcastProgramme() {
		open("channel", "podcastId", "2001", "videoURL", media(30003), "imageUrl", base + "/img/2001.png",
				"podcastName", "", "programInfo", "Healthy Living Radio episode 3 about deep sleep",
				"channelProgramId", 30003, "podcastContentTitle", "Deep Sleep 3");
		// For a podcast programme, the service's play path is the programme's own media URL.
		assertEquals(media(30003), host());
	}

	/** Opens programme 30003 of podcast 2001, waits until it plays and for the podcast's list. */
	private ListView openPodcastProgramme() throws Exception {
		startPodcastProgramme();
		awaitPlaying(media(30003));
		// tv_podcast gains the expected name only once the podcast's programme list has loaded.
		idleUntil("the podcast's list", () -> text(R.id.tv_podcast).contains("Anna Lee"));
		return activity.findViewById(R.id.channel_menu_listview);
	}

	@Test
	public void podcastProgrammePlaysAndTheMenuSwitchesAndKeepsIt() throws Exception {
		int listened = TestSupport.count("listen_click", 30003);
		ListView menu = openPodcastProgramme();
		assertEquals("Deep Sleep 3", text(R.id.tv_program_name));
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(activity.findViewById(R.id.channel_menu).isShown());
		// 30 programmes, the same range 30001–30030 that sendsNext accepts for random play.
		assertEquals(30, menu.getAdapter().getCount());
		// the first opening already selects the programme that plays
		TestSupport.idle(20);
		// Position p holds programme 30001 + p, so position 2 is 30003, the one playing; position
		// 5 below is 30006.
		assertEquals(2, menu.getSelectedItemPosition());
		// choosing the programme that plays sends nothing; another one is played by the running service
		int sent = nexts();
		menu.performItemClick(null, 2, 2);
		TestSupport.idle(20);
		assertEquals(sent, nexts());
		menu.performItemClick(null, 5, 5);
		awaitPlaying(media(30006));
		assertEquals("Clean Air 6", text(R.id.tv_program_name));
		// The favourite row keeps the type channel, with the podcast id 2001 as its request id.
		click(R.id.iv_collect);
		assertEquals("添加到收藏列表", ShadowToast.getTextOfLatestToast());
		CollectBean kept = favourite(30006);
		assertEquals("channel", kept.getType());
		assertEquals("2001", kept.getChannelRequestId());
		assertEquals(media(30006), kept.getVideoURL());
		click(R.id.iv_collect);
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		TestSupport.awaitCount("listen_click", 30003, listened + 1);
	}

	@Test
	public void leftRightAndCompletionMoveByThePlayMode() throws Exception {
		openPodcastProgramme();
		Runnable left = () -> key(KeyEvent.KEYCODE_DPAD_LEFT), right = () -> key(KeyEvent.KEYCODE_DPAD_RIGHT);
		Runnable complete = () -> app.sendBroadcast(new Intent(ACTION_PREFIX + "complete"));
		// order (the default): previous and next, wrapping at both ends
		sendsNext(right, media(30004));
		sendsNext(left, media(30003));
		sendsNext(left, media(30002));
		sendsNext(left, media(30001));
		sendsNext(left, media(30030));
		sendsNext(right, media(30001));
		sendsNext(complete, media(30002));
		awaitPlaying(media(30002));
		assertEquals("Green Tea 2", text(R.id.tv_program_name));

		// The menu key opens the menu, a mode button switches the mode, and the menu key again
		// closes it so that left and right reach the programme.
		key(KeyEvent.KEYCODE_MENU);
		click(R.id.circle_play);
		assertEquals("切换为循环播放模式", ShadowToast.getTextOfLatestToast());
		key(KeyEvent.KEYCODE_MENU);
		// Loop mode: completion replays 30002, while right still moves to 30003.
		sendsNext(complete, media(30002));
		sendsNext(right, media(30003));

		key(KeyEvent.KEYCODE_MENU);
		click(R.id.random_play);
		assertEquals("切换为随机播放模式", ShadowToast.getTextOfLatestToast());
		key(KeyEvent.KEYCODE_MENU);
		// Random mode: any programme of the podcast may follow, so a null path only checks the
		// range.
		sendsNext(right, null);
		sendsNext(complete, null);

		key(KeyEvent.KEYCODE_MENU);
		click(R.id.order_play);
		assertEquals("切换为顺序播放模式", ShadowToast.getTextOfLatestToast());
		// while the menu is open, left and right move in the menu, not the programme
		int before = nexts();
		right.run();
		TestSupport.idle(20);
		assertEquals(before, nexts());
	}

	@Test
	public void aSwitchWhileTheFirstProgrammeBuffersPlaysTheNextOne() throws Exception {
		// the programme opened buffers for a minute; right asks for the next one meanwhile
		DataSource slow = DataSource.toDataSource(media(30003));
		// MediaInfo is duration then preparation delay; only 30003 takes 60000 ms to prepare, and
		// every other source prepares at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, slow.equals(source) ? 60000 : 0));
		startPodcastProgramme();
		idleUntil("the podcast's list", () -> text(R.id.tv_podcast).contains("Anna Lee"));
		// Right is pressed while 30003 is still preparing; waiting for 30004 to play shows that
		// the switch is not lost behind the buffering one.
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		awaitPlaying(media(30004));
		assertEquals("Fresh Fruit 4", text(R.id.tv_program_name));
	}

	@Test
	public void podcastFromSearchPlaysItsFirstProgramme() throws Exception {
		// Empty videoURL and channelProgramId, so the screen must fetch the list of podcast 2003
		// and play its first programme, 30034.
		open("channel", "podcastId", "2003", "videoURL", "", "imageUrl", base + "/img/2003.png", "podcastName", "",
				"programInfo", "Stories about herbs and tea", "channelProgramId", "", "podcastContentTitle", "");
		idleUntil("the first programme", () -> "Herbal Tea Talk Garden".equals(text(R.id.tv_program_name)));
		assertEquals(media(30034), host());
		awaitPlaying(media(30034));
		// The recent-browse row is keyed by programme 30034 and keeps the podcast id 2003 as its
		// request id.
		RecentBrowserBean row = recent(30034);
		assertEquals("channel", row.getType());
		assertEquals("2003", row.getPodcastRequestId());
	}

	@Test
	public void aStreamStillBufferingWhenItsScreenClosesLeavesAPodcastFromSearchWhole() throws Exception {
		// Every source takes one second to prepare, so 30003 is still preparing when its screen is
		// destroyed.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 1000));
		startPodcastProgramme();
		screen.pause().stop().destroy();
		// the podcast's list does not load, so the screen has no programme of its own to play
		System.setProperty("standin.fail", "500");
		open("channel", "podcastId", "2003", "videoURL", "", "imageUrl", base + "/img/2003.png", "podcastName", "",
				"programInfo", "Stories about herbs and tea", "channelProgramId", "", "podcastContentTitle", "");
		// The buffering 30003 still goes on to play after the new screen opens.
		awaitPlaying(media(30003));
		TestSupport.idle(50);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void singleProgrammeLoadsIsRecordedPlaysAndIsKeptAsFavourite() throws Exception {
		int collected = TestSupport.count("collection_click", 30032);
		// With the type program, podcastId carries the programme id 30032, and the screen loads
		// that programme's detail.
		open("program", "podcastId", "30032", "videoURL", "", "imageUrl", base + "/img/2002.png", "podcastName", "",
				"programInfo", "Notes on the forest", "channelProgramId", "", "podcastContentTitle", "");
		// The returned path is not used; the programme's media reaches the service as a next
		// broadcast, which lastNext checks below.
		host();
		idleUntil("the programme's detail", () -> "Morning Yoga Forest".equals(text(R.id.tv_program_name)));
		assertEquals(media(30032), lastNext());
		RecentBrowserBean row = recent(30032);
		assertEquals("program", row.getType());
		assertEquals(media(30032), row.getVideoURL());

		key(KeyEvent.KEYCODE_MENU);
		assertTrue(activity.findViewById(R.id.onlive_menu).isShown());
		click(R.id.rl_collection);
		assertEquals("添加到收藏列表", ShadowToast.getTextOfLatestToast());
		CollectBean kept = favourite(30032);
		assertEquals("program", kept.getType());
		assertEquals("30032", kept.getChannelRequestId());
		assertEquals(media(30032), kept.getVideoURL());
		TestSupport.awaitCount("collection_click", 30032, collected + 1);
	}
}
