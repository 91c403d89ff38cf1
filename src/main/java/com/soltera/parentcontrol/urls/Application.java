/*
 * A two-string row value: the constructor stores title and title1, and the getters return them.
 */
package com.soltera.parentcontrol.urls;

public class Application {
	String title, title1;

	public Application(String title, String title1) {
		this.title = title;
		this.title1 = title1;
	}

	public String getTitle() {
		return title;
	}

	public String getTitle1() {
		return title1;
	}
}
