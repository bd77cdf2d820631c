/*
 * A lazily built singleton list of cards. The loop runs i from 80 to 98 and names each card i + 1,
 * so it holds 19 items, card_81.png through card_99.png, each with its drawable id. The context is
 * used only on the first getInstance call.
 */
package com.renrevan.cardsapp.data;

import android.content.Context;

import java.util.ArrayList;

public class CardSetFive {
    private static CardSetFive instance;
    private Context context;
    public ArrayList<CardItem> cards;
    public CardSetFive(Context context) {
        this.context = context;
        cards = new ArrayList<>();
        for (int i = 80; i < 99; i ++) {
            String name = "card_" + (i + 1) + ".png";
            CardItem cardItem = new CardItem(AppUtils.getResourceId(this.context, name), name);
            cards.add(cardItem);
        }
    }
    //单例模式
    public static CardSetFive getInstance(Context context) {
        if (instance == null) {
            instance = new CardSetFive(context);
        }
        return instance;
    }

    public ArrayList<CardItem> getCards() {
        return cards;
    }
}
