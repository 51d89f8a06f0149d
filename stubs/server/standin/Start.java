package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnonex.app.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The start: launches the app's launcher activity (SplashActivity) under Robolectric, the app's
 * host here, against the API stand-in on this machine, and follows it to the home screen it
 * starts. Run it with `mvn -q test -Dtest=Start [-Dtemplate=N]`; the tests start the app with it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static ApiServer server;

    /**
     * The API stand-in. The app is pointed at it when Constants is first read: call this before
     * anything reads Constants.
     */
    public static ApiServer server() throws IOException {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("concierge.base_url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until done holds, while the app's background work goes on. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The app did not get there in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that from started next, as Android would, and returns it. */
    public static Activity next(Activity from) {
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return startActivity(intent[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity startActivity(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches SplashActivity and returns the home screen that it starts. */
    public static Activity launch() throws IOException {
        server();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return next(splash);
    }

    /** Launches the app with the stand-in's hotel at that template, once its home has loaded. */
    public static Activity launch(int template) throws IOException {
        server().setTemplate(template);
        Activity home = launch();
        idleFor(1000);
        return home;
    }

    /** Runs the main looper for that long, while the app's background work goes on. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void start() throws IOException {
        Activity home = launch();
        idleFor(1000);
        System.out.println("The app reached " + home.getClass().getSimpleName() + " of the hotel "
                + SplashActivity.mHotelMain.getName() + " (template " + SplashActivity.mHotelMain.getTemplate() + ")");
    }
}
