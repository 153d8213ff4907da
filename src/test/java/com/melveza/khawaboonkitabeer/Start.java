package com.melveza.khawaboonkitabeer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone's part, not a test: starts the app from its launcher intent, saves each screen it
 * shows as target/screen-N.png, and taps the views that -Dtaps names (one number a screen: the
 * tappable view in that place on it, counted from 0). Run by the README's start command alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String[] taps = System.getProperty("taps", "").trim().split("\\s+");
		for (int screen = 0; intent != null; screen++) {
			Class<? extends Activity> shown = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			View decor = Robolectric.buildActivity(shown, intent).setup().visible().get().getWindow().getDecorView();
			// lets what the screen fetches arrive
			for (int i = 0; i < 50; i++) {
				Thread.sleep(40);
				shadowOf(Looper.getMainLooper()).idle();
			}
			Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(shot));
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			shot.compress(Bitmap.CompressFormat.PNG, 100, png);
			File file = new File("target/screen-" + screen + ".png");
			Files.write(file.toPath(), png.toByteArray());
			System.out.println("Screen shown: " + file.getAbsolutePath());
			if (screen >= taps.length || taps[screen].isEmpty()) {
				break;
			}
			tappable(decor, new ArrayList<View>()).get(Integer.parseInt(taps[screen])).performClick();
			intent = shadowOf(app).getNextStartedActivity();
		}
	}

	private static List<View> tappable(View view, List<View> found) {
		if (view.hasOnClickListeners()) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				tappable(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}
}
