/* Plain stand-in for the handset's Frame, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public abstract class Frame {
    private final String[] softLabels = new String[2];

    /** Soft key 0 is the left one, 1 the right one. */
    public void setSoftLabel(int softKey, String label) {
        softLabels[softKey] = label;
    }

    public int getWidth() {
        return Display.getWidth();
    }

    public int getHeight() {
        return Display.getHeight();
    }

    /** The colour is not kept here. */
    public void setBackground(int color) {
    }

    /** Host side: the label of soft key 0 (left) or 1 (right), null when none is set. */
    public String hostSoftLabel(int softKey) {
        return softLabels[softKey];
    }
}
