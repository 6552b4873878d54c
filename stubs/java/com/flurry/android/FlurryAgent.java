/*
 * Stand-in for Flurry analytics (com.flurry.android.FlurryAgent). The real agent reports sessions
 * to its maker's servers, which no machine here may reach, so this one only logs the session's
 * start and end. Only the members the app calls are here.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d("FlurryAgent", "session start: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d("FlurryAgent", "session end: " + context.getClass().getSimpleName());
	}
}
