/*
 * Runs MediaPlayerService without any activity: start() builds it from an intent carrying
 * playPath, while send() and plain broadcasts under the shared action prefix play the screen's
 * part. A receiver registered in setUp copies every playing, progress, complete and
 * ring_animation_pause broadcast into sent. last() waits for one action, returns its newest copy
 * and clears the list, so each check sees only broadcasts made after the previous one. The create
 * listener keeps the newest MediaPlayer and its shadow for plays() to inspect, and tearDown
 * broadcasts end so that the progress threads stop.
 */
package com.privilin.radio;

import static com.privilin.radio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;

import com.privilin.radio.service.MediaPlayerService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {

	private static final String ACTION_PREFIX = "com.hiveview.externalstorage.audio.";
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Intent> sent = new ArrayList<>();
	private MediaPlayer media;
	private ShadowMediaPlayer player;
	/**
	 * one and two are the media URLs for 30001 and 30002 under radio.backend.
	 */
	private String one, two;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		one = System.getProperty("radio.backend") + "/media/30001.mp3";
		two = System.getProperty("radio.backend") + "/media/30002.mp3";
		// Runs on every new MediaPlayer, so after a release and a re-create, media and player
		// refer to the new one.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
			media = mp;
			player = shadow;
		});
		IntentFilter filter = new IntentFilter();
		for (String a : new String[] {"playing", "progress", "complete", "ring_animation_pause"}) {
			filter.addAction(ACTION_PREFIX + a);
		}
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent.add(new Intent(intent)); // the service reuses its intents
			}
		}, filter);
	}

	@After
	public void tearDown() {
		// lets the service's progress threads end
		app.sendBroadcast(new Intent(ACTION_PREFIX + "end"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void start(String path) {
		// startCommand(0, 1) delivers a single start with flags 0 and startId 1.
		Robolectric.buildService(MediaPlayerService.class, new Intent().putExtra("playPath", path)).create().startCommand(0, 1);
	}

	private Intent last(String action) throws InterruptedException {
		// Waits until at least one copy of the action has arrived, then keeps the newest.
		idleUntil(action, () -> sent.stream().anyMatch(i -> (ACTION_PREFIX + action).equals(i.getAction())));
		Intent found = null;
		for (Intent i : sent) {
			if ((ACTION_PREFIX + action).equals(i.getAction())) found = i;
		}
		// Clearing the whole list drops other actions too, so a later last() for any action waits
		// for a fresh broadcast.
		sent.clear();
		return found;
	}

	private void send(String action, String path) {
		// Each next or previous names the media to switch to in playPath and sets isNeed to true.
		app.sendBroadcast(new Intent(ACTION_PREFIX + action).putExtra("playPath", path).putExtra("isNeed", true));
	}

	private boolean plays(String path) {
		return player.isReallyPlaying() && DataSource.toDataSource(path).equals(player.getDataSource());
	}

	@Test
	public void playsPausesSwitchesAndEnds() throws Exception {
		// a stream that takes a second to buffer does so while the main thread goes on
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 1000));
		long before = SystemClock.uptimeMillis();
		start(one);
		// Unchanged uptime shows that start() returned without blocking on preparation.
		assertEquals(before, SystemClock.uptimeMillis());
		assertEquals(State.PREPARING, player.getState());
		// a pause or home press while it buffers leaves it to play once buffered
		app.sendBroadcast(new Intent(ACTION_PREFIX + "pause"));
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		Intent playing = last("playing");
		assertTrue(plays(one));
		// The first playing broadcast has isNeedNewView set to false; a switch to a new path sets
		// it to true, as checked below.
		assertFalse(playing.getBooleanExtra("isNeedNewView", true));
		// The playing broadcast carries the player's audio session id.
		assertEquals(media.getAudioSessionId(), playing.getIntExtra("audioSessionId", -1));

		// Each pause toggles the state: first to paused with isPlaying false, then back to playing
		// with isPlaying true. Defaults opposite to the expected value make a missing extra fail.
		app.sendBroadcast(new Intent(ACTION_PREFIX + "pause"));
		assertFalse(last("ring_animation_pause").getBooleanExtra("isPlaying", true));
		assertEquals(State.PAUSED, player.getState());
		app.sendBroadcast(new Intent(ACTION_PREFIX + "pause"));
		assertTrue(last("ring_animation_pause").getBooleanExtra("isPlaying", false));
		assertTrue(plays(one));

		send("next", two);
		assertTrue(last("playing").getBooleanExtra("isNeedNewView", false));
		assertTrue(plays(two));
		send("previous", one);
		last("playing");
		assertTrue(plays(one));

		// only the home key, not any closing of system dialogs, pauses
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		TestSupport.idle(20);
		assertTrue(plays(one));
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idleUntil("the home key pause", () -> player.getState() == State.PAUSED);
		app.sendBroadcast(new Intent(ACTION_PREFIX + "end"));
		// end releases the player, leaving its shadow in the END state.
		idleUntil("the release", () -> player.getState() == State.END);
	}

	@Test
	public void broadcastsProgressWhilePlayingAndTheCompletion() throws Exception {
		start(one);
		last("playing");
		// the progress thread sends its first broadcast after two seconds of real time
		Intent progress = last("progress");
		assertEquals(600000, progress.getIntExtra("duration", 0));
		// The progress value is only required to be non-negative, since the real-time delay makes
		// its exact value vary.
		assertTrue(progress.getIntExtra("progress", -1) >= 0);

		// Firing the completion listener directly must produce a complete broadcast.
		player.invokeCompletionListener();
		last("complete");
	}

	@Test
	public void aNewPathPlaysAfterTheEndOrAFailedStreamAndAStopReleasesThePlayer() throws Exception {
		// started without a path (a single programme), the service only listens
		ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class, new Intent()).create().startCommand(0, 1);
		// The player exists right after create and stays IDLE until a path arrives.
		ShadowMediaPlayer first = player;
		assertEquals(State.IDLE, first.getState());
		send("next", one);
		last("playing");
		assertTrue(plays(one));

		// After end releases the player, the next path is played by a newly created MediaPlayer.
		app.sendBroadcast(new Intent(ACTION_PREFIX + "end"));
		send("next", two);
		last("playing");
		assertNotSame(first, player);
		assertTrue(plays(two));

		// a stream that cannot be opened releases the player; the next path gets a new one
		ShadowMediaPlayer.addException(DataSource.toDataSource(one), new IOException("unreachable"));
		ShadowMediaPlayer failed = player;
		send("next", one);
		TestSupport.idle(50);
		assertEquals(State.END, failed.getState());
		send("next", two);
		last("playing");
		assertNotSame(failed, player);
		assertTrue(plays(two));

		// so is one that fails while it buffers, and no completion is sent for it
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, -1));
		send("next", System.getProperty("radio.backend") + "/media/30003.mp3");
		idleUntil("buffering", () -> player.getState() == State.PREPARING);
		failed = player;
		failed.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		TestSupport.idle(50);
		assertEquals(State.END, failed.getState());
		// sent was last cleared by last("playing") above, so this check covers only the stream
		// that failed.
		assertTrue(sent.stream().noneMatch(i -> (ACTION_PREFIX + "complete").equals(i.getAction())));
		// Restores immediate preparation so that two plays at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		send("next", two);
		last("playing");
		assertTrue(plays(two));

		// stopped while a track is loaded, the service releases its player
		service.destroy();
		assertEquals(State.END, player.getState());
	}
}
