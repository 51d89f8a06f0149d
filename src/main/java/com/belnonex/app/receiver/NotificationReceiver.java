/*
 * Receives a broadcast carrying a "MESSAGE" extra, sets the "show_notification_badge" preference
 * to true and opens a screen with that message. When Foreground reports the app as in front, the
 * message goes to NoficationDialog; otherwise it goes to SplashActivity.
 */
package com.belnonex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belnonex.app.activities.Foreground;
import com.belnonex.app.activities.NoficationDialog;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.SplashActivity;

public class NotificationReceiver extends BroadcastReceiver {

    public NotificationReceiver() { }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("shuffTest", "I Arrived!!!!");
        // The extra is read once here and passed on unchanged to whichever screen is started
        // below.
        String message = intent.getExtras().getString("MESSAGE");
        if(Foreground.get().isForeground()) {
            PreferenceConnector.writeBoolean(context,"show_notification_badge",true);
            Intent myIntent = new Intent(context,NoficationDialog.class);
            myIntent.putExtra("MESSAGE",message);
            // The flag is required because a receiver's context is not an activity, so the new
            // activity needs its own task.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }else{

            PreferenceConnector.writeBoolean(context,"show_notification_badge",true);
            Intent myIntent = new Intent(context,SplashActivity.class);
            myIntent.putExtra("MESSAGE",message);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);

        }

    }
}
