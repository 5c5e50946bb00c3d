/*
 * Shows the detail screen for the cereal disease held in Constants.cereal_select. onCreate binds
 * the views and fonts, works out sizes from the screen metrics, opens the tab stored in the static
 * view_status, and fills the texts, host rows, image grid and life cycle diagram. When external
 * storage is mounted it then copies the gallery images to a "cereal" folder there, which the email
 * action attaches and onDestroy empties. The five tab buttons switch panels through
 * setVisibleView, while the other clicks start another activity and finish this one. The call
 * order in onCreate matters: setCerealdetail needs the inflater and sizes set first, and the copy
 * reads the list it fills.
 */
package com.ellarix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellarix.badge.BadgeView;
import com.ellarix.utils.Cereal;
import com.ellarix.utils.Constants;
import com.ellarix.utils.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Activity_CerealView  extends Act_Main implements View.OnClickListener {

	
	/**
	 * Selected tab index, kept in a static field so it outlives this activity instance and the
	 * screen reopens on the last tab chosen. Values 0 to 4 map to gallery, hosts, symptoms, life
	 * cycle and importance; any other value leaves every panel hidden.
	 */
	public static int view_status= 0;
	private Button btn_back;
	private Button btn_email;
	private Button btn_gallery;
	private Button btn_host;
	private Button btn_symp;
	private Button btn_lifecycle;
	private Button btn_importance;
	/**
	 * Read by both the back button and the back key to pick where to go: true opens
	 * Activity_Dialog, false opens Activity_SearchResult.
	 */
	public static boolean back_flag;
	
	
	Util util;
	
	private GridView gridView;
	
	private LinearLayout lin_msg;
	private LinearLayout lin_gallery;
	private LinearLayout lin_hosts;
	private LinearLayout lin_symptoms;
	private LinearLayout lin_lifecycle;
	private LinearLayout lin_importance;
	private LinearLayout lin_bottom_disease;
	private LinearLayout lin_bottom_info;
	private LinearLayout lin_weather;
	
	private TextView txt_Title;
	/**
	 * Display width minus 10 pixels; the life cycle diagram is laid out at this width.
	 */
	private int width;
	/**
	 * Side of each gallery thumbnail: half the display width minus px.
	 */
	private int iCon_Size;
	/**
	 * 10 density-independent pixels converted to real pixels, used as the gap subtracted from each
	 * half-width thumbnail.
	 */
	private int px;
	private ImageView img_lc_Images;
	
	TextView txt_badge;
	
	private TextView txt_im_importance;
	private TextView txt_lc_lifecycle;
	private TextView txt_s_symptoms;
	private TextView txt_h_commonname;
	private TextView txt_h_pathogen, txt_h_host;
	private LinearLayout lin_h_lyt;
	
	private LayoutInflater layoutInflater = null;
	
	private Typeface mFont1, mFont_bold;


	SharedPreferences prefs;
	BadgeView badge;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cerealview);
		
		// The fonts must be loaded before view_Content, which applies both of them.
		mFont1 = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		mFont_bold = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
		
		util = new Util(this);
		
		lin_msg	= (LinearLayout) findViewById(R.id.lin_msg);
		lin_msg.setOnClickListener(this);
		txt_badge	= (TextView) findViewById(R.id.txt_badge);
		// The unread count comes from the private "unread" preferences under "counter", defaulting
		// to 0.
		prefs = getSharedPreferences("unread", Context.MODE_PRIVATE);
		int count = prefs.getInt("counter", 0);
		txt_badge.setText(Integer.toString(count));
		// The badge is hidden when nothing is unread or when util reports no internet connection,
		// so a count shows only when both conditions pass.
		if(count == 0 || !util.checkInternetConnection())
		txt_badge.setVisibility(View.GONE);
		
		// view_Content binds the header, tabs and bottom bar, and all_View binds the panel
		// contents; setVisibleView and setCerealdetail below use the fields both of them fill.
		view_Content();
		
		all_View();
		
		//For inflate layout
				layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				
		//for get screen Width height
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				float logicalDensity = metrics.density;	
				// Adding 0.5 before the int cast rounds to the nearest pixel. For example, density
				// 2.0 gives 20.5, which becomes 20.
				px = (int) (10 * logicalDensity + 0.5);
				
				Display display = getWindowManager().getDefaultDisplay();
				// For a 720 pixel wide display: width = 710 and iCon_Size = 360 - 20 = 340, so
				// thumbnails are later scaled to 340x310.
				width = display.getWidth() - 10;
				iCon_Size =(display.getWidth()/2 - px);
				
				
		setVisibleView(view_status);
		// Must run after the inflater and the size fields above are set, because it inflates host
		// rows and sizes the diagram from width.
		setCerealdetail();
			// The copy reads arrImageslist, which setCerealdetail has just filled, so the folder
			// holds this disease's gallery images.
			if(storageAvailable())
			{
				saveImagesInSDcard();
			}
			
	}
	
	/**
	 * Deletes every file in the external "cereal" folder when the screen is destroyed. Any
	 * exception during listing or deletion is caught and printed, so destruction still completes.
	 */
	protected void onDestroy() {
		super.onDestroy();
				try {
					File root = Environment.getExternalStorageDirectory();
					File root1 = new File(root, "cereal");
					
					
					
					// The count comes from one listing and the files from a second call to
					// listFiles, so the loop uses n as its bound over f_list.
					int n=root1.listFiles().length;
					Log.i("images File count for delete :", String.valueOf(root1.listFiles().length));
	        
	                File f_list[] = root1.listFiles();
	                for (int i = 0; i < n; i++) {
	            	
	            	
	                    File file = new File(f_list[i].getPath());
	                    boolean deleted = file.delete();
	                    System.out.println(deleted);
	                   
	                } }
				catch(Exception e)
				{
					e.printStackTrace();
				}
			
	}
	
	/**
	 * Binds the header, bottom bar and tab views and registers this activity as their click
	 * listener. It then passes the whole view tree and the regular font to setAppFont, and sets
	 * the bold font on the title, buttons and section headings after that call.
	 */
	private void view_Content()
	{
		btn_back						= (Button) findViewById(R.id.cv_btn_back);
		btn_email						= (Button) findViewById(R.id.cv_btn_email);
		
		btn_back.setOnClickListener(this);
		btn_email.setOnClickListener(this);
		
		lin_gallery						= (LinearLayout) findViewById(R.id.cv_lin_gallery);
		lin_hosts						= (LinearLayout) findViewById(R.id.cv_lin_hosts); 
		lin_symptoms					= (LinearLayout) findViewById(R.id.cv_lin_symptoms);
		lin_lifecycle					= (LinearLayout) findViewById(R.id.cv_lin_lifecycle); 
		lin_importance					= (LinearLayout) findViewById(R.id.cv_lin_importance); 
		lin_bottom_disease				= (LinearLayout) findViewById(R.id.bottom_lin_disease);
		lin_bottom_info					= (LinearLayout) findViewById(R.id.bottom_lin_info); 
		lin_weather						= (LinearLayout) findViewById(R.id.lin_weather); 
		
		
		lin_bottom_disease.setOnClickListener(this);
		lin_bottom_info.setOnClickListener(this);
		lin_weather.setOnClickListener(this);
		
		txt_Title						= (TextView) findViewById(R.id.cv_txt_title);
		
		
		btn_gallery						= (Button) findViewById(R.id.cv_btn_gallery);
		btn_host						= (Button) findViewById(R.id.cv_btn_host);
		btn_symp						= (Button) findViewById(R.id.cv_btn_symptoms);
		btn_lifecycle					= (Button) findViewById(R.id.cv_btn_lifecycle);
		btn_importance					= (Button) findViewById(R.id.cv_btn_importance);
		
		btn_gallery.setOnClickListener(this);
		btn_host.setOnClickListener(this);
		btn_symp.setOnClickListener(this);
		btn_lifecycle.setOnClickListener(this);
		btn_importance.setOnClickListener(this);
		
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
		setAppFont(mContainer, mFont1);
		
		txt_Title.setTypeface(mFont_bold);
		btn_back.setTypeface(mFont_bold);
		btn_email.setTypeface(mFont_bold);
		btn_gallery.setTypeface(mFont_bold);
		btn_host.setTypeface(mFont_bold);
		btn_symp.setTypeface(mFont_bold);
		btn_lifecycle.setTypeface(mFont_bold);
		btn_importance.setTypeface(mFont_bold);
		
		((TextView) findViewById(R.id.cv_h_txt_commonname1)).setTypeface(mFont_bold);
		((TextView) findViewById(R.id.cv_h_txt_pathogen1)).setTypeface(mFont_bold);
		((TextView) findViewById(R.id.cv_h_txt_hosttext_title)).setTypeface(mFont_bold);
		((TextView) findViewById(R.id.cv_s_txt_symptoms1)).setTypeface(mFont_bold);
		((TextView) findViewById(R.id.cv_lc_txt_lifecycle1)).setTypeface(mFont_bold);
		((TextView) findViewById(R.id.cv_im_txt_importance1)).setTypeface(mFont_bold);
		
		
	}
	
	
	/**
	 * Binds the views inside the panels that setCerealdetail fills; it must run before that
	 * method.
	 */
	private void all_View()
	{
		gridView						= (GridView) findViewById(R.id.cv_gridview);
		
		lin_h_lyt						= (LinearLayout) findViewById(R.id.cv_h_lin_hostslyt);
		
		txt_h_commonname				= (TextView) findViewById(R.id.cv_h_txt_commonname);
		txt_h_pathogen					= (TextView) findViewById(R.id.cv_h_txt_pathogen);
		txt_h_host						= (TextView) findViewById(R.id.cv_h_txt_hosttext);
		txt_im_importance				= (TextView) findViewById(R.id.cv_im_txt_importance);
		txt_lc_lifecycle				= (TextView) findViewById(R.id.cv_lc_txt_lifecycle);
		txt_s_symptoms					= (TextView) findViewById(R.id.cv_s_txt_symptoms);
		
		img_lc_Images					= (ImageView) findViewById(R.id.cv_lc_imgview);
		
	}
	
	
	
	/**
	 * Image file names for the gallery, shared by ImageAdapter and saveImagesInSDcard;
	 * setCerealdetail clears and refills it on each call.
	 */
	public static List<String> arrImageslist =new ArrayList<String>();
	private void setCerealdetail()
	{
		
		final Cereal cereal = Constants.cereal_select;
		
		{
			arrImageslist.clear();
			// The checks are nested, so collection stops at the first null or empty name. For
			// example, Img1 and Img2 set, Img3 empty and Img4 set gives only two entries.
			if(cereal.Img1 != null && cereal.Img1.length() > 0)
			{
				arrImageslist.add(cereal.Img1);
				
				if(cereal.Img2 != null && cereal.Img2.length() > 0)
				{
					arrImageslist.add(cereal.Img2);
					
					if(cereal.Img3 != null && cereal.Img3.length() > 0)
					{
						arrImageslist.add(cereal.Img3);
						
						if(cereal.Img4 != null && cereal.Img4.length() > 0)
						{
							arrImageslist.add(cereal.Img4);
							
							if(cereal.Img5 != null && cereal.Img5.length() > 0)
							{
								arrImageslist.add(cereal.Img5);
								
								if(cereal.Img6 != null && cereal.Img6.length() > 0)
								{
									arrImageslist.add(cereal.Img6);
								}
							}
						}
					}
				}
			}
		}
		
		txt_Title.setText(cereal.Common_Name);
		
		// The grid shows one cell per entry in arrImageslist, so an empty list gives an empty
		// gallery.
		gridView.setAdapter(new ImageAdapter(this));
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) 
			{
				
				// The tag is the adapter position set in getView, so Image_Select receives an
				// index into arrImageslist.
				int image = (Integer) v.getTag();
				
				Log.i("Icon id", String.valueOf(image));
				// These Constants flags are set before Activity_LargeImage starts, and this screen
				// finishes after launching it.
				Constants.Image_Select = image;
				Constants.Large_Image = true;
				Constants.Life_Cycle = false;
				startActivity(new Intent(Activity_CerealView.this,	Activity_LargeImage.class));
				finish();
			}
		});
		
	
		// Each text field is trimmed and its line breaks are turned into spaces, so it shows as
		// one flowing paragraph.
		String Common_Name = cereal.Common_Name.trim();
		Common_Name = Common_Name.replace("\n", " ");
		
		txt_h_commonname.setText(Common_Name);
		
		String pathogen = cereal.Pathogen.trim();
		pathogen = pathogen.replace("\n", " ");
		
		//italic pathogen name
		String html_pathogen = "<i>"+pathogen+"</i>";
		// Wrapping the name in <i> tags and passing it through Html.fromHtml renders the pathogen
		// name in italics.
		txt_h_pathogen.setText(Html.fromHtml(html_pathogen));
		
		
		String hosts = cereal.Hosts.trim();
		hosts = hosts.replace("\n", " ");
		
		txt_h_host.setText(hosts);
		
		// Clearing the container first means the five host rows are rebuilt rather than appended
		// again.
		lin_h_lyt.removeAllViews();
		
		//layout params  for add view Dynamiclly in layout
		LinearLayout.LayoutParams params_ln = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One LayoutParams object with a 7 pixel bottom margin is shared by every host row.
		params_ln.setMargins(0, 0, 0, 7);
		
		View view_lyt = null;
		TextView txt_wheat = null;
		// Each of the five hosts always gets a row, in the order Wheat, Barley, Oats, Rye,
		// Triticale. A value of "Y" in any letter case keeps the row's check image; null or any
		// other value hides it.
		if(cereal.Wheat != null && cereal.Wheat.equalsIgnoreCase("Y"))
		{
			view_lyt 	 = layoutInflater.inflate(R.layout.lyt_host, null);
			txt_wheat = (TextView) view_lyt.findViewById(R.id.lyt_host_txt_name);
			txt_wheat.setText("Wheat ");
			txt_wheat.setTypeface(mFont_bold);
			
			lin_h_lyt.addView(view_lyt, params_ln);
		}
		else
		{
			view_lyt 	 = layoutInflater.inflate(R.layout.lyt_host, null);
			txt_wheat = (TextView) view_lyt.findViewById(R.id.lyt_host_txt_name);
			ImageView imageView = (ImageView) view_lyt.findViewById(R.id.lyt_host_img_check);
			
			txt_wheat.setText("Wheat ");
			txt_wheat.setTypeface(mFont_bold);
			imageView.setVisibility(View.GONE);
			
			lin_h_lyt.addView(view_lyt, params_ln);
		}
		
		
		if(cereal.Barley != null && cereal.Barley.equalsIgnoreCase("Y"))
		{
			view_lyt 	 = layoutInflater.inflate(R.layout.lyt_host, null);
			txt_wheat = (TextView) view_lyt.findViewById(R.id.lyt_host_txt_name);
			txt_wheat.setText("Barley ");
			txt_wheat.setTypeface(mFont_bold);
			
			lin_h_lyt.addView(view_lyt, params_ln);
		}
		else
		{
			view_lyt 	 = layoutInflater.inflate(R.layout.lyt_host, null);
			txt_wheat = (TextView) view_lyt.findViewById(R.id.lyt_host_txt_name);
			ImageView imageView = (ImageView) view_lyt.findViewById(R.id.lyt_host_img_check);
			
			txt_wheat.setText("Barley ");
			txt_wheat.setTypeface(mFont_bold);
			imageView.setVisibility(View.GONE);
			
			lin_h_lyt.addView(view_lyt, params_ln);
		}
		
		
		if(cereal.Oats != null && cereal.Oats.equalsIgnoreCase("Y"))
		{
			view_lyt 	 = layoutInflater.inflate(R.layout.lyt_host, null);
			txt_wheat = (TextView) view_lyt.findViewById(R.id.lyt_host_txt_name);
			txt_wheat.setText("Oats ");
			txt_wheat.setTypeface(mFont_bold);
			
			lin_h_lyt.addView(view_lyt, params_ln);
		}
		else
		{
			view_lyt 	 = layoutInflater.inflate(R.layout.lyt_host, null);
			txt_wheat = (TextView) view_lyt.findViewById(R.id.lyt_host_txt_name);
			ImageView imageView = (ImageView) view_lyt.findViewById(R.id.lyt_host_img_check);
			
			txt_wheat.setText("Oats ");
			txt_wheat.setTypeface(mFont_bold);
			imageView.setVisibility(View.GONE);
			
			lin_h_lyt.addView(view_lyt, params_ln);
		}
		
		if(cereal.Rye != null && cereal.Rye.equalsIgnoreCase("Y"))
		{
			view_lyt 	 = layoutInflater.inflate(R.layout.lyt_host, null);
			txt_wheat = (TextView) view_lyt.findViewById(R.id.lyt_host_txt_name);
			txt_wheat.setText("Rye ");
			txt_wheat.setTypeface(mFont_bold);
			
			lin_h_lyt.addView(view_lyt, params_ln);
		}
		else
		{
			view_lyt 	 = layoutInflater.inflate(R.layout.lyt_host, null);
			txt_wheat = (TextView) view_lyt.findViewById(R.id.lyt_host_txt_name);
			ImageView imageView = (ImageView) view_lyt.findViewById(R.id.lyt_host_img_check);
			
			txt_wheat.setText("Rye ");
			txt_wheat.setTypeface(mFont_bold);
			imageView.setVisibility(View.GONE);
			
			lin_h_lyt.addView(view_lyt, params_ln);
		}
		
		if(cereal.Triticale != null && cereal.Triticale.equalsIgnoreCase("Y"))
		{
			view_lyt 	 = layoutInflater.inflate(R.layout.lyt_host, null);
			txt_wheat = (TextView) view_lyt.findViewById(R.id.lyt_host_txt_name);
			txt_wheat.setText("Triticale ");
			txt_wheat.setTypeface(mFont_bold);
			
			lin_h_lyt.addView(view_lyt, params_ln);
		}
		else
		{
			view_lyt 	 = layoutInflater.inflate(R.layout.lyt_host, null);
			txt_wheat = (TextView) view_lyt.findViewById(R.id.lyt_host_txt_name);
			ImageView imageView = (ImageView) view_lyt.findViewById(R.id.lyt_host_img_check);
			
			txt_wheat.setText("Triticale ");
			txt_wheat.setTypeface(mFont_bold);
			imageView.setVisibility(View.GONE);
			
			lin_h_lyt.addView(view_lyt, params_ln);
		}
		
		
		
		String symptoms = cereal.Symptoms.trim();
		symptoms = symptoms.replace("\n", " ");
		
		String lifecycle = cereal.Life_Cycle.trim();
		lifecycle = lifecycle.replace("\n", " ");
		
		String imp = cereal.Importance.trim();
		imp = imp.replace("\n", " ");
		
		txt_s_symptoms.setText(symptoms);
		txt_lc_lifecycle.setText(lifecycle);
		txt_im_importance.setText(imp);
		
		

	// life cycle diagram from assets
		if(cereal.Diagram_Image != null && cereal.Diagram_Image.length() > 0)
		{
			img_lc_Images.setVisibility(View.VISIBLE);
			try 
			{
				AssetManager amanager=getAssets();
				// The file is read from the DiseaseImages asset folder, using the trimmed name.
				InputStream bitmap = amanager.open("DiseaseImages/"+ cereal.Diagram_Image.trim());
				
				Bitmap bit = BitmapFactory.decodeStream(bitmap);
				bitmap.close();
				// Height that keeps the bitmap's aspect ratio at the view width, using integer
				// division. For example, a 1000x600 bitmap with width 710 gives 600*710/1000 =
				// 426.
				int banner_height = ( (bit.getHeight() * width) / bit.getWidth());
				
				LinearLayout.LayoutParams lin_param_img = new LinearLayout.LayoutParams(width, banner_height);
				img_lc_Images.setLayoutParams(lin_param_img);
				
				// Only bitmaps wider than width are rescaled, to width by banner_height (710x426 in
				// the example above). Narrower bitmaps keep their pixels, but the view is still laid
				// out at width by banner_height.
				if(bit.getWidth() > width)
				{
					bit = Bitmap.createScaledBitmap(bit, width, banner_height, true);
				}	
				img_lc_Images.setImageBitmap(bit);
			} 
			catch (IOException e) 
			{
				// If the asset cannot be opened the diagram is hidden, but the click listener
				// below is still attached.
				img_lc_Images.setVisibility(View.GONE);
				e.printStackTrace();
			}	
			// A tap stores the diagram name in Constants.Image, sets Large_Image, opens
			// Activity_LifecycleImage and finishes this screen.
			img_lc_Images.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					Constants.Large_Image = true;
					Constants.Image = cereal.Diagram_Image;
					startActivity(new Intent(Activity_CerealView.this, Activity_LifecycleImage.class));
					finish();
				}
			});
			
		}
		else
		{
			img_lc_Images.setVisibility(View.GONE);
		}
		
		
	
	}
	
	
	/**
	 * Clears the selection and visibility of all five tabs first, so exactly one panel shows for
	 * values 0 to 4 and none for any other value.
	 */
	private void setVisibleView(int i)
	{
		btn_gallery.setSelected(false);
		btn_host.setSelected(false);
		btn_symp.setSelected(false);
		btn_lifecycle.setSelected(false);
		btn_importance.setSelected(false);
		
		lin_gallery.setVisibility(View.GONE);
		lin_hosts.setVisibility(View.GONE);
		lin_symptoms.setVisibility(View.GONE);
		lin_lifecycle.setVisibility(View.GONE);
		lin_importance.setVisibility(View.GONE);
		
		switch (i) 
		{
		case 0:
			lin_gallery.setVisibility(View.VISIBLE);
			btn_gallery.setSelected(true);
			break;
			
		case 1:
			lin_hosts.setVisibility(View.VISIBLE);
			btn_host.setSelected(true);
			break;
			
		case 2:
			lin_symptoms.setVisibility(View.VISIBLE);
			btn_symp.setSelected(true);
			break;
			
		case 3:
			lin_lifecycle.setVisibility(View.VISIBLE);
			btn_lifecycle.setSelected(true);
			break;
			
		case 4:
			lin_importance.setVisibility(View.VISIBLE);
			btn_importance.setSelected(true);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v == btn_back)
		{
			if (back_flag) {
				Intent i = new Intent(Activity_CerealView.this, Activity_Dialog.class);
				startActivity(i);
				
				finish();

			} else {
				startActivity(new Intent(Activity_CerealView.this, Activity_SearchResult.class));
				finish();
			}
			
		}
		else if(v == lin_bottom_disease)
		{
			startActivity(new Intent(Activity_CerealView.this, Activity_Home.class));
			finish();
		}
		else if(v == lin_bottom_info)
		{
			startActivity(new Intent(Activity_CerealView.this, Activity_InfoCenter.class));
			finish();
		}
		else if(v==lin_msg)
		{
			startActivity(new Intent(Activity_CerealView.this, Message_Activity.class));
			finish();
		}
		else if(v==lin_weather)
		{
			startActivity(new Intent(Activity_CerealView.this, Weather_Activity.class));
			finish();
		}
		else if(v == btn_gallery)
		{
			view_status= 0;
			setVisibleView(view_status);
		}
		else if(v == btn_host)
		{
			view_status= 1;
			setVisibleView(view_status);
		}
		else if(v == btn_symp)
		{
			view_status= 2;
			setVisibleView(view_status);
		}
		else if(v == btn_lifecycle)
		{
			view_status= 3;
			setVisibleView(view_status);
		}
		else if(v == btn_importance)
		{
			view_status= 4;
			setVisibleView(view_status);
		}
		else if(v == btn_email)
		{
			
			// With mounted storage the email carries the copied images as attachments; otherwise
			// it sends text only.
			if(storageAvailable())
				sendemail1();
			else
				sendemail();
			
		}
	}
	
	
	//gallery class
	public class ImageAdapter extends BaseAdapter {

		private Context mContext;

		/**
		 * Supplies one ImageView per gallery entry. getItem returns null and getItemId returns 0,
		 * so the grid click handler reads the position from the view tag instead.
		 */
		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return arrImageslist.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			String imag = arrImageslist.get(position);
			ImageView imageView;
			// A recycled view is reused as it is; only new views get the layout, FIT_XY scaling
			// and 2 pixel padding.
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, 1));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(2, 2, 2, 2);
				
			} else {
				
				imageView = (ImageView) convertView;
			}
			
			try
			{
		        AssetManager amanager=getAssets();
				// The asset is decoded again on every getView call and scaled to iCon_Size by
				// iCon_Size minus 30, for example 340x310.
				InputStream bitmap = amanager.open("DiseaseImages/" + imag);
				
		        Bitmap bit = BitmapFactory.decodeStream(bitmap);
		        bitmap.close();
		         
		        bit = Bitmap.createScaledBitmap(bit, iCon_Size, iCon_Size-30, true);
		          
		        imageView.setImageBitmap(bit);
	        
			}
			catch (IOException e)
			{
	            // On an IOException the view keeps whatever bitmap it already had, which is the
	            // previous image for a recycled view or none for a new one.
	            e.printStackTrace();
	        }
			
			// The tag is set even when decoding fails, so a tap still reports this position.
			imageView.setTag(position);
			 
			return imageView;
			
			
			
		}
		
	}
	
	
	/**
	 * Copies each asset DiseaseImages/<name> to <external storage>/cereal/<name>, creating the
	 * folder if it does not exist. A failure on one file is logged and the loop moves on to the
	 * next name.
	 */
	private void saveImagesInSDcard(){
		AssetManager amanager=getAssets();
		InputStream in = null;
		OutputStream out = null;
		
		try
		{
			for (int i = 0; i < arrImageslist.size(); i++)
			{
				File root = Environment.getExternalStorageDirectory();
				File root1 = new File(root, "cereal");
				if (!root1.exists()) {
					root1.mkdir();
				}
				String file = "DiseaseImages/" + arrImageslist.get(i);
				
				String filename = arrImageslist.get(i);
				
				try {
					
					in = amanager.open(file);
					
					File txtfile = new File(root1, filename);
					out = new FileOutputStream(txtfile);
					try {

						copyFile(in, out);
						in.close();

						out.flush();
						out.close();
					
						
					} catch (Exception e) {
						Log.e("tag", e.getMessage());
					}
					
				} catch (Exception e) {
					Log.e("tag", e.getMessage());
				}

			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Copies in 1 KB chunks, writing only the bytes each read returned, until read gives -1. It
	 * does not close either stream; the caller does that.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
		/**
		 * Returns true only when the external storage state equals MEDIA_MOUNTED; any other state,
		 * such as read-only or removed, returns false.
		 */
		public static boolean storageAvailable() {
		String state = android.os.Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			
			return true;
		}
		return false;
	}
	
	/**
	 * Text-only email, sent with ACTION_SEND through a chooser. The subject is the common name,
	 * and the body lists the name, pathogen and the flattened hosts, symptoms, life cycle and
	 * importance under headings.
	 */
	private void sendemail()
	{		
				Log.i("sendemai", "call");
				final Cereal cereal = Constants.cereal_select;
				String hosts = cereal.Hosts.trim();
				hosts = hosts.replace("\n", " ");
				
				String symptoms = cereal.Symptoms.trim();
				symptoms = symptoms.replace("\n", " ");
				
				String lifecycle = cereal.Life_Cycle.trim();
				lifecycle = lifecycle.replace("\n", " ");
				
				String imp = cereal.Importance.trim();
				imp = imp.replace("\n", " ");
				
				
				String subject = cereal.Common_Name;
				// Common_Name and Pathogen go into the body untrimmed, while the four section
				// texts are trimmed and flattened.
				String body = "Common Name:"+cereal.Common_Name +"\nPathogen Name:"+cereal.Pathogen +"\n\nHosts:\n\n"+hosts +"\n\nSymptoms:\n\n"+ symptoms +
						"\n\nLife Cycle:\n\n"+ lifecycle +"\n\nImportance:\n\n"+ imp +"\n\nDisease Images\n\n";
				
				
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("plain/text"); 
				
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject); 
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body); 
				
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		

		}
	
	private void sendemail1()
	{
				Log.i("sendemai_____l", "call");
				final Cereal cereal = Constants.cereal_select;
				String hosts = cereal.Hosts.trim();
				hosts = hosts.replace("\n", " ");
				
				String symptoms = cereal.Symptoms.trim();
				symptoms = symptoms.replace("\n", " ");
				
				String lifecycle = cereal.Life_Cycle.trim();
				lifecycle = lifecycle.replace("\n", " ");
				
				String imp = cereal.Importance.trim();
				imp = imp.replace("\n", " ");
				
				
				String subject = cereal.Common_Name;
				String body = "Common Name:"+cereal.Common_Name +"\nPathogen Name:"+cereal.Pathogen +"\n\nHosts:\n\n"+hosts +"\n\nSymptoms:\n\n"+ symptoms +
						"\n\nLife Cycle:\n\n"+ lifecycle +"\n\nImportance:\n\n"+ imp +"\n\nDisease Images\n\n";
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE); 
				emailIntent.setType("image/*"); 
				
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject); 
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body); 
				ArrayList<Uri> uris = new ArrayList<Uri>();
				try{
				File root = Environment.getExternalStorageDirectory();
				File root1 = new File(root, "cereal");
				if (!root1.exists()) {
					root1.mkdir();
					
				}
			
	        
                // Every file found in the "cereal" folder at this moment is attached as a file
                // Uri. If listing fails, the exception is printed and the email is still sent with
                // the Uris gathered so far.
                File f_list[] = root1.listFiles();
                for (int i = 0; i < root1.listFiles().length; i++) {
            	
            	
                    File file = new File(f_list[i].getPath());
                    Uri u = Uri.fromFile(file);
                    uris.add(u);               
                   
                } }
				
			catch(Exception e)
			{
				e.printStackTrace();
			}
				
				
				emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		

		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	   // pass a non-back key on so the default back handling does not run
	    	   keyCode = KeyEvent.KEYCODE_1; 
	   
	    	   // Uses the same destination rule as the back button in onClick.
	    	   if (back_flag) {
					Intent i = new Intent(Activity_CerealView.this, Activity_Dialog.class);
					startActivity(i);
					
					finish();

				} else {
					startActivity(new Intent(Activity_CerealView.this, Activity_SearchResult.class));
					finish();
				}
	    	    
	    	    
	   }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Reads a stream as UTF-8 lines and adds a newline after each, so "a\nb" becomes "a\nb\n". A
	 * null stream returns an empty string. The stream is closed in the finally block even if
	 * reading throws.
	 */
	public static String convertStreamToString(InputStream is) throws IOException 
	{
		String string = "";
		
		if(is!=null)
		{
			StringBuilder sb = new StringBuilder();
			string = "";
			try 
			{
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		        String line = null;
		        
		        while ((line = reader.readLine()) != null)
		        {
		            sb.append(line).append("\n");
		        }
		    }
			finally
		    {
		        is.close(); 
		    }
			string = sb.toString();
		}
		return string;
	}
}
