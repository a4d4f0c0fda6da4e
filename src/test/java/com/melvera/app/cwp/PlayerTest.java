/*
 * Checks the two player features and VideoPlayerActivity. StartPlayerNewArea opens
 * VideoPlayerActivity with raw fields, which the screen shows behind its own labels. startPlayer
 * opens PlayerActivity with already-labelled fields, which it shows as given, so each label
 * appears once. The remaining tests drive the screen directly: the full-screen and back buttons,
 * landscape layout, the back key in each orientation, and a start with no url.
 */
package com.melvera.app.cwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvera.app.cwp.player.PlayerActivity;
import com.melvera.app.cwp.player.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * The object is left open so each test can append more fields and the closing brace.
	 */
	private static final String CAMERA = "{url:'rtsp://localhost:8554/cam',address:'gate',deviceModel:'554',hostVersion:'2.1'";
	private final Host host = new Host();

	private Intent opened() {
		// Pops the next activity the page started; it is null when nothing was started.
		return shadowOf(host.page.getApplication()).getNextStartedActivity();
	}

	private VideoPlayerActivity open(Intent intent) {
		// setup() runs create, start and resume, so the layout is in place before the views are
		// read.
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
	}

	private static String text(VideoPlayerActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void startPlayerNewAreaOpensVideoPlayerWithTheFieldsAsGiven() throws Exception {
		host.call("NewAreaVideoPlayer", "StartPlayerNewArea", "['cb'," + CAMERA + "}]");
		assertEquals(0, host.reply().getInt("result"));
		Intent intent = opened();
		assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("gate", intent.getStringExtra("address"));
		assertEquals("554", intent.getStringExtra("deviceModel"));
		assertEquals("2.1", intent.getStringExtra("hostVersion"));

		VideoPlayerActivity screen = open(intent);
		assertEquals("访问地址：：rtsp://localhost:8554/cam", text(screen, R.id.tv_title));
		assertEquals("摄像头地址：gate", text(screen, R.id.tv_address));
		assertEquals("摄像头端口：554", text(screen, R.id.tv_deviceModel));
		assertEquals("主控版本：2.1", text(screen, R.id.tv_hostVersion));
	}

	@Test
	public void startPlayerOpensPlayerActivityShowingEachLabelOnce() throws Exception {
		host.call("VideoPlayer", "startPlayer", "['cb'," + CAMERA + ",sourceVideoIp:'cam.local'}]");
		assertEquals(0, host.reply().getInt("result"));
		Intent intent = opened();
		assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
		// Here the extra already carries its label, unlike the raw "gate" that StartPlayerNewArea
		// passes on.
		assertEquals("摄像头地址：gate", intent.getStringExtra("address"));

		// Built as PlayerActivity but held as VideoPlayerActivity, its base class, so the text
		// helper applies.
		VideoPlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		assertEquals("摄像头地址：gate", text(screen, R.id.tv_address));
		assertEquals("摄像头端口：554", text(screen, R.id.tv_deviceModel));
	}

	@Test
	public void missingFieldAnswersEmptyAndOpensNothing() throws Exception {
		// Without sourceVideoIp, startPlayer answers an empty message and opens nothing, so the
		// same CAMERA fields that suffice for StartPlayerNewArea are not enough here.
		host.call("VideoPlayer", "startPlayer", "['cb'," + CAMERA + "}]");
		assertEquals(0, host.reply().length());
		host.call("NewAreaVideoPlayer", "StartPlayerNewArea", "['cb',{url:'rtsp://localhost:8554/cam'}]");
		assertEquals(0, host.reply().length());
		// Neither call started an activity.
		assertNull(opened());
	}

	@Test
	public void fullScreenButtonTurnsToLandscapeAndBackButtonCloses() {
		VideoPlayerActivity screen = open(new Intent().putExtra("url", "rtsp://localhost:8554/cam"));
		// With no address extra the screen shows its placeholder text instead.
		assertEquals("摄像头地址:无", text(screen, R.id.tv_address));
		View fullScreen = screen.findViewById(R.id.image_full_screen);
		fullScreen.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		// After switching to landscape the full-screen button is hidden.
		assertEquals(View.GONE, fullScreen.getVisibility());

		screen.findViewById(R.id.image_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void landscapeShowsOnlyTheVideoAndBackReturnsToPortrait() {
		// The qualifier makes the configuration landscape before the activity is built. The layout
		// then starts with the header and title gone and the video filling the height.
		RuntimeEnvironment.setQualifiers("+land");
		VideoPlayerActivity screen = open(new Intent().putExtra("url", "rtsp://localhost:8554/cam"));
		assertEquals(View.GONE, screen.findViewById(R.id.rlHeader).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_title).getVisibility());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.findViewById(R.id.videoview).getLayoutParams().height);

		// In landscape, back asks for portrait instead of finishing, so the screen stays open.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void backKeyInPortraitCloses() {
		VideoPlayerActivity screen = open(new Intent().putExtra("url", "rtsp://localhost:8554/cam"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rlHeader).getVisibility());
		// The portrait height is 220 dp passed through dip2px, so the check holds at any screen
		// density.
		assertEquals(VideoPlayerActivity.dip2px(screen, 220), screen.findViewById(R.id.videoview).getLayoutParams().height);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noUrlShowsAToastAndNoScreenThatTouchRotationAndBackLeaveAlone() {
		// With no url the screen only toasts and lays out nothing, so findViewById gives null.
		// Touch is not consumed, and rotation and back must still run without a layout.
		VideoPlayerActivity screen = open(new Intent());
		assertEquals("error:no url in intent!", ShadowToast.getTextOfLatestToast());
		assertNull(screen.findViewById(R.id.videoview));
		assertFalse(screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		RuntimeEnvironment.setQualifiers("+land");
		screen.onConfigurationChanged(screen.getResources().getConfiguration());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back still requests portrait even though no screen was laid out.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
	}
}
