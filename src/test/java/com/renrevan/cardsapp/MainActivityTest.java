/*
 * Checks which cards the grid shows. At start it shows set one, card_1.png to card_20.png, and
 * after Spinner position 4 is chosen it shows set five, 19 cards from card_81.png. It also checks
 * that onCreate stores the application context in MainActivity.appContext.
 */
package com.renrevan.cardsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.renrevan.cardsapp.data.CardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnSetOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getApplicationContext(), MainActivity.appContext);
        GridView grid = activity.findViewById(R.id.card_grid);
        assertShowsCards(grid, 1, 20);
        // setup() runs layout, so the first child exists and the adapter has already set its
        // image.
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
    }

    @Test
    public void fifthEntryShowsSetFive() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.set_spinner)).setSelection(4);
        // setSelection delivers onItemSelected through the main looper, so the looper must be
        // idled before the grid holds set five.
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsCards(activity.findViewById(R.id.card_grid), 81, 19);
    }

    /** The grid lists count cards, numbered from first on, each with a drawable. */
    private static void assertShowsCards(GridView grid, int first, int count) {
        assertEquals(count, grid.getCount());
        for (int i = 0; i < count; i++) {
            CardItem card = (CardItem) grid.getItemAtPosition(i);
            assertEquals("card_" + (first + i) + ".png", card.fileName);
            assertNotEquals(0, card.resourceId);
        }
    }
}
