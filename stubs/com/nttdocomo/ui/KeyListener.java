/* Plain stand-in for the handset's KeyListener, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public interface KeyListener {
    void keyPressed(Panel panel, int key);

    void keyReleased(Panel panel, int key);
}
