/*
 * Holds one forecast dataset's values as raw strings, filled by the forecast XML parser.
 */
package com.ellarix.utils;

public class Weather_Util {
	public String dataset,image,dir,max,min,mean,amount,prob,prec_mm,evap_mm,
	sun,t_soil,prec_pct,prec_h,wspeedbftmin,wspeedbftmax,
	wspeedmsmin,wspeedmsmax,relhum,relhum_h,duration;
	
}
