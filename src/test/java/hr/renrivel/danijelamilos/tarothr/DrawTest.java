/*
 * Robolectric tests for the Draw activity. Each test builds Draw from an intent carrying
 * cards_count and card1 to card3, then checks its texts against values read straight from the
 * shipped assets tarot.db, and its saves against the history table of the app's own database.
 * Helpers read the two databases separately, so expected texts never depend on what the app wrote.
 */
package hr.renrivel.danijelamilos.tarothr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {

    @Before
    public void startApp() {
        // Starting SelectCards first creates the app's copy of tarot.db (SelectCardsTest asserts
        // this), which Draw, the save tests and historyRows all open.
        Robolectric.buildActivity(SelectCards.class).setup();
    }

    /**
     * setup runs the full lifecycle, so Draw's views are filled before a test reads them; one-card
     * draws still pass card2 and card3, as 0.
     */
    private static Draw draw(int cardsCount, int card1, int card2, int card3) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Draw.class)
                .putExtra("cards_count", cardsCount).putExtra("card1", card1)
                .putExtra("card2", card2).putExtra("card3", card3);
        return Robolectric.buildActivity(Draw.class, intent).setup().get();
    }

    /** The first value that the query, with its one argument, reads from the shipped tarot.db. */
    private static String queryShipped(String sql, String arg) {
        // The relative path resolves against the working directory of the test run, and read-only
        // mode leaves the shipped file unchanged.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/tarot.db", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, new String[] {arg})) {
            // Only the first row counts; with no match, moveToFirst returns false and getString
            // throws, which fails the test.
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }

    private static String shipped(String column, int card) {
        // The column name is concatenated because SQL cannot bind column names; only the card
        // number is a parameter, so shipped("OUF", 4) reads the OUF text of card 4.
        return queryShipped("select " + column + " from cards where card_no = ?", "" + card);
    }

    /** The first card in the shipped tarot.db with this yes_no_maybe value. */
    private static int cardAnswering(String yesNoMaybe) {
        // Lets the answer tests pick their card by its y, n or m value instead of a fixed card
        // number.
        return Integer.parseInt(queryShipped("select card_no from cards where yes_no_maybe = ?", yesNoMaybe));
    }

    /** The history rows of the app's database as "draw_type card1 card2 card3 desc", oldest first. */
    static List<String> historyRows() {
        List<String> rows = new ArrayList<>();
        // Opens the app's own database rather than the asset, so it sees rows written by Draw's
        // save dialog and by MyDatabaseHelper.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("tarot.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Ordering by _id gives insertion order; the card columns are read as ints, so a row reads
        // like "3 7 12 20 New job?".
        try (Cursor c = db.rawQuery("select draw_type, card1, card2, card3, desc from history order by _id", null)) {
            while (c.moveToNext())
                rows.add(c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3) + " " + c.getString(4));
        } finally {
            db.close();
        }
        return rows;
    }

    private static String text(Draw activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void threeCardReadingShowsTextsAndFlipsFaces() {
        // Cards 0, 4 and 2 fill positions one to three: tvDraw1 carries the first card's name,
        // element, astro and general texts, tvDraw2 its NOF text, tvDraw3 the relation texts of
        // the other two.
        Draw activity = draw(3, 0, 4, 2);
        String first = text(activity, R.id.tvDraw1);
        assertTrue(first.contains(shipped("card_name", 0)));
        assertTrue(first.contains(shipped("element", 0)));
        assertTrue(first.contains(shipped("astro", 0)));
        assertTrue(first.contains(shipped("general", 0)));
        assertTrue(text(activity, R.id.tvDraw2).contains(shipped("NOF", 0)));
        String others = text(activity, R.id.tvDraw3);
        // Card 4 (Fire) opposes 2 (Water) and favours 0 (Air); card 2 opposes 4 and is neutral to 0.
        assertTrue(others.contains(shipped("OUF", 4)));
        assertTrue(others.contains(shipped("OUN", 2)));

        // ivCard03 already holds the face of card number 2 (drawable card02) but stays GONE until
        // the flips run.
        ImageView face = activity.findViewById(R.id.ivCard03);
        assertEquals(R.drawable.card02, shadowOf(face.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, face.getVisibility());
        // Window focus starts the flips; idling the main looper for 2000 ms covers all three 400
        // ms flips.
        activity.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        for (int id : new int[] {R.id.ivCard01, R.id.ivCard02, R.id.ivCard03})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        // The back view ends GONE, as FlipAnimation hides fromView at the half-way point.
        assertEquals(View.GONE, activity.findViewById(R.id.ivCard03_back).getVisibility());
    }

    @Test
    public void swappedRelationPairReadsListedColumn() {
        // Card 0 (Air) is favoured by 4 (Fire) and opposed by 3 (Earth): FOU is not a column, UOF is.
        assertTrue(text(draw(3, 0, 4, 3), R.id.tvDraw2).contains(shipped("UOF", 0)));
        // Cards 4 and 8 are both Fire and favour 0 (Air): OSF is not a column, OFS is.
        assertTrue(text(draw(3, 0, 4, 8), R.id.tvDraw3).contains(shipped("OFS", 8)));
    }

    @Test
    public void yesNoReadingShowsTheCardsAnswer() {
        int card = cardAnswering("y");
        Draw activity = draw(1, card, 0, 0);
        assertEquals(activity.getString(R.string.answer_yes), text(activity, R.id.answerYesNo));
        assertTrue(text(activity, R.id.tvDraw1).contains(shipped("general", card)));
        // A one-card draw shows the answer panel and hides tvDraw2.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlYesNo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvDraw2).getVisibility());
    }

    @Test
    public void noAndMaybeAnswersFollowYesNoMaybe() {
        Draw no = draw(1, cardAnswering("n"), 0, 0);
        assertEquals(no.getString(R.string.answer_no), text(no, R.id.answerYesNo));
        Draw maybe = draw(1, cardAnswering("m"), 0, 0);
        assertEquals(maybe.getString(R.string.answer_maybe), text(maybe, R.id.answerYesNo));
    }

    @Test
    public void saveWritesTheDrawAndCancelWritesNothing() {
        // Draw type 3 with cards 7, 12 and 20 must be stored as the history row "3 7 12 20"
        // followed by the typed description.
        Draw activity = draw(3, 7, 12, 20);
        activity.findViewById(R.id.btnSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etSaveDesc)).setText("New job?");
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals(List.of("3 7 12 20 New job?"), historyRows());
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The second save is cancelled, so the count stays at the one row from the first save.
        activity.findViewById(R.id.btnSave).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etSaveDesc)).setText("Not this one");
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals(1, historyRows().size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonsStartNewDrawsOrHistoryAndFinishDraw() {
        // Parallel arrays: the i-th button must start targets[i] with cards_count counts[i]; 0 for
        // History passes whether the extra is absent or 0, since getIntExtra defaults to 0.
        int[] buttons = {R.id.btnThreeCards, R.id.btnYesNo, R.id.btnHistory};
        Class<?>[] targets = {SelectCards.class, SelectCards.class, History.class};
        int[] counts = {3, 1, 0};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh Draw for each button, because every click is expected to finish the
            // activity.
            Draw activity = draw(3, 1, 2, 3);
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertEquals(counts[i], next.getIntExtra("cards_count", 0));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void secondStartKeepsTheDatabase() {
        // Writes a row through the helper and starts SelectCards again; the row surviving shows
        // the second start does not copy the shipped database over the existing one.
        MyDatabaseHelper helper = new MyDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.openDataBase();
        helper.insertHistoryItem(1, 5, 0, 0, "kept");
        helper.close();
        Robolectric.buildActivity(SelectCards.class).setup();
        assertEquals(List.of("1 5 0 0 kept"), historyRows());
    }
}
