/*
 * Holds app-wide values: fixed strings for the database, table and field names, user messages and
 * external addresses. It also holds mutable static fields that any class can read or overwrite to
 * share the current image, address, location, selected cereal and view flags.
 */
package com.ellarix.utils;

import android.location.Location;

public class Constants {
	public static String Image,Address,FullAddress,Latitude,Longitude;
	public static final String DATABASE_NAME = "Cereal.sqlite";
	public static final String DATABASE_PATH = "/data/data/com.ellarix/databases/";
	public static final String CRASH_REPORT = "http://crash-report.example/RestaurantAPI.asmx/addCrashReport";
	/**
	 * Starts null and stays so until other code assigns it, so readers must check for null.
	 */
	public static Location location=null;
	public static final String ERROR = "It seems that there is some problem with request. Please try again.";
	public static final String Message_NoInternet = "Your Internet Connection appears to be offline";
	public static boolean Life_Cycle = false;
	public static final String HGCA_URL = "http://www.hgca.com/cde";
	public static final String BASF_URL = "http://www.agricentre.basf.co.uk/";
	public static final String ISEV_URL = "http://www.isev.co.uk";
	public static boolean Large_Image = false;
	public static int Image_Select = 0;
	public static final String FIELD_REGION = "regionalname";
	public static final String TABLE_CEREAL = "Cereal";
	public static final String TABLE_BULLETIN = "Bulletins";
	public static final String TABLE_REGION = "region";
	public static final String TABLE_CITY = "city";
	/**
	 * Starts as a Cereal whose fields are all null, rather than as null itself.
	 */
	public static  Cereal cereal_select = new Cereal();

	
}
