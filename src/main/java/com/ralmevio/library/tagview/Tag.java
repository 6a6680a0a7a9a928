package com.ralmevio.library.tagview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One tag shown by TagView: its text, colour, background and whether it can be removed.
 */
public class Tag {

    public String text;
    public int tagTextColor = Color.BLACK;
    public Drawable background;
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
