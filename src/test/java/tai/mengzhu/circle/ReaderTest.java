/*
 * Walks from the home through a book to the reader over a local API server. It checks directory
 * navigation, settings applied from preferences, the settings dialog's saving and reset, and the
 * clamping of bad saved values. It also checks the small rules these rest on: single selection and
 * the tap throttle.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lodjhfj.laokdie.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import tai.mengzhu.circle.activty.BookActivity;
import tai.mengzhu.circle.activty.BookReadActivity;
import tai.mengzhu.circle.activty.MainActivity;
import tai.mengzhu.circle.dialog.BookSettingDialog;
import tai.mengzhu.circle.entity.BookSetModel;
import tai.mengzhu.circle.util.ClickThrottle;
import tai.mengzhu.circle.util.PrefsStore;
import tai.mengzhu.circle.view.TextThumbSeekBar;

/** A book, its reader, the directory and the reading settings, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    @Rule
    public final Host.Api api = new Host.Api();

    /**
     * Uses the same store name and key as the reader, so the tests read and write exactly what the
     * app does.
     */
    private static PrefsStore prefs() {
        return new PrefsStore(App.getContext(), "sp_name_constant");
    }

    private static BookSetModel saved() {
        // Null if nothing has been saved yet.
        return new Gson().fromJson(prefs().getString("book_read_setting", null), BookSetModel.class);
    }

    /** Saves reading settings as the settings dialog does. */
    private static void save(int color, int fontSize, int padding, int lineSpace) {
        BookSetModel settings = new BookSetModel();
        settings.setColor(color);
        settings.setFontSize(fontSize);
        settings.setPadding(padding);
        settings.setLineSpace(lineSpace);
        // Written before the reader opens, so that initView restores these values.
        prefs().putString("book_read_setting", new Gson().toJson(settings));
    }

    /** The first book of the library, from the app's start. */
    private static BookActivity openFirstBook() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab_book).performClick();
        RecyclerView books = home.findViewById(R.id.rv_list);
        // More than one row means the first page has arrived.
        Host.waitFor(() -> books.getChildCount() > 1);
        // Host.tap waits out the throttle that the app puts on taps.
        Host.tap(books.getChildAt(0));
        return Host.next(home, BookActivity.class);
    }

    /**
     * chapter is a row index in the book's directory list; the wait ends once the loading
     * placeholder has been replaced.
     */
    private static BookReadActivity openReader(int chapter) throws Exception {
        BookActivity book = openFirstBook();
        Host.tap(((RecyclerView) book.findViewById(R.id.list)).getChildAt(chapter));
        BookReadActivity reader = Host.next(book, BookReadActivity.class);
        Host.waitFor(() -> !content(reader).getText().toString().startsWith("加载中"));
        return reader;
    }

    private static TextView content(BookReadActivity reader) {
        return reader.findViewById(R.id.tv_content);
    }

    private static Dialog openDialog(BookReadActivity reader, String button) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // The top bar buttons have generated ids, so they are found by their text.
        reader.findViewById(R.id.topBar).findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        Host.tap(found.get(0));
        return ShadowDialog.getLatestDialog();
    }

    private static int background(BookReadActivity reader) {
        // setBackgroundColor leaves a ColorDrawable, and its colour is the background that was
        // set.
        return ((ColorDrawable) reader.findViewById(R.id.sv_content).getBackground()).getColor();
    }

    @Test
    public void aBookShowsItsDirectoryAndAPickOpensTheReader() throws Exception {
        BookActivity book = openFirstBook();
        RecyclerView directory = book.findViewById(R.id.list);
        // The book name heads two chapters; the sub titles start collapsed and add no text.
        assertEquals("论语\n学而\n为政\n", Host.texts(book.getWindow().getDecorView()));
        View parent = directory.getChildAt(1);
        RecyclerView subTitles = parent.findViewById(R.id.rv_sub);
        // A chapter with sub titles expands on a tap and marks itself selected; a second tap
        // collapses it and removes the mark.
        Host.tap(parent);
        assertTrue(subTitles.isShown() && parent.findViewById(R.id.icon_mark).isSelected());
        Host.tap(parent);
        assertFalse(subTitles.isShown() || parent.findViewById(R.id.icon_mark).isSelected());

        Host.tap(parent);
        // Picking a sub title opens the reader on it, titled with that sub title.
        Host.tap(subTitles.getChildAt(1));
        BookReadActivity reader = Host.next(book, BookReadActivity.class);
        Host.waitFor(() -> content(reader).getText().toString().equals("子曰：温故而知新，可以为师矣。"));
        assertTrue(Host.texts(reader.findViewById(R.id.topBar)).contains("温故知新\n"));

        Host.tap(directory.getChildAt(0));
        // The first chapter has no sub titles, so a tap opens the reader at once with an empty sub
        // title.
        assertEquals("", Host.next(book, BookReadActivity.class).getIntent().getStringExtra("subTitle"));
    }

    @Test
    public void theReaderAppliesTheSavedSettings() throws Exception {
        // Indexes 4, 2 and 3 mean 22 sp, 36 dp and 2.0 spacing, and the dark background calls for
        // light text.
        save(0xFF262626, 4, 2, 3);

        BookReadActivity reader = openReader(0);
        TextView text = content(reader);
        assertTrue(text.getText().toString().startsWith("子曰：学而时习之"));
        assertEquals(0xFF262626, background(reader));
        assertTrue(Color.luminance(text.getCurrentTextColor()) > 0.5f);
        float density = reader.getResources().getDisplayMetrics().density;
        // getTextSize is in px, which is the sp value times scaledDensity.
        assertEquals(22 * reader.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        // A tolerance of 1 px allows for rounding in the dp conversion.
        assertEquals(Math.round(36 * density), text.getPaddingLeft(), 1);
        assertEquals(2.0f, text.getLineSpacingMultiplier(), 0.001f);
    }

    @Test
    public void theDirectoryDialogMarksTheChapterAndLoadsAPick() throws Exception {
        BookReadActivity reader = openReader(0);
        Dialog dialog = openDialog(reader, "目录");
        // The dialog titles itself with the book name inside 《》.
        assertEquals("《论语》-目录", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView chapters = dialog.findViewById(R.id.rv_list);
        TextView current = chapters.getChildAt(0).findViewById(R.id.tv_title);
        // The reader's current chapter is drawn in the primary colour.
        assertEquals(reader.getColor(R.color.colorPrimary), current.getCurrentTextColor());

        View parent = chapters.getChildAt(1);
        Host.tap(parent);
        Host.tap(((RecyclerView) parent.findViewById(R.id.rv_sub)).getChildAt(0));
        // Picking a sub title dismisses the dialog before the new text arrives.
        assertFalse(dialog.isShowing());
        Host.waitFor(() -> content(reader).getText().toString().equals("子曰：为政以德，譬如北辰，居其所而众星共之。"));

        dialog = openDialog(reader, "目录");
        Host.tap(dialog.findViewById(R.id.ib_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSettingsDialogAppliesSavesAndResets() throws Exception {
        BookReadActivity reader = openReader(0);
        Dialog dialog = openDialog(reader, "设置");
        View reset = dialog.findViewById(R.id.btn_default);
        // Reset is disabled while the settings equal the defaults.
        assertFalse(reset.isEnabled());

        // The fifth colour is applied and saved at once, with no confirm step.
        Host.tap(((RecyclerView) dialog.findViewById(R.id.rv_color)).getChildAt(4));
        assertEquals(reader.getColor(R.color.color_262626), background(reader));
        assertEquals(reader.getColor(R.color.color_262626), saved().getColor());
        TextThumbSeekBar padding = dialog.findViewById(R.id.seekbar_padding);
        padding.setProgress(0);
        // The padding seek bar labels its steps; step 0 is 小, which gives 8 dp.
        assertEquals("小", padding.getText());
        assertEquals(Math.round(8 * reader.getResources().getDisplayMetrics().density), content(reader).getPaddingLeft(), 1);
        ((TextThumbSeekBar) dialog.findViewById(R.id.seekbar_txt)).setProgress(7);
        assertEquals(28 * reader.getResources().getDisplayMetrics().scaledDensity, content(reader).getTextSize(), 0.01f);
        assertEquals(7, saved().getFontSize());
        // Any difference from the defaults enables reset.
        assertTrue(reset.isEnabled());

        Host.tap(reset);
        assertEquals(Color.WHITE, background(reader));
        // Reset saves exactly the defaults' JSON rather than removing the entry.
        assertEquals(new Gson().toJson(new BookSetModel()), prefs().getString("book_read_setting", null));
        assertFalse(reset.isEnabled());
        Host.tap(((RecyclerView) dialog.findViewById(R.id.rv_color)).getChildAt(1));
        Host.tap(dialog.findViewById(R.id.btn_back));
        // Back closes the dialog; the second colour was already saved when it was tapped.
        assertFalse(dialog.isShowing());

        reader.finish();
        // A newly opened reader restores the colour picked last.
        assertEquals(reader.getColor(R.color.color_DCC398), background(openReader(0)));
    }

    @Test
    public void savedValuesPastTheListsAreClampedAndSaved() throws Exception {
        // The font and line indexes of 99 lie past both lists, and the colour is not in the
        // dialog's palette.
        save(0xFF123456, 99, 1, 99);
        BookReadActivity reader = openReader(0);
        // The reader clamps at display time, so 99 shows as index 7, which is 28 sp.
        assertEquals(28 * reader.getResources().getDisplayMetrics().scaledDensity, content(reader).getTextSize(), 0.01f);

        openDialog(reader, "设置");
        // Just opening the dialog rewrites the saved settings: the indexes are cut to 7 and 4, and
        // the colour is reset to white.
        BookSetModel clamped = saved();
        assertEquals(7, clamped.getFontSize());
        assertEquals(4, clamped.getLineSpace());
        assertEquals(Color.WHITE, clamped.getColor());
    }

    @Test
    public void singleSelectionAndTheTapThrottle() throws Exception {
        BookSettingDialog.ColorAdapter adapter = new BookSettingDialog.ColorAdapter();
        adapter.setList(Arrays.asList(1, 2, 3));
        // Index 0 and index 3, which is past the three items, return false; only the change to 2
        // returns true, and repeating it returns false.
        assertFalse(adapter.selectPosition(0));
        assertFalse(adapter.selectPosition(3));
        assertTrue(adapter.selectPosition(2));
        assertFalse(adapter.selectPosition(2));

        Thread.sleep(210);
        // After 210 ms the first call passes, and the call right after it counts as rapid.
        assertFalse(ClickThrottle.isRapidCall());
        assertTrue(ClickThrottle.isRapidCall());
    }
}
