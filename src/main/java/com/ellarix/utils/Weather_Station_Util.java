/*
 * Pairs a station number with that station's list of forecast datasets.
 */
package com.ellarix.utils;

import java.util.ArrayList;

public class Weather_Station_Util{
	public String station;
	public ArrayList<Weather_Util> weUtil;
}
