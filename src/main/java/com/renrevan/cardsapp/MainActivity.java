/*
 * Shows one grid of card images picked by a Spinner: positions 1 to 4 pick card sets two to five,
 * position 5 the starred cards from StarDbHelper, and any other position set one. Selecting a
 * Spinner entry rebuilds the grid adapter through showCards. A tap opens a dialog to set the card
 * as wallpaper or share it. A long press toggles its star and rebuilds the grid, so the Starred
 * view gains or drops the card at once. Back asks for a rating through AppUtils until a rating is
 * recorded, and after that it finishes normally.
 */
package com.renrevan.cardsapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.renrevan.cardsapp.data.AppUtils;
import com.renrevan.cardsapp.data.CardItem;
import com.renrevan.cardsapp.data.CardSetFive;
import com.renrevan.cardsapp.data.CardSetFour;
import com.renrevan.cardsapp.data.CardSetOne;
import com.renrevan.cardsapp.data.CardSetThree;
import com.renrevan.cardsapp.data.CardSetTwo;
import com.renrevan.cardsapp.data.StarDbHelper;

import java.util.ArrayList;

/**
 * The one screen: a Spinner of the five card sets and "Starred" over a grid of the chosen cards.
 */
public class MainActivity extends Activity {
    /**
     * Stays null until the first onCreate, which sets it to the application context.
     */
    public static Context appContext;
    private Spinner spinner;
    private GridView grid;
    /**
     * Created in onCreate before any listener can fire; it backs both the Starred list and the
     * star toggle.
     */
    private StarDbHelper starDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_main);
        starDbHelper = new StarDbHelper(this);
        spinner = findViewById(R.id.set_spinner);
        grid = findViewById(R.id.card_grid);
        // The Spinner also reports its initial selection, so the first grid is filled from this
        // listener rather than directly in onCreate.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showCards();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCardActions((CardItem) parent.getItemAtPosition(position));
            }
        });
        // Returning true consumes the long press, so the tap listener above does not also open the
        // actions dialog.
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                toggleStar((CardItem) parent.getItemAtPosition(position));
                return true;
            }
        });
    }

    /**
     * Maps the Spinner position to a card list, and any position outside 1 to 5, including 0 and
     * the -1 of no selection, falls to set one. For example, position 3 returns set four, whose
     * first card the tests expect to be card_61.png.
     */
    private ArrayList<CardItem> chosenCards() {
        switch (spinner.getSelectedItemPosition()) {
            case 1:
                return CardSetTwo.getInstance(this).getCards();
            case 2:
                return CardSetThree.getInstance(this).getCards();
            case 3:
                return CardSetFour.getInstance(this).getCards();
            case 4:
                return CardSetFive.getInstance(this).getCards();
            case 5:
                // Read from the database on each call, so the Starred view shows stars added while
                // other sets were shown.
                return starDbHelper.loadItems(this);
            default:
                return CardSetOne.getInstance(this).getCards();
        }
    }

    private void showCards() {
        // A new adapter on every call, so the grid always shows the list chosenCards returns now.
        // The 0 layout id is never inflated, because getView builds its own views.
        grid.setAdapter(new ArrayAdapter<CardItem>(this, 0, chosenCards()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every view this adapter returns is an ImageView, so a recycled convertView can
                // be cast and reused.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setImageResource(getItem(position).resourceId);
                return image;
            }
        });
    }

    /**
     * Asks the database whether the card is starred, flips that state, shows the matching toast
     * and rebuilds the grid. In the Starred view this drops an unstarred card from the grid at
     * once.
     */
    private void toggleStar(CardItem card) {
        int message;
        if (starDbHelper.isStarred(card.fileName)) {
            starDbHelper.removeStar(card.fileName);
            message = R.string.star_removed;
        } else {
            starDbHelper.addStar(card.fileName);
            message = R.string.star_added;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        showCards();
    }

    /**
     * The dialog is titled with the card's file name. Item 0 runs the first listener and sets the
     * wallpaper, and item 1 runs the second and shares the card's image.
     */
    private void showCardActions(final CardItem card) {
        AppUtils.showChoiceDialog(this, card.fileName, getResources().getStringArray(R.array.card_actions), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.setWallpaper(MainActivity.this, null, card.resourceId);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.shareCachedImage(MainActivity.this, card.resourceId, card.fileName);
            }
        });
    }

    /**
     * Until AppUtils records a rating, back does not finish directly. Item 0 of the dialog records
     * the rating and opens the store page for this package, and item 1 finishes without rating.
     */
    @Override
    public void onBackPressed() {
        if (AppUtils.isRated(this)) {
            super.onBackPressed();
            return;
        }
        AppUtils.showChoiceDialog(this, getString(R.string.rate_title), getResources().getStringArray(R.array.rate_choices), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before the store intent starts, so the next back press finishes without
                // asking again.
                AppUtils.setRated(MainActivity.this, true);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }
}
