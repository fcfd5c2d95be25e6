/*
 * Drives the catalogue screens into their failure paths and checks what the user sees. Each launch
 * sets the standin.fail system property, or asks for an unknown podcast, then waits through
 * TestSupport.idleUntil for the screen's error toast and for its spinner to hide. Search is
 * checked by clicking its on-screen search key and comparing the request counter before and after.
 * The live screen gets dropped connections under a temporary uncaught-exception handler, and the
 * property is then cleared to check that its retries load the menu and the grid.
 */
package com.privilin.radio;

import static com.privilin.radio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.privilin.radio.activity.ChannelActivity;
import com.privilin.radio.activity.MediaPlayerActivity;
import com.privilin.radio.activity.OnliveActivity;
import com.privilin.radio.activity.PodcastProgramActivity;
import com.privilin.radio.activity.SearchActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Failed catalogue answers (an error code, HTTP 404/500/502, a dropped connection) on each screen. */
@RunWith(RobolectricTestRunner.class)
public class FailureTest {

	@Before
	public void setUp() throws Exception {
		// Each test sets standin.fail itself where it needs a failure; the first launch below
		// passes null and relies on the property being unset at that point.
		TestSupport.setUp();
	}

	/**
	 * Reads the "requests" counter from TestSupport.counts(); tests compare it before and after an
	 * action instead of relying on its absolute value.
	 */
	private static int requests() throws Exception {
		return TestSupport.counts().get("requests").getAsInt();
	}

	/** Launches the screen with standin.fail set (null: none), waits for the toast and the spinner to hide. */
	private static void launchAndAwaitToast(String fail, Class<? extends Activity> screen, Intent intent, String toast,
			int spinner) throws Exception {
		// A null fail leaves standin.fail as it is and does not clear it, so an earlier setting
		// stays in force.
		if (fail != null) {
			System.setProperty("standin.fail", fail);
		}
		// Clears recorded toasts so that a toast with the same text from an earlier launch cannot
		// satisfy the wait below.
		ShadowToast.reset();
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		idleUntil(screen.getSimpleName() + " toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// The spinner id comes from the caller because the screens use different views,
		// R.id.pd_loading or R.id.progress; isShown turns false once the view or any ancestor is
		// hidden.
		View progress = activity.findViewById(spinner);
		idleUntil(screen.getSimpleName() + " spinner hidden", () -> !progress.isShown());
	}

	private static Intent podcast(Class<?> screen, String podcastId) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("podcastId", podcastId);
	}

	@Test
	public void failedAnswersReachEachScreensFailureBranch() throws Exception {
		// the stand-in answers an unknown podcast with code E000001 and no data
		launchAndAwaitToast(null, PodcastProgramActivity.class, podcast(PodcastProgramActivity.class, "9999")
				.putExtra("podcastName", "?"), "获取播客节目失败", R.id.pd_loading);
		// The property now stays at 404 until the player launch below overwrites it with 500.
		launchAndAwaitToast("404", ChannelActivity.class, null, "获取推荐列表失败", R.id.progress);
		// a podcast opened from search: no programme list in the intent, so the player asks for it
		launchAndAwaitToast("500", MediaPlayerActivity.class, podcast(MediaPlayerActivity.class, "2001")
				.putExtra("type", "channel").putExtra("podcastName", "").putExtra("videoURL", ""), "加载播放数据失败", R.id.pd_loading);

		// 502 is still set when the click below sends the search request.
		System.setProperty("standin.fail", "502");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ViewGroup keyboard = search.findViewById(R.id.search_input_keyboard_view);
		View loading = search.findViewById(R.id.progress);
		((EditText) search.findViewById(R.id.et_input_words)).setText("story");
		// Taken just before the click, so exactly one more request means that a failed search is
		// not retried.
		int before = requests();
		// the function row holds 删除, 搜索, 搜主播
		((ViewGroup) keyboard.getChildAt(keyboard.getChildCount() - 1)).getChildAt(1).performClick();
		// The spinner is already visible right after the click, before any answer has been
		// handled.
		assertTrue(loading.isShown());
		idleUntil("the search to fail", () -> !loading.isShown());
		assertEquals(before + 1, requests());
		assertTrue(keyboard.isShown());
		assertFalse(search.findViewById(R.id.gv_search_result).isShown());
	}

	@Test
	public void liveScreenRetriesWithoutLimitUntilTheServerAnswers() throws Exception {
		// an exception on a worker thread would end the app on a device
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		// Saved so that the finally block can restore the JVM-wide handler; otherwise later tests
		// would have their crashes collected into this list.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			// close makes each request end in a dropped connection, the last failure kind named in
			// the class comment.
			System.setProperty("standin.fail", "close");
			int start = requests();
			OnliveActivity activity = Robolectric.buildActivity(OnliveActivity.class).setup().get();
			GridView grid = activity.findViewById(R.id.zhibo_gv);
			ListView menu = activity.findViewById(R.id.zhibo_lv);
			// Forty requests past the start show that the screen keeps retrying instead of giving
			// up; requests() throws a checked exception, so the lambda rethrows it as an
			// AssertionError.
			idleUntil("repeated requests", () -> {
				try {
					return requests() >= start + 40;
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			// Comparing the text with "[]" makes a failing assertion print every captured
			// exception.
			assertEquals("[]", crashes.toString());
			assertTrue(activity.findViewById(R.id.pd_loading).isShown());
			// both the area/type and the station request are still being retried
			System.clearProperty("standin.fail");
			// The adapters are set only after the retried requests succeed, giving 4 area and type
			// entries and 12 stations.
			idleUntil("areas and stations", () -> menu.getAdapter() != null && grid.getAdapter() != null);
			assertEquals(4, menu.getAdapter().getCount());
			assertEquals(12, grid.getAdapter().getCount());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}
}
