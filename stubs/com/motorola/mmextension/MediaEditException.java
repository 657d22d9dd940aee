/*
 * Plain stand-in for the handset's media-engine exception, written from the project's callers.
 * The error code uses the same numbers as VideoProgressListener.errorHappened.
 */
package com.motorola.mmextension;

public class MediaEditException extends Exception {

    private final int errorCode;

    public MediaEditException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
