/*
 * Shows the splash layout while ContentManager fetches the hotel. On success it stores the hotel
 * in a static field and a few of its values in preferences, opens the home screen for the hotel's
 * template number, and closes itself. If the launching intent has a "MESSAGE" extra, a dialog
 * activity with that text is opened above the home screen. On error the splash stays up with an
 * unavailable message.
 */
package com.belnonex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.model.Hotel;

/**
 * The launcher: loads the hotel, keeps it and its settings, and starts the home screen of the
 * hotel's template. A "MESSAGE" extra (a notification that started the app) is shown on top.
 */
public class SplashActivity extends AppCompatActivity {

	/**
	 * Null until the hotel load succeeds.
	 */
	public static Hotel mHotelMain;

	/**
	 * Template n maps to TEMPLATES[n - 1], so the order of this array is the numbering.
	 */
	private static final Class<?>[] TEMPLATES = { Home.class, TemplateHome2.class, TemplateHome3.class,
			TemplateHome4.class, TemplateHome5.class, TemplateHome6.class, TemplateHome7.class, TemplateHome8.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new ContentManager(this).getHotel(new ContentManager.Callback<Hotel>() {

			@Override
			public void success(Hotel hotel) {
				mHotelMain = hotel;
				PreferenceConnector.writeString(SplashActivity.this, "Hotel_Name", hotel.getName());
				PreferenceConnector.writeString(SplashActivity.this, "Gallery_Background", hotel.getGallery_background());
				PreferenceConnector.writeInteger(SplashActivity.this, "pattern_background_id", hotel.getPattern_background_id());
				// Numbers out of range fall back to 1: template 3 opens TemplateHome3, while 0 or
				// 9 opens Home.
				int template = hotel.getTemplate() >= 1 && hotel.getTemplate() <= TEMPLATES.length ? hotel.getTemplate() : 1;
				startActivity(new Intent(SplashActivity.this, TEMPLATES[template - 1]));
				String message = getIntent().getStringExtra("MESSAGE");
				if (message != null) {
					// Started after the home screen so that it appears on top of it.
					Intent dialog = new Intent(SplashActivity.this, NoficationDialog.class);
					dialog.putExtra("MESSAGE", message);
					startActivity(dialog);
				}
				// Finishing removes the splash from the back stack, so Back from the home screen
				// does not return here.
				finish();
			}

			@Override
			public void error(Exception error) {
				((TextView) findViewById(R.id.splash_message)).setText(R.string.hotel_unavailable);
			}
		});
	}
}
