/*
 * Exercises the personal screen's three tabs (recent, favourites, subscriptions) against the app's
 * DAOs and TestSupport's counters. Tests seed rows through RecentBrowseDao, CollectDao and
 * SubscribeDao before launch(). They then move focus between tabs, send menu and back keys, and
 * click tiles, and they check both the views and the rows left in the tables. Worker-thread loads
 * are awaited with idle, idleUntil and settledRequests, while the standin.fail property and
 * networkOff switch on the failure and offline paths. Helpers at the end give request counts, a
 * bare entity for updates, and the expected category of a podcast id.
 */
package com.privilin.radio;

import static com.privilin.radio.TestSupport.idle;
import static com.privilin.radio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privilin.radio.activity.MediaPlayerActivity;
import com.privilin.radio.activity.PersonalActivity;
import com.privilin.radio.service.dao.CollectDao;
import com.privilin.radio.service.dao.DBHelper;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.privilin.radio.service.dao.SubscribeDao;
import com.privilin.radio.service.entity.CollectBean;
import com.privilin.radio.service.entity.RecentBrowserBean;
import com.privilin.radio.service.entity.SubscribeEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

	private RecentBrowseDao recentDao;
	private CollectDao collectDao;
	private SubscribeDao subDao;
	/**
	 * Kept so a test can run pause, stop and destroy on the same activity and check what outlives
	 * it.
	 */
	private ActivityController<PersonalActivity> controller;
	private PersonalActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		recentDao = new RecentBrowseDao(RuntimeEnvironment.getApplication());
		collectDao = new CollectDao(RuntimeEnvironment.getApplication());
		subDao = new SubscribeDao(RuntimeEnvironment.getApplication());
	}

	private void launch() throws Exception {
		controller = Robolectric.buildActivity(PersonalActivity.class).setup();
		activity = controller.get();
		// The first frames take the window out of touch mode, so the tabs can take focus.
		idle(100);
	}

	/**
	 * requestFocus must return true, which needs the window out of touch mode (see launch). The
	 * idle lets the focus change switch the shown tab.
	 */
	private void tab(int id) throws Exception {
		assertTrue(activity.findViewById(id).requestFocus());
		idle(30);
	}

	private void key(int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/**
	 * Opens the menu, clicks clear-all and closes the menu again. What gets cleared depends on the
	 * tab shown at the time.
	 */
	private void clearAll() throws Exception {
		key(KeyEvent.KEYCODE_MENU);
		activity.findViewById(R.id.rl_clean_all).performClick();
		key(KeyEvent.KEYCODE_MENU);
		idle(30);
	}

	/**
	 * getChildAt returns null until the grid has laid out that many children, so this waits until
	 * the count passes position.
	 */
	private View tile(GridView grid, int position) throws Exception {
		idleUntil("tile " + position, () -> grid.getChildCount() > position);
		return grid.getChildAt(position);
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The date groups the row into a day row in the recent list. podcastId is null for live
	 * stations.
	 */
	private void recent(String date, String type, int channelId, String name, String podcastId) {
		RecentBrowserBean b = new RecentBrowserBean();
		b.setCurrentDate(date);
		b.setType(type);
		b.setChannelId(channelId);
		b.setChannelName(name);
		b.setProgramName(name + " now");
		b.setVideoURL("http://media/" + channelId);
		b.setIcon("http://img/" + channelId);
		b.setPodcastRequestId(podcastId);
		recentDao.insert(b);
	}

	/**
	 * A mark of 0 is the unselected state. The menu-mode clicks below toggle it to 1 and back.
	 */
	private void collect(String type, int channelId, String name, String podcastId) {
		CollectBean b = new CollectBean();
		b.setIsShowMark(0);
		b.setType(type);
		b.setChannelId(channelId);
		b.setChannelName(name);
		b.setProgramName(name + " now");
		b.setVideoURL("http://media/" + channelId);
		b.setIcon("http://img/" + channelId);
		b.setChannelRequestId(podcastId);
		collectDao.insert(b);
	}

	@SuppressWarnings("unchecked")
	private List<CollectBean> collected() {
		return (List<CollectBean>) collectDao.query(null, null, null, null);
	}

	@SuppressWarnings("unchecked")
	private List<SubscribeEntity> subscriptions(String where, String... args) {
		// An empty vararg becomes null selection args, so subscriptions(null) reads every row.
		return (List<SubscribeEntity>) subDao.query(null, where, args.length == 0 ? null : args, null);
	}

	/**
	 * Reads the first row stored for the id; the list's get(0) throws if no row exists.
	 */
	private int mark(String podcastId) {
		return subscriptions("podcastId=?", podcastId).get(0).getIsShowMark();
	}

	/**
	 * Returns the resource id the ImageView's drawable was created from, taken from Robolectric's
	 * shadow, so a test can tell which mark image a tile shows.
	 */
	private int drawable(View tile, int id) {
		return shadowOf(((ImageView) tile.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Category 954 is the first in the order categoryOf uses, so seeded rows appear under the
	 * first category tile.
	 */
	private void seedSubscription(String podcastId, int mark) {
		SubscribeEntity e = new SubscribeEntity();
		e.setPodcastId(podcastId);
		e.setCategoryId("954");
		e.setPodcastChannel("Podcast " + podcastId);
		e.setIsShowMark(mark);
		subDao.insert(e);
	}

	@Test
	public void recentShowsOneRowPerDayOpensThePlayerAndClearsAll() throws Exception {
		// Two days: the newer one has a station and a programme, the older one a single station.
		recent("2024-05-01", "onlive", 101, "Station 101", null);
		recent("2024-05-02", "onlive", 102, "Station 102", null);
		recent("2024-05-02", "program", 30001, "Programme 30001", "2001");
		launch();
		tab(R.id.iv_recent);
		ListView list = activity.findViewById(R.id.lv_recent);
		idleUntil("two day rows", () -> list.getChildCount() == 2);
		View newest = list.getChildAt(0);
		// The newer day is listed first.
		assertEquals("2024-05-02", ((TextView) newest.findViewById(R.id.tv_item_time)).getText().toString());
		assertEquals("2024-05-01", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_time)).getText().toString());
		GridView day2 = newest.findViewById(R.id.recent_gridview);
		assertEquals(2, day2.getAdapter().getCount());
		assertEquals(1, ((GridView) list.getChildAt(1).findViewById(R.id.recent_gridview)).getAdapter().getCount());

		View programme = tile(day2, 0);
		assertEquals("Programme 30001", ((TextView) programme.findViewById(R.id.tv_channel_name)).getText().toString());
		// A programme entry passes its podcast id and its id as channelProgramId. The live entry
		// after it passes channelId and channelName instead.
		programme.performClick();
		Intent started = nextStarted();
		assertEquals(MediaPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("program", started.getStringExtra("type"));
		assertEquals("2001", started.getStringExtra("podcastId"));
		assertEquals(30001, started.getIntExtra("channelProgramId", -1));
		assertEquals("http://media/30001", started.getStringExtra("videoURL"));
		tile(day2, 1).performClick();
		started = nextStarted();
		assertEquals("onlive", started.getStringExtra("type"));
		assertEquals(102, started.getIntExtra("channelId", -1));
		assertEquals("Station 102", started.getStringExtra("channelName"));

		// Clearing on the recent tab empties the table, hides the list and shows that tab's tip.
		clearAll();
		assertTrue(recentDao.query(null, null, null, null).isEmpty());
		assertFalse(list.isShown());
		assertTrue(activity.findViewById(R.id.fragment_recent).findViewById(R.id.tv_tip).isShown());
	}

	@Test
	public void favouritesToggleMarksInTheMenuOpenThePlayerOtherwiseAndDropMarkedOnATabClick() throws Exception {
		collect("onlive", 101, "Station 101", null);
		collect("program", 30001, "Programme 30001", "2001");
		launch();
		tab(R.id.iv_collect);
		GridView grid = activity.findViewById(R.id.gv_collect);
		assertTrue(grid.isShown());
		assertFalse(activity.findViewById(R.id.lv_recent).isShown());
		assertEquals(2, grid.getAdapter().getCount());
		// The programme, collected second, sits at position 0, so the station is at position 1.
		View station = tile(grid, 1);
		assertEquals("Station 101", ((TextView) station.findViewById(R.id.tv_channel_name)).getText().toString());

		// While the menu is open, a click toggles the item's mark in the table instead of opening
		// the player. Three clicks give 1, 0, 1 and start no activity.
		key(KeyEvent.KEYCODE_MENU);
		station.performClick();
		assertEquals(1, collected().get(1).getIsShowMark());
		idle(30);
		// The mark shows only on an item selected for removal.
		assertTrue(tile(grid, 1).findViewById(R.id.iv_collect_mark).isShown());
		assertEquals(View.GONE, tile(grid, 0).findViewById(R.id.iv_collect_mark).getVisibility());
		station.performClick();
		assertEquals(0, collected().get(1).getIsShowMark());
		station.performClick();
		assertEquals(1, collected().get(1).getIsShowMark());
		assertNull(nextStarted());
		// Closing the menu brings back normal clicks, so tile 0 now opens the player.
		key(KeyEvent.KEYCODE_MENU);

		tile(grid, 0).performClick();
		Intent started = nextStarted();
		assertEquals(MediaPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("program", started.getStringExtra("type"));
		assertEquals("2001", started.getStringExtra("podcastId"));
		assertEquals(30001, started.getIntExtra("channelProgramId", -1));
		assertEquals("Programme 30001", started.getStringExtra("podcastContentTitle"));

		// OK on a tab drops the marked item at once, from the table and the grid.
		activity.findViewById(R.id.iv_collect).performClick();
		GridView shown = activity.findViewById(R.id.gv_collect);
		assertEquals(1, shown.getAdapter().getCount());
		List<CollectBean> left = collected();
		assertEquals(1, left.size());
		assertEquals(30001, left.get(0).getChannelId());
		// Destroying the activity keeps the one remaining row, so nothing more is removed on the
		// way out.
		controller.pause().stop().destroy();
		assertEquals(1, collected().size());
	}

	@Test
	public void clearAllEmptiesOnlyTheTabShownAndShowsItsTip() throws Exception {
		// Both tables hold a row. Clearing while the favourites tab is shown must leave the recent
		// row in place.
		recent("2024-05-01", "onlive", 101, "Station 101", null);
		collect("onlive", 101, "Station 101", null);
		launch();
		tab(R.id.iv_collect);
		clearAll();
		assertTrue(collected().isEmpty());
		assertTrue(activity.findViewById(R.id.fragment_collect).findViewById(R.id.tv_tip).isShown());
		assertFalse(activity.findViewById(R.id.gv_collect).isShown());
		assertEquals(1, recentDao.query(null, null, null, null).size());
	}

	@Test
	public void subscriptionsStoreEveryPodcastToggleMarksRefuseRecommendedAndClear() throws Exception {
		launch();
		tab(R.id.iv_subscribe);
		GridView categories = activity.findViewById(R.id.gv_category);
		// Categories, recommendations and all podcasts load on worker threads.
		idleUntil("the categories and every podcast stored",
				() -> categories.getAdapter() != null && subscriptions(null).size() == 28);
		// A further idle lets late work from the loads finish before counts and texts are read.
		idle(100);
		assertEquals(8, categories.getAdapter().getCount());
		assertEquals("健康养生", ((TextView) tile(categories, 0).findViewById(R.id.tv_podcast_channel)).getText().toString());
		// Each of the 28 downloaded podcasts is stored with mark 1 under the category categoryOf
		// gives its id. For example, 2005 is past 2004, so it falls in 953.
		for (SubscribeEntity e : subscriptions(null)) {
			assertEquals(1, e.getIsShowMark());
			assertEquals(categoryOf(Integer.parseInt(e.getPodcastId())), e.getCategoryId());
		}

		tile(categories, 0).performClick();
		GridView podcasts = activity.findViewById(R.id.gv_subscribe);
		assertTrue(activity.findViewById(R.id.scrollview).isShown());
		assertEquals(4, podcasts.getAdapter().getCount());
		View morningYoga = tile(podcasts, 1);
		assertEquals("Morning Yoga", ((TextView) morningYoga.findViewById(R.id.tv_podcast_channel)).getText().toString());
		// An unsubscribed tile shows subscribe_mark_fasle. A click sets the row's mark to 0 and
		// the tile to subscribe_mark_true.
		assertEquals(R.drawable.subscribe_mark_fasle, drawable(morningYoga, R.id.iv_subscribe_mark));

		// Reads TestSupport's subscription_click counter for 2002 before the click, then waits for
		// it to rise by one, so the click must also be reported as a request.
		int counted = TestSupport.count("subscription_click", 2002);
		morningYoga.performClick();
		idle(30);
		assertEquals(0, mark("2002"));
		assertEquals(R.drawable.subscribe_mark_true, drawable(tile(podcasts, 1), R.id.iv_subscribe_mark));
		TestSupport.awaitCount("subscription_click", 2002, counted + 1);
		// 2001 is recommended: refused, its row stays unmarked.
		tile(podcasts, 0).performClick();
		assertEquals("该播客已在点播列表中", ShadowToast.getTextOfLatestToast());
		assertEquals(1, mark("2001"));
		// Later clicks keep toggling 2002: first to 1, then back to 0.
		tile(podcasts, 1).performClick();
		assertEquals(1, mark("2002"));
		tile(podcasts, 1).performClick();
		assertEquals(0, mark("2002"));

		// Clear-all with the category open leaves its podcasts in the grid, all unmarked.
		clearAll();
		// Every stored row, in every category, is back at mark 1.
		for (SubscribeEntity e : subscriptions(null)) {
			assertEquals(1, e.getIsShowMark());
		}
		assertEquals(4, podcasts.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			assertEquals("954", categoryOf(Integer.parseInt(((SubscribeEntity) podcasts.getAdapter().getItem(i)).getPodcastId())));
			assertEquals(R.drawable.subscribe_mark_fasle, drawable(tile(podcasts, i), R.id.iv_subscribe_mark));
		}

		// Back with a category open returns to the category grid, and the activity does not
		// finish.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(activity.isFinishing());
		assertTrue(categories.isShown());
		assertFalse(activity.findViewById(R.id.scrollview).isShown());
		// Back on the categories is left to the activity, which closes (back acts on key up).
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void categoriesOpenedBeforeThePodcastsAreStoredLoadOverTheNetwork() throws Exception {
		// Holding the database keeps the downloaded podcasts from being stored meanwhile.
		SQLiteDatabase db = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// The transaction is opened on the shared helper's database. endTransaction in finally
		// releases it even when an assertion fails, and it is never marked successful.
		db.beginTransaction();
		try {
			launch();
			tab(R.id.iv_subscribe);
			GridView categories = activity.findViewById(R.id.gv_category);
			idleUntil("the categories", () -> categories.getAdapter() != null);
			tile(categories, 0).performClick();
			GridView podcasts = activity.findViewById(R.id.gv_subscribe);
			idleUntil("the category's podcasts", () -> podcasts.getAdapter() != null);
			assertTrue(podcasts.isShown());
			// Subscribing one stops the grid reloading the logos its tiles already show.
			tile(podcasts, 1).performClick();
			key(KeyEvent.KEYCODE_BACK);
			tile(categories, 1).performClick();
			// The second category holds 3 podcasts, category 953 in categoryOf.
			idleUntil("the second category's podcasts", () -> podcasts.getAdapter().getCount() == 3);
			idle(30);
			assertTrue(podcasts.isShown());
			for (int i = 0; i < 3; i++) {
				SubscribeEntity e = (SubscribeEntity) podcasts.getAdapter().getItem(i);
				assertEquals("953", categoryOf(Integer.parseInt(e.getPodcastId())));
				View tile = tile(podcasts, i);
				assertEquals(e.getPodcastChannel(), ((TextView) tile.findViewById(R.id.tv_podcast_channel)).getText().toString());
				// Each tile's image load must be for its own podcast's logo. The check is a prefix
				// match on the URI that ImageLoader records for the view.
				String logo = ImageLoader.getInstance().getLoadingUriForView((ImageView) tile.findViewById(R.id.iv_podcast_logo));
				assertTrue(logo, logo.startsWith(e.getImageUrl()));
			}
		} finally {
			db.endTransaction();
		}
	}

	@Test
	public void offlineClicksOnlyWarnAndSubscriptionsLoadNothing() throws Exception {
		recent("2024-05-01", "onlive", 101, "Station 101", null);
		collect("onlive", 101, "Station 101", null);
		// Rows are seeded before networkOff, and the launch itself already shows the no-network
		// toast.
		TestSupport.networkOff();
		launch();
		String noNetwork = activity.getString(R.string.noNetWork);
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
		tab(R.id.iv_recent);
		ListView list = activity.findViewById(R.id.lv_recent);
		idleUntil("the day row", () -> list.getChildCount() == 1);
		ShadowToast.reset();
		// Even a tile on the recent tab only warns when clicked offline.
		tile(list.getChildAt(0).findViewById(R.id.recent_gridview), 0).performClick();
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());

		tab(R.id.iv_collect);
		// With the menu open, an offline click also warns and leaves the mark at 0, so the offline
		// check comes before the toggle.
		key(KeyEvent.KEYCODE_MENU);
		ShadowToast.reset();
		tile(activity.findViewById(R.id.gv_collect), 0).performClick();
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
		assertEquals(0, collected().get(0).getIsShowMark());
		assertNull(nextStarted());

		key(KeyEvent.KEYCODE_MENU);
		tab(R.id.iv_subscribe);
		idle(100);
		// Offline, subscriptions load nothing: the category grid has no adapter and no rows are
		// stored.
		assertNull(((GridView) activity.findViewById(R.id.gv_category)).getAdapter());
		assertTrue(subscriptions(null).isEmpty());
	}

	@Test
	public void storedSubscriptionsAreReadBackNotDownloadedAgain() throws Exception {
		// Row 2002 is subscribed (0) and row 2003 is not (1), both in category 954.
		seedSubscription("2002", 0);
		seedSubscription("2003", 1);
		launch();
		tab(R.id.iv_subscribe);
		GridView categories = activity.findViewById(R.id.gv_category);
		idleUntil("the categories", () -> categories.getAdapter() != null);
		idle(200);
		// Still two rows after the load, so the catalogue was not downloaded and stored.
		assertEquals(2, subscriptions(null).size());
		// Clear all before a category was opened resets the rows but asks to open the list first.
		clearAll();
		assertEquals("请进入订阅列表进行清空", ShadowToast.getTextOfLatestToast());
		assertEquals(1, mark("2002"));
		// Sets 2002 back to mark 0, so the grid has one marked tile and one unmarked tile to
		// check.
		subDao.update(withMark("2002", 0));

		tile(categories, 0).performClick();
		GridView podcasts = activity.findViewById(R.id.gv_subscribe);
		// The first category shows only the two stored podcasts.
		assertEquals(2, podcasts.getAdapter().getCount());
		assertEquals(R.drawable.subscribe_mark_true, drawable(tile(podcasts, 0), R.id.iv_subscribe_mark));
		assertEquals(R.drawable.subscribe_mark_fasle, drawable(tile(podcasts, 1), R.id.iv_subscribe_mark));
		// Back with the menu open only closes the menu.
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(activity.findViewById(R.id.personal_menu).isShown());
		assertTrue(podcasts.isShown());
	}

	@Test
	public void failingCatalogueWarnsAndRetriesThePodcastDownloadOnly() throws Exception {
		// Logos that earlier tests asked for are loaded before requests are counted.
		TestSupport.settledRequests();
		System.setProperty("standin.fail", "500");
		launch();
		assertTrue(activity.findViewById(R.id.fragment_recent).findViewById(R.id.tv_tip).isShown());
		tab(R.id.iv_collect);
		assertTrue(activity.findViewById(R.id.fragment_collect).findViewById(R.id.tv_tip).isShown());
		tab(R.id.iv_subscribe);
		idleUntil("both failure toasts", () -> ShadowToast.showedToast("分类列表加载失败")
				&& ShadowToast.showedToast("订阅列表加载失败"));
		// A failed request is asked again after a pause, not at once over and over.
		idle(500);
		// The count taken 500 ms after the toasts must equal the one 3000 ms later, so no retry
		// falls inside that window.
		int asked = requests();
		idle(3000);
		assertEquals(asked, requests());
		System.clearProperty("standin.fail");
		// Once the property is cleared, a retry stores all 28 podcasts. The category grid still
		// has no adapter, so only the podcast download was retried.
		idleUntil("every podcast stored on a retry", () -> subscriptions(null).size() == 28);
		idle(200);
		assertNull(((GridView) activity.findViewById(R.id.gv_category)).getAdapter());
	}

	@Test
	public void leavingWhileTheCatalogueFailsEndsItsRetries() throws Exception {
		TestSupport.settledRequests();
		System.setProperty("standin.fail", "500");
		launch();
		idleUntil("the failure toast", () -> ShadowToast.showedToast("订阅列表加载失败"));
		// The activity is destroyed while failing. After 100 ms to settle, no request in the next
		// 6 s means the retries ended with it.
		controller.pause().stop().destroy();
		idle(100);
		int asked = requests();
		idle(6000);
		assertEquals(asked, requests());
	}

	/**
	 * Total request count read from TestSupport's counters.
	 */
	private static int requests() throws Exception {
		return TestSupport.counts().get("requests").getAsInt();
	}

	/**
	 * Sets only the podcast id and the mark, for use with subDao.update.
	 */
	private static SubscribeEntity withMark(String podcastId, int mark) {
		SubscribeEntity e = new SubscribeEntity();
		e.setPodcastId(podcastId);
		e.setIsShowMark(mark);
		return e;
	}

	/**
	 * Walks ends until the id is at or below an entry, then returns 954 - c. For example, 2012
	 * passes 2004, 2007 and 2011, stops at 2014 with c = 3, and gives 951. Ids must lie in 2001 to
	 * 2028, or the loop indexes past the array.
	 */
	private static String categoryOf(int podcastId) {
		// Categories in catalogue order hold 4, 3, 4, 3, 4, 3, 4, 3 podcasts from 2001 on.
		int[] ends = {2004, 2007, 2011, 2014, 2018, 2021, 2025, 2028};
		int c = 0;
		while (podcastId > ends[c]) {
			c++;
		}
		return String.valueOf(954 - c);
	}
}
