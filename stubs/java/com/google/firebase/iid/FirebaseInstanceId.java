/*
 * A stand-in for Firebase's FirebaseInstanceId (not the real one). The token is made on the
 * device (a random UUID) and kept in the app's SharedPreferences. When it is first made, the
 * service that the app's manifest declares for the action INSTANCE_ID_EVENT is started, and so
 * gets onTokenRefresh().
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        Context context = currentApplication();
        SharedPreferences prefs = context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
            Intent intent = new Intent(INSTANCE_ID_EVENT).setPackage(context.getPackageName());
            ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
            if (service != null) {
                intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
                context.startService(intent);
            }
        }
        return token;
    }

    // The callers pass no Context: the running application is asked for.
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
