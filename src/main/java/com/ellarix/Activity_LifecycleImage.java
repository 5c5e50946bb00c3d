/*
 * Shows the single asset image named by Constants.Image from the DiseaseImages folder in a
 * zoomable view. It reuses the large-image layout with the next/previous bar hidden. The back
 * button always returns to Activity_CerealView and finishes this screen.
 */
package com.ellarix;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ellarix.utils.Constants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Activity_LifecycleImage extends Act_Main implements View.OnClickListener{
	private Button btn_back;
	private LinearLayout lin_nextprev;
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
		// Only one image is shown here, so the paging bar from the shared layout stays hidden.
		lin_nextprev.setVisibility(View.GONE);
		
			try {
				String img = "DiseaseImages/" + Constants.Image;
				ImageViewTouch image = (ImageViewTouch) findViewById(R.id.large_img);
				Bitmap bit = getBitmapFromAsset(img);
				image.setImageBitmapReset(bit, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content)
				.getRootView();
		setAppFont(mContainer, mFont_bold);
	}

	/**
	 * Loads assets the same way as Activity_LargeImage: a FileNotFoundException is swallowed and
	 * the possibly null stream is still passed to the decoder, while the stream is closed only
	 * when it was opened.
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
				Intent intent = new Intent(Activity_LifecycleImage.this,
						Activity_CerealView.class);
				startActivity(intent);
			    finish();
			
		} 
		
	}

}
