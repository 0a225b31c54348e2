/*
 * Boots MainActivity under Robolectric and prints every text Host.texts gathers from its window.
 * It then clicks the book tab, waits until the refresh layout stops refreshing and prints the same
 * window again, so the second dump shows the library after its load.
 */
package tai.mengzhu.circle;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lodjhfj.laokdie.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tai.mengzhu.circle.activty.MainActivity;

/**
 * The start command (see README): the launcher under Robolectric, with the API stand-in running;
 * prints what the home shows, then what the book library shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final Host.Api api = new Host.Api();

    @Test
    public void start() throws Exception {
        // setup() drives the activity through create, start and resume, so its layout is inflated
        // and visible before the decor view is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The decor view is the root of the whole window, so the same reference still shows the
        // library screen after the tab switch.
        View screen = activity.getWindow().getDecorView();
        System.out.println("== 首页 ==\n" + Host.texts(screen));
        activity.findViewById(R.id.tab_book).performClick();
        // Printing right after the click could catch the library mid-load; waiting until its
        // refresh layout is no longer refreshing lets the loaded list show first.
        Host.waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout)).isRefreshing());
        System.out.println("== 书库 ==\n" + Host.texts(screen));
    }
}
