/*
 * Checks under Robolectric that the info screens wire their buttons, links and web views. Each
 * check builds an activity, clicks a view by id, and reads the intent that the activity's shadow
 * recorded as started. The helpers do the building, clicking and intent checks, so the tests only
 * pass ids and expected targets. Page screens are checked by the last URL their WebView loaded.
 */
package com.ellarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	/**
	 * setup() runs the activity through create, start and resume, so its layout's views exist
	 * before any click.
	 */
	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static void assertOpens(Activity from, int view, Class<?> screen) {
		from.findViewById(view).performClick();
		// getNextStartedActivity takes the oldest recorded start intent; comparing class names
		// checks the intent's explicit component, not its action.
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Expects an implicit ACTION_VIEW intent whose data string equals the address exactly, so a
	 * trailing slash makes a difference.
	 */
	private static void assertOpensPage(Activity from, int view, String address) {
		from.findViewById(view).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	@Test
	public void theInfoCenterOpensItsScreens() {
		// Each check opens a new activity, so the start queue holds only the intent from that
		// click.
		assertOpens(open(Activity_InfoCenter.class), R.id.info_btn_help, Activity_Help.class);
		assertOpens(open(Activity_InfoCenter.class), R.id.info_btn_glossary, Activity_Glossary.class);
		assertOpens(open(Activity_InfoCenter.class), R.id.info_btn_disclaimer, Activity_CreaditDisclaimer.class);
	}

	@Test
	public void thePagesLoadTheirAssets() {
		assertEquals("file:///android_asset/Help.html", shadowOf((WebView) open(Activity_Help.class)
				.findViewById(R.id.howtouse_webview)).getLastLoadedUrl());
		assertEquals("file:///android_asset/Glossary.html", shadowOf((WebView) open(Activity_Glossary.class)
				.findViewById(R.id.glossary_webview)).getLastLoadedUrl());
		assertEquals("file:///android_asset/Disclaimer.html", shadowOf((WebView) open(Activity_Disclaimer.class)
				.findViewById(R.id.disclaimer_webview)).getLastLoadedUrl());
	}

	@Test
	public void theCreditsOpenThePartnersAndTheDisclaimer() {
		// One activity serves the six link clicks because each assertOpensPage takes the intent it
		// checks before the next click.
		Activity_CreaditDisclaimer credits = open(Activity_CreaditDisclaimer.class);
		assertOpensPage(credits, R.id.cd_btn_basweb, "http://www.agri-partner.example/");
		assertOpensPage(credits, R.id.cd_txt_basweb, "http://www.agri-partner.example/");
		assertOpensPage(credits, R.id.cd_btn_ngca, "http://www.grain-board.example/cde");
		assertOpensPage(credits, R.id.cd_txt_ngca, "http://www.grain-board.example/cde");
		assertOpensPage(credits, R.id.cd_btn_isev, "http://www.app-studio.example");
		assertOpensPage(credits, R.id.cd_txt_isev, "http://www.app-studio.example");
		assertOpens(open(Activity_CreaditDisclaimer.class), R.id.cd_btn_disclaimer, Activity_Disclaimer.class);
		assertOpens(open(Activity_CreaditDisclaimer.class), R.id.cd_btn_back, Activity_InfoCenter.class);
	}

	@Test
	public void everyBottomBarItemOpensItsScreen() {
		// items and screens are parallel arrays: items[i] must open screens[i], so
		// R.id.lin_weather at index 1 must open Weather_Activity.
		int[] items = { R.id.bottom_lin_disease, R.id.lin_weather, R.id.lin_msg, R.id.bottom_lin_info };
		Class<?>[] screens = { Activity_Home.class, Weather_Activity.class, Message_Activity.class,
				Activity_InfoCenter.class };
		Class<?>[] from = { Activity_InfoCenter.class, Activity_Help.class, Activity_Glossary.class,
				Activity_Disclaimer.class, Activity_CreaditDisclaimer.class };
		for (Class<?> screen : from) {
			for (int i = 0; i < items.length; i++) {
				// asSubclass lets the Class<?> pass open's bound; five screens times four items
				// builds twenty fresh activities.
				assertOpens(open(screen.asSubclass(Activity.class)), items[i], screens[i]);
			}
		}
	}
}
