/*
 * Shows a zoomable full-screen image loaded from the app's DiseaseImages asset folder, in one of
 * two modes chosen by static flags in Constants. With Large_Image set and Life_Cycle clear, it
 * pages through the name list taken from Activity_CerealView.arrImageslist, starting at
 * Constants.Image_Select. In that mode onClick moves the static current_image index and toggles
 * the next and previous buttons. Otherwise it shows the single asset named by Constants.Image with
 * the paging bar hidden. Back, by button or key, returns to Activity_CerealView when Large_Image
 * is set and to Activity_SearchResult otherwise.
 */
package com.ellarix;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ellarix.utils.Constants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Activity_LargeImage extends Act_Main implements View.OnClickListener {
	/**
	 * Static list of asset file names; onCreate points it at the list held by Activity_CerealView,
	 * so both fields refer to the same list object.
	 */
	public static List<String> arrImaglist = new ArrayList<String>();
	private Button btn_back, btn_next, btn_prev;
	private LinearLayout lin_nextprev;
	/**
	 * Static, so the position and count outlive a single instance of this activity; onCreate
	 * resets both only in paging mode.
	 */
	private static int current_image = 0, total_images;
	private Typeface mFont_bold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.largeimage);
		// Fonts
		mFont_bold = Typeface.createFromAsset(getAssets(),
				"fonts/font_bold.ttf");

		// Back button
		btn_back = (Button) findViewById(R.id.large_back);
		btn_back.setOnClickListener(this);

		// Next and Previous buttons
		lin_nextprev = (LinearLayout) findViewById(R.id.large_lin_nextprev);
		btn_next = (Button) findViewById(R.id.large_btn_next);
		btn_prev = (Button) findViewById(R.id.large_btn_previous);
		btn_next.setOnClickListener(this);
		btn_prev.setOnClickListener(this);

		if (Constants.Large_Image && !Constants.Life_Cycle) {
			// if single image,no need to show next/prev buttons
			lin_nextprev.setVisibility(View.VISIBLE);

			arrImaglist = Activity_CerealView.arrImageslist;
			total_images = arrImaglist.size();
			current_image = Constants.Image_Select;
			// The single-image case is tested first because index 0 of a one-item list is also its
			// last index. Example: with 3 images and Image_Select 2, the next branch hides next
			// and shows previous; with Image_Select 0, previous is hidden instead.
			if (current_image == 0 && total_images == 1) {
				lin_nextprev.setVisibility(View.GONE);
			} else if (current_image == total_images - 1) {
				btn_next.setVisibility(View.GONE);
				btn_prev.setVisibility(View.VISIBLE);
			} else if (current_image == 0) {
				btn_next.setVisibility(View.VISIBLE);
				btn_prev.setVisibility(View.GONE);
			} else {
				btn_next.setVisibility(View.VISIBLE);
				btn_prev.setVisibility(View.VISIBLE);
			}

			// Loads the starting image from Image_Select, which at this point equals
			// current_image.
			try {
				String img = "DiseaseImages/"
						+ arrImaglist.get(Constants.Image_Select);

				ImageViewTouch image = (ImageViewTouch) findViewById(R.id.large_img);
				Bitmap bit = getBitmapFromAsset(img);
				image.setImageBitmapReset(bit, true);
			} catch (IOException e) {

				e.printStackTrace();
			}

		} else {
			lin_nextprev.setVisibility(View.GONE);
			arrImaglist = Activity_CerealView.arrImageslist;
			try {
				String img = "DiseaseImages/" + Constants.Image;
				ImageViewTouch image = (ImageViewTouch) findViewById(R.id.large_img);
				Bitmap bit = getBitmapFromAsset(img);
				image.setImageBitmapReset(bit, true);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// The window's root view is passed so setAppFont can apply the bold font across the screen
		// once all views above are set up.
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content)
				.getRootView();
		setAppFont(mContainer, mFont_bold);
	}

	/**
	 * Opens the named asset and decodes it into a Bitmap. A FileNotFoundException is swallowed,
	 * which leaves the stream null when it reaches the decoder. Other IOExceptions propagate to
	 * the caller, and the stream is closed after decoding only when it was opened.
	 */
	public Bitmap getBitmapFromAsset(String strName) throws IOException {
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(strName);
		} catch (FileNotFoundException e) {
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		if (istr != null) {
			istr.close();
		}
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			if (Constants.Large_Image) {
				Intent intent = new Intent(Activity_LargeImage.this,
						Activity_CerealView.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(Activity_LargeImage.this,
						Activity_SearchResult.class);
				startActivity(intent);
				finish();
			}
		} else if (v == btn_next) {
			// The index is advanced before the bound check, and the image and buttons are updated
			// only while it stays below total_images.
			current_image = current_image + 1;

			if (current_image < total_images) {

				try {
					String img = "DiseaseImages/"
							+ arrImaglist.get(current_image);
					ImageViewTouch image = (ImageViewTouch) findViewById(R.id.large_img);
					Bitmap bit = getBitmapFromAsset(img);
					image.setImageBitmapReset(bit, true);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Reaching the last index, total_images - 1, hides next; previous stays visible
				// because an earlier image now exists.
				if (current_image == total_images - 1) {
					btn_next.setVisibility(View.GONE);
					btn_prev.setVisibility(View.VISIBLE);
				} else {
					btn_next.setVisibility(View.VISIBLE);
					btn_prev.setVisibility(View.VISIBLE);
				}
			}
		} else if (v == btn_prev) {
			// Buttons are updated before the image loads: index 0 hides previous, and any other
			// index shows both buttons.
			current_image = current_image - 1;
			if (current_image == 0) {
				btn_next.setVisibility(View.VISIBLE);
				btn_prev.setVisibility(View.GONE);
			} else {
				btn_next.setVisibility(View.VISIBLE);
				btn_prev.setVisibility(View.VISIBLE);
			}
			try {
				String img = "DiseaseImages/"
						+ arrImaglist.get(current_image);
				ImageViewTouch image = (ImageViewTouch) findViewById(R.id.large_img);
				Bitmap bit = getBitmapFromAsset(img);
				image.setImageBitmapReset(bit, true);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Hand a different key code to the superclass so its default back handling is skipped
			keyCode = KeyEvent.KEYCODE_1;
			// Uses the same destination choice as the back button in onClick.
			if (Constants.Large_Image) {
				Intent intent = new Intent(Activity_LargeImage.this,
						Activity_CerealView.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(Activity_LargeImage.this,
						Activity_SearchResult.class);
				startActivity(intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
