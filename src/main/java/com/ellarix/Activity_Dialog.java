package com.ellarix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellarix.badge.BadgeView;
import com.ellarix.dbHelper.Databasehelper;
import com.ellarix.utils.Cereal;
import com.ellarix.utils.Constants;
import com.ellarix.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picker that lists every cereal either by common name or by pathogen, chosen by the static tag
 * before this activity starts. Picking a row opens Activity_CerealView and finishes this screen.
 */
public class Activity_Dialog extends Act_Main implements OnClickListener{
	private ListView lv;
	private TextView txt_title,txt_badge;
	private Typeface mFont1, mFont_bold;
	private LinearLayout lin_bottom_disease, lin_bottom_info,lin_msg,lin_weather;
	BadgeView badge;
	private Button btn_back;
	/**
	 * 0 selects the common-name list and title. Any other value selects the pathogen list.
	 */
	public static int tag = 0;
	private Databasehelper databasehelper;
	private List<String> listCommonname = new ArrayList<String>();
	private List<String> listPathogen = new ArrayList<String>();
	/**
	 * Static, so the last loaded list stays reachable from other classes. Each load replaces it
	 * rather than appending to it.
	 */
	public static List<Cereal> arrCereal = new ArrayList<Cereal>();
	SharedPreferences prefs;
	Util util;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sel);
		databasehelper = new Databasehelper(this);
		mFont1 = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		mFont_bold = Typeface.createFromAsset(getAssets(),
				"fonts/font_bold.ttf");
		util=new Util(Activity_Dialog.this);
		lin_msg=(LinearLayout)findViewById(R.id.lin_msg);
		lin_msg.setOnClickListener(this);
		txt_badge=(TextView)findViewById(R.id.txt_badge);
		prefs=getSharedPreferences("unread",MODE_PRIVATE);
		int count=prefs.getInt("counter", 0);
		txt_badge.setText(Integer.toString(count));
		if(count==0 || util.checkInternetConnection()==false){
			txt_badge.setVisibility(View.GONE);
		}
		view_content();
		getCerealData();
	}
	
	private void view_content(){
		lin_bottom_disease = (LinearLayout) findViewById(R.id.bottom_lin_disease);
		lin_bottom_info = (LinearLayout) findViewById(R.id.bottom_lin_info);
		lin_weather=(LinearLayout)findViewById(R.id.lin_weather);
		lin_bottom_disease.setOnClickListener(this);
		lin_bottom_info.setOnClickListener(this);
		lin_weather.setOnClickListener(this);
		
		lv = (ListView)findViewById(R.id.dialog_listView);
		txt_title = (TextView) findViewById(R.id.cv_txt_title);
		
		if(tag == 0){
			txt_title.setText("Common Name");
		}else{
			txt_title.setText("Pathogen");
		}
		
		btn_back = (Button) findViewById(R.id.cv_btn_back);
		
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Dialog.this, Activity_Home.class));
				finish();
			}
		});
		
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
		setAppFont(mContainer, mFont1);
		
		txt_title.setTypeface(mFont_bold);
		
		btn_back.setTypeface(mFont_bold);
		
		
	}
	
	/**
	 * Loads all cereals and fills both name lists in database order, then sorts only the common
	 * names. If the result is empty, no adapter or click listener is set and the list stays blank.
	 */
	private void getCerealData(){
		try{
			arrCereal = databasehelper.getAllCereal();
			
			if(arrCereal.size() > 0){
				
				for(int i=0; i<arrCereal.size(); i++){
					Cereal cereal = arrCereal.get(i);
					String common_name = cereal.Common_Name;
					String pathogen = cereal.Pathogen;
					
					listPathogen.add(pathogen);
					
					listCommonname.add(common_name);
				}
				
				// The sort ignores case, so "barley" and "Barley" end up next to each other. A
				// null name throws here, and the catch below then leaves the list without an
				// adapter.
				Collections.sort(listCommonname, new Comparator<String>() {

					@Override
					public int compare(String obj1, String obj2) {
						return obj1.compareToIgnoreCase(obj2);
					}
				});
				ArrayAdapter<String> arr;
				if(tag == 0){
					arr = new ArrayAdapter<String>(this, R.layout.lyt_dialog_txt, listCommonname);
					lv.setAdapter(arr);
				}else{
					// The pathogen list is left unsorted, so a row position equals the index into
					// arrCereal. The else branch below relies on this.
					arr = new ArrayAdapter<String>(this, R.layout.lyt_dialog_txt, listPathogen);
					lv.setAdapter(arr);
				}
				
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> aa1, View arg1,
							int item, long arg3) {
						if(tag == 0){
							// The common-name list is sorted, so look the cereal up by name
							for(int i=0; i<arrCereal.size(); i++){
								Cereal cereal = arrCereal.get(i);
								// Compares against the trimmed row text. With duplicate names, the
								// first cereal in database order wins.
								if(cereal.Common_Name.equalsIgnoreCase(aa1.getItemAtPosition(item).toString().trim())){
									// The selection is handed over through static fields, and all
									// of them are set before the next activity starts.
									Activity_CerealView.view_status=0;
									Activity_CerealView.back_flag = true;
									Constants.cereal_select = cereal;
									Log.i("cerear : ", aa1.getItemAtPosition(item).toString().trim());
									startActivity(new Intent(Activity_Dialog.this, Activity_CerealView.class));
									finish();
									break;
								}
							}
						}else{
							// The position maps straight into arrCereal because the pathogen list
							// keeps database order.
							Cereal cereal = arrCereal.get(item);
							Log.i("pathegon  : ", cereal.Pathogen);
							Log.i("common_name  : ", cereal.Common_Name);
							Activity_CerealView.view_status=0;
							Activity_CerealView.back_flag = true;
							Constants.cereal_select = cereal;
							Log.i("cerear : ", aa1.getItemAtPosition(item).toString().trim());
							startActivity(new Intent(Activity_Dialog.this, Activity_CerealView.class));
							finish();
						}
						
					}
				});
				
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == lin_bottom_disease) {
			startActivity(new Intent(Activity_Dialog.this,
					Activity_Home.class));
			finish();
		} else if (v == lin_bottom_info) {
			startActivity(new Intent(Activity_Dialog.this,
					Activity_InfoCenter.class));
			finish();
		}else if(v==lin_msg){
			startActivity(new Intent(Activity_Dialog.this, Message_Activity.class));
			finish();
		}else if(v==lin_weather){
			startActivity(new Intent(Activity_Dialog.this, Weather_Activity.class));
			finish();
		}
		
	}
}
