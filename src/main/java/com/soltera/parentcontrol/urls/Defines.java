/*
 * Holds the shared server base URL and a response tag name.
 */
package com.soltera.parentcontrol.urls;

public class Defines {

	public static String url = "http://api.example/Parentcontrol/";

	// Tag
	public static final String TAG_SUCCESS = "success";
}
