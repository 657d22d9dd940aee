/* Plain stand-in for the handset's Graphics, written from this project's callers, not from the maker's API.
 * Draws with AWT on an Image. Text model for the host: drawString records the text on the image,
 * fillRect removes the texts whose anchor lies in the filled area, drawImage replaces the texts in
 * the destination area by the source image's texts (all within the clip). */
package com.nttdocomo.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class Graphics {
    public static final int BLACK = 0, BLUE = 1;

    private static final int[] NAMED = {
        0x000000, 0x0000FF, 0x00FF00, 0x00FFFF, 0xFF0000, 0xFF00FF, 0xFFFF00, 0xFFFFFF,
        0x808080, 0x000080, 0x008000, 0x008080, 0x800000, 0x800080, 0x808000, 0xC0C0C0
    };

    private final Image target;
    private final Graphics2D g;
    private Rectangle clip;
    private int color;

    Graphics(Image target) {
        this.target = target;
        this.g = target.hostBuffer().createGraphics();
        this.clip = new Rectangle(0, 0, target.getWidth(), target.getHeight());
        Font font = Font.getDefaultFont();
        if (font.hostAwtFont() != null) {
            g.setFont(font.hostAwtFont());
        }
        setColor(0);
    }

    public static int getColorOfName(int name) {
        return NAMED[name];
    }

    public static int getColorOfRGB(int r, int g, int b) {
        return (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    public void setColor(int c) {
        color = c & 0xFFFFFF;
        g.setColor(new Color(color));
    }

    public void setFont(Font font) {
        if (font != null && font.hostAwtFont() != null) {
            g.setFont(font.hostAwtFont());
        }
    }

    public void setClip(int x, int y, int width, int height) {
        clip = new Rectangle(x, y, width, height).intersection(new Rectangle(0, 0, target.getWidth(), target.getHeight()));
        g.setClip(clip);
    }

    /** Nothing to do here: drawing goes straight to the image. */
    public void lock() {
    }

    public void unlock(boolean flush) {
    }

    public void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
        target.removeTexts(new Rectangle(x, y, width, height).intersection(clip));
    }

    public void drawRect(int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void fillPolygon(int[] xs, int[] ys, int count) {
        g.fillPolygon(xs, ys, count);
    }

    public void setPixel(int x, int y) {
        if (clip.contains(x, y)) {
            target.hostBuffer().setRGB(x, y, 0xFF000000 | color);
        }
    }

    public int getPixel(int x, int y) {
        return target.hostBuffer().getRGB(x, y) & 0xFFFFFF;
    }

    public void drawString(String text, int x, int y) {
        g.drawString(text, x, y);
        target.addText(new Image.HostText(text, x, y, color));
    }

    public void drawImage(Image source, int x, int y) {
        java.util.List<Image.HostText> texts = source.hostTexts();
        g.drawImage(source.hostBuffer(), x, y, null);
        target.removeTexts(new Rectangle(x, y, source.getWidth(), source.getHeight()).intersection(clip));
        for (Image.HostText t : texts) {
            if (clip.contains(t.x() + x, t.y() + y)) {
                target.addText(new Image.HostText(t.text(), t.x() + x, t.y() + y, t.color()));
            }
        }
    }
}
