/*
 * Drives Weather_Activity end to end under Robolectric. setUp writes a forecast XML file and
 * serves it from a local StandInServer that the JVM uses as its HTTP proxy. It also runs
 * AsyncTasks inline, grants fine location and builds Activity_Home. Each test opens the weather
 * screen with GPS on or off and a fixed last-known fix. It idles the main looper so loading
 * finishes, then reads text views, images and started intents. tearDown stops the server and
 * clears the proxy properties and the default uncaught-exception handler, so none of these
 * outlives a test.
 */
package com.ellarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellarix.dbHelper.Databasehelper;
import com.ellarix.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	private StandInServer server;
	private LocationManager locationManager;

	@Before
	public void setUp() throws Exception {
		// Two stations of 8 datasets each; the second station's slots stand at 8..15 of the feed.
		StringBuilder feed = new StringBuilder("<forecast>");
		// The station at index s gets weather code 61 for s=0 and 80 for s=1. Every value carries
		// an id s_k, so a shown pct1_0 proves that dataset 0 of station index 1 was used.
		String[] stations = { "1103202", "1103201" };
		for (int s = 0; s < stations.length; s++) {
			feed.append("<station stationnumber=\"").append(stations[s]).append("\">");
			for (int k = 0; k < 8; k++) {
				// For s=1 and k=7 the id is 1_7, giving tmin min1_7, tmax max1_7 and tmean
				// mean1_7.
				String id = s + "_" + k;
				feed.append("<dataset time=\"t").append(k).append("\"><ww>").append(s == 0 ? 61 : 80)
						.append("</ww><tmin>min").append(id).append("</tmin><tmax>max").append(id)
						.append("</tmax><tmean>mean").append(id).append("</tmean><prec_pct>pct").append(id)
						.append("</prec_pct><prec_h>h").append(id).append("</prec_h><prec_mm>mm").append(id)
						.append("</prec_mm><wspeedmsmin>1</wspeedmsmin><wspeedmsmax>2</wspeedmsmax>")
						.append("<wspeedbftmin>3</wspeedbftmin><wspeedbftmax>4</wspeedbftmax></dataset>");
			}
			feed.append("</station>");
		}
		File file = File.createTempFile("forecast", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), feed.append("</forecast>").toString().getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system pick a free port. The proxy properties below send the app's HTTP
		// requests there, so its own URLs stay unchanged.
		server = new StandInServer(file.getPath(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
		// AsyncTasks run on the calling thread, so idling the main looper is enough to see their
		// results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Robolectric.buildActivity(Activity_Home.class).setup();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		// The crash test relies on a default handler set up by app code; clearing it keeps that
		// handler from reaching the next test.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/**
	 * A fix is always set, so with gps false a last-known location exists but its provider is
	 * disabled.
	 */
	private Weather_Activity open(boolean gps) {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(54.90);
		fix.setLongitude(-2.95);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Weather_Activity activity = Robolectric.buildActivity(Weather_Activity.class).setup().get();
		// Idling runs work posted during setup, so the feed's values reach the views before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String text(Weather_Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	@Config(qualifiers = "de")
	public void gpsFixShowsTheNearestCityAndItsStationSlots() {
		// In German the decimal separator is a comma; the distances must still sort.
		Weather_Activity activity = open(true);
		assertEquals("Carlisle", text(activity, R.id.city_dis_txt).trim());
		// The nearest city maps to station index 1. Rain text joins pct, h and mm of slot 0 with
		// newlines, and the eighth air slot joins min, max and mean of slot 7.
		assertEquals("pct1_0\nh1_0\nmm1_0", text(activity, R.id.txt_first_rain));
		assertEquals("min1_7\nmax1_7\nmean1_7", text(activity, R.id.txt_eight_air));
		// Wind shows the m/s range, then the Beaufort range, taken from 1, 2, 3 and 4 in every
		// dataset.
		assertEquals("1/2\n3/4", text(activity, R.id.txt_fourth_wind));
		// Station index 1's weather code 80 selects img80.
		assertEquals(R.drawable.img80, shadowOf(((ImageView) activity.findViewById(R.id.first_img)).getDrawable())
				.getCreatedFromResId());
	}

	/**
	 * Down, move and up share one timestamp at x=10, so the single move drags the wheel by fromY -
	 * toY pixels.
	 */
	private static void drag(View view, float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void citiesChosenOnTheWheelsShowTheirSlots() {
		Weather_Activity activity = open(true);
		activity.findViewById(R.id.picker_show).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		WheelView regions = (WheelView) activity.findViewById(R.id.p1);
		WheelView cities = (WheelView) activity.findViewById(R.id.p2);
		// The wheel shows five rows, so one row is a fifth of its height; the assertTrue guards
		// against a view that was never laid out.
		int row = regions.getHeight() / 5;
		assertTrue(row > 0);
		// Five rows centred on the current item, empty ones before the first.
		assertEquals("", ((TextView) regions.getChildAt(1).findViewById(R.id.state_name)).getText().toString());
		assertEquals("East Anglia", ((TextView) regions.getChildAt(2).findViewById(R.id.state_name)).getText().toString());
		// Regions sort East Anglia, Midlands, North East, North West: three rows up is North West.
		drag(regions, 4 * row, row - 1);
		assertEquals(3, regions.getCurrentItem());
		// North West's cities are Carlisle and Preston; the city wheel stands in the middle.
		assertEquals(1, cities.getCurrentItem());
		assertEquals("Carlisle", ((TextView) cities.getChildAt(1)).getText().toString());
		assertEquals("Preston", ((TextView) cities.getChildAt(2)).getText().toString());
		activity.findViewById(R.id.done).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Preston maps to station index 0, hence pct0_0 and img61.
		assertEquals("Preston", text(activity, R.id.city_dis_txt));
		assertEquals("pct0_0\nh0_0\nmm0_0", text(activity, R.id.txt_first_rain));
		assertEquals(R.drawable.img61, shadowOf(((ImageView) activity.findViewById(R.id.first_img)).getDrawable())
				.getCreatedFromResId());
		assertEquals(View.GONE, activity.findViewById(R.id.picker).getVisibility());
	}

	@Test
	public void withTheGpsOffThePickedCityShowsAndTheGpsButtonOpensTheSettings() {
		Weather_Activity activity = open(false);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Sets the static positions the wheels would set, region 3 and city 1, which is Preston as
		// in the previous test.
		Weather_Activity.REGION_POS = 3;
		Weather_Activity.CITY_POS = 1;
		activity.findViewById(R.id.done).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Preston", text(activity, R.id.city_dis_txt));
		assertEquals("pct0_0\nh0_0\nmm0_0", text(activity, R.id.txt_first_rain));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_vertical).getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With GPS off, the GPS button opens the location settings and hides the scrolling
		// forecast.
		activity.findViewById(R.id.rb_gps).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.scroll_vertical).getVisibility());
	}

	@Test
	public void withTheGpsOnButNoFixEveryLoadingDialogCloses() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Robolectric.buildActivity(Weather_Activity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// Without a fix, both loading dialogs that were shown must be closed rather than left
		// open.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void aRegionWithoutCitiesHasAnEmptyList() {
		// A region id with no cities gives an empty list, not null.
		assertEquals(0, new Databasehelper(RuntimeEnvironment.getApplication()).getCity(99).size());
	}

	@Test
	public void aCrashIsReported() throws Exception {
		open(true);
		// An exception left uncaught on a fresh thread goes to the default handler, which must
		// POST a report starting with the package name and the exception line.
		Thread crashing = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("wheel broke");
			}
		});
		crashing.start();
		// join makes the thread's uncaught-exception handling finish before the server's report
		// count is read.
		crashing.join();
		assertEquals(1, server.reports().size());
		assertTrue(server.reports().get(0).startsWith("com.ellarix\njava.lang.IllegalStateException: wheel broke"));
	}
}
