/* Plain stand-in for the handset's UIException, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public class UIException extends RuntimeException {
    public UIException(String message) {
        super(message);
    }
}
