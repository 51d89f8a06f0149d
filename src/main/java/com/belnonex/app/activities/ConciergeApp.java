package com.belnonex.app.activities;

import android.app.Application;

/**
 * Application subclass that passes itself to Foreground.init once, when the process creates the
 * application.
 */
public class ConciergeApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Foreground.init(this);
	}

}
