/* Plain stand-in for the handset's ConnectionException, written from this project's callers, not from the maker's API. */
package com.nttdocomo.io;

public class ConnectionException extends java.io.IOException {
    public ConnectionException(String message) {
        super(message);
    }
}
