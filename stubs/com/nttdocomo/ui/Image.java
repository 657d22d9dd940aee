/* Plain stand-in for the handset's Image, written from this project's callers, not from the maker's API.
 * Pixels live in a java.awt.image.BufferedImage. For the host's text view each image also keeps the
 * texts drawn on it (see Graphics): hostTexts() lists them. */
package com.nttdocomo.ui;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class Image {
    private final BufferedImage buffer;
    private final List<HostText> texts = new ArrayList<>();

    Image(BufferedImage buffer) {
        this.buffer = buffer;
    }

    /** A new image, white all over. */
    public static Image createImage(int width, int height) {
        BufferedImage b = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = b.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, b.getWidth(), b.getHeight());
        g.dispose();
        return new Image(b);
    }

    public Graphics getGraphics() {
        return new Graphics(this);
    }

    public int getWidth() {
        return buffer.getWidth();
    }

    public int getHeight() {
        return buffer.getHeight();
    }

    /** Host side: the pixels. */
    public BufferedImage hostBuffer() {
        return buffer;
    }

    /** Host side: the texts drawn on this image, in drawing order. */
    public synchronized List<HostText> hostTexts() {
        return new ArrayList<>(texts);
    }

    synchronized void addText(HostText t) {
        texts.removeIf(o -> o.x() == t.x() && o.y() == t.y());
        texts.add(t);
    }

    synchronized void removeTexts(Rectangle area) {
        texts.removeIf(t -> area.contains(t.x(), t.y()));
    }

    /** Host side: one text drawn on an image, anchored at its left end on the baseline. */
    public record HostText(String text, int x, int y, int color) {
    }
}
