/*
 * Describes the editor view that key handlers and Player drive through LogicEngine.editor: text,
 * times, progress, screens, messages, loading indicators and control enabling. Handlers send it
 * numeric (command, status, operation) triples, set positions and times from the media processor,
 * and open or close it.
 */
package unnamed;

import com.nttdocomo.ui.Display;

public interface PlayerView {
	/**
	 * Interface fields are implicitly static and final, so the display width is read once, when
	 * the interface is initialised.
	 */
	public static int screenWidth = Display.getWidth();

    public abstract byte getStatus();

    public abstract void setProgress(long offset, int size);

    public abstract void setPosition(long offset);

    public abstract void reset();

    public abstract void repaint();

    public abstract void prepare();

    public abstract void updateView();

    public abstract void close();

    public abstract void dispose();

    public abstract void startTimer();

    public abstract void stopTimer();

    public abstract void drawFrame();

    public abstract void showPlayer();

    public abstract void askSaveAs();

    public abstract void prepareDubbingScreen();

    public abstract void showPleaseWait();

    /**
     * The handlers here pass command 1 or 3, a status value such as the current play/pause flag,
     * and an operation byte; the view defines what each means.
     */
    public abstract void sendCommand(byte command, int status, byte operation);

    public abstract void showError();
    
    public abstract void showMessage(String message, byte messageType);
    public abstract void clearMessage();
    
    public abstract void showScreen(int style);
    
    public abstract void showSettings();
	public abstract void showPleaseWaitFullScreen();
    
    public abstract void showText(String label);
    
    public abstract void setFileName(String filename);
    public abstract void setStatusText(String label);
    
    /**
     * Player's frame steps and the seek threads call this with a position and getDuration right
     * after setPosition.
     */
    public abstract void setTimesWithLength(long currentPosition, long duration);
    public abstract void setTimes(long start, long end);
    public abstract void setOffset(long offset);

	public abstract void showLoading();
	public abstract void hideLoading();
	
	public abstract void hideLoading2();
	
    /**
     * Takes the time before and after the position, each with its size, so the caller works out
     * the sizes itself.
     */
    public abstract void setProgressWithSize(long playTime, int playTimeSize, long restTime,int restTimeSize);
    
    public abstract void setDuration(long duration);
    
    public abstract void showTitle(String title, String text);
    
    public abstract void enableControls();
    public abstract void disableControls();
    
    
    public abstract void hideAll();
	public abstract void updateTime();
	public abstract void seekTo(long position);
	public abstract void refreshView();
	public abstract void clearScreen();
}
