/*
 * Starts the app the way the launcher would: it asks the package manager for the launch intent,
 * builds the activity it names and lets 4 s of clock pass. It then prints the shown texts of every
 * window and draws the last window root into a PNG. Nothing is asserted; the output is for a
 * person to read.
 */
package com.game.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: the app as a phone starts it from the manifest's launcher, run past GameMain's 3 s
 * plugin prompt. Prints the texts of the windows on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the launcher activity from the manifest, so a change of launcher is followed
		// without editing this test.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup();
		// 4 s is one second past the plugin prompt's 3 s delay, so the prompt is on screen when
		// the windows are read.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		View top = null;
		// Dialogs have window roots of their own; the loop leaves top at the last root listed, and
		// that is the one drawn.
		for (String name : windows.getViewRootNames()) {
			top = windows.getRootView(name);
			StringBuilder texts = new StringBuilder();
			collectTexts(top, texts);
			System.out.println("window " + name + ":" + texts);
		}
		Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
		top.draw(new Canvas(bitmap));
		// The target folder must already exist, because FileOutputStream does not create folders;
		// PNG ignores the quality of 100.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// Only shown TextViews with text count, and buttons are TextViews, so their labels appear
		// too.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
