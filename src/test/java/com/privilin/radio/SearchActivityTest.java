package com.privilin.radio;

import static com.privilin.radio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.privilin.radio.activity.MediaPlayerActivity;
import com.privilin.radio.activity.SearchActivity;
import com.privilin.radio.service.entity.SearchContentEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private SearchActivity activity;
	private View keyboard;
	private EditText field;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		// setup() takes the activity through create, start and resume so its views exist and can
		// be laid out.
		activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		keyboard = activity.findViewById(R.id.search_input_keyboard_view);
		field = activity.findViewById(R.id.et_input_words);
		grid = activity.findViewById(R.id.gv_search_result);
	}

	/** Clicks the keyboard's key with that text. */
	private void press(String text) {
		// Treats each child of the keyboard as a row of Buttons, and the first key whose text
		// matches is clicked. A character with no key makes the test fail here rather than being
		// skipped.
		for (int r = 0; r < ((ViewGroup) keyboard).getChildCount(); r++) {
			ViewGroup row = (ViewGroup) ((ViewGroup) keyboard).getChildAt(r);
			for (int k = 0; k < row.getChildCount(); k++) {
				Button key = (Button) row.getChildAt(k);
				if (key.getText().toString().equals(text)) {
					key.performClick();
					return;
				}
			}
		}
		throw new AssertionError("no key " + text);
	}

	private void type(String word) {
		// Presses one key per character, so "STORYX" makes six clicks, and each character needs a
		// key with exactly that label.
		for (char c : word.toCharArray()) {
			press(String.valueOf(c));
		}
	}

	private String result(int position) {
		// The position is an index into the adapter's data, not into the grid's laid-out children.
		return ((SearchContentEntity) grid.getAdapter().getItem(position)).getTitle();
	}

	private Intent clickTile(int tile) throws Exception {
		idleUntil("tile " + tile, () -> grid.getChildCount() > tile);
		grid.getChildAt(tile).performClick();
		// getNextStartedActivity takes the intent off the queue, so each call sees only the start
		// caused by this click.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaPlayerActivity.class.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void keywordShowsPagedResultsThatOpenThePlayerAndBackClears() throws Exception {
		type("STORYX");
		// The delete key removes only the last character: "STORYX" becomes "STORY".
		press("删除");
		assertEquals("STORY", field.getText().toString());
		press("搜索");
		idleUntil("the first 12 results", () -> grid.isShown() && grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
		assertFalse(keyboard.isShown());
		assertEquals("Bedtime Story Time", result(0));

		// Focus across the last three tiles appends the next 12 once; the grid's items change only
		// when the main thread takes the page (message 100).
		idleUntil("tile 11", () -> grid.getChildCount() > 11);
		grid.getChildAt(9).requestFocus();
		grid.getChildAt(10).requestFocus();
		grid.getChildAt(11).requestFocus();
		// Sleeps without idling the main looper, so message 100 stays queued. If it never arrives,
		// the loop gives up after about ten seconds and the wait below fails.
		for (int i = 0; i < 1000 && !activity.handler.hasMessages(100); i++) {
			Thread.sleep(10);
		}
		assertEquals(grid.getCount(), grid.getAdapter().getCount());
		// Idling the looper lets message 100 deliver the second page: 12 + 12 = 24 items.
		idleUntil("the second page", () -> grid.getAdapter().getCount() == 24);
		TestSupport.settledRequests();
		assertEquals(24, grid.getAdapter().getCount());
		assertEquals("Bedtime Story Time", result(0));
		assertEquals("Little Bear Tales Moon", result(12));
		assertEquals("Poetry Hour River", result(23));

		Intent podcast = clickTile(0);
		assertEquals("channel", podcast.getStringExtra("type"));
		assertEquals("2005", podcast.getStringExtra("podcastId"));
		Intent programme = clickTile(4);
		assertEquals("program", programme.getStringExtra("type"));
		assertEquals("30031", programme.getStringExtra("podcastId"));

		// Back returns true and leaves the activity running, so it is handled by resetting the
		// search.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(keyboard.isShown());
		assertFalse(grid.isShown());
		assertEquals("", field.getText().toString());
		assertFalse(activity.isFinishing());

		// A new search starts again from its first page.
		type("RADIO");
		press("搜索");
		// Waits for the first title to change, because the grid is shown while the old results may
		// still be in it.
		idleUntil("the new results", () -> grid.isShown() && "Healthy Living Radio".equals(result(0)));
		assertEquals(12, grid.getAdapter().getCount());
	}

	@Test
	public void emptyKeywordSendsNothing() throws Exception {
		// Baseline taken after start-up requests settle, so only requests caused by the key
		// presses would change it.
		int requests = TestSupport.settledRequests();
		press("A");
		press("删除");
		// The second delete acts on an already empty field.
		press("删除");
		press("搜索");
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, TestSupport.settledRequests());
		assertTrue(keyboard.isShown());
		assertFalse(activity.findViewById(R.id.progress).isShown());
	}
}
