/*
 * A serializable holder that pairs a drawable resource id with the file name it was resolved from.
 * The tag is optional and stays null with the two-argument constructor.
 */
package com.renrevan.cardsapp.data;

import java.io.Serializable;

public class CardItem implements Serializable {
    public int resourceId;
    public String fileName;
    public String tag;
    public CardItem(int resourceId, String fileName) {
        this.resourceId = resourceId;
        this.fileName = fileName;
    }

    public CardItem(int resourceId, String fileName, String tag) {
        this.resourceId = resourceId;
        this.fileName = fileName;
        this.tag = tag;
    }
}
