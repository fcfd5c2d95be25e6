/*
 * Drives the live-station screen under Robolectric: the station grid, the area/type menu, and
 * clicks that open the player. Each test starts from TestSupport.setUp and a newly built activity.
 * setUp waits until both the menu and the grid have adapters, because they are filled after launch
 * rather than during setup. Later steps wait with idleUntil and TestSupport.settledRequests for
 * loads that finish off the main thread before they check counts or ids.
 */
package com.privilin.radio;

import static com.privilin.radio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.radio.activity.MediaPlayerActivity;
import com.privilin.radio.activity.OnliveActivity;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.privilin.radio.service.entity.Channels;
import com.privilin.radio.service.entity.RecentBrowserBean;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnliveActivityTest {

	private OnliveActivity activity;
	private GridView grid;
	private ListView menu;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		activity = Robolectric.buildActivity(OnliveActivity.class).setup().get();
		grid = activity.findViewById(R.id.zhibo_gv);
		menu = activity.findViewById(R.id.zhibo_lv);
		idleUntil("areas and the first stations", () -> menu.getAdapter() != null && grid.getAdapter() != null);
	}

	/**
	 * Reads the item from the adapter rather than from a child view, so it also works for
	 * positions whose tile has not been laid out.
	 */
	private Channels station(int position) {
		return (Channels) grid.getAdapter().getItem(position);
	}

	@Test
	public void stationsPageOnFocusAndMenuFiltersByAreaOrType() throws Exception {
		// The first load gives 12 stations and 4 area entries. Paging below counts on exactly 12
		// before the next load.
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals(4, menu.getAdapter().getCount());
		// Focus on the last three tiles loads 6 more stations after the first 12, asked for once;
		// the grid's list changes only when the main thread takes them.
		idleUntil("the tiles", () -> grid.getChildCount() >= 12);
		grid.getChildAt(9).requestFocus();
		grid.getChildAt(10).requestFocus();
		grid.getChildAt(11).requestFocus();
		// A plain sleep does not itself idle the main looper, so the count must still be 12 here
		// even if a worker has fetched the next stations.
		Thread.sleep(1000);
		assertEquals(12, grid.getAdapter().getCount());
		TestSupport.settledRequests();
		assertEquals(18, grid.getAdapter().getCount());
		// 12 + 6 = 18. Channel 113 at position 12 is the first station of the second load.
		assertEquals(113, station(12).getChannelId());

		// The menu key shows the menu panel. Left then switches it from areas to types, which
		// changes both the label and the entry count (3).
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(activity.findViewById(R.id.onlive_fl).isShown());
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals("全部类型", ((TextView) activity.findViewById(R.id.tv_menu_type)).getText().toString());
		assertEquals(3, menu.getAdapter().getCount());
		// Type 3 (交通) has four stations: a repeated pick shows them once, and at the same height.
		menu.performItemClick(null, 2, 2);
		menu.performItemClick(null, 2, 2);
		TestSupport.settledRequests();
		assertEquals(4, grid.getAdapter().getCount());
		// The height after the second pick of the same type is kept, so a third pick can be
		// checked not to change it.
		int height = grid.getLayoutParams().height;
		menu.performItemClick(null, 2, 2);
		TestSupport.settledRequests();
		assertEquals(height, grid.getLayoutParams().height);
		// Right switches back to the 4 areas. Entry 1 is area 2, whose 5 stations begin with
		// channel 102.
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(4, menu.getAdapter().getCount());
		menu.performItemClick(null, 1, 1);
		idleUntil("the stations of area 2", () -> grid.getAdapter().getCount() == 5 && station(0).getChannelId() == 102);
	}

	@Test
	public void failedPickAndEarlyMenuKeysLeaveTheScreenUsable() throws Exception {
		// A failed pick hides the loading view it showed.
		View loading = activity.findViewById(R.id.pd_loading);
		// Waits for the startup loading view to hide first. Otherwise the isShown check after the
		// pick could pass on the startup view and not on the pick's own.
		idleUntil("the loading view to hide", () -> !loading.isShown());
		System.setProperty("standin.fail", "500");
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		menu.performItemClick(null, 1, 1);
		assertTrue(loading.isShown());
		idleUntil("the failed pick", () -> !loading.isShown());

		// Without network the areas never come: left and right in the menu change nothing.
		TestSupport.networkOff();
		// A second activity built after networkOff has no area list to switch to, so the label
		// stays at the areas default after left and right.
		OnliveActivity offline = Robolectric.buildActivity(OnliveActivity.class).setup().get();
		offline.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		offline.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		offline.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals("全部地区", ((TextView) offline.findViewById(R.id.tv_menu_type)).getText().toString());
	}

	@Test
	public void clickingAStationRecordsItAndOpensThePlayer() throws Exception {
		idleUntil("the tiles", () -> grid.getChildCount() > 0);
		grid.getChildAt(0).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Tile 0 is channel 101. The player intent carries the type, the channel id and a stream
		// URL ending in that id.
		assertEquals(MediaPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("onlive", started.getStringExtra("type"));
		assertEquals(101, started.getIntExtra("channelId", -1));
		assertTrue(started.getStringExtra("videoURL").endsWith("/live/101.m3u8"));

		// A second click on the same station still leaves one recent row, so recording a station
		// twice adds no duplicate.
		grid.getChildAt(0).performClick();
		List<RecentBrowserBean> recent = new RecentBrowseDao(RuntimeEnvironment.getApplication()).query(null, null, null, null);
		assertEquals(1, recent.size());
		assertEquals(101, recent.get(0).getChannelId());
		assertEquals("onlive", recent.get(0).getType());
	}
}
