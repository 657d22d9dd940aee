/* Plain stand-in for the handset's ComponentListener, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public interface ComponentListener {
    void componentAction(Component source, int type, int param);
}
