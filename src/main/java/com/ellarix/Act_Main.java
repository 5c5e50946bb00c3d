package com.ellarix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellarix.utils.Util;

/**
 * Base of the app's screens: applies the app font and wires the shared bottom bar.
 */
public class Act_Main extends Activity {

	/**
	 * Sets the typeface on every TextView in the tree, buttons and edit fields included.
	 */
	public void setAppFont(ViewGroup mContainer, Typeface mFont) {
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			View view = mContainer.getChildAt(i);
			if (view instanceof TextView) {
				((TextView) view).setTypeface(mFont);
			} else if (view instanceof ViewGroup) {
				setAppFont((ViewGroup) view, mFont);
			}
		}
	}

	/**
	 * Each bottom-bar item opens its screen in place of this one, and the badge shows the unread
	 * count kept in the "unread" preferences, as on the other screens.
	 */
	protected void setBottomBar() {
		int[] items = { R.id.bottom_lin_disease, R.id.lin_weather, R.id.lin_msg, R.id.bottom_lin_info };
		final Class<?>[] screens = { Activity_Home.class, Weather_Activity.class,
				Message_Activity.class, Activity_InfoCenter.class };
		for (int i = 0; i < items.length; i++) {
			final Class<?> screen = screens[i];
			findViewById(items[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Act_Main.this, screen));
					finish();
				}
			});
		}
		TextView txt_badge = (TextView) findViewById(R.id.txt_badge);
		SharedPreferences prefs = getSharedPreferences("unread", MODE_PRIVATE);
		int count = prefs.getInt("counter", 0);
		txt_badge.setText(Integer.toString(count));
		if (count == 0 || !new Util(this).checkInternetConnection()) {
			txt_badge.setVisibility(View.GONE);
		}
	}
}
