/*
 * Plain stand-in for the handset's locale, written from the project's callers.
 * The current locale is the host JVM's default locale.
 */
package com.motorola.locale;

public class Locale {

    private final String language;

    private Locale(String language) {
        this.language = language;
    }

    public static Locale getCurrent() {
        return new Locale(java.util.Locale.getDefault().getLanguage());
    }

    /** The language code, e.g. "en" or "ja". */
    public String getLanguage() {
        return language;
    }
}
