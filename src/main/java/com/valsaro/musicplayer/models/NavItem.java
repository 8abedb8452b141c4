/*
 * Holds the data of one drawer-menu row: an id, an icon and a colour as ints, plus a title and a
 * subtitle. Only the subtitle can change after construction.
 */
package com.valsaro.musicplayer.models;

/**
 * A row of the drawer menu. An id of -1 marks the divider.
 */
public class NavItem {
    private int id;
    private int icon;
    private String name;
    private String subName;
    private int color;

    public NavItem(int id, int icon, String name, String subName, int color) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.subName = subName;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    /**
     * This is the only setter, so a row's subtitle can be refreshed without building a new item.
     */
    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getColor() {
        return color;
    }
}
