/*
 * Tests the index screen MainActivity: its launcher entry, the buttons in portrait and landscape,
 * the intent a button starts, and the quit dialog that Back raises. indexButton reaches a button
 * by position, relying on the content view's first child being a container whose first child holds
 * the buttons in order. assertIndexShown also checks the Tracker log, where the tracker writes
 * each hit it sends.
 */
package com.melveza.khawaboonkitabeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static Button indexButton(MainActivity activity, int index) {
		// A change in how the buttons are nested in the layout breaks this lookup and every test
		// that uses it.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (Button) ((ViewGroup) scroll.getChildAt(0)).getChildAt(index);
	}

	private static void assertIndexShown(MainActivity activity) {
		assertEquals("ا", indexButton(activity, 0).getText().toString());
		assertEquals("سورتیں", indexButton(activity, 31).getText().toString());
		// Index 1 starts category 2, but index 31 carries 39, so a button's category is not always
		// its index plus one.
		assertEquals("39", indexButton(activity, 31).getContentDescription().toString());
		// The app view hit must carry the index screen's name in its &cd field.
		assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.contains("&cd=Index of stories")));
	}

	@Test
	public void launcherShowsTheIndexAndSendsItsAppView() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melveza.khawaboonkitabeer");
		// The package's launcher intent must resolve to MainActivity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertIndexShown(Robolectric.buildActivity(MainActivity.class, launch).setup().get());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsTheIndex() {
		assertIndexShown(Robolectric.setupActivity(MainActivity.class));
	}

	@Test
	public void buttonOpensItsCategory() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		indexButton(activity, 1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(kalma.class.getName(), started.getComponent().getClassName());
		assertEquals("ب", started.getStringExtra("word"));
		// The category is passed as text in the pages extra.
		assertEquals("2", started.getStringExtra("pages"));
	}

	/** Back on the index, then a button of the dialog that it shows. */
	private static void pressBackThen(MainActivity activity, int button) {
		// Back is consumed (returns true) and shows the dialog; idling afterwards runs what the
		// click posted.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksWhetherToQuit() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Keys other than Back are not handled.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));

		pressBackThen(activity, DialogInterface.BUTTON_NEGATIVE);
		// The negative button only closes the dialog.
		assertFalse(activity.isFinishing());

		pressBackThen(activity, DialogInterface.BUTTON_NEUTRAL);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.melveza.khawaboonkitabeer", store.getDataString());

		// From here, starting an activity that nothing resolves throws; the market intent resolves
		// to nothing, yet the app logs the failure and keeps running.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		pressBackThen(activity, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(ShadowLog.getLogsForTag("Kalma").stream().anyMatch(l -> l.msg.contains("Not able to open")));
		assertFalse(activity.isFinishing());

		pressBackThen(activity, DialogInterface.BUTTON_POSITIVE);
		// Only the positive button finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
