/* Plain stand-in for the handset's Component, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public abstract class Component {
    private int height;

    protected Component(int height) {
        this.height = height;
    }

    /** The position is not kept here: the host lists components in the order added. */
    public void setLocation(int x, int y) {
    }

    public void setSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /** Colours are not kept here. */
    public void setBackground(int color) {
    }

    public void setForeground(int color) {
    }
}
