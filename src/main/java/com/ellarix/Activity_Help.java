package com.ellarix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellarix.badge.BadgeView;
import com.ellarix.utils.Util;

/**
 * Shows the bundled Help.html page in the how_to_use layout. Both the back button and the hardware
 * back key return to the info center.
 */
public class Activity_Help extends Act_Main {
	private Button btn_back;
	private LinearLayout lin_bottom_disease, lin_bottom_info,lin_msg,lin_weather;
	private WebView webView;
	private Typeface mFont1, mFont_bold;
	BadgeView badge;
	Util util;
	SharedPreferences prefs;
	TextView txt_badge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.how_to_use);
		mFont1 = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		mFont_bold = Typeface.createFromAsset(getAssets(),
				"fonts/font_bold.ttf");
		util=new Util(Activity_Help.this);
		lin_msg=(LinearLayout)findViewById(R.id.lin_msg);
		lin_msg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Help.this,
						Message_Activity.class));
				finish();
			}
		});
		// The message and weather shortcuts are wired in onCreate, before view_content runs.
		lin_weather=(LinearLayout)findViewById(R.id.lin_weather);
		lin_weather.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Help.this,
						Weather_Activity.class));
				finish();
			}
		});
		txt_badge=(TextView)findViewById(R.id.txt_badge);
		prefs=getSharedPreferences("unread",MODE_PRIVATE);
		int count=prefs.getInt("counter", 0);
		txt_badge.setText(Integer.toString(count));
		// The badge shows the stored unread count only when it is nonzero and util reports a
		// connection.
		if(count==0 || util.checkInternetConnection()==false){
			txt_badge.setVisibility(View.GONE);
		}
		view_content();
		// Must run after view_content, which assigns webView.
		setData();
	}

	private void setData() {
		String chap_text_url = "file:///android_asset/" + "Help.html";
		webView.loadUrl(chap_text_url);
	}

	private void view_content() {
		btn_back = (Button) findViewById(R.id.howtouse_btn_back);
		lin_bottom_disease = (LinearLayout) findViewById(R.id.bottom_lin_disease);
		lin_bottom_info = (LinearLayout) findViewById(R.id.bottom_lin_info);
		webView = (WebView) findViewById(R.id.howtouse_webview);

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Activity_Help.this, Activity_InfoCenter.class));
				finish();
			}
		});
		
		lin_bottom_disease.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Help.this, Activity_Home.class));
				finish();
			}
		});
				
				lin_bottom_info.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(Activity_Help.this,
								Activity_InfoCenter.class));
						finish();
					}
				});
		
     ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content)
				.getRootView();
		// The regular face is applied to every view first. The title and back button get bold
		// afterwards so bold is the face that stays.
		setAppFont(mContainer, mFont1);
		TextView txt_title = (TextView) findViewById(R.id.help_txt_title);
		txt_title.setTypeface(mFont_bold);
		btn_back.setTypeface(mFont_bold);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key code is swapped before it reaches super, so super does not treat this press
			// as back.
			keyCode = KeyEvent.KEYCODE_1;
			startActivity(new Intent(Activity_Help.this, Activity_InfoCenter.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
