/*
 * Robolectric tests for the SkinColor activity, driving its three wheels, photo dialog and overlay
 * images with real touch and click events. start builds the activity and looks up the wheels and
 * overlays. touch, turn and rows send gestures and read row texts, and idle runs queued
 * main-looper work so that relayouts and clicks take effect before anything is asserted. The photo
 * tests follow a pick or camera capture into a crop that is answered after the activity is
 * recreated. MediaProvider answers the media provider's call for the camera path.
 * assertBackAsksBeforeQuitting is shared with BaseTest.
 */
package com.BM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class SkinColorTest {
	private ActivityController<SkinColor> controller;
	private SkinColor activity;
	private WheelView step1, step2, step3;
	private ImageView total1, total2_1, total2_2, total3;

	@Before
	public void start() {
		// setup takes the activity through creation and resume and makes it visible, so its views
		// get laid out.
		controller = Robolectric.buildActivity(SkinColor.class).setup();
		activity = controller.get();
		step1 = activity.findViewById(R.id.step1);
		step2 = activity.findViewById(R.id.step2);
		step3 = activity.findViewById(R.id.step3);
		total1 = activity.findViewById(R.id.total_img1);
		total2_1 = activity.findViewById(R.id.total_img2_1);
		total2_2 = activity.findViewById(R.id.total_img2_2);
		total3 = activity.findViewById(R.id.total_img3);
		// Work posted during startup must run before the tests measure rows or read views.
		idle();
	}

	static void idle() {
		// Runs every task now queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Both down time and event time are now, with no meta state. dispatchTouchEvent runs the
		// view's touch listener and its onTouchEvent, and the result says whether the event was
		// consumed.
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger drag that turns the wheel by rows (up brings the next items), half a row at a time. */
	static void turn(WheelView wheel, int rows) {
		// The drag starts at the wheel's vertical middle and advances half a row per move.
		float half = wheel.getChildAt(0).getHeight() / 2f, y = wheel.getHeight() / 2f;
		touch(wheel, MotionEvent.ACTION_DOWN, 10, y);
		// Example: rows 2 gives five moves, the last at 2.5 rows, which truncates to 2. Half-row
		// steps cross at most one row boundary each, so the changes arrive one at a time. The
		// first half-row move has to exceed the touch slop for the drag to start.
		for (int i = 1; i <= 2 * Math.abs(rows) + 1; i++) {
			touch(wheel, MotionEvent.ACTION_MOVE, 10, y - Math.signum(rows) * i * half);
		}
		// The lift comes at the last move's position, and because a drag was under way it ends the
		// scroll instead of counting as a tap.
		touch(wheel, MotionEvent.ACTION_UP, 10, y - Math.signum(rows) * (2 * Math.abs(rows) + 1) * half);
		idle();
	}

	/**
	 * Reads the text of the view with textId in each row, top to bottom, blank rows included.
	 */
	static List<String> rows(WheelView wheel, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < wheel.getChildCount(); i++) {
			texts.add(((TextView) wheel.getChildAt(i).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	private void assertShows(int drawable, View view) {
		assertEquals(View.VISIBLE, view.getVisibility());
		// Drawables loaded from the same resource share one ConstantState, so this checks which
		// resource the view uses for its background.
		assertSame(activity.getDrawable(drawable).getConstantState(), view.getBackground().getConstantState());
	}

	private void assertImage(int drawable, WheelView wheel, int row, int imageId) {
		ImageView image = wheel.getChildAt(row).findViewById(imageId);
		// Checks the image drawable inside the given row, using the same ConstantState comparison.
		assertSame(activity.getDrawable(drawable).getConstantState(), image.getDrawable().getConstantState());
	}

	@Test
	public void opensWithThreeWheelsOfFiveRowsAndTheAd() {
		assertTrue(activity.findViewById(R.id.adView1) instanceof AdView);
		for (WheelView wheel : new WheelView[] { step1, step2, step3 }) {
			Rect shown = new Rect();
			// The wheel must be on screen, and its visible height must equal five rows, so no row
			// is clipped.
			assertTrue(wheel.getGlobalVisibleRect(shown));
			assertEquals(5, wheel.getChildCount());
			assertEquals(5 * wheel.getChildAt(0).getHeight(), shown.height());
		}
		// Current item 0 puts firstItem at -2: two blank rows, then items 0 to 2.
		assertEquals(List.of("", "", "MENU", "Skin", "Eye"), rows(step1, R.id.step1_name));
		step1.setCurrentItem(4);
		idle();
		// Current item 4 gives rows 2 to 6; the last two are past the end and blank. Running idle
		// lets the relayout rebuild them.
		assertEquals(List.of("Eye", "Blusher", "Lip", "", ""), rows(step1, R.id.step1_name));
	}

	private AlertDialog photoDialog() {
		activity.findViewById(R.id.photobutton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The title is compared as this exact literal.
		assertEquals("사용할 이미지 선택", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private void click(AlertDialog dialog, int button, String word) {
		assertEquals(word, dialog.getButton(button).getText().toString());
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Checks the crop request for uri, recreates the activity while the crop is open (as a rotation
	 * does), and answers the request with a bitmap that the photo view must show.
	 */
	private void cropAndShow(Uri uri) {
		// Each call takes the next request off the queue, so a later null means no further
		// activity was started.
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(uri, crop.intent.getData());
		for (String key : new String[] { "outputX", "outputY" }) {
			// The crop must ask for a 360 by 360 result with equal aspect values and return-data
			// set, so the picture comes back in the data extra.
			assertEquals(360, crop.intent.getIntExtra(key, 0));
		}
		assertEquals(crop.intent.getIntExtra("aspectX", 0), crop.intent.getIntExtra("aspectY", 0));
		assertTrue(crop.intent.getBooleanExtra("return-data", false));
		Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
		// The activity is recreated before the crop answers, as a rotation would do. The new
		// instance must handle the result with whatever it needs from before.
		activity = controller.recreate().get();
		// The crop result is delivered to the new instance, and the bitmap travels in the data
		// extra.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
		ImageView photo = activity.findViewById(R.id.photo);
		// The photo view must show this very bitmap object, not a copy.
		assertSame(bitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
	}

	@Test
	public void photoFromTheAlbumIsCroppedAndShown() {
		click(photoDialog(), AlertDialog.BUTTON_NEGATIVE, "취소");
		// The negative button must start nothing.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// The positive button starts the pick.
		click(photoDialog(), AlertDialog.BUTTON_POSITIVE, "앨범선택");
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.CONTENT_TYPE, pick.intent.getType());
		// A cancelled pick must not lead to a crop.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// The picked Uri itself must be what gets cropped.
		cropAndShow(picked);
	}

	/** The system's media provider: it answers the scan that turns the camera's file:// output into a content Uri. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * The path given to call, which the camera test compares with the expected file.
		 */
		String scanned;

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			scanned = path;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void photoFromTheCameraIsCroppedShownAndItsFileDeleted() {
		// Registering under MediaStore.AUTHORITY routes media resolver calls to this provider for
		// the test.
		MediaProvider media = Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY).get();
		File file = new File(Environment.getExternalStorageDirectory(), "BMskin.jpg");
		// The neutral button starts the camera capture.
		click(photoDialog(), AlertDialog.BUTTON_NEUTRAL, "사진촬영");
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// Before the capture returns, the file must already exist in external storage and have
		// been passed to the provider.
		assertEquals(file.getPath(), media.scanned);
		assertTrue(file.exists());

		// The camera answers with no data, so the crop must come from the file's own Uri.
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
		cropAndShow(Uri.fromFile(file));
		// After the crop result, the activity must delete the camera file, even though it was
		// recreated in between.
		assertFalse(file.exists());
	}

	@Test
	public void eachChoiceShowsItsMakeUpOnTheRightOverlays() {
		// Item 1 of step1 is the row shown as Skin in the rows check.
		turn(step1, 1); // Skin
		turn(step2, 1);
		turn(step3, 1);
		assertShows(R.drawable.warm2, total1);
		turn(step3, 1);
		assertShows(R.drawable.cool2, total1);
		assertEquals(View.GONE, total2_1.getVisibility());
		assertEquals(View.GONE, total3.getVisibility());

		// Changing step1 must reset step2 and step3 to item 0.
		turn(step1, 1); // Eye: step 2 and step 3 start again from their blank first item
		assertEquals(0, step2.getCurrentItem());
		assertEquals(0, step3.getCurrentItem());
		// With current item 0, row 4 holds item 2, so this checks step2's image for item 2.
		assertImage(R.drawable.eyeline1, step2, 4, R.id.step2_img);
		turn(step2, 2);
		// After step2 moves to item 2, step3's row 4 (its item 2) must show the matching image.
		assertImage(R.drawable.eyeline1_1, step3, 4, R.id.step3_img);
		turn(step3, 2);
		assertShows(R.drawable.eyeline1_left_1, total2_1);
		assertShows(R.drawable.eyeline1_right_1, total2_2);
		assertEquals(View.GONE, total1.getVisibility());

		turn(step1, 1); // Blusher
		turn(step2, 1);
		turn(step3, 3);
		assertShows(R.drawable.b3test, total2_1);
		assertShows(R.drawable.b3test, total2_2);

		turn(step1, 1); // Lip
		turn(step2, 1);
		turn(step3, 2);
		assertShows(R.drawable.lip2test, total3);
		assertEquals(View.GONE, total2_1.getVisibility());
		assertEquals(View.GONE, total2_2.getVisibility());
	}

	private void assertDragMoves(ImageView image, int dx, int dy, int expectedX, int expectedY) {
		// The view's position before the drag, so the assertions compare offsets.
		int left = image.getLeft(), top = image.getTop();
		// The press lands inside the image and must be consumed.
		assertTrue(touch(image, MotionEvent.ACTION_DOWN, 20, 10));
		touch(image, MotionEvent.ACTION_MOVE, 20 + dx, 10 + dy);
		assertEquals(left + expectedX, image.getLeft());
		assertEquals(top + expectedY, image.getTop());
		assertTrue(touch(image, MotionEvent.ACTION_UP, 20 + dx, 10 + dy));
	}

	@Test
	public void overlaysAreDraggedOverThePhoto() {
		turn(step1, 1);
		turn(step2, 1);
		turn(step3, 1);
		// For total1, only the horizontal part of the drag moves it.
		assertDragMoves(total1, 30, 25, 30, 0);
		// A 2-pixel move leaves the overlay where it is.
		assertDragMoves(total1, 2, 0, 0, 0);

		// From item 1, three more rows bring step1 to item 4, the last one.
		turn(step1, 3);
		turn(step2, 1);
		turn(step3, 1);
		// total3 follows the drag on both axes.
		assertDragMoves(total3, -15, -20, -15, -20);
		// A move of 2 pixels on each axis leaves total3 in place.
		assertDragMoves(total3, 2, -2, 0, 0);
	}

	@Test
	public void backAsksBeforeQuitting() {
		assertBackAsksBeforeQuitting(activity);
	}

	static void assertBackAsksBeforeQuitting(Activity activity) {
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			// The back key must be consumed and must open the quit dialog. The first pass presses
			// the negative button, which must keep the activity open; the second presses the
			// positive button.
			assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("Quit", shadowOf(dialog).getTitle().toString());
			assertEquals("앱을 종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
			assertFalse(activity.isFinishing());
			dialog.getButton(button).performClick();
			// Running idle lets the button click finish before the next pass.
			idle();
		}
		// Only the positive button finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dragTurnsTheWheelWithinItsItems() {
		List<String> calls = new ArrayList<String>();
		step1.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				calls.add("started");
			}

			public void onScrollingFinished(WheelView wheel) {
				calls.add("finished");
			}
		});
		step1.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				calls.add(oldValue + ">" + newValue);
			}
		});
		// Trace: two rows give started, 0>1, 1>2, finished. Current item 2 puts firstItem at 0, so
		// all five rows hold items.
		turn(step1, 2);
		assertEquals(List.of("started", "0>1", "1>2", "finished"), calls);
		assertEquals(List.of("MENU", "Skin", "Eye", "Blusher", "Lip"), rows(step1, R.id.step1_name));
		calls.clear();
		// From item 2, the clamp stops at 4, so only 2>3 and 3>4 are reported. The clamped moves
		// after that repeat 4, which setCurrentItem ignores.
		turn(step1, 7);
		assertEquals(4, step1.getCurrentItem());
		// Nine rows back from item 4 reach the clamp at 0 after four changes.
		turn(step1, -9);
		assertEquals(0, step1.getCurrentItem());
		assertEquals(List.of("started", "2>3", "3>4", "finished", "started", "4>3", "3>2", "2>1", "1>0", "finished"),
				calls);
	}

	@Test
	public void tapAndSetCurrentItemFollowTheWheelRules() {
		List<String> calls = new ArrayList<String>();
		step1.addClickingListener(new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				calls.add("clicked " + itemIndex);
			}
		});
		step1.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				calls.add(oldValue + ">" + newValue);
			}
		});
		int row = step1.getChildAt(0).getHeight();
		// With firstItem -2, taps in rows 3, 0 and 2 mean items 1, -2 and 0. Item -2 is a blank
		// row, so it is not reported.
		for (float y : new float[] { 3.5f * row, 0.5f * row, 2.5f * row }) {
			touch(step1, MotionEvent.ACTION_DOWN, 10, y);
			// The 3-pixel move stays inside the touch slop, so the gesture is still a tap.
			touch(step1, MotionEvent.ACTION_MOVE, 10, y + 3); // inside the touch slop: still a tap
			touch(step1, MotionEvent.ACTION_UP, 10, y + 3);
		}
		// Index 5 is past the five items, -1 is below them and 0 is already current, so none of
		// these three calls is reported.
		step1.setCurrentItem(5);
		step1.setCurrentItem(-1);
		step1.setCurrentItem(0);
		step1.setCurrentItem(3);
		assertEquals(List.of("clicked 1", "clicked 0", "0>3"), calls);
		assertEquals(3, step1.getCurrentItem());
	}
}
