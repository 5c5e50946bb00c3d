package com.ellarix;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * The info section: opens Help, Glossary and the credits with the disclaimer.
 */
public class Activity_InfoCenter extends Act_Main implements OnClickListener {
	private Button btn_help, btn_glossary, btn_disclaimer;
	private Typeface mFont1, mFont_bold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infocenter);
		mFont1 = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		mFont_bold = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
		setBottomBar();
		btn_help = (Button) findViewById(R.id.info_btn_help);
		btn_glossary = (Button) findViewById(R.id.info_btn_glossary);
		btn_disclaimer = (Button) findViewById(R.id.info_btn_disclaimer);
		btn_help.setOnClickListener(this);
		btn_glossary.setOnClickListener(this);
		btn_disclaimer.setOnClickListener(this);
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
		setAppFont(mContainer, mFont1);
		((TextView) findViewById(R.id.info_txt_title)).setTypeface(mFont_bold);
	}

	@Override
	public void onClick(View v) {
		Class<?> screen = v == btn_help ? Activity_Help.class
				: v == btn_glossary ? Activity_Glossary.class : Activity_CreaditDisclaimer.class;
		startActivity(new Intent(Activity_InfoCenter.this, screen));
		finish();
	}
}
