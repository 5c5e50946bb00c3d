package com.ellarix;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellarix.dbHelper.Databasehelper;
import com.ellarix.utils.Cereal;

import java.io.IOException;
import java.util.List;

/**
 * The start screen: puts the asset database in place, searches the diseases, and opens the lists
 * by common name or by pathogen.
 */
public class Activity_Home extends Act_Main implements OnClickListener {
	/**
	 * The last search's result, shown by Activity_SearchResult.
	 */
	public static List<Cereal> arrSearch;
	private EditText edt_search;
	private Button btn_commonname, btn_pathogen;
	private Typeface mFont1, mFont_bold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		try {
			new Databasehelper(this).createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mFont1 = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		mFont_bold = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
		setBottomBar();
		edt_search = (EditText) findViewById(R.id.home_edt_search);
		btn_commonname = (Button) findViewById(R.id.home_btn_commonname);
		btn_pathogen = (Button) findViewById(R.id.home_btn_pathogen);
		btn_commonname.setOnClickListener(this);
		btn_pathogen.setOnClickListener(this);
		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
					arrSearch = new Databasehelper(Activity_Home.this).getSearchDisease(v.getText().toString().trim());
					startActivity(new Intent(Activity_Home.this, Activity_SearchResult.class));
					finish();
					return true;
				}
				return false;
			}
		});
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
		setAppFont(mContainer, mFont1);
		((TextView) findViewById(R.id.home_txt_title)).setTypeface(mFont_bold);
		btn_commonname.setTypeface(mFont_bold);
		btn_pathogen.setTypeface(mFont_bold);
	}

	@Override
	public void onClick(View v) {
		// Activity_Dialog reads the tag: 0 lists the common names, 1 the pathogens.
		Activity_Dialog.tag = v == btn_commonname ? 0 : 1;
		startActivity(new Intent(Activity_Home.this, Activity_Dialog.class));
		finish();
	}
}
