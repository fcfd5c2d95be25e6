package com.privilin.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.radio.activity.PersonalActivity;
import com.privilin.radio.activity.PodcastProgramActivity;
import com.privilin.radio.service.HiveTVService;
import com.privilin.radio.service.entity.Podcast_Lists;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The start command (README): runs the screen named by -Dscreen (OnliveActivity by default) under
 * Robolectric against the catalogue stand-in, prints the texts on screen and writes
 * target/&lt;screen&gt;.png at the TV size of robolectric.properties. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		// The stand-in, the app pointed at it, frames that follow the clock, a media player for any URL.
		TestSupport.setUp();
		// Set before the activity is built, so focus behaves as on a TV box from the first frame.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		String screen = System.getProperty("screen", "OnliveActivity");
		// The property is a simple class name in the activity package. An unknown name throws
		// ClassNotFoundException and a non-Activity class throws ClassCastException.
		Class<? extends Activity> type = Class.forName("com.privilin.radio.activity." + screen).asSubclass(Activity.class);
		Intent intent = new Intent();
		if (type == PodcastProgramActivity.class) {
			Podcast_Lists first = new HiveTVService().getPodcast_list("1", "1").getCategory_lists().get(0).getPodcast_lists().get(0);
			intent.putExtra("podcastId", first.getId());
			intent.putExtra("podcastName", first.getTitle());
		}
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// The first frames take the window out of touch mode, as on a TV box.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		if (type == PersonalActivity.class) {
			// Recent and favourites are empty in a new app folder: "Mine" opens on its subscriptions.
			activity.findViewById(R.id.iv_subscribe).requestFocus();
		}
		View root = activity.getWindow().getDecorView();
		// Idles until the texts on screen have stayed the same for a second (at most ten seconds).
		List<String> texts = new ArrayList<>();
		// stable counts consecutive 10 ms steps with unchanged texts: 100 steps make one second,
		// and the cap of 1000 steps makes ten. An empty list never counts as stable, so a blank
		// screen uses the full ten seconds.
		for (int stable = 0, i = 0; stable < 100 && i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
			List<String> now = new ArrayList<>();
			collectTexts(root, now);
			stable = now.equals(texts) && !now.isEmpty() ? stable + 1 : 0;
			texts = now;
		}
		System.out.println("== " + screen);
		for (String text : texts) {
			System.out.println(text);
		}
		// createBitmap throws if the decor view was never laid out and has a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target folder must already exist, otherwise FileOutputStream throws
		// FileNotFoundException.
		File png = new File("target", screen + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + png.getAbsolutePath());
	}

	/**
	 * Depth-first in child order. A hidden view skips its whole subtree, and empty TextViews
	 * (EditTexts and Buttons included) are left out.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
