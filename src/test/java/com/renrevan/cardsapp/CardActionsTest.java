/*
 * Drives MainActivity's tap dialog under Robolectric and checks both actions: item 0 sets the
 * tapped card's resource as wallpaper, and item 1 sends it in an ACTION_SEND wrapped in a titled
 * chooser. Sharing is checked twice. Once it goes through a FileProvider content URI, and once the
 * cache copy is blocked and the file must go to external storage instead. A last test checks that
 * AppUtils.showChoiceDialog refuses a finishing activity.
 */
package com.renrevan.cardsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.renrevan.cardsapp.data.AppUtils;
import com.renrevan.cardsapp.data.CardItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class CardActionsTest {
    private MainActivity activity;
    /**
     * Set by tapCardAndChoose, so each test compares against the card it tapped.
     */
    private CardItem card;

    @Before
    public void openApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the third card of set one and clicks the given item of its dialog. */
    private void tapCardAndChoose(int item) {
        GridView grid = activity.findViewById(R.id.card_grid);
        card = (CardItem) grid.getItemAtPosition(2);
        // performItemClick runs the grid's click listener, which opens the actions dialog read
        // back on the next line.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** The ACTION_SEND that the started chooser wraps, after checking the chooser's title. */
    private Intent sentIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.send_dialog_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private byte[] cardBytes() throws Exception {
        // The raw bytes of the card's resource, which every shared copy must match byte for byte.
        return activity.getResources().openRawResource(card.resourceId).readAllBytes();
    }

    @Test
    public void setsTappedCardAsWallpaper() {
        tapCardAndChoose(0);
        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(card.resourceId));
    }

    @Test
    public void sharesTappedCardThroughFileProvider() throws Exception {
        tapCardAndChoose(1);
        Uri uri = sentIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.renrevan.cardsapp.fileprovider", uri.getAuthority());
        assertArrayEquals(cardBytes(), activity.getContentResolver().openInputStream(uri).readAllBytes());
    }

    @Test
    public void sharesFromExternalStorageWhenCacheCannotBeWritten() throws Exception {
        // A directory named card.png in the cache dir, kept non-empty by a child, is expected to
        // stop the cached copy from being written and force the external-storage path.
        File blocker = new File(activity.getCacheDir(), "card.png");
        assertTrue(new File(blocker, "in-the-way").mkdirs());
        tapCardAndChoose(1);
        Uri uri = sentIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", uri.getScheme());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "GifLove/" + card.fileName).getPath(), uri.getPath());
        assertArrayEquals(cardBytes(), new FileInputStream(uri.getPath()).readAllBytes());
    }

    @Test
    public void choiceDialogIsNotShownOnFinishingActivity() {
        activity.finish();
        // With the activity finishing, the call returns false and no AlertDialog is created, so
        // the null listeners are never reached.
        assertFalse(AppUtils.showChoiceDialog(activity, "title", new String[]{"one", "two"}, null, null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
