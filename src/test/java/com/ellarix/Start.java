/*
 * Starts the app the way a launcher would: it asks the package manager which activity answers a
 * MAIN/LAUNCHER intent for this package, loads that class by name and builds it. It then walks the
 * window's view tree depth-first and prints every visible text or hint, so the output follows the
 * layout's order.
 */
package com.ellarix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches the activity that the manifest marks as launcher and prints the texts
 * its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// If the manifest declares no launcher activity, resolveActivity gives null and the next
		// line fails on info.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		System.out.println("Started " + screen.getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	/**
	 * Children are visited in index order, and a hidden group returns at once, so its whole
	 * subtree is skipped.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView subclasses such as Button and EditText land here, before the ViewGroup check.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Text wins over the hint, and a hint is shown in brackets: an empty field with hint
			// City prints [City], and one with neither prints nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
			if (shown.length() > 0) {
				System.out.println(shown);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
