/*
 * Checks the home screen and the famous-line list over the bundled database only, with no API
 * server, and each test starts as a fresh install.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lodjhfj.laokdie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import tai.mengzhu.circle.activty.MainActivity;
import tai.mengzhu.circle.activty.MingjuListActivity;
import tai.mengzhu.circle.entity.WywEntity;
import tai.mengzhu.circle.util.LocalDatabase;

/** The start, the poems, the famous lines by type, the classical prose. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void install() {
        Host.freshInstall();
    }

    @Test
    public void homeListsEveryPoemWithItsImageAndTheLibraryIsOneTapAway() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView poems = home.findViewById(R.id.rv_gushi);
        // The bundled database holds three poems, listed in this order.
        assertEquals(3, poems.getAdapter().getItemCount());
        assertEquals("静夜思\n春晓\n登鹳雀楼\n", Host.texts(poems));
        // The third poem's image arrives later, so the test runs the main looper until the image
        // is set.
        Host.waitFor(() -> ((ImageView) poems.getChildAt(2).findViewById(R.id.iv)).getDrawable() != null);

        home.findViewById(R.id.tab_book).performClick();
        // The library tab hides the home's poems and shows the library's refresh layout; the home
        // tab brings the poems back.
        assertFalse(poems.isShown());
        assertTrue(home.findViewById(R.id.refreshLayout).isShown());
        home.findViewById(R.id.tab_home).performClick();
        assertTrue(poems.isShown());
    }

    @Test
    public void aTypeShowsItsLinesAndATapCopiesOne() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) home.findViewById(R.id.ll_types)).getChildAt(1).performClick();
        // The tap on the second label, 山水, only records the start; the captured intent then builds
        // the list screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("山水", intent.getStringExtra("type"));

        MingjuListActivity lines = Robolectric.buildActivity(MingjuListActivity.class, intent).setup().get();
        // The type heads the screen, followed by its lines in order.
        assertEquals("山水\n明月松间照，清泉石上流。\n两岸青山相对出，孤帆一片日边来。\n",
                Host.texts(lines.getWindow().getDecorView()));
        ((RecyclerView) lines.findViewById(R.id.list)).getChildAt(1).performClick();
        // Tapping the second line copies that whole line and shows a success toast.
        ClipboardManager clipboard = (ClipboardManager) lines.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("两岸青山相对出，孤帆一片日边来。", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The top bar's back button finishes the screen.
        lines.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(lines.isFinishing());

        // A type with no lines gives an empty list, not an error.
        intent.putExtra("type", "无此类");
        lines = Robolectric.buildActivity(MingjuListActivity.class, intent).setup().get();
        assertEquals(0, ((RecyclerView) lines.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void getAllWywGivesEveryRowWithAllSixFields() {
        List<WywEntity> all = LocalDatabase.getAllWyw();
        assertEquals(2, all.size());
        WywEntity first = all.get(0);
        // The fields are joined into one string so that a single assertion checks four of them.
        assertEquals("陋室铭|唐|刘禹锡|#D8ECEF", first.getTitle() + "|" + first.getChaodai() + "|"
                + first.getZuozhe() + "|" + first.getBgColor());
        // Content and translation are long, so only their openings are checked.
        assertTrue(first.getContent().startsWith("山不在高"));
        assertTrue(first.getYiwen().startsWith("山不在于高"));
        assertEquals("爱莲说", all.get(1).getTitle());
    }
}
