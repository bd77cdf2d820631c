/*
 * A lazily built singleton list of cards. The loop runs i from 0 to 19 and names each card i + 1,
 * so it holds 20 items, card_1.png through card_20.png, each with its drawable id. The context is
 * used only on the first getInstance call.
 */
package com.renrevan.cardsapp.data;

import android.content.Context;

import java.util.ArrayList;

public class CardSetOne {
    private static CardSetOne instance;
    private Context context;
    public ArrayList<CardItem> cards;
    public CardSetOne(Context context) {
        this.context = context;
        cards = new ArrayList<>();
        for (int i = 0; i < 20; i ++) {
            String name = "card_" + (i + 1) + ".png";
            CardItem cardItem = new CardItem(AppUtils.getResourceId(this.context, name), name);
            cards.add(cardItem);
        }
    }
//单例模式
    public static CardSetOne getInstance(Context context) {
        if (instance == null) {
            instance = new CardSetOne(context);
        }
        return instance;
    }

    public ArrayList<CardItem> getCards() {
        return cards;
    }
}
