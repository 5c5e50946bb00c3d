package com.ellarix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellarix.badge.BadgeView;
import com.ellarix.utils.Util;

/**
 * Credits screen. Each partner button and its text label share one branch in onClick and open the
 * same web page. Navigation targets replace this activity by finishing it.
 */
public class Activity_CreaditDisclaimer extends Act_Main implements OnClickListener {
	private LinearLayout lin_bottom_disease, lin_bottom_info,lin_msg,lin_weather;
	private Typeface mFont1, mFont_bold;
	BadgeView badge;
	private Button btn_back,  btn_disclaimer, btn_basf, btn_isev,btn_hgca;
	private TextView txt_basf, txt_isev,txt_hgc,txt_badge;
	SharedPreferences prefs;
	Util util;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credits_disclaimer);
		mFont1 = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		mFont_bold = Typeface.createFromAsset(getAssets(),
				"fonts/font_bold.ttf");
		util=new Util(Activity_CreaditDisclaimer.this);
		lin_msg=(LinearLayout)findViewById(R.id.lin_msg);
		lin_msg.setOnClickListener(this);
		txt_badge=(TextView)findViewById(R.id.txt_badge);
		// The unread message count is kept in the private "unread" preferences under "counter",
		// and reads as 0 if it was never stored.
		prefs=getSharedPreferences("unread",MODE_PRIVATE);
		int count=prefs.getInt("counter", 0);
		txt_badge.setText(Integer.toString(count));
		// The badge stays visible only for a nonzero count while util reports a connection.
		if(count==0 || util.checkInternetConnection()==false){
			txt_badge.setVisibility(View.GONE);
		}
		
		view_content();
	}

	private void view_content() {
		lin_bottom_disease = (LinearLayout) findViewById(R.id.bottom_lin_disease);
		lin_bottom_info = (LinearLayout) findViewById(R.id.bottom_lin_info);
		lin_weather=(LinearLayout)findViewById(R.id.lin_weather);
		lin_bottom_disease.setOnClickListener(this);
		lin_bottom_info.setOnClickListener(this);
		lin_weather.setOnClickListener(this);
        btn_back = (Button) findViewById(R.id.cd_btn_back);
	    btn_basf = (Button) findViewById(R.id.cd_btn_basweb);
	    btn_isev = (Button) findViewById(R.id.cd_btn_isev);
	    btn_hgca = (Button) findViewById(R.id.cd_btn_ngca);
	    btn_disclaimer = (Button) findViewById(R.id.cd_btn_disclaimer);
	    txt_basf = (TextView) findViewById(R.id.cd_txt_basweb);
	    txt_isev = (TextView) findViewById(R.id.cd_txt_isev);
	    txt_hgc = (TextView) findViewById(R.id.cd_txt_ngca);
	    txt_basf.setOnClickListener(this);
	    txt_isev.setOnClickListener(this);
	    txt_hgc.setOnClickListener(this);
	    btn_back.setOnClickListener(this);
	    btn_basf.setOnClickListener(this);
	    btn_isev.setOnClickListener(this);
	    btn_hgca.setOnClickListener(this);
	    btn_disclaimer.setOnClickListener(this);
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content)
				.getRootView();
		// The regular face goes over the whole view tree first. The title and the two buttons get
		// the bold face afterwards, so bold is the face that stays on them.
		setAppFont(mContainer, mFont1);
		TextView txt_title = (TextView) findViewById(R.id.cd_txt_title);
		txt_title.setTypeface(mFont_bold);
		btn_back.setTypeface(mFont_bold);
		btn_disclaimer.setTypeface(mFont_bold);
	}

	@Override
	public void onClick(View v) {
		if (v == lin_bottom_disease) {
			startActivity(new Intent(Activity_CreaditDisclaimer.this,
					Activity_Home.class));
			finish();
		} else if (v == lin_bottom_info) {
			startActivity(new Intent(Activity_CreaditDisclaimer.this,
					Activity_InfoCenter.class));
			finish();
		}else if(v==lin_msg){
			startActivity(new Intent(Activity_CreaditDisclaimer.this,
					Message_Activity.class));
			finish();
		}else if(v==lin_weather){
			startActivity(new Intent(Activity_CreaditDisclaimer.this,
					Weather_Activity.class));
			finish();
		}else if(v==btn_back){
			startActivity(new Intent(Activity_CreaditDisclaimer.this,
					Activity_InfoCenter.class));
			finish();
		}else if(v==btn_disclaimer){
			startActivity(new Intent(Activity_CreaditDisclaimer.this,
					Activity_Disclaimer.class));
			finish();
		}else if(v==btn_basf || v==txt_basf){
			Uri uri = Uri.parse("http://www.agri-partner.example/");
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(myIntent);
		}else if(v==btn_hgca || v==txt_hgc){
			Uri uri = Uri.parse("http://www.grain-board.example/cde");
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(myIntent);
		}else if(v==btn_isev  || v==txt_isev){
			Uri uri = Uri.parse("http://www.app-studio.example");
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(myIntent);
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key leads to the home screen, while btn_back leads to the info center.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key code is swapped before it reaches super, so super does not treat this press
			// as back.
			keyCode = KeyEvent.KEYCODE_1;
			startActivity(new Intent(Activity_CreaditDisclaimer.this,
					Activity_Home.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
