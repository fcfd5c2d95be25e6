/*
 * Drives the podcast channel screen under Robolectric: each test seeds the subscription table,
 * starts the activity and waits until the menu and the grid both have adapters, then uses focus
 * and clicks. Programmes arrive page by page when focus nears the end of the grid, a failed page
 * is asked for again, a menu choice reloads from the first page, and a programme click starts the
 * player and records one recent row. TestSupport helpers wait for background requests and count
 * them.
 */
package com.privilin.radio;

import static com.privilin.radio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.privilin.radio.activity.ChannelActivity;
import com.privilin.radio.activity.MediaPlayerActivity;
import com.privilin.radio.activity.SearchActivity;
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

/**
 * Robolectric runs the activity, views, toasts and database on the JVM, with no device.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

	private ChannelActivity activity;
	private GridView grid;
	private ListView menu;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		// A subscribed podcast (mark 0) and one only known from the catalogue cache (mark 1).
		SubscribeDao dao = new SubscribeDao(RuntimeEnvironment.getApplication());
		dao.insert(subscription("2002", "Morning Yoga", 0));
		dao.insert(subscription("2003", "Herbal Tea Talk", 1));
		// setup() takes the activity through create, start and resume, so loading begins here.
		activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
		grid = activity.findViewById(R.id.gv_collect);
		menu = activity.findViewById(R.id.lv_menu);
		// The grid's list changes only when the main thread takes the data, so nothing is read
		// until both adapters are set.
		idleUntil("the podcasts and the first programmes", () -> menu.getAdapter() != null && grid.getAdapter() != null);
	}

	private static SubscribeEntity subscription(String id, String name, int mark) {
		SubscribeEntity e = new SubscribeEntity();
		e.setPodcastId(id);
		e.setPodcastChannel(name);
		e.setIsShowMark(mark);
		return e;
	}

	/**
	 * Position 0 is the 全部 entry, so podcasts start at position 1.
	 */
	private String menuId(int position) {
		return ((SubscribeEntity) menu.getAdapter().getItem(position)).getPodcastId();
	}

	/**
	 * Grid items are Podcast_Lists entries whose title holds the programme title.
	 */
	private String programme(int position) {
		return ((Podcast_Lists) grid.getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void menuListsPodcastsAndGridPagesTheFirst() throws Exception {
		// 全部, the eight recommended podcasts (last recommended first), then the subscribed one.
		assertEquals(10, menu.getAdapter().getCount());
		assertEquals("全部", ((SubscribeEntity) menu.getAdapter().getItem(0)).getPodcastChannel());
		assertEquals("2001", menuId(1));
		assertEquals("2005", menuId(8));
		assertEquals("2002", menuId(9));

		// The first page holds 10 programmes; each later page adds 10, up to 30 over three pages.
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("Morning Stretch 1", programme(0));
		// A page that fails is asked again on the next focus, not skipped.
		idleUntil("tile 9", () -> grid.getChildCount() > 9);
		System.setProperty("standin.fail", "500");
		// Focus on tile 9 of 10, one from the end, asks for the next page, and that request fails
		// here.
		grid.getChildAt(8).requestFocus();
		idleUntil("the failed page", () -> "获取播客节目失败".equals(ShadowToast.getTextOfLatestToast()));
		// With the property cleared, the repeated request succeeds.
		System.clearProperty("standin.fail");
		// Focus on both last tiles before the page arrives asks for it once, and the grid's list
		// changes only when the main thread takes the page.
		grid.getChildAt(9).requestFocus();
		grid.getChildAt(8).requestFocus();
		// The sleep gives the background request time to finish, so the unchanged count shows the
		// list waits for the main thread.
		Thread.sleep(1000);
		assertEquals(10, grid.getAdapter().getCount());
		TestSupport.settledRequests();
		// Once the request has settled, the grid holds 10 + 10 = 20 items, with Morning Stretch 11
		// at position 10.
		assertEquals(20, grid.getAdapter().getCount());
		assertEquals("Morning Stretch 11", programme(10));
		// Focus on tile 19 of 20 loads page 3 and brings the count to 30.
		TestSupport.focusAndAwait(grid, 19, 30);
		assertEquals("Happy Heart 30", programme(29));
		// Page 3 of 3 is the last: focus at the end asks for nothing more.
		int requests = TestSupport.settledRequests();
		TestSupport.focusAndAwait(grid, 29, 30);
		assertEquals(requests, TestSupport.settledRequests());

		// The search entry opens SearchActivity.
		activity.findViewById(R.id.rl_search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuChoiceReloadsTheGridFromItsFirstPage() throws Exception {
		// Loads page 2 of 2001 first, so the later return to 2001 must start paging over.
		TestSupport.focusAndAwait(grid, 8, 20);
		// Position 9 is podcast 2002.
		menu.performItemClick(null, 9, 9);
		// Until the main thread shows the programmes of 2002, a click plays the programme shown.
		Thread.sleep(1000);
		grid.getChildAt(0).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("Morning Stretch 1", started.getStringExtra("podcastContentTitle"));
		assertEquals("2001", started.getStringExtra("podcastId"));
		// 2002 has fewer than 10 programmes, so a count below 10 shows that its list has arrived.
		idleUntil("the programmes of 2002", () -> grid.getAdapter().getCount() < 10);
		assertEquals("Morning Yoga River", programme(0));

		// 全部 has no podcast: choosing it sends nothing and keeps the grid.
		int requests = TestSupport.settledRequests();
		menu.performItemClick(null, 0, 0);
		assertEquals(requests, TestSupport.settledRequests());
		assertEquals("Morning Yoga River", programme(0));

		// Back to 2001: paging starts again at page 2.
		menu.performItemClick(null, 1, 1);
		// The count goes back to 10: the pages loaded earlier for 2001 are dropped, not kept.
		idleUntil("the first page of 2001", () -> grid.getAdapter().getCount() == 10);
		TestSupport.focusAndAwait(grid, 9, 20);
		assertEquals("Morning Stretch 11", programme(10));
	}

	@Test
	public void clickingAProgrammeRecordsItOnceAndOpensThePlayer() throws Exception {
		// Loads 20 programmes so that tile 10, on page 2, exists.
		TestSupport.focusAndAwait(grid, 8, 20);
		idleUntil("tile 10", () -> grid.getChildCount() > 10);
		// Tile 10 is the eleventh programme, id 30011; that id becomes channelProgramId and the
		// media file name in videoURL.
		grid.getChildAt(10).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("channel", started.getStringExtra("type"));
		assertEquals("2001", started.getStringExtra("podcastId"));
		assertEquals(30011, started.getIntExtra("channelProgramId", -1));
		assertTrue(started.getStringExtra("videoURL").endsWith("/media/30011.mp3"));

		// A second click on the same programme adds no row: the recent table still holds one.
		grid.getChildAt(10).performClick();
		List<RecentBrowserBean> recent = new RecentBrowseDao(RuntimeEnvironment.getApplication()).query(null, null, null, null);
		assertEquals(1, recent.size());
		assertEquals(30011, recent.get(0).getChannelId());
		assertEquals("channel", recent.get(0).getType());
		assertEquals("2001", recent.get(0).getPodcastRequestId());
	}
}
