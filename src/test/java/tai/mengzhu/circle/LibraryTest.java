/*
 * Opens the library tab against a fresh local API server in each test. It checks paging,
 * pull-to-refresh, the empty view when the first load fails, and that a page loaded once still
 * arrives after the server stops.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lodjhfj.laokdie.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import tai.mengzhu.circle.activty.MainActivity;

/** The book library over the API stand-in, and the network set-up's cache. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public final Host.Api api = new Host.Api();
    private MainActivity home;

    /**
     * The views are looked up each time because home is rebuilt for each test.
     */
    private SwipeRefreshLayout refreshLayout() {
        return home.findViewById(R.id.refreshLayout);
    }

    private RecyclerView books() {
        return home.findViewById(R.id.rv_list);
    }

    private void openLibrary() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab_book).performClick();
        // The first page has loaded once refreshing ends.
        Host.waitFor(() -> !refreshLayout().isRefreshing());
    }

    private void pullToRefresh() throws Exception {
        books().scrollToPosition(0);
        // The listener is called directly through the private field, because setting the
        // refreshing state alone would not call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refreshLayout(), "mListener").onRefresh();
        Host.waitFor(() -> !refreshLayout().isRefreshing());
    }

    @Test
    public void pagesUntilAShortPageThenRefreshReloadsTheFirst() throws Exception {
        openLibrary();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) books().getAdapter();
        // A full first page holds 15 books.
        assertEquals(15, adapter.getData().size());
        View first = books().getChildAt(0);
        assertEquals("论语", Host.texts(first.findViewById(R.id.tv_title)).trim());
        // tv_name shows the name one character per line.
        assertEquals("论\n语", Host.texts(first.findViewById(R.id.tv_name)).trim());
        // The end marker stays hidden while a full page suggests there are more.
        assertEquals(View.GONE, home.findViewById(R.id.tv_end).getVisibility());

        books().scrollToPosition(adapter.getItemCount() - 1);
        Host.waitFor(() -> home.findViewById(R.id.tv_end).getVisibility() == View.VISIBLE);
        // The second page held only 2 books, fewer than 15, so the list ends and the marker shows.
        assertEquals(17, adapter.getData().size());

        pullToRefresh();
        // Refresh reloads only the first page, replacing all 17 books with 15 and hiding the
        // marker again.
        assertEquals(15, adapter.getData().size());
        assertEquals(View.GONE, home.findViewById(R.id.tv_end).getVisibility());
    }

    @Test
    public void aFirstPageThatFailsShowsTheEmptyView() throws Exception {
        // The server is stopped before any load, so the first page fails.
        api.server.stop(0);
        openLibrary();
        assertEquals(0, ((BaseQuickAdapter<?, ?>) books().getAdapter()).getData().size());
        assertTrue(Host.texts(books()).contains("暂无数据"));
    }

    @Test
    public void whenTheApiIsDownAPageLoadedOnceComesFromTheCache() throws Exception {
        openLibrary();
        api.server.stop(0);
        pullToRefresh();
        // All 15 books come back from the network set-up's cache even though the server is down.
        assertEquals(15, ((BaseQuickAdapter<?, ?>) books().getAdapter()).getData().size());
        assertTrue(Host.texts(books()).contains("论语"));
    }
}
