/*
 * Robolectric tests for SelectCards, the launcher activity where deck cards are tapped to make a
 * draw. start builds it with or without a cards_count extra, and deckCard finds deck views through
 * their resource names. Tests tap cards, idle the main looper so the delayed hand-off runs, then
 * inspect the Draw intent that was started.
 */
package hr.renrivel.danijelamilos.tarothr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectCardsTest {

    private static SelectCards start(int cardsCount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCards.class);
        // Count 0 leaves the extra out, which the launcher test uses for the three-card default.
        if (cardsCount > 0) intent.putExtra("cards_count", cardsCount);
        return Robolectric.buildActivity(SelectCards.class, intent).setup().get();
    }

    private static View deckCard(Activity activity, int position) {
        // Example: position 5 formats to the id name ivCard05, which getIdentifier turns into the
        // view id.
        return activity.findViewById(activity.getResources().getIdentifier(String.format("ivCard%02d", position), "id", activity.getPackageName()));
    }

    private static void tapDeckCard(Activity activity, int position) {
        deckCard(activity, position).performClick();
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void launcherOpensThreeCardSelectionAndCreatesDatabase() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SelectCards.class.getName(), info.activityInfo.name);

        SelectCards activity = start(0);
        assertEquals(activity.getString(R.string.select_cards_label1_3), message(activity));
        assertTrue(activity.getDatabasePath("tarot.db").length() > 0);
    }

    @Test
    public void threeTapsOpenDrawWithThreeDistinctCards() {
        SelectCards activity = start(3);
        activity.onWindowFocusChanged(true);
        tapDeckCard(activity, 5);
        // Losing and regaining focus checks that the tapped card stays hidden afterwards.
        activity.onWindowFocusChanged(false);
        activity.onWindowFocusChanged(true);
        assertEquals(View.INVISIBLE, deckCard(activity, 5).getVisibility());
        tapDeckCard(activity, 0);
        tapDeckCard(activity, 21);
        // The third tap does not start Draw at once; idling the looper for 500 ms lets the delayed
        // start run.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent draw = shadowOf(activity).getNextStartedActivity();
        assertEquals(Draw.class.getName(), draw.getComponent().getClassName());
        assertEquals(3, draw.getIntExtra("cards_count", 0));
        int card1 = draw.getIntExtra("card1", -1), card2 = draw.getIntExtra("card2", -1), card3 = draw.getIntExtra("card3", -1);
        // Only range and distinctness are checked, not which positions were tapped.
        for (int card : new int[] {card1, card2, card3}) assertTrue(card >= 0 && card <= 21);
        assertNotEquals(card1, card2);
        assertNotEquals(card1, card3);
        assertNotEquals(card2, card3);
        assertTrue(activity.isFinishing());

        // A tap after the draw has started opens nothing more.
        tapDeckCard(activity, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void yesNoSelectionOpensDrawWithOneCard() {
        SelectCards activity = start(1);
        assertEquals(activity.getString(R.string.select_cards_label1_1), message(activity));

        tapDeckCard(activity, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent draw = shadowOf(activity).getNextStartedActivity();
        assertEquals(Draw.class.getName(), draw.getComponent().getClassName());
        assertEquals(1, draw.getIntExtra("cards_count", 0));
    }
}
