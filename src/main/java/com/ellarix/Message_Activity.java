package com.ellarix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellarix.dbHelper.Databasehelper;
import com.ellarix.utils.Message_Util;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The bulletins: a list of the stored ones, the unread marked, and one bulletin at a time on the
 * bulletin layout. The number of unread bulletins is kept as "counter" in the "unread"
 * preferences for the badge of every screen.
 */
public class Message_Activity extends Act_Main {
	/** The isArchive values that InsertBullet and UpdateFlag store. */
	public static final String UNREAD = "1", READ = "0";
	private static final int[] SECTIONS = { R.id.v1, R.id.v2, R.id.v3 };
	private static final int[] SECTION_TITLES = { R.id.txt_title1, R.id.txt_title2, R.id.txt_title3 };
	private static final int[] SECTION_BODIES = { R.id.txt_body1, R.id.txt_body2, R.id.txt_body3 };
	private static final int[] SECTION_IMAGES = { R.id.img_first, R.id.img_second, R.id.img_third };
	private Databasehelper databasehelper;
	private Typeface mFont1, mFont_bold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		databasehelper = new Databasehelper(this);
		mFont1 = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		mFont_bold = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
		showList();
	}

	private void showList() {
		setContentView(R.layout.message_layout);
		final ArrayList<Message_Util> msgs = databasehelper.getMsgData();
		int unread = 0;
		for (Message_Util msg : msgs) {
			if (UNREAD.equals(msg.flag)) {
				unread++;
			}
		}
		getSharedPreferences("unread", MODE_PRIVATE).edit().putInt("counter", unread).commit();
		setScreen();
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<Message_Util>(this, R.layout.list_msg, msgs) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.list_msg, parent, false);
				Message_Util msg = getItem(position);
				((TextView) row.findViewById(R.id.txt_title)).setText(msg.title);
				((TextView) row.findViewById(R.id.txt_date)).setText(msg.date);
				row.findViewById(R.id.img).setVisibility(UNREAD.equals(msg.flag) ? View.VISIBLE : View.GONE);
				setAppFont((ViewGroup) row, mFont1);
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showBulletin(msgs.get(position).id);
			}
		});
	}

	private void showBulletin(String id) {
		if (UNREAD.equals(databasehelper.getFlag(id))) {
			databasehelper.UpdateFlag(READ, id);
			SharedPreferences prefs = getSharedPreferences("unread", MODE_PRIVATE);
			prefs.edit().putInt("counter", prefs.getInt("counter", 0) - 1).commit();
		}
		// url, title, body, date, then title, body and image of each section
		final ArrayList<String> data = databasehelper.DisplayMsgData(id);
		setContentView(R.layout.bulletin);
		setScreen();
		((TextView) findViewById(R.id.txt_title)).setText(data.get(1));
		((TextView) findViewById(R.id.txt_msg)).setText(data.get(2));
		((TextView) findViewById(R.id.txt_date)).setText(data.get(3));
		for (int i = 0; i < SECTIONS.length; i++) {
			String title = data.get(4 + 3 * i), body = data.get(5 + 3 * i), image = data.get(6 + 3 * i);
			if (isEmpty(title) && isEmpty(body) && isEmpty(image)) {
				findViewById(SECTIONS[i]).setVisibility(View.GONE);
				continue;
			}
			((TextView) findViewById(SECTION_TITLES[i])).setText(title);
			((TextView) findViewById(SECTION_BODIES[i])).setText(body);
			if (!isEmpty(image)) {
				new ImageLoad((ImageView) findViewById(SECTION_IMAGES[i])).execute(image);
			}
		}
		findViewById(R.id.btn_url).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.get(0))));
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showList();
			}
		});
	}

	/** Bottom bar, badge and fonts of the layout just set. */
	private void setScreen() {
		setBottomBar();
		setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), mFont1);
		((TextView) findViewById(R.id.weather_txt_title)).setTypeface(mFont_bold);
	}

	private static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** Loads a section's image from the address stored for it. */
	class ImageLoad extends AsyncTask<String, Void, Bitmap> {
		private final ImageView imageView;

		ImageLoad(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... address) {
			try {
				InputStream in = new URL(address[0]).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
