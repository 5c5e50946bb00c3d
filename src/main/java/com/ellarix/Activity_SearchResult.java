/*
 * Lists the cereal entries held in Activity_Home.arrSearch, or shows a "Result not found" message
 * when that list is null or empty. A Data_Load task posts each list index from a background thread
 * with a 50 ms pause. Its progress callback runs on the UI thread, builds a row with
 * createListView and appends it to lin_lyt while a non-cancelable progress dialog is shown.
 * Opening a row writes the choice into static fields in Constants and Activity_CerealView for the
 * next screen to read, and every navigation finishes this activity.
 */
package com.ellarix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellarix.badge.BadgeView;
import com.ellarix.utils.Cereal;
import com.ellarix.utils.Constants;
import com.ellarix.utils.Util;

import java.io.IOException;
import java.io.InputStream;

public class Activity_SearchResult extends Act_Main implements
		android.view.View.OnClickListener {
	
	private ScrollView scrollView;
	private LinearLayout lin_notfound, lin_bottom_disease, lin_lyt;
	private Button btn_back;
	private LinearLayout lin_bottom_info,lin_weather;
	private String imag="";
	Typeface mFont1,mFont_bold;
	BadgeView badge;
	LinearLayout lin_msg;
	TextView Txt_msg,txt_badge;
	private int img_Size;
	Util util;
	SharedPreferences prefs ;
	private LayoutInflater layoutInflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		mFont1 = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		mFont_bold = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
		util= new Util(Activity_SearchResult.this);
		Txt_msg = (TextView) findViewById(R.id.textView4);
		lin_msg = (LinearLayout)findViewById(R.id.lin_msg);
		lin_msg.setOnClickListener(this);
		
		txt_badge=(TextView)findViewById(R.id.txt_badge);
		// The badge shows the counter saved in the private "unread" preferences, which defaults to
		// 0 when it was never written.
		prefs = getSharedPreferences("unread", MODE_PRIVATE);
		int count=prefs.getInt("counter", 0);
		
		txt_badge.setText(Integer.toString(count));
		
		// The badge is hidden when nothing is unread or the connectivity check fails, so a stored
		// count is not shown while offline.
		if(count==0 || !util.checkInternetConnection())
		{
		
			txt_badge.setVisibility(View.GONE);
		}
		
		
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Must run after the fonts are created, because content_view applies them, and before
		// lin_lyt and scrollView are used below.
		content_view();
		Display display = getWindowManager().getDefaultDisplay(); 
		// The screen width in pixels becomes the row image size in createListView, so it must be
		// set before Data_Load starts.
		img_Size = display.getWidth();
		
		if (Activity_Home.arrSearch != null
				&& Activity_Home.arrSearch.size() > 0) {
			// Clears any old rows before the task appends one row per search result.
			lin_lyt.removeAllViews();
			scrollView.setVisibility(View.VISIBLE);
			lin_notfound.setVisibility(View.GONE);
			new Data_Load().execute();

		} else {

			scrollView.setVisibility(View.GONE);
			lin_notfound.setVisibility(View.VISIBLE);
			Txt_msg.setVisibility(View.VISIBLE);
			Txt_msg.setText("Result not found");

		}

	}

	/**
	 * Produces the result rows: doInBackground only counts through the indices, and all view work
	 * happens in onProgressUpdate on the UI thread.
	 */
	public class Data_Load extends AsyncTask<Void, String, Void> {
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Activity_SearchResult.this);
			pd.setMessage("Loading....");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Example: 20 results publish indices 0 to 19, about 1 second in total with the 50
				// ms pauses, and each index becomes one appended row.
				int total_size = Activity_Home.arrSearch.size();
				for (int i = 0; i < total_size; i++) {
					publishProgress("" + (i));
					SystemClock.sleep(50);
				}

			} catch (Exception ee) {
				ee.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// The index travels through publishProgress as a String and is parsed back here to
			// pick the entry in arrSearch.
			lin_lyt.addView(createListView(Integer.parseInt(values[0])));
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed only if it exists and is still showing; any exception from
			// dismissing is logged instead of thrown.
			try {
				if (pd != null && pd.isShowing()) {

					pd.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds one row for arrSearch entry j, holding the name, the importance text, a scaled image
	 * and two click handlers.
	 */
	private View createListView(int j) {
		final Cereal cereal = Activity_Home.arrSearch.get(j);
		View view = layoutInflater.inflate(R.layout.lyt_search, null);
		final ImageView imageView = (ImageView) view
				.findViewById(R.id.lyt_sch_img);
		TextView txt_name = (TextView) view
				.findViewById(R.id.lyt_sch_txt_name);
		TextView txt_imp = (TextView) view
				.findViewById(R.id.lyt_sch_txt_importance);
		final Button btn_info = (Button) view.findViewById(R.id.lyt_sch_btn_info);
		txt_name.setTypeface(mFont_bold);
		txt_imp.setTypeface(mFont1);
		
		// The Cereal object is kept in the button's tag so the click listener can read it back.
		btn_info.setTag(cereal);
		imag = cereal.Img1;
		// Tries Img1 first. If opening or reading it throws an IOException, the catch retries with
		// Img2, and a second failure leaves the image view empty.
		try {
			InputStream bitmap = getAssets().open("DiseaseImages/" + imag);
			Bitmap bit = BitmapFactory.decodeStream(bitmap);
			bitmap.close();
			// The image is scaled to the screen width and to 100 pixels less than that in height;
			// for example, a width of 720 gives a 720 x 620 bitmap.
			bit = Bitmap.createScaledBitmap(bit,img_Size,img_Size-100,true);
			imageView.setImageBitmap(bit);
		} catch (IOException e) {
			e.printStackTrace();
			// Fall back to the second image when the first one is missing
			try {
				imag = cereal.Img2;
				InputStream bitmap = getAssets().open("DiseaseImages/" + imag);
				Bitmap bit = BitmapFactory.decodeStream(bitmap);
				bitmap.close();
				bit = Bitmap.createScaledBitmap(bit,img_Size,img_Size-100,true);
				imageView.setImageBitmap(bit);
			} catch (IOException e1) {
				e1.printStackTrace();
			} 
		} 
		// The tag holds the name tried last, which is Img2 when the fallback ran, and the image
		// click sends it to Activity_LargeImage.
		imageView.setTag(imag);
		txt_name.setText(cereal.Common_Name);
		txt_imp.setText(cereal.Importance);
		
		btn_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Resets static fields on Activity_CerealView before launching it, and hands over
				// the selected cereal through the static Constants.cereal_select.
				Activity_CerealView.view_status=0;
				Activity_CerealView.back_flag=false;
				Constants.cereal_select =(Cereal) btn_info.getTag();
				Intent n = new Intent(Activity_SearchResult.this,
						Activity_CerealView.class);
				startActivity(n);
				finish();
		
			}
		});

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clearing Large_Image and Life_Cycle makes Activity_LargeImage take its
				// single-image path for Constants.Image, and its back navigation then returns to
				// this activity.
				Constants.Large_Image = false;
				Constants.Life_Cycle = false;
				
				Constants.Image = (String) imageView.getTag();
				Intent intent = new Intent(Activity_SearchResult.this,
						Activity_LargeImage.class);
				startActivity(intent);
				finish();
			}
		});

		return view;
	}


	private void content_view() {
		scrollView = (ScrollView) findViewById(R.id.sch_scrollView);
		lin_notfound = (LinearLayout) findViewById(R.id.sch_lin_notfound);
		lin_notfound.setVisibility(View.GONE);
		btn_back = (Button) findViewById(R.id.sch_btn_back);
		lin_lyt = (LinearLayout) findViewById(R.id.sch_lin_lyt);
		lin_bottom_disease = (LinearLayout) findViewById(R.id.bottom_lin_disease);
		lin_weather = (LinearLayout) findViewById(R.id.lin_weather);
		lin_bottom_info= (LinearLayout) findViewById(R.id.bottom_lin_info);
		lin_bottom_disease.setOnClickListener(this);
		lin_bottom_info.setOnClickListener(this);
		lin_weather.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
		ViewGroup mContainer=(ViewGroup)findViewById(android.R.id.content).getRootView();
		setAppFont(mContainer, mFont1);
		((TextView)findViewById(R.id.sch_txt_title)).setTypeface(mFont_bold);
		btn_back.setTypeface(mFont_bold);
		

	}

	@Override
	public void onClick(View v) {
		// Back and the disease tab both return to Activity_Home; each branch finishes this
		// activity after starting the next one.
		if (v == btn_back) {

			Intent i = new Intent(Activity_SearchResult.this, Activity_Home.class);
			startActivity(i);
			finish();
		} else if (v == lin_bottom_disease) {

			Intent i = new Intent(Activity_SearchResult.this, Activity_Home.class);
			startActivity(i);
			finish();
		}else if (v == lin_bottom_info) {

			Intent i = new Intent(Activity_SearchResult.this, Activity_InfoCenter.class);
			startActivity(i);
			finish();
		}else if (v == lin_weather) {

			Intent i = new Intent(Activity_SearchResult.this, Weather_Activity.class);
			startActivity(i);
			finish();
		}else if (v == lin_msg) {

			Intent i = new Intent(Activity_SearchResult.this, Message_Activity.class);
			startActivity(i);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back also goes to Activity_Home and finishes this activity; the key code is
		// still passed to the superclass unchanged.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(Activity_SearchResult.this, Activity_Home.class);
			startActivity(i);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}
