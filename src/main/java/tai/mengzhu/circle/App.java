/*
 * Holds the running Application in a static field for code that has no context of its own, and
 * starts the network set-up once per process.
 */
package tai.mengzhu.circle;

import android.app.Application;
import android.content.Context;

import tai.mengzhu.circle.util.NetworkInitializer;

public class App extends Application {
    private static App instance;

    /** The application context, for code that has none at hand. */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getContext() returns null until this line has run.
        instance = this;
        NetworkInitializer.initialize(this);
    }
}
