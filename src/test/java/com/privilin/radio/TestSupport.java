package com.privilin.radio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privilin.radio.service.dao.DBHelper;
import com.privilin.radio.standin.CatalogueServer;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Shared set-up of the tests: the catalogue stand-in, a database of each test's own, and waiting on
 * the paused main looper while the app's worker threads talk to the stand-in.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Call first in each test (a @Before). */
	public static void setUp() throws Exception {
		CatalogueServer.start();
		System.clearProperty("standin.fail");
		// DBHelper keeps its first Context in a static field, which outlives the test's app folder.
		Field db = DBHelper.class.getDeclaredField("db");
		db.setAccessible(true);
		db.set(null, null);
		// Frames follow the clock, so a running marquee cannot run frames forever within one idle.
		ShadowChoreographer.setPaused(true);
		// Robolectric's media player accepts every stream URL as a ten-minute track.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** Runs the main looper in 10 ms steps until the condition holds; fails after ten seconds. */
	public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
		// The condition is checked only after an idle step, so at least one 10 ms step always
		// runs. The sleep gives worker threads real time to answer.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out waiting for " + what);
	}

	/** Focuses the grid's tile once it is laid out and waits for the grid to hold n items. */
	public static void focusAndAwait(GridView grid, int tile, int n) throws InterruptedException {
		idleUntil("tile " + tile, () -> grid.getChildCount() > tile);
		grid.getChildAt(tile).requestFocus();
		idleUntil(n + " items", () -> grid.getAdapter().getCount() == n);
	}

	/** Runs the main looper for the given time, letting worker threads answer meanwhile. */
	public static void idle(int millis) throws InterruptedException {
		// Runs millis / 10 whole steps: 15 ms gives one step, and less than 10 gives none.
		for (int i = 0; i < millis / 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	/** The stand-in's request and statistic counts (GET /standin/counts). */
	public static JsonObject counts() throws Exception {
		URL url = new URL(System.getProperty("radio.backend") + "/standin/counts");
		try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	/** The stand-in's request count once it has stayed the same for 1.5 s (tile images load 1 s late). */
	public static int settledRequests() throws Exception {
		int last = -1;
		int now;
		while ((now = counts().get("requests").getAsInt()) != last) {
			last = now;
			idle(1500);
		}
		return now;
	}

	/** How often the stand-in counted the statistic action for the id. */
	public static int count(String action, Object id) throws Exception {
		JsonObject ids = counts().getAsJsonObject(action);
		return ids.has(String.valueOf(id)) ? ids.get(String.valueOf(id)).getAsInt() : 0;
	}

	/** Waits until the stand-in has counted the statistic action for the id at least n times. */
	public static void awaitCount(String action, Object id, int n) throws Exception {
		// Polls for up to 500 × 20 ms = 10 s without idling the main looper, so only counts sent
		// from worker threads can arrive meanwhile.
		for (int i = 0; i < 500 && count(action, id) < n; i++) {
			Thread.sleep(20);
		}
		if (count(action, id) < n) {
			fail(action + " " + id + " was not counted " + n + " times");
		}
	}

	/** Takes the device off the network. */
	public static void networkOff() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, callers of getActiveNetworkInfo see null, as with no
		// connection.
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
