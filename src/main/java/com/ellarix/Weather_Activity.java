/*
 * Shows an eight-slot weather forecast for one station, picked either as the city nearest the
 * device or from a region wheel and a city wheel. onCreate loads regions, cities and city
 * coordinates from the local database into static arrays. Distance and calculateDistance rank
 * cities by distance from CURRENT_LAT and CURRENT_LONG as onLocationChanged last set them, and
 * need City_lat_long to have run first. Each way of choosing a city sets CITY_VALUE, resolves
 * STATION_NAME and starts a WeatherDetail task; that task parses the whole feed into file, and
 * DisplayData then fills the columns from that station's eight entries. GPS_flag, set when
 * DisplayData asks for GPS, makes onResume fetch again.
 */
package com.ellarix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellarix.badge.BadgeView;
import com.ellarix.dbHelper.Databasehelper;
import com.ellarix.utils.Constants;
import com.ellarix.utils.Crash_Report;
import com.ellarix.utils.Dialog_Shower;
import com.ellarix.utils.Util;
import com.ellarix.utils.Weather_Station_Util;
import com.ellarix.utils.XMLParser;
import com.ellarix.wheel.AbstractWheelTextAdapter;
import com.ellarix.wheel.ArrayWheelAdapter;
import com.ellarix.wheel.OnWheelChangedListener;
import com.ellarix.wheel.OnWheelScrollListener;
import com.ellarix.wheel.WheelView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Implements LocationListener so onResume can register this activity for updates from the chosen
 * provider and onPause can remove it; each fix arrives in onLocationChanged.
 */
public class Weather_Activity extends Activity implements LocationListener {

	Dialog_Shower ds;
	Crash_Report crash;
	Context ctx;
	TextView Txt_update, txt_badge;
	TextView text;
	TextView First_rain, Second_rain, Third_rain, Fourth_rain, Fifth_rain,
			Sixth_rain, Seventh_rain, Eight_rain;
	TextView First_air, Second_air, Third_air, Fourth_air, Fifth_air,
			Sixth_air, Seventh_air, Eight_air;
	TextView First_wind, Second_wind, Third_wind, Fourth_wind, Fifth_wind,
			Sixth_wind, Seventh_wind, Eight_wind;
	ImageView First_image, Second_image, Third_image, Fourth_image,
			Fifth_image, Seventh_image, Sixth_image, Eight_image;
	View v1;
	LocationManager locationManager;
	boolean GPSEnabled = false;
	boolean NetworkEnabled = false;
	Location location;
	RadioButton radio_gps;
	/**
	 * Coordinates of the last fix passed to onLocationChanged, in degrees; they stay 0.0 until a
	 * fix arrives, and calculateDistance measures from whatever they hold.
	 */
	public static double CURRENT_LAT, CURRENT_LONG;
	public static String CITY_VALUE;
	/**
	 * Parallel to CITYLIST: index i of LATITUDE, LONGITUDE and RESULT all refer to CITYLIST[i].
	 * RESULT holds that city's distance in kilometres as a formatted string.
	 */
	public static String[] LONGITUDE, LATITUDE, RESULT;
	/**
	 * Rows of {distance, city name}, sorted by ascending numeric distance, so row 0 holds the
	 * nearest city, which radio_click reads.
	 */
	public static String[][] CITY_LT_LNG;
	/**
	 * Region names sorted alphabetically; CountryAdapter copies this reference when it is built,
	 * so it must be set before the region wheel gets its adapter.
	 */
	public static String[] REGION;
	/**
	 * Eight sorted city arrays; row k is what updateCities shows when the region wheel is at
	 * position k.
	 */
	public static String[][] CITY;
	public static String[] CITYLIST;
	public static String STATION_NAME;
	Button open, done, click;
	String provider;
	/**
	 * Wheel positions kept as statics, so they outlive this activity instance; the no-location
	 * branch of onCreate reads them before the wheels are set up, which on a first run gives
	 * CITY[0][0].
	 */
	public static int REGION_POS, CITY_POS;
	/**
	 * Degrees to radians, equal to pi / 180; for example 90 degrees times this gives about 1.5708.
	 */
	public static final double deg2radians = 0.017453292519943295;

	TextView city_name;
	LinearLayout Lin_weather_detail,lin_bottom_disease,lin_bottom_info,lin_msg,lin_footer;
	LinearLayout lin_content,child;
	Button cancel;
	int height, width, w1, w2, w3;
	ScrollView Scroll_Vertical;
	/**
	 * Set when DisplayData asks the user to turn GPS on; while true, each onResume starts a new
	 * download. onDestroy clears it.
	 */
	public static boolean GPS_flag = false;

	Util util;
	/**
	 * Parsed feed for every station, written by WeatherDetail on its background thread and read by
	 * DisplayData on the UI thread. It stays null until a download succeeds, and a failed download
	 * leaves the previous value in place.
	 */
	ArrayList<Weather_Station_Util> file;
	ArrayList<Weather_Station_Util> output;
	ProgressDialog dialog;

	static final String KEY_DATASET = "dataset";
	static final String KEY_NODE = "station ";
	static final String KEY_DIR = "wdir";
	static final String KEY_PRE_PCT = "prec_pct";
	static final String KEY_PRE_H = "prec_h";
	static final String KEY_MSMAX = "wspeedmsmax";
	static final String KEY_MSMIN = "wspeedmsmin";
	static final String KEY_BFTMIN = "wspeedbftmin";
	static final String KEY_BFTMAX = "wspeedbftmax";
	static final String KEY_EVAP_MM = "evap_mm";
	static final String KEY_TMAX = "tmax";
	static final String KEY_TMIN = "tmin";
	static final String KEY_TMEAN = "tmean";
	static final String KEY_TSOIL = "tsoil";
	static final String KEY_WW = "ww";
	static final String KEY_SUN = "sun";
	static final String KEY_RELHUM = "relhum";
	static final String KEY_RELHUM_M = "relhum_m";

	String image;
	ArrayList<String> img;
	/**
	 * Per-field lists that DisplayData clears and refills on every render; after a match each
	 * holds eight values, index k for forecast slot k.
	 */
	ArrayList<String> prec_pct;
	ArrayList<String> prec_h;
	ArrayList<String> prec_mm;
	ArrayList<String> min;
	ArrayList<String> max;
	ArrayList<String> mean;
	ArrayList<String> msmin;
	ArrayList<String> msmax;
	ArrayList<String> bftmin;
	ArrayList<String> bftmax;
	LinearLayout link;
	LinearLayout display;
	BadgeView badge;
	static final String URL = "http://www.forecastfeed.example/data/weather.xml";
	static final String WEATHER_URL = "http://www.farmportal.example/portal/weather.action";

	/**
	 * Drawable ids whose resource entry names onCreate copies into imagename, in the same order.
	 */
	public static int[] ImageArray = { R.drawable.img0, R.drawable.img1,
			R.drawable.img2, R.drawable.img3, R.drawable.img4,
			R.drawable.img5, R.drawable.img6, R.drawable.img7, R.drawable.img8,
			R.drawable.img10, R.drawable.img11, R.drawable.img17,
			R.drawable.img18, R.drawable.img23, R.drawable.img24,
			R.drawable.img25, R.drawable.img26, R.drawable.img27,
			R.drawable.img31, R.drawable.img36, R.drawable.img44,
			R.drawable.img45, R.drawable.img48, R.drawable.img51,
			R.drawable.img56, R.drawable.img60, R.drawable.img61,
			R.drawable.img63, R.drawable.img65, R.drawable.img66,
			R.drawable.img67, R.drawable.img68, R.drawable.img69,
			R.drawable.img70, R.drawable.img71, R.drawable.img73,
			R.drawable.img75, R.drawable.img79, R.drawable.img80,
			R.drawable.img81, R.drawable.img82, R.drawable.img83,
			R.drawable.img84, R.drawable.img85, R.drawable.img86,
			R.drawable.img87, R.drawable.img88, R.drawable.img91,
			R.drawable.img95, R.drawable.img96, R.drawable.img99 };

	/**
	 * Filled in onCreate so imagename[i] is the entry name of ImageArray[i].
	 */
	String[] imagename = new String[ImageArray.length];
	String imagepath = "/drawable/";
	int[] img_val = new int[ImageArray.length];
	/**
	 * Kept equal to the footer's measured height by the pre-draw listener set in onCreate.
	 */
	int HEIGHT = 0;
	/**
	 * Raw city lists per region id from the database; the matching temp arrays are sorted copies
	 * that become the rows of CITY.
	 */
	ArrayList<String> city1, city2, city3, city4, city5, city6, city7, city8;
	String[] temp1, temp2, temp3, temp4, temp5, temp6, temp7, temp8;
	SharedPreferences prefs;

	/**
	 * Clearing GPS_flag here keeps a later instance of this screen from refetching on resume
	 * because of a GPS request made by this one.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("System out", "on Destroy....");
		GPS_flag = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather);
		
		// Relaxes the StrictMode thread policy for this thread so none of its checks, such as
		// network access on the main thread, are enforced.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		crash = new Crash_Report(Weather_Activity.this);
		ds = new Dialog_Shower(Weather_Activity.this);
		util = new Util(Weather_Activity.this);
		Lin_weather_detail = (LinearLayout) findViewById(R.id.lin_detail);
		lin_bottom_disease = (LinearLayout) findViewById(R.id.bottom_lin_disease);
		lin_bottom_info = (LinearLayout) findViewById(R.id.bottom_lin_info);
		lin_msg = (LinearLayout) findViewById(R.id.lin_msg);
		
		// Each footer tab opens its screen and finishes this one, so pressing back there does not
		// return here.
		lin_bottom_disease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Activity_Home.class);
				startActivity(i);
				finish();
			}
		});
		lin_bottom_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Activity_InfoCenter.class);
				startActivity(i);
				finish();
			}
		});
		lin_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Message_Activity.class);
				startActivity(i);
				finish();
			}
		});

		lin_footer = (LinearLayout) findViewById(R.id.lin_footer);
		txt_badge = (TextView) findViewById(R.id.txt_badge);
		// The unread count comes from the "unread" preferences, defaulting to 0; the badge is
		// hidden when the count is 0 or there is no connection.
		prefs = getSharedPreferences("unread", MODE_PRIVATE);
		int count = prefs.getInt("counter", 0);
		txt_badge.setText(Integer.toString(count));
		if (count == 0 || util.checkInternetConnection()==false) {
			txt_badge.setVisibility(TextView.GONE);
		}

		Scroll_Vertical = (ScrollView) findViewById(R.id.scroll_vertical);
		lin_content = (LinearLayout) findViewById(R.id.lin_content);
		First_rain = (TextView) findViewById(R.id.txt_first_rain);
		Second_rain = (TextView) findViewById(R.id.txt_second_rain);
		Third_rain = (TextView) findViewById(R.id.txt_third_rain);
		Fourth_rain = (TextView) findViewById(R.id.txt_fourth_rain);
		Fifth_rain = (TextView) findViewById(R.id.txt_fifth_rain);
		Sixth_rain = (TextView) findViewById(R.id.txt_sixth_rain);
		Seventh_rain = (TextView) findViewById(R.id.txt_seventh_rain);
		Eight_rain = (TextView) findViewById(R.id.txt_eight_rain);
		First_air = (TextView) findViewById(R.id.txt_first_air);
		Second_air = (TextView) findViewById(R.id.txt_second_air);
		Third_air = (TextView) findViewById(R.id.txt_third_air);
		Fourth_air = (TextView) findViewById(R.id.txt_fourth_air);
		Fifth_air = (TextView) findViewById(R.id.txt_fifth_air);
		Sixth_air = (TextView) findViewById(R.id.txt_sixth_air);
		Seventh_air = (TextView) findViewById(R.id.txt_seventh_air);
		Eight_air = (TextView) findViewById(R.id.txt_eight_air);
		First_wind = (TextView) findViewById(R.id.txt_first_wind);
		Second_wind = (TextView) findViewById(R.id.txt_second_wind);
		Third_wind = (TextView) findViewById(R.id.txt_third_wind);
		Fourth_wind = (TextView) findViewById(R.id.txt_fourth_wind);
		Fifth_wind = (TextView) findViewById(R.id.txt_fifth_wind);
		Sixth_wind = (TextView) findViewById(R.id.txt_sixth_wind);
		Seventh_wind = (TextView) findViewById(R.id.txt_seventh_wind);
		Eight_wind = (TextView) findViewById(R.id.txt_eight_wind);
		First_image = (ImageView) findViewById(R.id.first_img);
		Second_image = (ImageView) findViewById(R.id.second_img);
		Third_image = (ImageView) findViewById(R.id.third_img);
		Fourth_image = (ImageView) findViewById(R.id.fourth_img);
		Fifth_image = (ImageView) findViewById(R.id.fifth_img);
		Sixth_image = (ImageView) findViewById(R.id.sixth_img);
		Seventh_image = (ImageView) findViewById(R.id.seventh_img);
		Eight_image = (ImageView) findViewById(R.id.eight_img);
		radio_gps = (RadioButton) findViewById(R.id.rb_gps);
		open = (Button) findViewById(R.id.picker_show);
		Txt_update = (TextView) findViewById(R.id.txt_update);
		click = (Button) findViewById(R.id.btn_click);
		// Opens the portal page in whatever app handles ACTION_VIEW for that link.
		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(WEATHER_URL);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		child = (LinearLayout) findViewById(R.id.lin_child);
		v1 = findViewById(R.id.picker);
		city_name = (TextView) findViewById(R.id.city_dis_txt);
		ctx = this;

		img = new ArrayList<String>();
		prec_pct = new ArrayList<String>();
		prec_h = new ArrayList<String>();
		prec_mm = new ArrayList<String>();
		min = new ArrayList<String>();
		max = new ArrayList<String>();
		mean = new ArrayList<String>();
		msmin = new ArrayList<String>();
		msmax = new ArrayList<String>();
		bftmin = new ArrayList<String>();
		bftmax = new ArrayList<String>();

		for (int i = 0; i < ImageArray.length; i++) {
			imagename[i] = getResources().getResourceEntryName(ImageArray[i]);
		}
		// City_lat_long must run here, before any distance work, because it fills CITYLIST,
		// LATITUDE and LONGITUDE, which Distance reads.
		Databasehelper db = new Databasehelper(getApplicationContext());
		ArrayList<String> region = db.getCountry();
		ArrayList<String> City_Lat_Long = db.getCityLat_Long();
		City_lat_long(City_Lat_Long);
		String[] region_temp = new String[region.size()];
		region_temp = region.toArray(region_temp);
		Arrays.sort(region_temp);
		REGION = region_temp;

		// Region ids are read in pairs; the rows end up in CITY as temp1 to temp8, that is the
		// cities of ids 5, 4, 3, 1, 7, 8, 2 and 6 in that order.
		city1 = db.getCity(5);
		city5 = db.getCity(7);
		temp1 = new String[city1.size()];
		temp5 = new String[city5.size()];
		temp1 = city1.toArray(temp1);
		temp5 = city5.toArray(temp5);
		Arrays.sort(temp1);
		Arrays.sort(temp5);

		city2 = db.getCity(4);
		city6 = db.getCity(8);
		temp2 = new String[city2.size()];
		temp6 = new String[city6.size()];
		temp2 = city2.toArray(temp2);
		temp6 = city6.toArray(temp6);
		Arrays.sort(temp2);
		Arrays.sort(temp6);
		city3 = db.getCity(3);
		city7 = db.getCity(2);
		temp3 = new String[city3.size()];
		temp7 = new String[city7.size()];
		temp3 = city3.toArray(temp3);
		temp7 = city7.toArray(temp7);
		Arrays.sort(temp3);
		Arrays.sort(temp7);
		city4 = db.getCity(1);
		city8 = db.getCity(6);
		temp4 = new String[city4.size()];
		temp8 = new String[city8.size()];
		temp4 = city4.toArray(temp4);
		temp8 = city8.toArray(temp8);
		Arrays.sort(temp4);
		Arrays.sort(temp8);

		// This fixed row order is what lines up each city row with a position in the
		// alphabetically sorted REGION wheel.
		CITY = new String[][] { temp1, temp2, temp3, temp4, temp5, temp6,
				temp7, temp8 };

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Getting GPS status
		GPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// Getting network status
		NetworkEnabled = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		Criteria criteria = new Criteria();
		// With enabledOnly set to false, getBestProvider may return a provider that is switched
		// off; its last known fix can then be null, which sends onCreate to the else branch.
		provider = locationManager.getBestProvider(criteria, false);
		// Get the location from the given provider
		location = locationManager.getLastKnownLocation(provider);
		// This branch only records the fix and ranks cities without starting a download; the fetch
		// for the nearest city comes from radio_click further down, which runs because GPSEnabled
		// is true.
		if (location != null && GPSEnabled) {
			Log.e("System.out", "Provider " + provider + " has been selected.");
			onLocationChanged(location);
			calculateDistance();
		} else {
			System.out.println("Location Not Avaiable..");

			Log.v("System out", "Message:LOcation not Available");
			// With no usable fix, the city comes from the stored wheel positions and its forecast
			// is fetched straight away.
			CITY_VALUE = CITY[REGION_POS][CITY_POS];
			city_name.setText(CITY_VALUE);
			open.setText(CITY_VALUE);
			Log.v("City_name", " " + CITY_VALUE);
			getStationName(CITY_VALUE);
			Log.v("station_name", " " + STATION_NAME);
			output = new ArrayList<Weather_Station_Util>();
			try {
				new WeatherDetail().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;
		height = displaymetrics.heightPixels;

		Log.v("Height", "" + height);
		ViewTreeObserver vto = lin_footer.getViewTreeObserver();
		// The listener runs before every draw, so HEIGHT follows later layout changes too;
		// returning true lets the draw go ahead.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				HEIGHT = lin_footer.getMeasuredHeight();
				return true;
			}
		});
		v1.getHeight();
		Date now = new Date();
		Calendar.getInstance().getTime();
		// With three y's SimpleDateFormat still prints the full year, because it shortens the year
		// only for exactly two; "H:mm" gives a 24-hour time without a leading zero, such as 9:05.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyy");
		String dateNow = formatter.format(now);
		SimpleDateFormat formatter1 = new SimpleDateFormat("H:mm");
		String time3 = formatter1.format(now);
		// The stamp records when this screen was created, not when the feed was produced.
		Txt_update.setText("Updated" + "\n" + dateNow + "\n" + time3);
		// radio_click picks the nearest city and starts its download.
		if (GPSEnabled == true) {
			radio_gps.setChecked(true);
			radio_click();
		}
		radio_gps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				radio_click();
			}
		});

		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open_click(v);
			}
		});

		done = (Button) findViewById(R.id.done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done_click();
			}
		});

		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				child.setVisibility(LinearLayout.GONE);
				done.setVisibility(Button.GONE);
				// An alpha animation from 1.0 to 1.0 with fill-after brings the content back to
				// full opacity after open_click dimmed it to 0.3; the translate moves the picker
				// down by its own height, out of view.
				AlphaAnimation alphaUp = new AlphaAnimation(1.0F, 1.0F);
				alphaUp.setFillAfter(true);
				final Animation slide1 = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f);
				slide1.setDuration(600);
				slide1.setFillAfter(true);
				slide1.setFillEnabled(true);
				v1.startAnimation(slide1);
				lin_content.startAnimation(alphaUp);
				v1.setVisibility(View.GONE);
			}
		});

		WheelView country = (WheelView) findViewById(R.id.p1);
		Log.v("msg", "Country_Item" + country.getCurrentItem());
		// Five rows of the region wheel are visible at once.
		country.setVisibleItems(5);
		country.setViewAdapter(new CountryAdapter(this));
		final WheelView city = (WheelView) findViewById(R.id.p2);
		city.setVisibleItems(5);
		// Changes made while a drag is in progress are ignored; onScrollingFinished refreshes the
		// city wheel once the wheel stops. The scrolling flag is shared by both wheels.
		country.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateCities(city, CITY, newValue);
				}
			}
		});
		country.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				// REGION_POS changes only when a drag ends, and done_click reads it.
				REGION_POS = country.getCurrentItem();
				Log.v("region_Pos", "region" + REGION_POS);
				updateCities(city, CITY, country.getCurrentItem());
			}
		});
		// Shows region 0 and fills the city wheel for it; updateCities also moves CITY_POS to that
		// row's middle index.
		country.setCurrentItem(0);
		updateCities(city, CITY, country.getCurrentItem());
		// CITY_POS is recorded only when a city drag ends; together with REGION_POS it decides the
		// city that done_click loads.
		city.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				CITY_POS = city.getCurrentItem();
				Log.v("city_pos", "city" + CITY_POS);
			}
		});
		Log.v("City_name", " " + CITY_VALUE);
	}

	/**
	 * Feeds the stored fix back into onLocationChanged when GPS is on and a fix exists, ranks all
	 * cities by distance, takes the nearest from row 0 of CITY_LT_LNG, resolves its station and
	 * starts a download. Exceptions from the download start are printed and swallowed.
	 */
	void radio_click() {
		Log.v("System out", "location:" + location);
		try {
			if (GPSEnabled && location != null) {
				onLocationChanged(location);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		calculateDistance();
		CITY_VALUE = CITY_LT_LNG[0][1];
		city_name.setText(CITY_VALUE);
		getStationName(CITY_VALUE);
		output = new ArrayList<Weather_Station_Util>();
		try {
			new WeatherDetail().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the picker and the done button, dims the content to 0.3 opacity and slides the picker
	 * up from one own-height below its place over 600 ms.
	 */
	void open_click(View v) {
		child.setVisibility(LinearLayout.VISIBLE);
		done.setVisibility(Button.VISIBLE);
		v1.setVisibility(View.VISIBLE);

		Log.v("System out", "Height:" + v.getHeight());
		Log.v("System out", "Width:" + v.getWidth());
		AlphaAnimation alphaUp = new AlphaAnimation(0.3F, 0.3F);
		alphaUp.setFillAfter(true);
		lin_content.startAnimation(alphaUp);

		Animation slide1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slide1.setDuration(600);
		slide1.setFillAfter(true);
		slide1.setFillEnabled(true);
		v1.setFocusable(true);
		v1.startAnimation(slide1);
	}

	/**
	 * Hides the picker the same way the cancel button does, then loads the city at REGION_POS and
	 * CITY_POS.
	 */
	void done_click() {
		child.setVisibility(LinearLayout.GONE);
		done.setVisibility(Button.GONE);
		AlphaAnimation alphaUp = new AlphaAnimation(1.0F, 1.0F);
		alphaUp.setFillAfter(true);
		final Animation slide1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		slide1.setDuration(600);
		slide1.setFillAfter(true);
		slide1.setFillEnabled(true);
		v1.startAnimation(slide1);
		lin_content.startAnimation(alphaUp);
		v1.setVisibility(View.GONE);

		// Unchecking the GPS radio marks the city as chosen by hand, so DisplayData shows its
		// forecast even with GPS off.
		radio_gps.setChecked(false);
		Log.v("System out", "REg_pos:" + REGION_POS + " CITY pos:" + CITY_POS);
		Log.v("System out", "City_Text:" + CITY[REGION_POS][CITY_POS]);
		open.setText(CITY[REGION_POS][CITY_POS]);
		city_name.setText(CITY[REGION_POS][CITY_POS]);
		CITY_VALUE = CITY[REGION_POS][CITY_POS];
		Log.v("City_name", " " + CITY_VALUE);
		getStationName(CITY_VALUE);
		Log.v("station_name", " " + STATION_NAME);
		output = new ArrayList<Weather_Station_Util>();
		try {
			new WeatherDetail().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs each city's distance string with its name, then sorts by the parsed number. With
	 * RESULT {"12.5", "3.2"} and CITYLIST {"A", "B"} the result is {{"3.2", "B"}, {"12.5", "A"}};
	 * comparing the strings instead would put "12.5" first.
	 */
	public void calculateDistance() {
		
		Distance(CURRENT_LAT, CURRENT_LONG);

		CITY_LT_LNG = new String[CITYLIST.length][2];
		for (int i = 0; i < CITYLIST.length; i++) {
			for (int j = 0; j < 2; j++) {
				if (j == 0) {
					CITY_LT_LNG[i][j] = RESULT[i];
				} else {
					CITY_LT_LNG[i][j] = CITYLIST[i];
				}
			}
		}
		// Sort by ascending distance
		Arrays.sort(CITY_LT_LNG, new Comparator<String[]>() {
			@Override
			public int compare(String entry1[], String entry2[]) {
				// Distance strings use '.' and no grouping, as Distance formats them, so
				// parseDouble reads them in any locale.
				double time1 = Double.parseDouble(entry1[0]);
				double time2 = Double.parseDouble(entry2[0]);
				return Double.compare(time1, time2);
			}
		});
		for (String s[] : CITY_LT_LNG)
			System.out.println(s[0] + " " + s[1]);
	}

	
	/**
	 * Renders the forecast for STATION_NAME from file; the station argument itself is not read.
	 * Lists are cleared first, so a render never mixes values from an earlier station.
	 */
	public void DisplayData(String station) {
		try {
			img.clear();
			prec_pct.clear();
			prec_h.clear();
			prec_mm.clear();
			min.clear();
			max.clear();
			mean.clear();
			msmin.clear();
			msmax.clear();
			bftmin.clear();
			bftmax.clear();
			Log.v("System out", "Station: " + STATION_NAME);

			// GPS state is read again here because the user may have switched it on in settings
			// since onCreate.
			GPSEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			if (file != null) {

				Log.v("System out", "Message:if condition & GPS STATE:"
						+ GPSEnabled);
				
				// GPS is needed only for a city chosen by location; a city from the picker shows anyway.
				if(util.checkInternetConnection()==true && (GPSEnabled == true || !radio_gps.isChecked())) {
					Scroll_Vertical.setVisibility(View.VISIBLE);
					Iterator<Weather_Station_Util> it = file.iterator();
					Log.v("System out", "Station: " + STATION_NAME);
					if (it.hasNext()) {
						for (int i = 0; i < file.size(); i++) {
							int temp;
							// Only the first station whose id equals STATION_NAME is used; from it
							// the eight weUtil entries starting at i * 8 are taken, so a match at
							// position 2 reads entries 16 to 23.
							if (file.get(i).station.equals(STATION_NAME)) {
								temp = i * 8;

								for (int j = temp; j < temp + 8; j++) {
									img.add(file.get(i).weUtil.get(j).image);
									prec_pct
											.add(file.get(i).weUtil.get(j).prec_pct);
									prec_h.add(file.get(i).weUtil.get(j).prec_h);
									prec_mm
											.add(file.get(i).weUtil.get(j).prec_mm);
									min.add(file.get(i).weUtil.get(j).min);
									max.add(file.get(i).weUtil.get(j).max);
									mean.add(file.get(i).weUtil.get(j).mean);
									msmin
											.add(file.get(i).weUtil.get(j).wspeedmsmin);
									msmax
											.add(file.get(i).weUtil.get(j).wspeedmsmax);
									bftmin
											.add(file.get(i).weUtil.get(j).wspeedbftmin);
									bftmax
											.add(file.get(i).weUtil.get(j).wspeedbftmax);
								}
								break;
							}
						}
					}
					// weather image
					String fir_img = "img" + img.get(0);
					First_image.setImageDrawable(getResources().getDrawable(
							getResources().getIdentifier(
									"drawable/" + fir_img, "drawable",
									getPackageName())));
					String sec_img = "img" + img.get(1);
					Second_image.setImageDrawable(getResources().getDrawable(
							getResources().getIdentifier(
									"drawable/" + sec_img, "drawable",
									getPackageName())));
					String thi_img = "img" + img.get(2);
					Third_image.setImageDrawable(getResources().getDrawable(
							getResources().getIdentifier(
									"drawable/" + thi_img, "drawable",
									getPackageName())));
					String for_img = "img" + img.get(3);
					Fourth_image.setImageDrawable(getResources().getDrawable(
							getResources().getIdentifier(
									"drawable/" + for_img, "drawable",
									getPackageName())));
					String fif_img = "img" + img.get(4);
					Fifth_image.setImageDrawable(getResources().getDrawable(
							getResources().getIdentifier(
									"drawable/" + fif_img, "drawable",
									getPackageName())));
					String six_img = "img" + img.get(5);
					Sixth_image.setImageDrawable(getResources().getDrawable(
							getResources().getIdentifier(
									"drawable/" + six_img, "drawable",
									getPackageName())));
					String sev_img = "img" + img.get(6);
					Seventh_image.setImageDrawable(getResources().getDrawable(
							getResources().getIdentifier(
									"drawable/" + sev_img, "drawable",
									getPackageName())));
					String eig_img = "img" + img.get(7);
					Eight_image.setImageDrawable(getResources().getDrawable(
							getResources().getIdentifier(
									"drawable/" + eig_img, "drawable",
									getPackageName())));
					// Rain shows percentage, hours and millimetres on three lines, air shows min,
					// max and mean, and wind shows the m/s range over the Beaufort range, each as
					// min/max.
					First_rain.setText(prec_pct.get(0) + "\n" + prec_h.get(0)
							+ "\n" + prec_mm.get(0));
					First_air.setText(min.get(0) + "\n" + max.get(0) + "\n"
							+ mean.get(0));

					First_wind.setText(msmin.get(0) + "/" + msmax.get(0) + "\n"
							+ bftmin.get(0) + "/" + bftmax.get(0));
					Second_rain.setText(prec_pct.get(1) + "\n" + prec_h.get(1)
							+ "\n" + prec_mm.get(1));
					Second_air.setText(min.get(1) + "\n" + max.get(1) + "\n"
							+ mean.get(1));
					Second_wind.setText(msmin.get(1) + "/" + msmax.get(1)
							+ "\n" + bftmin.get(1) + "/" + bftmax.get(1));
					Third_rain.setText(prec_pct.get(2) + "\n" + prec_h.get(2)
							+ "\n" + prec_mm.get(2));
					Third_air.setText(min.get(2) + "\n" + max.get(2) + "\n"
							+ mean.get(2));
					Third_wind.setText(msmin.get(2) + "/" + msmax.get(2) + "\n"
							+ bftmin.get(2) + "/" + bftmax.get(2));
					Fourth_rain.setText(prec_pct.get(3) + "\n" + prec_h.get(3)
							+ "\n" + prec_mm.get(3));
					Fourth_air.setText(min.get(3) + "\n" + max.get(3) + "\n"
							+ mean.get(3));
					Fourth_wind.setText(msmin.get(3) + "/" + msmax.get(3)
							+ "\n" + bftmin.get(3) + "/" + bftmax.get(3));
					Fifth_rain.setText(prec_pct.get(4) + "\n" + prec_h.get(4)
							+ "\n" + prec_mm.get(4));
					Fifth_air.setText(min.get(4) + "\n" + max.get(4) + "\n"
							+ mean.get(4));
					Fifth_wind.setText(msmin.get(4) + "/" + msmax.get(4) + "\n"
							+ bftmin.get(4) + "/" + bftmax.get(4));
					Sixth_rain.setText(prec_pct.get(5) + "\n" + prec_h.get(5)
							+ "\n" + prec_mm.get(5));
					Sixth_air.setText(min.get(5) + "\n" + max.get(5) + "\n"
							+ mean.get(5));
					Sixth_wind.setText(msmin.get(5) + "/" + msmax.get(5) + "\n"
							+ bftmin.get(5) + "/" + bftmax.get(5));
					Seventh_rain.setText(prec_pct.get(6) + "\n" + prec_h.get(6)
							+ "\n" + prec_mm.get(6));
					Seventh_air.setText(min.get(6) + "\n" + max.get(6) + "\n"
							+ mean.get(6));
					Seventh_wind.setText(msmin.get(6) + "/" + msmax.get(6)
							+ "\n" + bftmin.get(6) + "/" + bftmax.get(6));
					Eight_rain.setText(prec_pct.get(7) + "\n" + prec_h.get(7)
							+ "\n" + prec_mm.get(7));
					Eight_air.setText(min.get(7) + "\n" + max.get(7) + "\n"
							+ mean.get(7));
					Eight_wind.setText(msmin.get(7) + "/" + msmax.get(7) + "\n"
							+ bftmin.get(7) + "/" + bftmax.get(7));

					for (int i = 0; i < RESULT.length; i++) {
						Log.e("System.out", RESULT[i] + CITYLIST[i]);
					}

				} else {
					Scroll_Vertical.setVisibility(View.INVISIBLE);
					// With internet but no GPS for a location-chosen city, GPSEnable is called and
					// GPS_flag is set, so onResume starts a new fetch when the user comes back.
					if (util.checkInternetConnection() == true && GPSEnabled == false) {
						util.GPSEnable();
						GPS_flag = true;

					} else {
						// Reached when there is no connection; the forecast stays hidden.
						ds.showAlert("Please connect to the internet to view the latest weather information");
					}
				}
				
			} else {
				Log.i("System out", "File is null");

				// With no parsed feed, the forecast is hidden and the user is asked either to turn
				// GPS on, with GPS_flag set so onResume fetches again, or to connect to the
				// internet.
				Scroll_Vertical.setVisibility(View.INVISIBLE);
				if (util.checkInternetConnection() == true) {
					Log.i("System out", "internet available");
					if (!GPSEnabled) {	
						Log.i("System out", "gps disable");
						util.GPSEnable();
						GPS_flag = true;
					}  else {
						Log.e("System out", "Internet:"
								+ util.checkInternetConnection());
						ds.showAlert("Please connect to the internet to view the latest weather information");
						// dialog holds the newest task's progress dialog; the task also dismisses
						// its own after this method returns.
						dialog.dismiss();
					}

				} else {
					Log.i("System out", "no internet");
					ds.showAlert("Please connect to the internet to view the latest weather information");
					dialog.dismiss();
				}

			}
		} catch (Exception e) {
			// Any exception, such as fewer than eight entries making img.get throw, is printed and
			// ends the render with the views as they were.
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the station id for a city name in the database and stores it in STATION_NAME; the
	 * name "Carlisle", after trimming and compared case-sensitively, always maps to the fixed id
	 * below instead.
	 */
	public void getStationName(String name) {
		Log.v("city", "city" + name);
		Databasehelper db = new Databasehelper(getApplicationContext());
		STATION_NAME = db.getStation(name);
		if (name.trim().equals("Carlisle")) {
			STATION_NAME = "1103201";
		}
	}

	/**
	 * Haversine distance in kilometres from (lat1, lon1) to every city, with an earth radius of
	 * 6376.5 km: 2 * asin(sqrt(sin^2(dlat / 2) + cos(lat1) * cos(lat2) * sin^2(dlon / 2))) times
	 * the radius. Identical points give 0, formatted as "0". RESULT[i] lines up with CITYLIST[i];
	 * a coordinate that is not a number throws out of this method.
	 */
	public void Distance(double lat1, double lon1) {

		// rad value
		lat1 = lat1 * deg2radians;
		lon1 = lon1 * deg2radians;
		double kEarthRadiusKms = 6376.5;
		// At most five fraction digits, no grouping and a '.' in every locale, so 111.290919753
		// becomes "111.29092". The string is parsed back by the comparator in calculateDistance.
		DecimalFormat df = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		df.setMaximumFractionDigits(5);
		String result[] = new String[CITYLIST.length];
		for (int i = 0; i < CITYLIST.length; i++) {
			double lat2 = Double.parseDouble(LATITUDE[i]) * deg2radians;
			double lon2 = Double.parseDouble(LONGITUDE[i]) * deg2radians;
			double radd = 2.0 * Math.asin(Math.sqrt(Math.pow(Math
					.sin((lat1 - lat2) / 2.0), 2)
					+ Math.cos(lat1) * Math.cos(lat2)
					* Math.pow(Math.sin((lon1 - lon2) / 2.0), 2)));
			double distance = kEarthRadiusKms * radd;
			Log.i("System out", "City: " + CITYLIST[i] + " Distance: "
					+ distance);
			result[i] = df.format(distance);
		}
		RESULT = result;
	}

	/**
	 * Splits each database row on "::" into name, latitude and longitude, so "Town::54.89::-2.93"
	 * gives "Town", "54.89" and "-2.93"; parts after the third are ignored, and a row with fewer
	 * than three parts throws.
	 */
	private void City_lat_long(ArrayList<String> value) {
		ArrayList<String> city = new ArrayList<String>();
		ArrayList<String> lat = new ArrayList<String>();
		ArrayList<String> longitude = new ArrayList<String>();

		for (String s : value) {
			String[] Cll = s.split("::");
			city.add(Cll[0]);
			lat.add(Cll[1]);
			longitude.add(Cll[2]);
		}
		CITYLIST = new String[city.size()];
		CITYLIST = city.toArray(CITYLIST);

		LONGITUDE = new String[longitude.size()];
		LONGITUDE = longitude.toArray(LONGITUDE);

		LATITUDE = new String[lat.size()];
		LATITUDE = lat.toArray(LATITUDE);

	}

	/**
	 * True while either wheel is being dragged; it only gates the region wheel's changing
	 * listener.
	 */
	private boolean scrolling = false;

	/**
	 * Updates the city wheel
	 */
	private void updateCities(WheelView city, String cities[][], int index) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				cities[index]);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		city.setCurrentItem(CITY[index].length / 2);
		CITY_POS = city.getCurrentItem();
		Log.v("city", "city" + CITY_POS);
	}

	/**
	 * Adapter for countries
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		// Countries names
		private String countries[] = REGION;

		/**
		 * Constructor
		 */
		protected CountryAdapter(Context context) {

			// Passing 0 as the text view id and then naming state_name makes each row's text go
			// into that view of the state_layout item.
			super(context, R.layout.state_layout, 0);

			setItemTextResource(R.id.state_name);
		}

		@Override
		public int getItemsCount() {
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return countries[index];
		}
	}

	/**
	 * Downloads and parses the forecast feed off the UI thread, then renders it for STATION_NAME.
	 * Each task keeps its own progress dialog and dismisses it; the shared field holds the newest.
	 */
	class WeatherDetail extends
			AsyncTask<String, Void, ArrayList<Weather_Station_Util>> {
		/**
		 * This task's own dialog, so each task dismisses the one it opened even when a newer task
		 * has replaced the shared field.
		 */
		private ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = dialog = ProgressDialog.show(Weather_Activity.this, "",
					"Loading...", true);
		}

		@Override
		protected ArrayList<Weather_Station_Util> doInBackground(String... arg0) {
			try {
				URL u = new URL(URL);
				URLConnection urlConnection = u.openConnection();
				// Connect and read each give up after 30 seconds; a timeout lands in the catch
				// block below.
				urlConnection.setConnectTimeout(30000);
				urlConnection.setReadTimeout(30000);
				InputStream is = new BufferedInputStream(urlConnection
						.getInputStream());
				XMLParser parser = new XMLParser();
				file = parser.parseForecast(is);
				is.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the field rather than a local, so after a failure the result is the previous
			// feed or null; onPostExecute ignores the result and DisplayData reads the field
			// instead.
			return file;
		}

		@Override
		protected void onPostExecute(ArrayList<Weather_Station_Util> result) {
			super.onPostExecute(result);
			DisplayData(STATION_NAME);
			progress.dismiss();
		}

	}

	/**
	 * GPS_flag is not cleared here, so each resume starts a new download until onDestroy clears
	 * it; updates are requested every 400 ms or 1 m of movement.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.v("System out", "on Resume...");
		if (GPS_flag == true) {
			Log.v("System out", "on Resume... condition.....");
			new WeatherDetail().execute();
		}
		if (provider != null) {
			Log.e("System.out", "Provider:" + provider);
			locationManager.requestLocationUpdates(provider, 400, 1f, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Balances the registration in onResume so no updates reach this activity while it is
		// paused.
		locationManager.removeUpdates(this);

	}

	@Override
	public void onLocationChanged(Location location) {
		DecimalFormat round3 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
		round3.setMinimumFractionDigits(4);
		round3.setMaximumFractionDigits(10);
		double lat = Double.parseDouble(round3.format(location.getLatitude()));
		double lng = Double.parseDouble(round3.format(location.getLongitude()));
		CURRENT_LAT = lat;
		CURRENT_LONG = lng;
		Constants.location = location;
		Log.i("System out", "Lat:" + lat);
		Log.i("System out", "Lng:" + lng);
	}
	@Override
	public void onProviderDisabled(String provider) {
	}
	
	@Override
	public void onProviderEnabled(String provider) {
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	/**
	 * True only when an active network exists and reports both available and connected; the other
	 * methods here call util.checkInternetConnection rather than this one.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean flag;
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			flag = true;
		} else {
			flag = false;
			System.out.println("Internet Connection Not Present");
		}
		return flag;
	}
}
