/*
 * Robolectric tests for the History activity. Rows are inserted straight into the app's tarot.db,
 * History is built, and its list, filter, long-press menu, dialogs and buttons are driven through
 * the views. The @Before start of SelectCards creates the database that save writes into, so it
 * must run before any insert. The list adapter is wrapped in a HeaderViewListAdapter, so rows
 * unwraps it and shown renders each row to read its two text fields.
 */
package hr.renrivel.danijelamilos.tarothr;

import static hr.renrivel.danijelamilos.tarothr.DrawTest.historyRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void startApp() {
        Robolectric.buildActivity(SelectCards.class).setup();
    }

    /**
     * Inserts with bound parameters, bypassing the app, so each test sets the datetime that
     * decides list order.
     */
    private static void save(String datetime, String desc, int drawType, int card1, int card2, int card3) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("tarot.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into history (datetime, desc, draw_type, card1, card2, card3) values (?, ?, ?, ?, ?, ?)",
                new Object[] {datetime, desc, drawType, card1, card2, card3});
        db.close();
    }

    /**
     * The rows are inserted out of datetime order, with the latest datetime second, so the order
     * test proves sorting by datetime rather than by insertion.
     */
    private static void saveThree() {
        save("2026-12-01 09:00:00", "Love this spring", 3, 1, 2, 3);
        save("2026-12-03 18:30:00", "Job offer", 1, 17, 0, 0);
        save("2026-12-02 12:15:00", "Love or money", 3, 4, 5, 6);
    }

    private static History open() {
        // setup runs the full lifecycle, so History queries the database after the rows are saved.
        return Robolectric.buildActivity(History.class).setup().get();
    }

    private static ListAdapter rows(History activity) {
        // Unwrapping the footer-wrapped adapter gives the adapter whose count covers only the
        // saved rows.
        return ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.lvHistory)).getAdapter()).getWrappedAdapter();
    }

    /** The shown rows as "date/time | description", top first. */
    private static List<String> shown(History activity) {
        ListView list = activity.findViewById(R.id.lvHistory);
        ListAdapter rows = rows(activity);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter inflate a new row for each position, so rows
            // are read even if the list never laid them out.
            View row = rows.getView(i, null, list);
            shown.add(((TextView) row.findViewById(R.id.tvDateTime)).getText() + " | " + ((TextView) row.findViewById(R.id.tvDesc)).getText());
        }
        return shown;
    }

    /** Long-presses the row at the position and picks the context menu item with the title. */
    private static void longPressAndPick(History activity, int position, int title) {
        ListView list = activity.findViewById(R.id.lvHistory);
        // getChildAt counts laid-out children, so the position matches the row only while the
        // first row is on screen.
        list.showContextMenuForChild(list.getChildAt(position));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItem(i).toString().equals(activity.getString(title))) shadowOf(menu).clickOnItem(i);
    }

    @Test
    public void listShowsNewestFirstWithDateTimeAndDescription() {
        saveThree();
        // Newest datetime first: the second-saved row heads the list and the first-saved row ends
        // it.
        assertEquals(List.of("2026-12-03 18:30:00 | Job offer", "2026-12-02 12:15:00 | Love or money",
                "2026-12-01 09:00:00 | Love this spring"), shown(open()));
    }

    @Test
    public void emptyHistoryShowsItsMessage() {
        History activity = open();
        // With no rows, the no-records message replaces both the list and the filter.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNoRecordsMsg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lvHistory).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.etFilter).getVisibility());
    }

    @Test
    public void filterNarrowsTheListAndKeepsItWhenNothingMatches() {
        saveThree();
        History activity = open();
        EditText filter = activity.findViewById(R.id.etFilter);
        // Holding the old cursor lets the test check that a filter change closes the cursor it
        // replaces.
        Cursor replaced = ((CursorAdapter) rows(activity)).getCursor();
        filter.setText("love");
        assertTrue(replaced.isClosed());
        // The match ignores case: "love" finds both descriptions that start with Love, skips Job
        // offer and keeps newest-first order.
        assertEquals(List.of("2026-12-02 12:15:00 | Love or money", "2026-12-01 09:00:00 | Love this spring"), shown(activity));

        // A filter with no matches keeps the list and filter visible instead of the no-records
        // message, so the filter can still be edited.
        filter.setText("holiday");
        assertEquals(0, rows(activity).getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvHistory).getVisibility());
        assertEquals(View.VISIBLE, filter.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlNoRecordsMsg).getVisibility());
    }

    @Test
    public void tappingARowReopensItsDraw() {
        saveThree();
        History activity = open();
        ListView list = activity.findViewById(R.id.lvHistory);
        // The footer after the three rows has id -1, which matches no draw.
        shadowOf(list).performItemClick(3);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Row 0 is the newest save, the one-card draw of card 17, so the reopened Draw gets
        // cards_count 1 and card1 17.
        assertTrue(shadowOf(list).performItemClick(0));
        Intent draw = shadowOf(activity).getNextStartedActivity();
        assertEquals(Draw.class.getName(), draw.getComponent().getClassName());
        assertEquals(1, draw.getIntExtra("cards_count", 0));
        assertEquals(17, draw.getIntExtra("card1", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editPrefillsTheDescriptionAndOkUpdatesIt() {
        save("2026-12-01 09:00:00", "Old words", 3, 1, 2, 3);
        History activity = open();
        longPressAndPick(activity, 0, R.string.popup_menu_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText desc = dialog.findViewById(R.id.etSaveDesc);
        assertEquals("Old words", desc.getText().toString());
        desc.setText("New words");
        dialog.findViewById(R.id.btnOK).performClick();
        // Only desc changes; draw type and cards stay as saved.
        assertEquals(List.of("3 1 2 3 New words"), historyRows());
        assertEquals(activity.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        // The list refreshes at once, without reopening the activity.
        assertEquals(List.of("2026-12-01 09:00:00 | New words"), shown(activity));
    }

    @Test
    public void deleteYesRemovesTheDrawAndNoKeepsIt() {
        save("2026-12-01 09:00:00", "Keep or not", 1, 9, 0, 0);
        History activity = open();
        longPressAndPick(activity, 0, R.string.popup_menu_delete);
        // No closes the confirmation without deleting.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(1, historyRows().size());

        longPressAndPick(activity, 0, R.string.popup_menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(List.of(), historyRows());
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // Deleting the last row switches History to the no-records message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNoRecordsMsg).getVisibility());
    }

    @Test
    public void helpButtonOpensTheHelpPage() {
        History activity = open();
        activity.findViewById(R.id.btnHistoryHelp).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryHelp.class.getName(), help.getComponent().getClassName());
        // Builds HistoryHelp from the intent History produced and searches its whole window;
        // exactly one view with the edit help text shows the page's content loaded.
        HistoryHelp page = Robolectric.buildActivity(HistoryHelp.class, help).setup().get();
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, page.getString(R.string.HH_edit_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void drawButtonsStartSelections() {
        int[] buttons = {R.id.btnThreeCards, R.id.btnYesNo};
        int[] counts = {3, 1};
        for (int i = 0; i < buttons.length; i++) {
            // A new History for each button, because every click is expected to finish it.
            History activity = open();
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SelectCards.class.getName(), next.getComponent().getClassName());
            assertEquals(counts[i], next.getIntExtra("cards_count", 0));
            assertTrue(activity.isFinishing());
        }
    }
}
