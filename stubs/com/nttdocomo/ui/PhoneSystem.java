/* Plain stand-in for the handset's PhoneSystem, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public final class PhoneSystem {
    private PhoneSystem() {
    }

    /** Does nothing here. */
    public static void setAttribute(int attribute, int value) {
    }
}
