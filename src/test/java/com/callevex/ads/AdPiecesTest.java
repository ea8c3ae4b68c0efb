/*
 * Robolectric tests of the ad views and helpers, each run on a fresh empty activity. config seeds
 * the online parameters with ads built by TestEnv, whose server also serves the images. Each test
 * checks the views built, the activity a tap starts and the tap callback. Images load on
 * background threads, so the tests poll with waitFor before tapping.
 */
package com.callevex.ads;

import static com.game.main.TestEnv.ads;
import static com.game.main.TestEnv.config;
import static com.game.main.TestEnv.server;
import static com.game.main.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Camera;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevex.mylist.MoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {
	private Activity act;
	/**
	 * Counts listener calls; JUnit makes a new instance per test, so it starts at 0 each time.
	 */
	private int clicks;

	@Before
	public void host() {
		// setup runs the activity through create, start and resume, so views and dialogs can
		// attach to it.
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void waitForImage(final View image) throws Exception {
		// The drawable is set only after a background thread posts to the main looper, so this
		// polls until it appears.
		waitFor(() -> ((ImageView) image).getDrawable() != null);
	}

	private String startedUrl() {
		// getNextStartedActivity pops the intent, so a second call sees the next start or null.
		return shadowOf(act).getNextStartedActivity().getDataString();
	}

	@Test
	public void adDialogShowsSpotImageAndClicksOrCloses() throws Exception {
		config("spot_ads", ads(1, "spot"));
		AdDialog dialog = new AdDialog(act);
		dialog.show();
		waitForImage(dialog.findViewById(dialog.adLayout.imageId));
		dialog.findViewById(dialog.adLayout.clickId).performClick();
		// The started intent's data is the ad's url, so the click opened the url rather than
		// downloading it.
		assertEquals(server() + "/spot.apk", startedUrl());
		assertFalse(dialog.isShowing());

		dialog = new AdDialog(act);
		dialog.show();
		// A second dialog checks the close view: it dismisses the dialog without starting
		// anything.
		dialog.findViewById(dialog.adLayout.closeId).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void bannerAdShowsFourOfferIconsAndRunsTappedOne() throws Exception {
		config("offer_ads", ads(1, "a", "b", "c", "d"));
		BannerAd banner = new BannerAd(act, AlignPosition.RIGHT_TOP);
		banner.setListener(() -> clicks++);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getView().getLayoutParams();
		// RIGHT_TOP must become these two parent-aligned rules.
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		View fourth = banner.getView().findViewById(banner.bannerView.fourthImageId);
		// The fourth slot is tapped once its icon loads, which checks that slots map to ads in
		// order.
		waitForImage(fourth);
		fourth.performClick();
		assertEquals(server() + "/d.apk", startedUrl());
		assertEquals(1, clicks);
	}

	@Test
	public void bannerAd2ShowsOneOfferAndRunsIt() throws Exception {
		config("offer_ads", ads(1, "one"));
		BannerAd2 banner = new BannerAd2(act, AlignPosition.CENTER_BOTTOM);
		banner.setClickHandler(() -> clicks++);
		View view = banner.getView();
		// The row shows the ad's slogan in the desc view.
		assertEquals("one slogan", ((TextView) view.findViewById(banner.bannerView.descId)).getText().toString());
		waitForImage(view.findViewById(banner.bannerView.iconId));
		view.performClick();
		assertEquals(server() + "/one.apk", startedUrl());
		assertEquals(1, clicks);
	}

	@Test
	public void pushAdShowsOfferTitlesInTurnUntilStopped() throws Exception {
		// Two titles let the test watch the rotation step from one to the other.
		config("offer_ads", ads(2, "t1", "t2"));
		TextView text = new TextView(act);
		act.setContentView(text);
		// Robolectric adds the window without telling it that the app is visible.
		text.getViewRootImpl().dispatchAppVisibility(true);
		// Runs the visibility change before the push ad starts.
		ShadowLooper.idleMainLooper();
		PushAd push = new PushAd();
		push.start(act, text);
		ShadowLooper.idleMainLooper();
		assertEquals("t1", text.getText().toString());
		// Ten seconds of fake time is enough for the next what-1 message to swap the title.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals("t2", text.getText().toString());
		text.performClick();
		Intent more = shadowOf(act).getNextStartedActivity();
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(server() + "/t2.apk", more.getStringExtra("pushUrl"));
		ShadowLooper.idleMainLooper();
		assertEquals("t1", text.getText().toString());
		push.stop();
		// After stop, 30 seconds pass with no change, so no what-1 message remains queued.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals("t1", text.getText().toString());
		// Called directly, openMoreActivity still names the last shown ad, t2, in pushUrl.
		push.openMoreActivity(act);
		assertEquals(server() + "/t2.apk", shadowOf(act).getNextStartedActivity().getStringExtra("pushUrl"));
	}

	@Test
	public void splashLayoutPinsCloseViewTopRightOverStretchedImage() {
		SplashLayout splash = new SplashLayout(act);
		int[] rules = ((RelativeLayout.LayoutParams) splash.findViewById(splash.closeId).getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) splash.findViewById(splash.imageId)).getScaleType());
	}

	/** Robolectric's Camera does nothing: this one records the moves that FlipAnimation makes. */
	@Implements(Camera.class)
	public static class ShadowRecordingCamera {
		/**
		 * Static, so the moves of both flips pile up in one list that is checked at the end.
		 */
		static final List<String> moves = new ArrayList<String>();

		@Implementation
		protected void translate(float x, float y, float z) {
			moves.add("depth " + z);
		}

		@Implementation
		protected void rotateX(float degrees) {
			moves.add("rotate " + degrees);
		}
	}

	@Test
	@Config(shadows = ShadowRecordingCamera.class)
	public void flipTurnsBackToFrontFacePastHalfway() {
		// One Transformation is reused; only the camera calls are checked.
		Transformation transformation = new Transformation();
		for (boolean reverse : new boolean[] { false, true }) {
			// Both directions share one setup and three samples, at 125, 250 and 375 ms.
			FlipAnimation flip = new FlipAnimation(10, 20, reverse);
			flip.initialize(100, 100, 100, 100);
			flip.setInterpolator(new LinearInterpolator());
			flip.setStartTime(0);
			for (long time : new long[] { 125, 250, 375 }) {
				flip.getTransformation(time, transformation);
			}
		}
		// Three depth and rotation pairs per direction, in sample order: depth peaks at 25 at the
		// middle sample in both, while the rotations read 315, 270, 45 going forward and 45, 90,
		// -45 in reverse.
		assertEquals("[depth 12.5, rotate 315.0, depth 25.0, rotate 270.0, depth 12.5, rotate 45.0, "
				+ "depth 12.5, rotate 45.0, depth 25.0, rotate 90.0, depth 12.5, rotate -45.0]",
				ShadowRecordingCamera.moves.toString());
	}

	@Test
	public void adProviderShowsMyUnitsOnly() {
		AdProvider provider = new AdProvider();
		// Only the two my units report ready.
		assertTrue(provider.isAdReady(act, "my") && provider.isAdReady(act, "my_full"));
		provider.showAd(act, "my_full");
		assertEquals("SSMYF", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		provider.showAd(act, "my");
		assertEquals("SSMY", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(provider.isAdReady(act, "other"));
		// reset clears the latest dialog, so a null after showAd proves that "other" opened
		// nothing.
		ShadowAlertDialog.reset();
		provider.showAd(act, "other");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
