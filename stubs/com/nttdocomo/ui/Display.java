/* Plain stand-in for the handset's Display, written from this project's callers, not from the maker's API.
 * A 240 x 320 screen showing one frame; a canvas made current is painted at once. */
package com.nttdocomo.ui;

public final class Display {
    private static volatile Frame current;

    private Display() {
    }

    public static int getWidth() {
        return 240;
    }

    public static int getHeight() {
        return 320;
    }

    public static Frame getCurrent() {
        return current;
    }

    public static void setCurrent(Frame frame) {
        current = frame;
        if (frame instanceof Canvas) {
            ((Canvas) frame).repaint();
        }
    }
}
