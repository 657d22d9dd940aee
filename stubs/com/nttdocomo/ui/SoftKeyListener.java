/* Plain stand-in for the handset's SoftKeyListener, written from this project's callers, not from the maker's API.
 * The argument is the soft key: 0 the left one, 1 the right one. */
package com.nttdocomo.ui;

public interface SoftKeyListener {
    void softKeyPressed(int softKey);

    void softKeyReleased(int softKey);
}
