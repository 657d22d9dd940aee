/*
 * The program's UI engine: the PlayerView that IAppliVideoEditor hands to LogicEngine. It drives
 * the player screen (MainScreen), the operations menu and the dialogs of each operation (MenuPanel,
 * FileNameScreen, SavePanel, ItemListPanel), starts the media processor's editing calls with the
 * points and modes the key handlers chose, and keeps the dubbing state that the handlers read.
 */
package unnamed;

import com.motorola.io.file.FileConnection;
import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Frame;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;

/**
 * Implements ComponentListener so that componentAction receives the button events of the list
 * panels that showList registers it on.
 */
public class AudioDubbingState implements PlayerView, ComponentListener {

	/**
	 * The single shared object, created on the first getInstance call and returned on every later
	 * one.
	 */
	private static AudioDubbingState instance;

	/** The player screen. */
	public static MainScreen screen;

	// dubbing state read and set by the key handlers
	public boolean outputReady = false;
	/**
	 * The timer thread from startTimer waits on the media processor's saveMonitor until this is
	 * true. Setting it ends that wait only if the monitor is also notified.
	 */
	public boolean stopping = false;
	/**
	 * Set true by openResult while the result is being opened, and false once it is open.
	 */
	public boolean dubbingRunning = false;
	/**
	 * Set by openResult and cleared by resetState.
	 */
	public boolean dubbingPending = false;
	public boolean liveDubbing = false;
	public boolean changed = false;
	/**
	 * show() sets this to true whenever no save is running. save() sets it to false only for a
	 * save to a new named file.
	 */
	public boolean skipFileName = true;
	/**
	 * SAVE_STOP sets this to record that the user asked for the stop, and resetState clears it.
	 */
	public boolean ignoreConflict = false;
	/**
	 * initialize sets this to the last path segment of the source, and openResult replaces it with
	 * a unique name for the new clip.
	 */
	public String fileName = "";
	/**
	 * The Save As name screen. refresh rebuilds it only while it is the current screen, and
	 * NAME_SAVE reads the chosen name from it.
	 */
	public FileNameScreen nameSource;

	// the operations of the menu, in the order shown, and their labels
	private static final byte[] menuOperations = {1, 2, 6, 5, 3, 4};
	/**
	 * Parallel to menuOperations: close walks both arrays by the same index, and componentAction
	 * maps the selected index back through menuOperations. Their order and length must stay
	 * matched.
	 */
	private static final String[] menuLabels = {UiStrings.extractClip, UiStrings.extractStill,
			UiStrings.compress, UiStrings.deleteTrack, UiStrings.recordAudio, UiStrings.setPreview};

	// dialog actions
	private static final int CLOSE = 0, PLAYER = 1, UP_TO = 2, AFTER = 3, MAIL_SMALL = 4, MAIL_LARGE = 5,
			BETWEEN = 6, SAVE_NEW = 7, REPLACE = 8, REPLACE_YES = 9, NAME_SAVE = 10, NAME_CANCEL = 11,
			NAME_REPLACE = 12, NAME_BACK = 13, SAVE_CANCEL = 14, SAVE_STOP = 15, SAVE_BACK = 16,
			FRAME_SAVE = 17, RECORD = 18, RECORD_YES = 19, SOUNDS = 20, SOUND_APPLY = 21,
			COMPRESS_SMALL = 22, COMPRESS_LARGE = 23, TRACK_VIDEO = 24, TRACK_AUDIO = 25, NOTICE_OK = 26;

	/**
	 * The list on screen. It is either the operations menu built in close or the sound list built
	 * by SOUNDS. componentAction tells them apart by whether the current operation id is 0.
	 */
	private ItemListPanel list;
	/**
	 * Full paths of the sounds, in the same order as the sound list's items, so a selected index
	 * picks the matching path.
	 */
	private Vector sounds = new Vector();
	/**
	 * Non-null from showSaving until a save thread finishes. While it is set, show() leaves
	 * skipFileName alone and seekTo reports progress into it.
	 */
	private SavePanel savePanel;
	/**
	 * The message from showTitle. It is cleared to null when it is acknowledged with NOTICE_OK.
	 */
	private MenuPanel notice;
	/**
	 * The frame to return to when the notice is acknowledged. show() updates it while the notice
	 * is on screen.
	 */
	private Frame behind;
	/**
	 * The waiting thread from startTimer. stopTimer interrupts it and drops it.
	 */
	private Thread timer;

	// the edit chosen in the dialogs
	private long editStart, editEnd;
	/**
	 * Greater than 0 for a mail-size extraction, which uses trimByPointAndSize. It is 0 for a trim
	 * between editStart and editEnd.
	 */
	private int editSize;
	/**
	 * 1 for the video track and 2 for the audio track, as set by TRACK_VIDEO and TRACK_AUDIO.
	 */
	private byte editTrack;
	/**
	 * Full path of the sound picked in the sound list. SOUND_APPLY passes it to addAudioTrack.
	 */
	private String editSound;

	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private AudioDubbingState() {
	}

	public static AudioDubbingState getInstance() {
		if (instance == null) instance = new AudioDubbingState();
		return instance;
	}

	/** Builds the player screen once the clip is open. */
	public void initialize() {
		screen = new MainScreen();
		// Keeps only the text after the last '/'. For example, "/e/mobile/video/sample.3gp"
		// becomes "sample.3gp". With no '/', lastIndexOf returns -1, so the +1 keeps the whole
		// string.
		fileName = LogicEngine.getSourceFile().substring(LogicEngine.getSourceFile().lastIndexOf('/') + 1);
	}

	/** Clears the flags of a new dubbing run and waits for its recording to end. */
	public void resetState() {
		// outputReady lets the timer thread open the result once stopping turns true. startTimer
		// first interrupts any earlier waiting thread.
		outputReady = true;
		dubbingPending = false;
		dubbingRunning = false;
		ignoreConflict = false;
		startTimer();
	}

	/** Side key up: one step louder. */
	public void volumeUp() {
		changeVolume(1);
	}

	/** Side key down: one step quieter. */
	public void volumeDown() {
		changeVolume(-1);
	}

	private void changeVolume(int step) {
		// The new level is used only if it stays within 0 to 7. For example, a step of +1 from 7
		// gives 8, which is ignored. The indicator is still repainted.
		int level = LogicEngine.mediaProcessor.getVolumeLevel() + step;
		if (level >= 0 && level <= 7) LogicEngine.mediaProcessor.setVolumeLevel(level);
		if (Display.getCurrent() == screen) screen.paintVolumeIndicator();
	}

	/** The memory card came or went: the storage list of "Save As" follows it. */
	public void refresh() {
		// Acts only while the name screen is shown. It rebuilds that screen with the name already
		// typed, after restoring the root path, so the storage list reflects the card.
		if (nameSource != null && Display.getCurrent() == nameSource) {
			LogicEngine.restoreRootPath();
			showFileName(nameSource.getFullName());
		}
	}

	public void onLeftTrimPoint() {
		setFileName(UiStrings.selectEndPoint);
	}

	// ---------------------------------------------------------------- PlayerView

	/** 2 where a finished engine operation opens its result on the player, 0 where it closes. */
	public byte getStatus() {
		// Operation 3 gives 2; every other operation gives 0.
		return (byte) (LogicEngine.getInstance().getCurrentOperationId() == 3 ? 2 : 0);
	}

	public void setProgress(long offset, int size) {
		screen.setTextInfoSize(offset, size);
		screen.repaint();
	}

	public void setPosition(long offset) {
		screen.setProgressPosition(offset);
		screen.repaint();
	}

	public void reset() {
		screen.clearTrimPoints();
	}

	public void repaint() {
		screen.repaint();
	}

	/** The first choice of the operations that start with one. */
	public void prepare() {
		Logger.log(Logger.UI, "AudioDubbingState.prepare()");
		MenuPanel panel;
		// Operation 3 picks the audio source and 4 the preview source, and 5 lists the tracks.
		// Every other id, including 6, falls to the compression sizes.
		switch (LogicEngine.getInstance().getCurrentOperationId()) {
		case 3:
			panel = dialog(UiStrings.selectAudioSource);
			addButton(panel, UiStrings.recordNewTrack, RECORD);
			addButton(panel, UiStrings.useExistingAudioFile, SOUNDS);
			break;
		case 4:
			panel = dialog(UiStrings.createPreviewUsing);
			addButton(panel, UiStrings.stillFrameExtraction, PLAYER);
			break;
		case 5:
			panel = dialog(UiStrings.selectTrackToDelete);
			// Bit 0 marks a video track and bit 1 an audio track. If neither bit is set, the
			// dialog has only Cancel.
			byte tracks = LogicEngine.mediaProcessor.getTracksInfo();
			if ((tracks & 1) != 0) addButton(panel, UiStrings.videoTrack, TRACK_VIDEO);
			if ((tracks & 2) != 0) addButton(panel, UiStrings.audioTrack, TRACK_AUDIO);
			break;
		default:
			panel = dialog(UiStrings.selectCompressionSize);
			addButton(panel, UiStrings.mailSmall, COMPRESS_SMALL);
			addButton(panel, UiStrings.mailLarge, COMPRESS_LARGE);
		}
		// Every first-choice dialog ends with Cancel, which leaves through close().
		panel.setRightItem(new Action(UiStrings.cancel, CLOSE));
		show(panel);
	}

	public void updateView() {
		screen.repaint();
	}

	/** Leaves the operation for the operations menu, forgetting the points it picked. */
	public void close() {
		Logger.log(Logger.UI, "AudioDubbingState.close()");
		KeyOperationHandler current = LogicEngine.getInstance().getCurrentFunction();
		// Each kind of key handler drops the points it picked, so the next run starts with none.
		if (current instanceof ClipExtractOperation) LogicEngine.getInstance().clearTrimPoints();
		if (current instanceof StillImageKeyHandler) LogicEngine.getInstance().clearExtractionPoint();
		if (current instanceof KeyActionDispatcher) ((KeyActionDispatcher) current).setPosition(0);
		// Away from the menu, close switches to operation 0 and returns. The menu itself is built
		// only when close is called while operation 0 is already current.
		if (LogicEngine.getInstance().getCurrentOperationId() != 0) {
			LogicEngine.getInstance().setCurrentOperation(0);
			return;
		}
		list = new ItemListPanel(LogicEngine.getSourceFile(), 10, 60);
		for (int i = 0; i < menuOperations.length; i++) {
			// Operation 4 is always selectable. Any other operation the engine does not support is
			// shown as a plain label instead of an item.
			if (menuOperations[i] == 4 || LogicEngine.isOperationSupported(menuOperations[i])) {
				list.addItem(menuLabels[i]);
			} else {
				list.addLabel(menuLabels[i]);
			}
		}
		showList(UiStrings.cancel);
	}

	public void dispose() {
		stopTimer();
	}

	/** Waits for the recording to be stopped and ended, then opens what was recorded. */
	public void startTimer() {
		// Interrupts any earlier waiting thread so that only one waits at a time.
		stopTimer();
		timer = new Thread() {
			public void run() {
				try {
					// The loop waits again after any wake-up that comes before stopping is true.
					synchronized (LogicEngine.mediaProcessor.saveMonitor) {
						while (!stopping) LogicEngine.mediaProcessor.saveMonitor.wait();
					}
				} catch (InterruptedException e) {
					// An interrupt from stopTimer ends the thread without opening a result.
					return;
				}
				// Opens the recording only if resetState armed outputReady and the dubbing key
				// handler did not cancel it.
				if (outputReady && !DubbingKeyHandler.dubbingCancelled) openResult();
			}
		};
		timer.start();
	}

	public void stopTimer() {
		if (timer != null) timer.interrupt();
		timer = null;
	}

	/** Asks to save the frame the still and preview operations picked. */
	public void drawFrame() {
		Logger.log(Logger.UI, "AudioDubbingState.drawFrame()");
		// Operation 2 saves a new still image; any other operation saves the frame as the preview.
		// Yes leads to FRAME_SAVE and No back to the player.
		boolean still = LogicEngine.getInstance().getCurrentOperationId() == 2;
		confirm(still ? UiStrings.saveFrameAsNewImage : UiStrings.saveFrameAsPreview, FRAME_SAVE, PLAYER);
	}

	/** Shows the player screen. */
	public void showPlayer() {
		Logger.log(Logger.UI, "AudioDubbingState.showPlayer()");
		show(screen);
		screen.repaint();
	}

	/** Saves the played result: as a new file or over the original. */
	public void askSaveAs() {
		Logger.log(Logger.UI, "AudioDubbingState.askSaveAs()");
		showSaveChoice(UiStrings.saveFilePrompt);
	}

	/** The player screen as dubbing starts. */
	public void prepareDubbingScreen() {
		reset();
		updateTime();
		// Sets the label colour to white (0xFFFFFF), with a prompt to start and Cancel on the
		// second soft key.
		showScreen(0xFFFFFF);
		setFileName(UiStrings.pressToStart);
		showText("");
		setStatusText(UiStrings.cancel);
	}

	/** Please wait, on the player. */
	public void showPleaseWait() {
		if (Display.getCurrent() == screen) screen.paintPleaseWaitMessage();
	}

	public void sendCommand(byte command, int status, byte operation) {
		// Command 1 updates the video control and sets controller state 1. Any other command sets
		// state 3.
		if (command == 1) {
			screen.updateVideoControl(status);
			screen.setControllerState((byte) 1, operation);
		} else {
			screen.setControllerState((byte) 3, operation);
		}
		screen.repaint();
	}

	public void showError() {
		showTitle(UiStrings.error, UiStrings.operationFailed);
	}

	public void showMessage(String message, byte messageType) {
		showTitle(messageType == 0 ? UiStrings.warning : UiStrings.error, message);
	}

	public void clearMessage() {
		// Acts as if OK were pressed: the notice is cleared and the frame behind it is shown.
		if (notice != null) new Action(UiStrings.ok, NOTICE_OK).perform();
	}

	public void showScreen(int style) {
		screen.setTextLabelColor(style);
		screen.repaint();
	}

	/** The extraction choices after the first point, or after a valid end point. */
	public void showSettings() {
		Logger.log(Logger.UI, "AudioDubbingState.showSettings()");
		MenuPanel panel;
		// An end point after the start offers only the clip between the points. Otherwise,
		// including an end at or before the start, it offers the five choices that use one point.
		if (LogicEngine.getInstance().getRightTrimPoint() > LogicEngine.getInstance().getLeftTrimPoint()) {
			panel = dialog(null);
			addButton(panel, UiStrings.extractClipBetweenPoints, BETWEEN);
		} else {
			panel = dialog(UiStrings.useSelectedPointTo);
			addButton(panel, UiStrings.extractClipUpToPoint, UP_TO);
			addButton(panel, UiStrings.extractClipAfterPoint, AFTER);
			addButton(panel, UiStrings.extractMailSmallAfterPoint, MAIL_SMALL);
			addButton(panel, UiStrings.extractMailLargeAfterPoint, MAIL_LARGE);
			addButton(panel, UiStrings.selectEndPoint, PLAYER);
		}
		// Cancel here returns to the player rather than leaving the operation.
		panel.setRightItem(new Action(UiStrings.cancel, PLAYER));
		show(panel);
	}

	/** Please wait, on the full screen. */
	public void showPleaseWaitFullScreen() {
		showPleaseWait();
	}

	public void showText(String label) {
		screen.setSoftLabel(0, label);
	}

	public void setFileName(String filename) {
		screen.setTextLabelInfo(filename);
		screen.repaint();
	}

	public void setStatusText(String label) {
		screen.setSoftLabel(1, label);
	}

	public void setTimesWithLength(long currentPosition, long duration) {
		screen.setTextInfo(currentPosition, duration);
		screen.repaint();
	}

	public void setTimes(long start, long end) {
		screen.setTrimPoints(start, end);
		screen.repaint();
	}

	public void setOffset(long offset) {
		// Marks only the start point, passing -1 for the end.
		screen.setTrimPoints(offset, -1);
		screen.repaint();
	}

	public void showLoading() {
		showPleaseWait();
	}

	public void hideLoading() {
		screen.repaint();
	}

	public void hideLoading2() {
		screen.repaint();
	}

	public void setProgressWithSize(long playTime, int playTimeSize, long restTime, int restTimeSize) {
		screen.setTextInfoWithSize(playTime, playTimeSize, restTime, restTimeSize);
		screen.repaint();
	}

	public void setDuration(long duration) {
		// Guarded because it can be called before initialize has built the screen.
		if (screen != null) screen.setProgressDuration(duration);
	}

	/** A message with its title; the operations go on behind it until it is acknowledged. */
	public void showTitle(String title, String text) {
		Logger.log(Logger.UI, "AudioDubbingState.showTitle(" + title + ")");
		notice = new MenuPanel();
		notice.setTitle(title);
		notice.addText(text);
		notice.setLeftItem(new Action(UiStrings.ok, NOTICE_OK));
		// Remembers the current frame. While the notice is up, show() redirects new frames into
		// behind, so the latest one appears after OK.
		behind = Display.getCurrent();
		Display.setCurrent(notice);
	}

	public void enableControls() {
		LogicEngine.mediaProcessor.setOutputArea();
	}

	public void disableControls() {
		LogicEngine.mediaProcessor.releaseOutputArea();
	}

	public void hideAll() {
		screen.setControllerState((byte) 0, (byte) 0);
	}

	/** The time line from the start of the clip. */
	public void updateTime() {
		screen.setTextInfo(0, LogicEngine.getInstance().getClipDuration());
	}

	/** The engine's progress in percent. */
	public void seekTo(long position) {
		// Converts a percentage to a time in the clip. For example, 50 with a 20000 ms clip gives
		// 50 * 20000 / 100 = 10000. It has an effect only while a save is running.
		if (savePanel != null) savePanel.updateProgress(position * LogicEngine.getInstance().getClipDuration() / 100);
	}

	public void refreshView() {
		screen.repaint();
	}

	public void clearScreen() {
		screen.clearTrimPoints();
	}

	// ---------------------------------------------------------------- menus and dialogs

	/** The operations menu and the sound list: SOFT1/SELECT chooses, the right soft key leaves. */
	public void componentAction(Component component, int type, int param) {
		// Any component other than the left button acts as leave. At the menu it goes to the
		// engine's right-soft-key handling, and in the sound list it goes to close().
		if (component != list.leftButton) {
			if (LogicEngine.getInstance().getCurrentOperationId() == 0) {
				LogicEngine.getInstance().softRightPressed();
			} else {
				close();
			}
		} else if (LogicEngine.getInstance().getCurrentOperationId() == 0) {
			// The selected index maps through menuOperations to the operation id. This relies on
			// the items keeping the order of the arrays.
			LogicEngine.getInstance().setCurrentOperation(menuOperations[list.getSelectedIndex()]);
		} else {
			editSound = (String) sounds.elementAt(list.getSelectedIndex());
			// Asks to apply the sound, naming it by the part after its last '/'.
			confirm(TextUtils.fillPlaceholder(UiStrings.applyAsAudioTrack,
					editSound.substring(editSound.lastIndexOf('/') + 1), false), SOUND_APPLY, CLOSE);
		}
	}

	private void showList(String rightLabel) {
		Logger.log(Logger.UI, "AudioDubbingState.showList()");
		// Two buttons and two soft labels: the first selects and the second uses the given label.
		list.addButton(new Button(UiStrings.select));
		list.addButton(new Button(rightLabel));
		list.setSoftLabel(0, UiStrings.select);
		list.setSoftLabel(1, rightLabel);
		list.setComponentListener(this);
		show(list);
	}

	/** Shows a frame, or keeps it behind a message; out of a save, a conflict deletes no named file. */
	private void show(Frame frame) {
		// Without a save running, a conflict must not delete a named file, so skipFileName is
		// reset here.
		if (savePanel == null) skipFileName = true;
		// While a notice is shown, the new frame waits in behind instead of covering the notice.
		if (notice != null && Display.getCurrent() == notice) {
			behind = frame;
		} else {
			Display.setCurrent(frame);
		}
	}

	private static String title() {
		String title = LogicEngine.operationNames[LogicEngine.getInstance().getCurrentOperationId()];
		// An operation with no name entry is titled with the preview label.
		return title == null ? UiStrings.setPreview : title;
	}

	private MenuPanel dialog(String text) {
		MenuPanel panel = new MenuPanel();
		panel.setTitle(title());
		if (text != null) panel.addText(text);
		return panel;
	}

	private void addButton(MenuPanel panel, String label, int action) {
		Button button = new Button(label);
		// The panel's items hold each button followed by its Action, in pairs.
		MenuPanel.getItems(panel).addElement(button);
		MenuPanel.getItems(panel).addElement(new Action(label, action));
		panel.add(button);
	}

	private MenuPanel confirm(String text, int yes, int no) {
		Logger.log(Logger.UI, "AudioDubbingState.confirm(" + text + ")");
		MenuPanel panel = dialog(text);
		panel.setLeftItem(new Action(UiStrings.yes, yes));
		panel.setRightItem(new Action(UiStrings.no, no));
		show(panel);
		// Returns the panel so that a caller can add more text, as RECORD does.
		return panel;
	}

	/** The size or length of the result, then where to save it. */
	private void showSaveChoice(String text) {
		Logger.log(Logger.UI, "AudioDubbingState.showSaveChoice()");
		MenuPanel panel = dialog(text);
		addButton(panel, UiStrings.saveAsNewFile, SAVE_NEW);
		addButton(panel, UiStrings.replaceExistingFile, REPLACE);
		panel.setRightItem(new Action(UiStrings.cancel, CLOSE));
		show(panel);
	}

	private void showClipSummary(long length, int size) {
		// Fills the first placeholder with whole seconds (for example, 4700 ms gives "4"), then
		// fills the result's remaining placeholder with the size.
		String text = TextUtils.fillPlaceholder(UiStrings.selectedClipSecKb, String.valueOf(length / 1000), true);
		showSaveChoice(TextUtils.fillPlaceholder(text, String.valueOf(size), false));
	}

	private void showSizeChoice(int size, boolean tooLarge) {
		// The note that the file is too large to mail is appended only when tooLarge is true.
		showSaveChoice(TextUtils.fillPlaceholder(UiStrings.newFileSizeHint, String.valueOf(size), false)
				+ (tooLarge ? " " + UiStrings.fileTooLargeToMail : ""));
	}

	private void showFileName(String name) {
		Logger.log(Logger.UI, "AudioDubbingState.showFileName(" + name + ")");
		nameSource = new FileNameScreen(name);
		nameSource.setLeftAction(new Action(UiStrings.save, NAME_SAVE));
		nameSource.setRightAction(new Action(UiStrings.cancel, NAME_CANCEL));
		show(nameSource);
	}

	/** Runs the chosen edit into the target on its own thread, showing its progress. */
	private void save(final String target, final boolean replace) {
		Logger.log(Logger.UI, "AudioDubbingState.save(target: " + target + ", replace: " + replace + ")");
		final int operation = LogicEngine.getInstance().getCurrentOperationId();
		// Only a save to a new file that is not a still or preview counts as named. This is when
		// SAVE_NEW has saved the root path.
		final boolean named = !replace && operation != 2 && operation != 4;
		// Set before showSaving. Because savePanel is non-null when show() runs, show() does not
		// reset this value.
		skipFileName = !named;
		showSaving(operation == 4 ? UiStrings.savingPreview : UiStrings.savingFile, null);
		new Thread() {
			public void run() {
				VideoEditorController media = LogicEngine.mediaProcessor;
				LogicEngine engine = LogicEngine.getInstance();
				media.cancelRequested = false;
				media.setNewOutputFile(!replace);
				switch (operation) {
				case 1:
					// editSize is set only by MAIL_SMALL and MAIL_LARGE; UP_TO, AFTER and BETWEEN
					// zero it.
					if (editSize > 0) {
						media.trimByPointAndSize(target, editStart, editSize);
					} else {
						media.trimBetween(target, editStart, editEnd);
					}
					break;
				case 2:
				case 4:
					if (operation == 2) {
						media.extractStillImage(target, engine.getExtractionPoint());
					} else {
						media.setThumbnailByPos(target, engine.getExtractionPoint());
					}
					break;
				case 5:
					media.removeTrack(target, editTrack);
					break;
				case 6:
					media.compressIMode(target, engine.getCompressMode());
					break;
				default:
					// Operation 7 and any other id not listed copies the finished temporary edit
					// to the source (when replacing) or to the target. It then makes that file the
					// output.
					copyFile(LogicEngine.buildTempFilePath(), replace ? LogicEngine.getSourceFile() : target);
					LogicEngine.setOutputFile(replace ? LogicEngine.getSourceFile() : target);
					engine.softRightReleased();
				}
				// Clearing savePanel ends progress updates and lets show() reset skipFileName
				// again.
				savePanel = null;
				skipFileName = true;
				// Pairs with saveRootPath in SAVE_NEW.
				if (named) LogicEngine.restoreRootPath();
				// A replacing edit other than 7 wrote to the temporary path. Unless it was
				// cancelled, the result is copied over the pending file, the temporary file is
				// deleted, and the processor is closed and dropped before the clip is prepared
				// again.
				if (replace && operation != 7 && !media.cancelRequested) {
					copyFile(engine.getEopuResultPath(), engine.getPendingFileName());
					MemoryCardManager.deleteFile(engine.getEopuResultPath());
					media.closeSession();
					LogicEngine.mediaProcessor = null;
					engine.prepareClip();
				}
			}
		}.start();
	}

	/** The engine's progress, with a Cancel that stops it. */
	private void showSaving(String text, String text2) {
		Logger.log(Logger.UI, "AudioDubbingState.showSaving()");
		// savePanel is assigned before show() is called, so show() sees a save running.
		savePanel = new SavePanel(title(), text, text2, (byte) LogicEngine.getInstance().getCurrentOperationId());
		savePanel.setRightAction(new Action(UiStrings.cancel, SAVE_CANCEL));
		show(savePanel);
	}

	/** After a recording or a new audio track: plays the result as operation 7. */
	private void openResult() {
		Logger.log(Logger.UI, "AudioDubbingState.openResult()");
		// dubbingPending stays true after opening, while dubbingRunning covers only the openVideo
		// call.
		dubbingRunning = true;
		dubbingPending = true;
		LogicEngine.mediaProcessor.openVideo(LogicEngine.buildTempFilePath());
		// Suggests a unique name for the new clip, made from the source path and extension.
		fileName = TextUtils.makeUniqueName(LogicEngine.getSourceFile(), LogicEngine.fileExtension);
		dubbingRunning = false;
		LogicEngine.getInstance().setCurrentOperation(7);
	}

	private static void copyFile(String from, String to) {
		try {
			FileConnection source = (FileConnection) Connector.open("file://" + from);
			FileConnection target = (FileConnection) Connector.open("file://" + to);
			// Creates the target if it does not exist before opening its output stream.
			if (!target.exists()) target.create();
			InputStream in = source.openInputStream();
			OutputStream out = target.openOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns no bytes (it returns -1 at the end of
			// the stream).
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) out.write(buffer, 0, n);
			in.close();
			out.close();
			source.close();
			target.close();
		} catch (Exception e) {
			// A failed copy is only logged, and the caller goes on as if it had succeeded.
			VideoEditorController.logException(e);
		}
	}

	/** A dialog's soft key or button. */
	private class Action implements Describable {
		private final String name;
		private final int action;

		Action(String name, int action) {
			this.name = name;
			this.action = action;
		}

		public String getName() {
			return name;
		}

		public void perform() {
			Logger.log(Logger.UI, "AudioDubbingState.Action(" + name + ")");
			LogicEngine engine = LogicEngine.getInstance();
			// Read once; only AFTER uses it, as the end of the clip.
			long duration = engine.getClipDuration();
			switch (action) {
			case CLOSE:
				close();
				break;
			case PLAYER:
				showText(UiStrings.select);
				showPlayer();
				break;
			case UP_TO:
			case AFTER:
			case BETWEEN:
				editSize = 0;
				// UP_TO spans 0 to the left point, AFTER spans the left point to the clip's end,
				// and BETWEEN spans the left point to the right point. For example, with left 3000
				// and duration 10000, AFTER gives 3000 to 10000, which the summary shows as 7 s.
				editStart = action == UP_TO ? 0 : engine.getLeftTrimPoint();
				editEnd = action == UP_TO ? engine.getLeftTrimPoint() : action == AFTER ? duration
						: engine.getRightTrimPoint();
				showClipSummary(editEnd - editStart, LogicEngine.mediaProcessor.getTrimEstimationSize(editStart, editEnd));
				break;
			case MAIL_SMALL:
			case MAIL_LARGE:
				editStart = engine.getLeftTrimPoint();
				// Mode 11 is the small mail size and mode 10 the large. The length is then
				// estimated from the start point and that size.
				editSize = LogicEngine.mediaProcessor.sizeForMode((byte) (action == MAIL_SMALL ? 11 : 10));
				showClipSummary(LogicEngine.mediaProcessor.getTrimEstimationTime(editStart, editSize), editSize);
				break;
			case SAVE_NEW:
				// Saved here and restored after a named save or on NAME_CANCEL.
				LogicEngine.saveRootPath();
				showFileName(TextUtils.makeUniqueName(LogicEngine.getSourceFile(), LogicEngine.fileExtension));
				break;
			case REPLACE:
				confirm(UiStrings.saveOverOriginal, REPLACE_YES, CLOSE);
				break;
			case REPLACE_YES:
				// Saves to the temporary path from createEopuPath. save() then copies the result
				// over the pending file.
				save(engine.createEopuPath(0, LogicEngine.getSourceFile()), true);
				break;
			case NAME_SAVE:
				// An invalid name reopens the rename dialog. An existing file asks before it is
				// replaced, and any other name is saved directly.
				if (TextUtils.hasInvalidChars(nameSource.getFullName())) {
					nameSource.showRenameDialog(nameSource);
				} else if (MemoryCardManager.fileExists(engine.getStoragePath(0) + nameSource.getFullName())) {
					confirm(UiStrings.filenameExists, NAME_REPLACE, NAME_BACK);
				} else {
					save(engine.getStoragePath(0) + nameSource.getFullName(), false);
				}
				break;
			case NAME_REPLACE:
				save(engine.getStoragePath(0) + nameSource.getFullName(), false);
				break;
			case NAME_BACK:
				// Returns to the same name screen, keeping the typed name.
				show(nameSource);
				break;
			case NAME_CANCEL:
				LogicEngine.restoreRootPath();
				close();
				break;
			case SAVE_CANCEL:
				confirm(UiStrings.discardChangesPrompt, SAVE_STOP, SAVE_BACK);
				break;
			case SAVE_STOP:
				ignoreConflict = true;
				engine.stopMedia();
				close();
				break;
			case SAVE_BACK:
				show(savePanel);
				break;
			case FRAME_SAVE:
				// The preview (operation 4) is written into the source clip. A still goes to
				// storage path 1 under a unique ".jpg" name.
				save(engine.getCurrentOperationId() == 4 ? LogicEngine.getSourceFile() : engine.getStoragePath(1)
						+ TextUtils.makeUniqueName(LogicEngine.getSourceFile(), ".jpg"), false);
				break;
			case RECORD:
				confirm(UiStrings.recordReplacesAudio, RECORD_YES, CLOSE).addText(UiStrings.recordNewTrackPrompt);
				break;
			case RECORD_YES:
				// Mode 1 records live over the clip from the player.
				engine.setDubbingMode((byte) 1);
				showPlayer();
				break;
			case SOUNDS:
				list = new ItemListPanel(UiStrings.preloadedSounds, 10, 60);
				// Emptied so that its indices match the new list's items.
				sounds.removeAllElements();
				String folder = engine.getRootPath() + "mobile/audio/";
				Enumeration found = MemoryCardManager.listFiles(folder, "*" + LogicEngine.mediaExtensions[1]);
				// A null enumeration from listFiles leaves an empty list.
				while (found != null && found.hasMoreElements()) {
					String name = (String) found.nextElement();
					sounds.addElement(folder + name);
					list.addItem(name);
				}
				showList(UiStrings.cancel);
				break;
			case SOUND_APPLY:
				// Mode 0 applies an existing sound. The result becomes the output in place of the
				// source.
				engine.setDubbingMode((byte) 0);
				LogicEngine.setOutputFile(LogicEngine.getSourceFile());
				showSaving(UiStrings.applyingEdit, UiStrings.processingFile);
				new Thread() {
					public void run() {
						LogicEngine.mediaProcessor.cancelRequested = false;
						LogicEngine.mediaProcessor.addAudioTrack(editSound);
						savePanel = null;
						// Opens the result only if the user did not cancel during addAudioTrack.
						if (!LogicEngine.mediaProcessor.cancelRequested) openResult();
					}
				}.start();
				break;
			case COMPRESS_SMALL:
			case COMPRESS_LARGE:
				// Mode 11 is small and 10 is large. The hint adds the too-large note only when the
				// estimate exceeds the mode's size limit.
				byte mode = (byte) (action == COMPRESS_SMALL ? 11 : 10);
				engine.setCompressMode(mode);
				int estimate = LogicEngine.mediaProcessor.estimateIModeSize(mode);
				showSizeChoice(estimate, estimate > LogicEngine.mediaProcessor.sizeForMode(mode));
				break;
			case TRACK_VIDEO:
			case TRACK_AUDIO:
				editTrack = (byte) (action == TRACK_VIDEO ? 1 : 2);
				showSizeChoice(LogicEngine.mediaProcessor.estimateRemoveTrack(editTrack), false);
				break;
			case NOTICE_OK:
				// Cleared first, so that show() really displays behind instead of storing it
				// again.
				notice = null;
				if (behind != null) show(behind);
				break;
			}
		}
	}
}
