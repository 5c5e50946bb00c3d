/*
 * Holds one message's fields as strings, including three numbered title, body and image sets.
 */
package com.ellarix.utils;

public class Message_Util {
	public String id,date,flag,title1,body1,img1,title2,body2,img2,title3,body3,url,img3,title,body;
}
