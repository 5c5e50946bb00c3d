package com.ellarix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

public class Util {
	Context context;

	public Util(Context context) {
		this.context = context;
	}

	/**
	 * True only if an active network exists and is both available and connected.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Opens the location settings so that the user can turn the GPS on.
	 */
	public void GPSEnable() {
		context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
