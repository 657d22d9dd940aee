/*
 * Maps key presses and releases onto LogicEngine calls and keeps menu and repaint state in static
 * flags that a background thread shares. A release of key 50 or 51 starts scheduleRepaint. Its
 * thread waits on lock for up to 2000 ms, then sets ready and repaints AudioDubbingState.screen. A
 * new press of either key clears ready and calls signalFinished, which ends that wait early and
 * makes the thread skip the repaint.
 */
package unnamed;

public class KeyDispatcher {

    private static LogicEngine app = LogicEngine.getInstance();

    /**
     * True only while key 16 or key 18 is held: their press sets it and their release clears it.
     */
    public static boolean keyEnabled = false;

    public static boolean ready = true;
    public static boolean menuOpen = false;

    /**
     * waiting is true from scheduleRepaint until its thread wakes, so a press of 50 or 51 signals
     * only while a repaint is pending. finished tells that thread to skip its repaint, and the
     * thread clears it.
     */
    private static boolean waiting = false;
    private static boolean finished = false;
    private static Object lock = new Object();


    /**
     * Routes a key event into {@code LogicEngine} operations and manages
     * menu and repaint state.
     * <p>
     * <ul>
     *   <li>With type 1 the operations started by type 0 are finished; keys 50 and 51
     *       clear the menu flag and schedule a delayed repaint.</li>
     *   <li>With type 0 the operations are started; keys 50 and 51 set the menu flag,
     *       interrupt a pending repaint and turn the volume up or down.</li>
     * </ul>
     * Nothing happens while the host is not ready.
     *
     * @param keyCode key code
     * @param keyType key event type (0 or 1)
     */
    public static void dispatchKey(int keyCode, int keyType) {
        if (LogicEngine.host.isReady()) {
            if (keyType == 1) {
                switch (keyCode) {
                    case 16:
                        keyEnabled = false;
                        app.leftReleased();
                        break;

                    case 17:
                        app.upReleased();
                        break;

                    case 18:
                        keyEnabled = false;
                        app.rightReleased();
                        break;
                    case 19:
                        app.downReleased();
                        break;
                    case 20:
                        app.selectReleased();
                        break;
                    case 21:
                        app.softLeftReleased();
                        break;
                    case 22:
                        app.softRightReleased();
                        break;
                    // Releasing key 32 acts like releasing key 22; pressing key 32 does nothing.
                    case 32:
                        app.softRightReleased();
                        break;
                    case 50:
                        menuOpen = false;
                        scheduleRepaint();
                        break;

                    case 51:
                        menuOpen = false;
                        scheduleRepaint();
                        break;
                }

            } else if (keyType == 0) {
                switch (keyCode) {
                    case 16:
                        keyEnabled = true;
                        app.leftPressed();
                        break;

                    case 17:
                        app.upPressed();
                        break;

                    case 18:
                        keyEnabled = true;
                        app.rightPressed();
                        break;
                    case 19:
                        app.downPressed();
                        break;
                    case 20:
                        app.selectPressed();
                        break;
                    case 21:
                        app.softLeftPressed();
                        break;
                    case 22:
                        app.softRightPressed();
                        break;
                    case 50:
                        menuOpen = true;
                        ready = false;
                        if (waiting) signalFinished();
                        AudioDubbingState.getInstance().volumeUp();
                        break;

                    case 51:
                        menuOpen = true;
                        ready = false;
                        if (waiting) signalFinished();
                        AudioDubbingState.getInstance().volumeDown();
                        break;
                }
            }
        }
    }

    /**
     * Each call starts a new thread. waiting is set before the start so that a press arriving just
     * after the release sees a pending repaint.
     */
    public static void scheduleRepaint() {
        waiting = true;
        Thread t = new Thread() {
            public void run() {
                try {
                    synchronized (lock) {
                        lock.wait(2000);
                    }
                    waiting = false;
                    ready = true;
                    // After a signalled wait the thread returns here without repainting and resets
                    // finished for the next cycle. ready has already been set back to true in
                    // either case.
                    if (finished) {
                        finished = false;
                        return;
                    }
                    // Even after a full 2000 ms timeout, no repaint happens if a menu key has been
                    // pressed again.
                    if(!menuOpen){
                            AudioDubbingState.screen.repaint();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * finished is set before notify so the woken thread sees it. If no thread is waiting, finished
     * stays true, and the next scheduled thread skips its repaint once its wait ends.
     */
    public static void signalFinished() {
        finished = true;
        synchronized (lock) {
            lock.notify();
        }
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * Both setters return the value they assign.
     */
    public static boolean setWaiting(boolean waiting) {
        return KeyDispatcher.waiting = waiting;
    }

    public static boolean isFinished() {
        return finished;
    }

    public static boolean setFinished(boolean finished) {
        return KeyDispatcher.finished = finished;
    }
}
