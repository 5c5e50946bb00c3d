/*
 * Holds one bulletin item's title, body, link and image as plain strings.
 */
package com.ellarix.utils;

public class Bullet_Util{
	public String title,body,url,image;
}
