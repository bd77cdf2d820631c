/*
 * Checks the back-press rating prompt. Item 0 opens the store page for this package and marks the
 * app rated, and after that back finishes with no new dialog. Item 1 finishes at once and leaves
 * the app unrated.
 */
package com.renrevan.cardsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.renrevan.cardsapp.data.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    @Test
    public void backAsksForRatingUntilRated() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The prompt keeps the activity open until a choice is made.
        assertFalse(activity.isFinishing());

        shadowOf(dialog).clickOnItem(0);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.renrevan.cardsapp", market.getDataString());
        assertTrue(AppUtils.isRated(activity));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The same dialog instance shows that the rated back press created no second dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void laterFinishesWithoutRating() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(activity.isFinishing());
        assertFalse(AppUtils.isRated(activity));
    }
}
