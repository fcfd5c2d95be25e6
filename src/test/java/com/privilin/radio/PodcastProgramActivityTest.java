/*
 * Tests the podcast programme screen for podcast 2001: paging its programme grid, opening the
 * player, and the menu's subscribe and cancel entries. setUp builds the activity from an intent
 * carrying podcastId and podcastName, then waits for the first tiles. Menu results arrive as
 * toasts after worker threads, so clickAndAwaitToast waits for the toast count to grow. rows()
 * reads the subscription rows for 2001 to check what was stored or removed.
 */
package com.privilin.radio;

import static com.privilin.radio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.privilin.radio.activity.MediaPlayerActivity;
import com.privilin.radio.activity.PodcastProgramActivity;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.privilin.radio.service.dao.SubscribeDao;
import com.privilin.radio.service.entity.Podcast_Lists;
import com.privilin.radio.service.entity.RecentBrowserBean;
import com.privilin.radio.service.entity.SubscribeEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PodcastProgramActivityTest {

	private PodcastProgramActivity activity;
	private GridView grid;
	/**
	 * Used both to seed rows before a menu click and to read back what the menu stored.
	 */
	private SubscribeDao subscriptions;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		subscriptions = new SubscribeDao(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcastProgramActivity.class)
				.putExtra("podcastId", "2001").putExtra("podcastName", "Healthy Living Radio");
		activity = Robolectric.buildActivity(PodcastProgramActivity.class, intent).setup().get();
		grid = activity.findViewById(R.id.channel_gv);
		// Tiles exist once the window is attached and laid out.
		idleUntil("the first programmes", () -> grid.getChildCount() > 0);
	}

	/**
	 * Reads the Podcast_Lists item's title from the adapter by position.
	 */
	private String programme(int position) {
		return ((Podcast_Lists) grid.getAdapter().getItem(position)).getTitle();
	}

	/** Clicks the menu entry and waits for the toast its worker thread leads to. */
	private String clickAndAwaitToast(int id) throws Exception {
		// Counting toasts rather than comparing text means a repeat of the same message is still
		// noticed.
		int shown = ShadowToast.shownToastCount();
		activity.findViewById(id).performClick();
		idleUntil("a toast", () -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	@SuppressWarnings("unchecked")
	private List<SubscribeEntity> rows() {
		// All rows for podcast 2001, so both the count and the mark of a single row can be
		// checked.
		return (List<SubscribeEntity>) subscriptions.query(null, "podcastId=?", new String[] {"2001"}, null);
	}

	@Test
	public void programmesPageAndClickOpensThePlayerAndRecordsRecent() throws Exception {
		assertEquals("Healthy Living Radio", ((TextView) activity.findViewById(R.id.tv_podcast)).getText().toString());
		// One page is 12 programmes.
		assertEquals(12, grid.getAdapter().getCount());
		// Focus across the last three tiles asks for page 2 once.
		idleUntil("tile 11", () -> grid.getChildCount() > 11);
		grid.getChildAt(9).requestFocus();
		grid.getChildAt(10).requestFocus();
		grid.getChildAt(11).requestFocus();
		// Page 2 brings the count to 24. The titles at 11, 12 and 23 show that the pages join in
		// order.
		idleUntil("24 items", () -> grid.getAdapter().getCount() == 24);
		TestSupport.settledRequests();
		assertEquals(24, grid.getAdapter().getCount());
		assertEquals("Green Tea 12", programme(11));
		assertEquals("Deep Sleep 13", programme(12));
		assertEquals("Fresh Fruit 24", programme(23));
		// After focusAndAwait with 21 and 30, the grid holds the 30th programme at position 29.
		TestSupport.focusAndAwait(grid, 21, 30);
		assertEquals("Happy Heart 30", programme(29));
		// Page 3 of 3 is the last: focus at the end asks for nothing more.
		int requests = TestSupport.settledRequests();
		grid.getChildAt(29).requestFocus();
		assertEquals(requests, TestSupport.settledRequests());

		// A tile of the second page plays the programme it shows.
		grid.getChildAt(12).performClick();
		// Position 12 maps to programme id 30013 and a media URL ending in that id. The podcast's
		// name travels as podTitle.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("channel", started.getStringExtra("type"));
		assertEquals("2001", started.getStringExtra("podcastId"));
		assertEquals(30013, started.getIntExtra("channelProgramId", -1));
		assertTrue(started.getStringExtra("videoURL").endsWith("/media/30013.mp3"));
		assertEquals("Healthy Living Radio", started.getStringExtra("podTitle"));

		// A second click leaves one recent row, of type channel, so repeats add no row.
		grid.getChildAt(12).performClick();
		List<RecentBrowserBean> recent = new RecentBrowseDao(RuntimeEnvironment.getApplication()).query(null, null, null, null);
		assertEquals(1, recent.size());
		assertEquals(30013, recent.get(0).getChannelId());
		assertEquals("channel", recent.get(0).getType());
	}

	@Test
	public void menuSubscribesOnceAndCancelsOnce() throws Exception {
		View menu = activity.findViewById(R.id.pod_menu);
		// The menu key shows the menu with the subscribe entry already focused.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isShown());
		assertTrue(activity.findViewById(R.id.rl_subscribe).hasFocus());

		assertEquals("添加到我的订阅列表", clickAndAwaitToast(R.id.rl_subscribe));
		// The row is written after the toast, hence the wait. Mark 0 means subscribed.
		idleUntil("the subscription row", () -> rows().size() == 1);
		assertEquals(0, rows().get(0).getIsShowMark());
		assertEquals("Healthy Living Radio", rows().get(0).getPodcastName());
		// A second subscribe is refused and still leaves one row.
		assertEquals("该播客已订阅", clickAndAwaitToast(R.id.rl_subscribe));
		assertEquals(1, rows().size());

		// Cancel deletes the row outright. A second cancel finds none and says the podcast is not
		// subscribed.
		assertEquals("已成功取消订阅", clickAndAwaitToast(R.id.rl_clean_one));
		assertEquals(0, rows().size());
		assertEquals("该播客未订阅", clickAndAwaitToast(R.id.rl_clean_one));

		// Back closes the menu and keeps the screen.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(menu.isShown());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void subscribeAfterAFailedLoadStoresNothing() throws Exception {
		// A second activity is built while loads fail. Once the failure toast shows, the property
		// is cleared, yet subscribe still answers with the load-failure toast and stores nothing.
		System.setProperty("standin.fail", "500");
		activity = Robolectric.buildActivity(PodcastProgramActivity.class, activity.getIntent()).setup().get();
		idleUntil("the failed load", () -> "获取播客节目失败".equals(ShadowToast.getTextOfLatestToast()));
		System.clearProperty("standin.fail");
		assertEquals("获取播客节目失败", clickAndAwaitToast(R.id.rl_subscribe));
		assertEquals(0, rows().size());
	}

	@Test
	public void aPodcastOnlyCachedIsSubscribedInItsOwnRow() throws Exception {
		// The Mine screen caches catalogue podcasts with mark 1 (not subscribed).
		SubscribeEntity cached = new SubscribeEntity();
		cached.setPodcastId("2001");
		cached.setIsShowMark(1);
		subscriptions.insert(cached);
		// Cancel treats a mark-1 row as not subscribed and keeps it.
		assertEquals("该播客未订阅", clickAndAwaitToast(R.id.rl_clean_one));
		assertEquals(1, rows().size());

		assertEquals("添加到我的订阅列表", clickAndAwaitToast(R.id.rl_subscribe));
		// Subscribing updates that same row to 0 rather than adding a second one.
		idleUntil("the row marked subscribed", () -> rows().get(0).getIsShowMark() == 0);
		assertEquals(1, rows().size());
		assertEquals("该播客已订阅", clickAndAwaitToast(R.id.rl_subscribe));
	}
}
