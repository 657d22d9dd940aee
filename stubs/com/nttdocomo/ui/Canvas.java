/* Plain stand-in for the handset's Canvas, written from this project's callers, not from the maker's API.
 * Each canvas has its own 240 x 320 screen image. repaint() paints the current canvas on it at
 * once, in the caller's thread; paints are serialised by one lock, and a repaint asked for while a
 * paint runs makes that paint run once more when it ends. */
package com.nttdocomo.ui;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public abstract class Canvas extends Frame {
    private static final ReentrantLock PAINT_LOCK = new ReentrantLock();
    private static boolean painting;
    private static volatile boolean paintAgain;
    private static volatile int keypadState;

    private Image screen;

    public abstract void paint(Graphics g);

    public void repaint() {
        if (Display.getCurrent() != this) {
            return;
        }
        try {
            if (!PAINT_LOCK.tryLock(2, TimeUnit.SECONDS)) {
                paintAgain = true;
                return;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        try {
            if (painting) {
                paintAgain = true;
                return;
            }
            painting = true;
            int passes = 0;
            do {
                paintAgain = false;
                Frame frame = Display.getCurrent();
                if (frame instanceof Canvas) {
                    ((Canvas) frame).paint(((Canvas) frame).getGraphics());
                }
            } while (paintAgain && ++passes < 4);
        } finally {
            painting = false;
            PAINT_LOCK.unlock();
        }
    }

    public Graphics getGraphics() {
        return hostScreen().getGraphics();
    }

    /** Does nothing unless overridden. Type 0 is a key pressed, 1 a key released. */
    public void processEvent(int type, int param) {
    }

    /** The keys held now, one bit each (see hostSetKeyHeld). */
    public int getKeypadState() {
        return keypadState;
    }

    /** Host side: this canvas's screen image. */
    public synchronized Image hostScreen() {
        if (screen == null) {
            screen = Image.createImage(Display.getWidth(), Display.getHeight());
        }
        return screen;
    }

    /**
     * Host side: records a key as held or released. Key codes below 32 use bit "code"; CLEAR (32)
     * and the side keys (50, 51) use bits 23, 24 and 25.
     */
    public static void hostSetKeyHeld(int code, boolean held) {
        int bit = code < 23 ? code : code == 32 ? 23 : code == 50 ? 24 : code == 51 ? 25 : -1;
        if (bit < 0) {
            return;
        }
        synchronized (Canvas.class) {
            keypadState = held ? keypadState | 1 << bit : keypadState & ~(1 << bit);
        }
    }
}
