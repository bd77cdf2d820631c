/*
 * Checks starring from end to end and two rules of StarDbHelper. The first test stars card_3.png
 * from set one and card_61.png from set four by long press and expects exactly those two in the
 * Starred view. A long press there must then unstar its card and drop it from the grid. The other
 * tests check that addStar refuses null or blank names and keeps one entry per name, and that
 * isStarred closes the one cursor it opens.
 */
package com.renrevan.cardsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.GridView;
import android.widget.Spinner;

import com.renrevan.cardsapp.data.CardItem;
import com.renrevan.cardsapp.data.StarDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StarTest {

    @Test
    public void longPressStarsAndUnstarsCards() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.set_spinner);
        GridView grid = activity.findViewById(R.id.card_grid);
        // Calls the listener directly instead of simulating a touch, so long-click timing plays no
        // part.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
        assertEquals(activity.getString(R.string.star_added), ShadowToast.getTextOfLatestToast());
        spinner.setSelection(3);
        // Idled after each setSelection, so the grid is rebuilt for the new set before the next
        // long press reads it.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        spinner.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();

        // The test expects loadItems to return card_3.png first and card_61.png second.
        assertEquals(2, grid.getCount());
        CardItem shorter = (CardItem) grid.getItemAtPosition(0);
        CardItem longer = (CardItem) grid.getItemAtPosition(1);
        assertEquals("card_3.png", shorter.fileName);
        assertEquals("card_61.png", longer.fileName);
        assertNotEquals(0, shorter.resourceId);
        assertNotEquals(0, longer.resourceId);

        // Position 0 in the Starred view is card_3.png. toggleStar rebuilds the grid itself, so
        // the count falls to 1 without a reselection.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertEquals(activity.getString(R.string.star_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid.getCount());
        assertEquals("card_61.png", ((CardItem) grid.getItemAtPosition(0)).fileName);
    }

    @Test
    public void addStarRefusesBlankNamesAndStoresANameOnce() {
        StarDbHelper helper = new StarDbHelper(RuntimeEnvironment.getApplication());
        // Both null and a whitespace-only name are refused with false.
        assertFalse(helper.addStar(null));
        assertFalse(helper.addStar("  "));
        assertTrue(helper.addStar("card_7.png"));
        // Adding a name that is already stored still returns true, but the list keeps a single
        // entry.
        assertTrue(helper.addStar("card_7.png"));
        assertEquals(1, helper.loadItems(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void isStarredClosesItsCursor() {
        final Application app = RuntimeEnvironment.getApplication();
        final List<Cursor> cursors = new ArrayList<>();
        // Added through a plain helper first, so the row exists in the database file the recording
        // helper opens.
        assertTrue(new StarDbHelper(app).addStar("card_7.png"));
        // Opens the same database file with a cursor factory that records every cursor it creates,
        // so the test can check that isStarred closed its cursor.
        StarDbHelper helper = new StarDbHelper(app) {
            @Override
            public SQLiteDatabase getReadableDatabase() {
                return SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(databaseName), (db, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                });
            }
        };
        assertTrue(helper.isStarred("card_7.png"));
        assertEquals(1, cursors.size());
        assertTrue(cursors.get(0).isClosed());
    }
}
