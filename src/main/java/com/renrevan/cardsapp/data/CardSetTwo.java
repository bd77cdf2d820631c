/*
 * A lazily built singleton list of cards. The loop runs i from 20 to 39 and names each card i + 1,
 * so it holds 20 items, card_21.png through card_40.png, each with its drawable id. The context is
 * used only on the first getInstance call.
 */
package com.renrevan.cardsapp.data;

import android.content.Context;

import java.util.ArrayList;

public class CardSetTwo {
    private static CardSetTwo instance;
    private Context context;
    public ArrayList<CardItem> cards;
    public CardSetTwo(Context context) {
        this.context = context;
        cards = new ArrayList<>();
        for (int i = 20; i < 40; i ++) {
            String name = "card_" + (i + 1) + ".png";
            CardItem cardItem = new CardItem(AppUtils.getResourceId(this.context, name), name);
            cards.add(cardItem);
        }
    }
    //单例模式
    public static CardSetTwo getInstance(Context context) {
        if (instance == null) {
            instance = new CardSetTwo(context);
        }
        return instance;
    }

    public ArrayList<CardItem> getCards() {
        return cards;
    }
}
