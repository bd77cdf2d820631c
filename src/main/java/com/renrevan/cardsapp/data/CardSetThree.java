/*
 * A lazily built singleton list of cards. The loop runs i from 40 to 59 and names each card i + 1,
 * so it holds 20 items, card_41.png through card_60.png, each with its drawable id. The context is
 * used only on the first getInstance call.
 */
package com.renrevan.cardsapp.data;

import android.content.Context;

import java.util.ArrayList;

public class CardSetThree {
    private static CardSetThree instance;
    private Context context;
    public ArrayList<CardItem> cards;
    public CardSetThree(Context context) {
        this.context = context;
        cards = new ArrayList<>();
        for (int i = 40; i < 60; i ++) {
            String name = "card_" + (i + 1) + ".png";
            CardItem cardItem = new CardItem(AppUtils.getResourceId(this.context, name), name);
            cards.add(cardItem);
        }
    }
    //单例模式
    public static CardSetThree getInstance(Context context) {
        if (instance == null) {
            instance = new CardSetThree(context);
        }
        return instance;
    }

    public ArrayList<CardItem> getCards() {
        return cards;
    }
}
