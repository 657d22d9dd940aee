/* Plain stand-in for the handset's Font, written from this project's callers, not from the maker's API.
 * One font for every request: an AWT sans-serif font of 12 points, or fixed metrics when AWT fails. */
package com.nttdocomo.ui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    private static final Font DEFAULT = new Font();

    private java.awt.Font awt;
    private FontMetrics metrics;

    private Font() {
        try {
            awt = new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 12);
            metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);
        } catch (Throwable t) {
            awt = null;
            metrics = null;
        }
    }

    public static Font getDefaultFont() {
        return DEFAULT;
    }

    public static Font getFont(int face) {
        return DEFAULT;
    }

    public int stringWidth(String text) {
        if (text == null) {
            return 0;
        }
        return metrics != null ? metrics.stringWidth(text) : 7 * text.length();
    }

    public int getHeight() {
        return metrics != null ? metrics.getHeight() : 14;
    }

    java.awt.Font hostAwtFont() {
        return awt;
    }
}
