/*
 * A lazily built singleton list of cards. The loop runs i from 60 to 79 and names each card i + 1,
 * so it holds 20 items, card_61.png through card_80.png, each with its drawable id. The context is
 * used only on the first getInstance call.
 */
package com.renrevan.cardsapp.data;

import android.content.Context;

import java.util.ArrayList;

public class CardSetFour {
    private static CardSetFour instance;
    private Context context;
    public ArrayList<CardItem> cards;
    public CardSetFour(Context context) {
        this.context = context;
        cards = new ArrayList<>();
        for (int i = 60; i < 80; i ++) {
            String name = "card_" + (i + 1) + ".png";
            CardItem cardItem = new CardItem(AppUtils.getResourceId(this.context, name), name);
            cards.add(cardItem);
        }
    }
    //单例模式
    public static CardSetFour getInstance(Context context) {
        if (instance == null) {
            instance = new CardSetFour(context);
        }
        return instance;
    }

    public ArrayList<CardItem> getCards() {
        return cards;
    }
}
