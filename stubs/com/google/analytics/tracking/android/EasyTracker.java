package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for the analytics service's app-wide tracker, which is not rebuilt here: one Tracker
 * for the whole app.
 */
public class EasyTracker extends Tracker {

	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}
}
