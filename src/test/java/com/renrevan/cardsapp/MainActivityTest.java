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
        assertEquals(20, grid.getCount());
        for (int i = 0; i < 20; i++) {
            CardItem card = (CardItem) grid.getItemAtPosition(i);
            assertEquals("card_" + (i + 1) + ".png", card.fileName);
            assertNotEquals(0, card.resourceId);
        }
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
    }

    @Test
    public void fifthEntryShowsSetFive() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.set_spinner)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.card_grid);
        assertEquals(19, grid.getCount());
        for (int i = 0; i < 19; i++) {
            CardItem card = (CardItem) grid.getItemAtPosition(i);
            assertEquals("card_" + (i + 81) + ".png", card.fileName);
            assertNotEquals(0, card.resourceId);
        }
    }
}
