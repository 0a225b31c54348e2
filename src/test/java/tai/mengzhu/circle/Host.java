/*
 * Every helper drives the main looper itself, since Robolectric runs queued work only when it is
 * idled; waitFor, tap and next are the parts the screen tests build their steps from.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.function.BooleanSupplier;

import api.ApiServer;

/** The host's part under Robolectric: a fresh install, the API stand-in, the screen's texts. */
public final class Host {

    /** What a device gives a fresh install: the app's data folder, with no database copied yet. */
    public static void freshInstall() {
        // mkdirs leaves an existing folder alone, and the delete means no database from an earlier
        // test remains.
        new File("/data/data/com.lodjhfj.laokdie").mkdirs();
        new File("/data/data/com.lodjhfj.laokdie/databases/wenyanwen.db").delete();
    }

    /** A fresh install, with the API stand-in on a free port and the app's base address pointed at it. */
    public static final class Api extends ExternalResource {
        /**
         * Public so that a test can stop it early to make the API unreachable.
         */
        public HttpServer server;

        @Override
        protected void before() throws Exception {
            freshInstall();
            // Port 0 lets the system pick a free port, which the next line reads back.
            server = ApiServer.start(0);
            // The address ends with a slash so that relative paths append to it.
            System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }

        @Override
        protected void after() {
            server.stop(0);
        }
    }

    /** Runs the main thread until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper and checks the condition, then sleeps 20 ms so real time
        // passes for work on other threads.
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** Taps a view once the app's 200 ms guards against repeated taps have passed. */
    public static void tap(View view) throws InterruptedException {
        // 210 ms clears the 200 ms window with a small margin.
        Thread.sleep(210);
        view.performClick();
        // Runs whatever the click posted before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last, brought up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the intent consumes it, so each call needs its own start; the class check fails
        // early when the wrong screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts shown under a view, one a line. */
    public static String texts(View view) {
        // A hidden view and everything under it add nothing.
        if (!view.isShown()) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        // QMUIQQFaceView is not a TextView, so its text is read separately.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        // Views are visited depth first, parent before children, and empty texts are skipped.
        if (text != null && text.length() > 0) {
            texts.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
