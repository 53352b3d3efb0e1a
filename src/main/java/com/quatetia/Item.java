/*
 * Describes one list row, which is one of three kinds told apart by type: a default entry with an
 * id, title, optional message and enable flag, a title row, or a spacing row. Factory methods fill
 * the fields each kind needs. Chained setters then adjust the colours and the full flag, and
 * getters expose the values to whatever renders the rows.
 */
package com.quatetia;

import android.graphics.Color;

class Item {

    /**
     * Type codes are plain distinct ints; only equality with type matters.
     */
    public static final int TYPE_DEF = 0;
    public static final int TYPE_TITLE = 98123;
    public static final int TYPE_SPACE = 76123;

    int id;

    boolean full;
    String title;
    String msg;
    /**
     * Defaults are a white background, dark grey text and enabled; each factory overrides only
     * what its kind needs.
     */
    int backgroundColor = Color.WHITE;
    int textColor = Color.parseColor("#333333");
    int space;
    int type;
    boolean enable = true;

    public static Item obtain(int id, String title, String msg, boolean enable) {
        Item item = new Item();
        item.id = id;
        item.title = title;
        item.msg = msg;
        item.enable = enable;
        item.type = TYPE_DEF;
        return item;
    }

    /**
     * Leaves enable at its default of true.
     */
    public static Item obtain(int id, String title, String msg) {
        Item item = new Item();
        item.id = id;
        item.title = title;
        item.msg = msg;
        item.type = TYPE_DEF;
        return item;
    }

    /**
     * msg stays null and enable stays true.
     */
    public static Item obtain(int id, String title) {
        Item item = new Item();
        item.id = id;
        item.title = title;
        item.type = TYPE_DEF;
        return item;
    }

    /**
     * A blank, disabled placeholder with a transparent background and no title.
     */
    public static Item obtainEmpty() {
        Item item = new Item();
        item.id = 0;
        item.backgroundColor = Color.TRANSPARENT;
        item.type = TYPE_DEF;
        item.enable = false;
        return item;
    }

    /**
     * Title rows are marked full and disabled; their id of 0 is shared with empty and space items,
     * so id alone cannot tell these apart.
     */
    public static Item obtainTitle(String msg) {
        Item item = new Item();
        item.id = 0;
        item.title = msg;
        item.full = true;
        item.type = TYPE_TITLE;
        item.enable = false;
        return item;
    }

    /**
     * Spacing rows carry only the space value, and are marked full and disabled like title rows.
     */
    public static Item obtainSpace(int space) {
        Item item = new Item();
        item.id = 0;
        item.space = space;
        item.full = true;
        item.type = TYPE_SPACE;
        item.enable = false;
        return item;
    }

    public int getId() {
        return id;
    }

    public boolean isFull() {
        return full;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSpace() {
        return space;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Item textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the field
     * then keeps its old value.
     */
    public Item textColor(String colorStr) {
        this.textColor = Color.parseColor(colorStr);
        return this;
    }

    public Item full(boolean full) {
        this.full = full;
        return this;
    }

    public Item backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Item backgroundColor(String colorStr) {
        this.backgroundColor = Color.parseColor(colorStr);
        return this;
    }
}
