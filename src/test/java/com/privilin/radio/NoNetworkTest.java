/*
 * With the network off, four screens must each show the no-network toast on launch and send no
 * request. The request count from TestSupport's counters is read before networkOff. It is compared
 * again after every launch and a further 200 ms idle, so a request from any of the screens, even a
 * late one, fails the test.
 */
package com.privilin.radio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.privilin.radio.activity.ChannelActivity;
import com.privilin.radio.activity.OnliveActivity;
import com.privilin.radio.activity.PersonalActivity;
import com.privilin.radio.activity.PodcastProgramActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	/**
	 * The toast record is reset first, so the assertion sees only this launch's toast. The
	 * screen's simple name is the assertion message and tells which screen gave no warning.
	 */
	private static void launchShowsNoNetwork(Class<? extends Activity> screen, Intent intent) throws Exception {
		ShadowToast.reset();
		Robolectric.buildActivity(screen, intent).setup();
		TestSupport.idle(100);
		assertEquals(screen.getSimpleName(), RuntimeEnvironment.getApplication().getString(R.string.noNetWork),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyScreenTellsAndRequestsNothing() throws Exception {
		int requests = TestSupport.counts().get("requests").getAsInt();
		TestSupport.networkOff();
		launchShowsNoNetwork(OnliveActivity.class, null);
		launchShowsNoNetwork(ChannelActivity.class, null);
		launchShowsNoNetwork(PodcastProgramActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				PodcastProgramActivity.class).putExtra("podcastId", "2001").putExtra("podcastName", "Healthy Living Radio"));
		// the "Mine" screen's SubscribeFragment asks for subscriptions and categories
		launchShowsNoNetwork(PersonalActivity.class, null);
		TestSupport.idle(200);
		assertEquals(requests, TestSupport.counts().get("requests").getAsInt());
	}
}
