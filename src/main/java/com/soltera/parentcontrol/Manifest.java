/*
 * Declares the app's custom permission name as a compile-time string constant.
 */
package com.soltera.parentcontrol;

public final class Manifest {

	public static final class permission {
		public static final String MAPS_RECEIVE = "com.example.parentcontrol.permission.MAPS_RECEIVE";
	}
}
