/*
 * Wraps one shared media-editing engine and turns its asynchronous operations into blocking calls
 * for the rest of the program. Each long operation sets the pleaseWait flag, starts the engine
 * call, then blocks the caller in waitResponse on syncLock. The engine reports back through
 * operationPerformed, savePerformed, cancelPerformed or errorHappened, which clear the flag and
 * notify syncLock. A helper thread shows a please-wait screen if the operation is still running
 * after two seconds. Static flags such as playing and reachedEnd are shared with Player and
 * LogicEngine, and position and progress callbacks are forwarded to the LogicEngine singleton.
 */
package unnamed;

import com.motorola.mmextension.MediaEditException;
import com.motorola.mmextension.VideoEditorImpl;
import com.motorola.mmextension.VideoProgressListener;

import main.IAppliVideoEditor;

public final class VideoEditorController implements
		VideoProgressListener {

	/**
	 * Static, so every controller drives the same engine; the constructor registers the instance
	 * as its progress listener.
	 */
	public static VideoEditorImpl videoEditor = new VideoEditorImpl();

	/**
	 * Receives the forwarded position and progress values and the key events sent on end of clip.
	 */
	private static final LogicEngine sharedState = LogicEngine.getInstance();

	/**
	 * Callers wait on this in waitResponse; completion callbacks set pleaseWait false and notify
	 * it while holding it.
	 */
	private Object syncLock = new Object();
	/**
	 * Gets notifyAll after every operationPerformed and savePerformed, so threads waiting on it
	 * resume once an operation has finished.
	 */
	public Object saveMonitor = new Object();

	/**
	 * True from the start of an engine operation until a completion, cancel or error callback
	 * clears it.
	 */
	private static boolean pleaseWait = false;

	static public boolean playing = false;

	public static int previousMode = 0;

	public static boolean reachedEnd = false;

	/**
	 * Cached only by getDuration and stays 0 until that runs; updatePosition measures the
	 * remaining time against it.
	 */
	private long totalDuration = 0;

	/**
	 * Set by closeSession so the next operationPerformed leaves the progress marker as it is; that
	 * callback clears it again.
	 */
	public static boolean skipProgressUpdate = false;

	public boolean flipPending = false;
	/**
	 * Set by cancelPerformed.
	 */
	public boolean cancelRequested = false;
	/**
	 * resumeOnFlip, conflictHandled and closingFlip carry state between the close and open calls
	 * of flipAction.
	 */
	public boolean resumeOnFlip = false;
	public boolean conflictHandled = false;
	public boolean closingFlip = false;
	/**
	 * True once a completion callback has run; stop, forward and rewindBy reset it.
	 */
	public boolean operationDone = false;

	public VideoEditorController() {
		try {
			videoEditor.setProgressListener(this);
		} catch (MediaEditException e) {
			logException(e);
		}
		// Sets the engine's output region right after registering the listener.
		setOutputArea();
	}

	public void setNewOutputFile(boolean b) {
		try {
			Logger.log(Logger.MEDIAPROCESSOR, "MMSS_VE_NEW_OUTPUT_FILE = " + b);
			videoEditor.setIsNewOutputFile(b);
		} catch (MediaEditException e) {
			logException(e);
		}
	}

	public static boolean isPleaseWait() {
		return pleaseWait;
	}

	private static void setPleaseWait(boolean value) {
		Logger.log(Logger.MEDIAPROCESSOR, "setPleaseWait(" + value + ")");
		pleaseWait = value;
		// The preview flag in LogicEngine always follows the waiting flag.
		LogicEngine.isPreview = pleaseWait;
	}

	public void setOutputArea() {
		try {
			// Fixed output region: x 0, y 20, full screen width, 195 high.
			videoEditor.setMMEOutputArea(0, 20, PlayerView.screenWidth,
					195);
			Logger.log(Logger.MEDIAPROCESSOR, "setMMEOutputArea()");
		} catch (MediaEditException e) {
			logException(e);
		}
	}

	public void releaseOutputArea() {
		try {
			videoEditor.releaseMMEOutputArea();
			MainScreen.resetCounter();
			Logger.log(Logger.MEDIAPROCESSOR, "releaseMMEOutputArea()");
		} catch (MediaEditException e) {
			logException(e);
		}
	}

	public void closeSession() {
		try {
			// Set before closing so the completion callback for this close keeps the progress
			// marker on.
			skipProgressUpdate = true;
			Logger.log(Logger.MEDIAPROCESSOR, "closeSession()");
			setPleaseWait(true);
			videoEditor.closeSession();
			waitOnScreen();
		} catch (MediaEditException e) {
			logException(e);
		}
	}

	public void openVideo(String name) {
		try {
			setPleaseWait(true);
			videoEditor.openVideo(name);
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	public void waitOnScreen() {
		// The full-screen variant is reached only by calling waitResponse directly.
		waitResponse(WAIT_TYPE_ON_SCREEN);
	}

	private static final byte WAIT_TYPE_ON_SCREEN = 0;
	private static final byte WAIT_TYPE_FULL_SCREEN = 1;

	/**
	 * Blocks the caller until a callback clears pleaseWait, or for at most 1,800,000 ms (30
	 * minutes). The flag is checked again inside the lock before waiting: callbacks clear it while
	 * holding syncLock, so a completion that arrived first causes no wait and no notify is missed.
	 * If the flag is still set after the wait (timeout or interrupt), an error title is shown and
	 * the host application exits.
	 */
	public void waitResponse(byte type) {
		Logger.log(Logger.MEDIAPROCESSOR, "waitResponse(" + type + ")");
		if (isPleaseWait()) {
			startWaitThread(type);
			synchronized (syncLock) {
				try {
					if (isPleaseWait()) syncLock.wait(1800000L);
				} catch (InterruptedException e) {
					logException(e);
					e.printStackTrace();
				}
				if (isPleaseWait()) {
					Logger.log(Logger.MEDIAPROCESSOR,
							"--- I'M GONNA SHUT THIS KEBAB DOWN ANYWAY ---");
					LogicEngine.editor.showTitle(UiStrings.error, UiStrings.operationFailed);
					
					LogicEngine.host.exit();
				}
			}
		}
	}

	/**
	 * Starts an unjoined thread that sleeps 2000 ms and, if the operation is still pending, shows
	 * the please-wait indicator of the given type; operations that finish within two seconds show
	 * nothing.
	 */
	private void startWaitThread(final byte type) {
		Logger.log(Logger.MEDIAPROCESSOR,
				"createWaitThread("
						+ (type == WAIT_TYPE_ON_SCREEN ? "WAIT_TYPE_ON_SCREEN"
								: "WAIT_TYPE_FULL_SCREEN") + ")");
		Thread wt = new Thread() {

			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					logException(e);
				}
				if (isPleaseWait()) {
					switch (type) {
					case WAIT_TYPE_ON_SCREEN:
						Logger.log(Logger.MEDIAPROCESSOR,
								"Wait thread is asleep, calling UIEngine.repaint()");
						LogicEngine.editor.showPleaseWait();
						break;
					case WAIT_TYPE_FULL_SCREEN:
						Logger.log(Logger.MEDIAPROCESSOR,
								"Wait thread is asleep, calling UIEngine.Screen()");
						LogicEngine.editor.showPleaseWaitFullScreen();
						break;
					}
				}
			}
		};
		wt.start();
	}

	public void play() {
		try {
			// Set before the engine call so position callbacks that arrive during playback already
			// see playing as true.
			playing = true;
			videoEditor.play();
			videoEditor.setProgressMarker(true);
			Logger.log(Logger.MEDIAPROCESSOR, "play()");
		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * Unlike stopRecording, also clears operationDone.
	 */
	public void stop() {
		try {
			playing = false;
			operationDone = false;
			videoEditor.stop();
			videoEditor.setProgressMarker(false);
			Logger.log(Logger.MEDIAPROCESSOR, "stop()");
		} catch (Exception e) {
			logException(e);
		}
	}

	public void stopRecording() {
		try {
			playing = false;
			videoEditor.stop();
			videoEditor.setProgressMarker(false);
			Logger.log(Logger.MEDIAPROCESSOR, "stopRecording()");
		} catch (Exception e) {
			logException(e);
		}
	}

	public void pause() {
		Logger.log(Logger.MEDIAPROCESSOR, "pause()");
		try {
			playing = false;
			videoEditor.pause();
		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * forward and rewindBy clear operationDone; forwardFrame, rewind and backwardFrame leave it
	 * unchanged.
	 */
	public void forward(long forwardTime) {
		Logger.log(Logger.MEDIAPROCESSOR, "forward(" + forwardTime + ")");
		try {
			playing = false;
			operationDone = false;
			videoEditor.forward(forwardTime);
		} catch (Exception e) {
			logException(e);
		}
	}

	public void forwardFrame() {
		Logger.log(Logger.MEDIAPROCESSOR, "forwardFrame()");
		try {
			playing = false;
			videoEditor.forwardFrame();
		} catch (Exception e) {
			logException(e);
		}
	}

	public void rewind() {
		Logger.log(Logger.MEDIAPROCESSOR, "rewind()");
		try {
			playing = false;
			videoEditor.backward();
		} catch (Exception e) {
			logException(e);
		}
	}

	public void rewindBy(long rewindTime) {
		Logger.log(Logger.MEDIAPROCESSOR, "rewind(" + rewindTime + ")");
		try {
			playing = false;
			operationDone = false;
			videoEditor.backward(rewindTime);
		} catch (Exception e) {
			logException(e);
		}
	}

	public void backwardFrame() {
		Logger.log(Logger.MEDIAPROCESSOR, "backwardFrame()");
		try {
			playing = false;
			videoEditor.backwardFrame();
		} catch (Exception e) {
			logException(e);
		}
	}

	public void setProgressMarker(boolean state) {
		try {
			videoEditor.setProgressMarker(state);
		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * Completion callback. Playback counts as having reached its end when playing is set,
	 * Player.previousState is neither 3 nor 4 and the position is within 10 of the duration
	 * (duration 60000, position 59990 or more), or when playing is set and the clip duration is
	 * under 1000. In that case the player state goes to 0, reachedEnd is set and key 100 is sent
	 * to the current function. It then wakes one syncLock waiter, and afterwards, outside that
	 * lock, all saveMonitor waiters. It always returns 0.
	 */
	public byte operationPerformed(byte operationType) {
		previousMode = Player.state;
		synchronized (syncLock) {
			setPleaseWait(false);
			try {
				if (!skipProgressUpdate) {
					videoEditor.setProgressMarker(false);
				} else {
					skipProgressUpdate = false;
				}
				if ((playing && Player.previousState != 3
						&& Player.previousState != 4 && videoEditor
						.getCurrentPosition() >= videoEditor.getDuration() - 10)
						|| (playing && LogicEngine.getInstance().clipDuration < 1000)) {
					Player.state = 0;
					videoEditor.setProgressMarker(false);
					reachedEnd = true;
					sharedState.getCurrentFunction().handleKey(100);
					Logger.log(Logger.MEDIAPROCESSOR, "stop()");
				} else {
					// Not at the end, so the previous player state is set back to 1.
					Player.previousState = 1;
				}
				playing = false;
				syncLock.notify();
				operationDone = true;
				Logger.log(Logger.SEQUENCE, "OPERATION PERFORMED!");
			} catch (MediaEditException e) {
				logException(e);
			}
		}
		synchronized (saveMonitor) {
			Logger.log(Logger.SEQUENCE,
					"Saving was complited and we are going to MainMenu");
			saveMonitor.notifyAll();
		}

		return 0;
	}

	/**
	 * Same wake-up sequence as operationPerformed, with no end-of-clip check, and the progress
	 * marker is always switched off.
	 */
	public byte savePerformed(byte saveResult) {
		synchronized (syncLock) {
			setPleaseWait(false);
			try {
				videoEditor.setProgressMarker(false);
				playing = false;
				syncLock.notify();
				operationDone = true;
				Logger.log(Logger.SEQUENCE, "SAVE PERFORMED!");
			} catch (MediaEditException e) {
				logException(e);
			}
		}
		synchronized (saveMonitor) {
			Logger.log(Logger.SEQUENCE,
					"Saving was complited and we are going to MainMenu");
			saveMonitor.notifyAll();
		}

		return 0;
	}

	/**
	 * Cancel callback. It stops playback if Player.state is 1, sets cancelRequested and notifies
	 * syncLock twice, which wakes up to two waiters. Unless ignoreConflict is set, the cancel is
	 * handled as a resource conflict: a warning is shown and the UI is reset, and then the output
	 * file is deleted unless skipFileName is set. ignoreConflict and skipFileName are one-shot
	 * flags and are cleared when used.
	 */
	public byte cancelPerformed(byte operationType) {
		synchronized (syncLock) {
			setPleaseWait(false);
			try {
				if (Player.state == 1) {
					playing = false;
					videoEditor.stop();
				}
				videoEditor.setProgressMarker(false);
			} catch (Exception e) {
				logException(e);
			}
			cancelRequested = true;
			syncLock.notify();
			syncLock.notify();
			Logger.log(Logger.SEQUENCE,
					"CANCEL PERFORMED: \n\tsetPleaseWait(false); \n\tsynchrObject.notify();");
			
			if (!AudioDubbingState.getInstance().ignoreConflict) {
				Logger.log(Logger.ERROR, "----= Conflict Resources =------");
				AudioDubbingState.screen.clearTrimPoints();
				LogicEngine.editor.showTitle(UiStrings.warning, UiStrings.errorEncountered);
				conflictHandled = false;
				int currFunc = LogicEngine.getInstance()
						.getCurrentOperationId();
				Player.state = 0;
				// For operation id 3, the dubbing screen is rebuilt and the output area released
				// instead of closing the editor.
				if (currFunc == 3) // Audio dubbing
				{
					IAppliVideoEditor.resumed = false;
					AudioDubbingState.getInstance().outputReady = false;
					AudioDubbingState.screen.repaint();
					LogicEngine.editor.showScreen(16777215);
					AudioDubbingState.getInstance().setFileName(
							UiStrings.pressToStart);
					LogicEngine.getInstance().setDubbingMode(
							(byte) 1);
					AudioDubbingState.getInstance().sendCommand(
							(byte) 1, 4,
							(byte) 3);
					AudioDubbingState.screen.setSoftLabel(
							1, UiStrings.returnLabel);
					LogicEngine.mediaProcessor.releaseOutputArea();
					AudioDubbingState.getInstance().showPlayer();
				} else {
					// Called while syncLock is still held; Java monitors are re-entrant, so this
					// wakes waiters again and signals saveMonitor.
					LogicEngine.mediaProcessor.operationPerformed((byte) 0);
					LogicEngine.editor.enableControls();
					LogicEngine.editor.close();
				}
				if (!AudioDubbingState.getInstance().skipFileName) {
					String newfilename = LogicEngine.getInstance()
							.getStoragePath(0)
							+ AudioDubbingState.getInstance().nameSource
									.getFullName();
					if (MemoryCardManager.fileExists(newfilename)) {
						MemoryCardManager.deleteFile(newfilename);
					}
				} else {
					AudioDubbingState.getInstance().skipFileName = false;
				}
			} else {
				AudioDubbingState.getInstance().ignoreConflict = false;
			}
		}
		return 0;
	}

	/**
	 * Error callback. It shows a message chosen by the code: 0 gives the card-removed message, 13
	 * the cannot-open message, 11 only logs, and every other value gives not-enough-resources. It
	 * then clears the waiting state. Code 11 is finished like a normal completion; any other code
	 * wakes one waiter and exits the host. If anything here throws, the session is closed and the
	 * host exits.
	 */
	public byte errorHappened(byte errorCode) {
		try {
			Logger.log(Logger.SEQUENCE, "-=Operation failed!=-");
			switch (errorCode) {
			case 0:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_IO_ERROR");
				LogicEngine.editor.showTitle(UiStrings.microSdRemoved,
						UiStrings.exitingApplication);
				break;
			case 1:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_FILESYSTEM_FULL");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 2:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_RESOURCE_CONFLICT");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 3:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_OPERATION_NOT_SUPPORTED");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 4:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_INVALID_PARAMETER");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 5:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_FILE_CORRUPT");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 6:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_FILE_DRM_PROTECTED");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 7:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_FILE_GENERAL_ERROR");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 8:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_CRITICAL_ERROR");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 9:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_FILESYSTEM_ACCESS_ERROR");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 10:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_OUT_OF_MEMORY");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 11:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_FILE_CREATION_ERROR");
				break;
			case 12:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_IO_DEVICE_REMOVED");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			case 13:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: VideoEditor.ERR_ERROR_UNDEFINED");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.cannotOpenFile);
				break;
			default:
				Logger.log(Logger.SEQUENCE,
						"Error Happend: Unknown error type - default");
				LogicEngine.editor.showTitle(UiStrings.error, UiStrings.notEnoughResources);
				break;
			}
			videoEditor.setProgressMarker(false);
			playing = false;
			setPleaseWait(false);
			// Code 11 goes through operationPerformed so waiters and saveMonitor are released and
			// the application keeps running.
			if (errorCode != 11) {
				synchronized (syncLock) {
					syncLock.notify();
				}
				LogicEngine.host.exit();
			} else {
				operationPerformed((byte) 0);
			}
		} catch (Exception e) {
			logException(e);
			try {
				videoEditor.closeSession();
			} catch (MediaEditException e1) {
				Logger.log(Logger.MEDIAPROCESSOR, "closeSession exception!");
				e1.printStackTrace();
			}
			LogicEngine.host.exit();
		}

		return 0;
	}

	/**
	 * Position callback. The position is forwarded as position + 1. While playing, the remaining
	 * time is totalDuration - position * 1000: with totalDuration 60000 and position 59 it is
	 * 1000, which triggers the end of clip (stop, reachedEnd, key 100). It always returns false.
	 */
	public boolean updatePosition(int position) {
		Logger.log(Logger.MEDIAPROCESSOR, "updatePosition(" + position + ")"
				+ " duration: " + totalDuration);
		if (playing) {
			long myPosition = totalDuration - position * 1000;
			sharedState.updatePosition(++position);
			if (myPosition <= 1000) {
				Logger.log(Logger.MEDIAPROCESSOR, "LAST Position(" + position + ")");
				stop();
				reachedEnd = true;
				sharedState.getCurrentFunction().handleKey(100);
				// For previous states 3 and 4, the marker is switched off again and the current
				// state is copied into previousState.
				if (Player.previousState == 3
						|| Player.previousState == 4) {
					try {
						videoEditor.setProgressMarker(false);
					} catch (MediaEditException e) {
						e.printStackTrace();
					}
					Player.previousState = Player.state;
				}
			}
		} else {
			sharedState.updatePosition(position + 1);
		}
		return false;
	}

	public boolean progressUpdated(int value) {
		Logger.log(Logger.MEDIAPROCESSOR, "progressUpdated(progressStatus: "
				+ value + ")");
		sharedState.updateProgress(value);
		return false;
	}

	public void liveDubbingApply(String path) {
		try {
			videoEditor.setProgressMarker(true);
			videoEditor.liveDubbingApply(path);
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	public void addAudioTrack(String path) {
		try {
			setPleaseWait(true);
			videoEditor.setProgressMarker(true);
			// Cleared before the engine call so an earlier end of clip does not carry into this
			// operation.
			reachedEnd = false;
			videoEditor.addAudioTrack(LogicEngine.buildTempFilePath(), path);
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * Asks the engine for an estimate using the size from sizeForMode; if the engine throws, the
	 * result is 0.
	 */
	public int estimateIModeSize(byte targetMode) {
		int size = sizeForMode(targetMode);
		int estimation = 0;
		try {
			Logger.log(Logger.MEDIAPROCESSOR,
					"MMEComm.compressIModeEstimation(mode = " + targetMode
							+ ") {");
			estimation = videoEditor.compressIModeEstimation(size);
		} catch (MediaEditException e) {
			logException(e);
		}
		Logger.log(Logger.MEDIAPROCESSOR, "\n\tsize = " + size
				+ "\n\testimation = " + estimation + "\n}");
		return estimation;
	}

	public void compressIMode(String newfilename, byte targetMode) {
		int size = sizeForMode(targetMode);
		try {
			setPleaseWait(true);
			videoEditor.setProgressMarker(true);
			videoEditor.compressIMode(newfilename, size);
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * Mode 10 gives 490, mode 11 gives 290, and any other mode gives 0.
	 */
	int sizeForMode(byte targetMode) {
		switch (targetMode) {
		case 10:
			return 490;
		case 11:
			return 290;
		}

		return 0;
	}

	public void trimBetween(String trimedFileName, long startPos, long endPos) {
		try {
			setPleaseWait(true);
			videoEditor.setProgressMarker(true);
			videoEditor.trimBetween(trimedFileName, startPos, endPos);
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	public void trimByPointAndSize(String trimmedFile, long startPos, int size) {
		try {
			setPleaseWait(true);
			videoEditor.setProgressMarker(true);
			videoEditor.trimByPointAndSize(trimmedFile, startPos, size);
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * Like the other query methods below, returns 0 if the engine call throws.
	 */
	public long getCurrentPosition() {
		long currentPosition = 0;
		try {
			currentPosition = videoEditor.getCurrentPosition();
			Logger.log(Logger.MEDIAPROCESSOR,
					"videoEditor.getCurrentPosition() = " + currentPosition);
		} catch (Exception e) {
			logException(e);
		}
		return currentPosition;
	}

	public void extractStillImage(String filename, long position) {
		try {
			setPleaseWait(true);
			videoEditor.setProgressMarker(true);
			videoEditor.extractStillImage(filename, position);
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	public void setThumbnailByPos(String fileName, long pos) {
		try {
			setPleaseWait(true);
			videoEditor.setThumbnailByPos(fileName, pos);
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	public int getTrimEstimationSize(long startPos, long endPos) {
		int trimEstSize = 0;
		try {
			trimEstSize = videoEditor.getTrimEstimationSize(startPos, endPos);
		} catch (Exception e) {
			logException(e);
		}
		return trimEstSize;
	}

	public long getTrimEstimationTime(long startPos, int size) {
		long estimation = 0;
		try {
			Logger.log(Logger.MEDIAPROCESSOR, "getTrimEstimationTime(startPos: "
					+ startPos + ", size: " + size + ")");
			estimation = videoEditor.getTrimEstimationTime(startPos, size);
		} catch (Exception e) {
			logException(e);
		}
		return estimation;
	}

	public byte getTracksInfo() {
		byte info = 0;
		try {
			Logger.log(Logger.MEDIAPROCESSOR, "getTracksInfo()");
			info = videoEditor.getTracksInfo();
		} catch (Exception e) {
			logException(e);
		}
		Logger.log(Logger.MEDIAPROCESSOR, "\t...return:  info = " + info);
		return info;
	}

	public int estimateRemoveTrack(byte resultF) {
		int estimation = 0;
		try {
			Logger.log(Logger.UI,
					"removeTrackEstimation(resultF:" + resultF + ")");
			estimation = videoEditor.removeTrackEstimation(resultF);
		} catch (Exception e) {
			logException(e);
		}
		Logger.log(Logger.MEDIAPROCESSOR, "\t...returne:    estimation = "
				+ estimation);
		return estimation;
	}

	public void removeTrack(String trackFile, byte trackType) {
		try {
			setPleaseWait(true);
			videoEditor.setProgressMarker(true);
			videoEditor.removeTrack(trackFile, trackType);
			Logger.log(Logger.MEDIAPROCESSOR, "removeTrack("
					+ (trackType == 1 ? "video track"
							: "audio track"));
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	public void cancel() {
		try {
			Logger.log(Logger.MEDIAPROCESSOR, "cancel()");
			setPleaseWait(true);
			playing = false;
			videoEditor.cancel();
			videoEditor.setProgressMarker(false);
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	public void liveDubbingCancel() {
		try {
			Logger.log(Logger.MEDIAPROCESSOR, "liveDubbingCancel()");
			setPleaseWait(true);
			playing = false;
			videoEditor.liveDubbingCancel();
			videoEditor.setProgressMarker(false);
			waitOnScreen();
		} catch (Exception e) {
			logException(e);
		}
	}

	public byte[] getSupportedOperations(byte[] operationCodes) {
		// Returned only when the engine throws a MediaEditException.
		byte[] result = new byte[] { 1, 1, 1, 1, 1, 0 };
		try {
			Logger.log(Logger.MEDIAPROCESSOR, "getSupportedOperations()");
			result = videoEditor.getSupportedOperations(operationCodes);
		} catch (MediaEditException e) {
			logException(e);
		}
		return result;
	}

	/**
	 * Refreshes the cached totalDuration used by updatePosition; on failure the earlier cached
	 * value is returned.
	 */
	public long getDuration() {
		try {
			Logger.log(Logger.MEDIAPROCESSOR, "getDuration()");
			totalDuration = videoEditor.getDuration();
		} catch (MediaEditException e) {
			logException(e);
		}
		Logger.log(Logger.MEDIAPROCESSOR, "\t...return: duration = "
				+ totalDuration);
		return totalDuration;
	}

	public int getFileSize() {
		int size = 0;
		try {
			size = videoEditor.getFileSize();
			Logger.log(Logger.MEDIAPROCESSOR, "getFileSize() =  " + size);
		} catch (MediaEditException e) {
			logException(e);
		}
		Logger.log(Logger.MEDIAPROCESSOR, "\t...return: size = " + size);
		return size;
	}

	/**
	 * Logs the exception text, the message when it is not null, and the engine error code for
	 * MediaEditException.
	 */
	public static void logException(Exception e) {
		Logger.log(Logger.ERROR, "... Exception has occurred: " + e);
		if (e.getMessage() != null) {
			Logger.log(Logger.ERROR, "... Exception message     : "
					+ e.getMessage());
		}
		if (e instanceof MediaEditException) {
			Logger.log(Logger.ERROR, "... MediaEditEx error code: "
					+ ((MediaEditException) e).getErrorCode());
		}
	}

	/**
	 * Argument 1 (close): if Player.state is 1, operation 3 stops recording and marks
	 * conflictHandled, while any other operation pauses, sets resumeOnFlip and sets state 2.
	 * Argument 0 (open): operation 3 with conflictHandled runs cancelPerformed; otherwise playback
	 * paused by the close resumes. Other values only read the operation id and return 0.
	 */
	public byte flipAction(byte closeAndOpen) {
		int currFunc = LogicEngine.getInstance().getCurrentOperationId();
		switch (closeAndOpen) {
		case 0:
			closingFlip = false;
			Logger.log(Logger.COMMON, "VideoEditor.FLIP_OPEN:");
			if (currFunc == 3 && conflictHandled) {
				cancelPerformed((byte) 0);
			} else {
				if (resumeOnFlip) {
					resumeOnFlip = false;
					play();
					Player.state = 1;
				}
			}
			break;
		case 1:
			closingFlip = true;
			Logger.log(Logger.COMMON, "VideoEditor.FLIP_CLOSE:");
			if (Player.state == 1) {
				if (currFunc == 3) {
					conflictHandled = true;
					stopRecording();
					Player.state = 0;
				} else {
					pause();
					resumeOnFlip = true;
					Player.state = 2;
				}
			}
			break;
		}
		return 0;
	};

	/**
	 * Passes straight through to the engine with no exception handling.
	 */
	public void setVolumeLevel(int level) {
		videoEditor.setVolumeLivel(level);
	};

	public int getVolumeLevel() {
		return videoEditor.getVolumeLivel();
	};
}
