/*
 * Handles key codes for the clip extraction screen by driving the shared Player state, the editor
 * view and the media processor, and by recording a start and end trim point. A left or right key
 * press (101 or 102) starts a background thread that grows the static seekOffset while
 * KeyDispatcher.keyEnabled stays true, previewing the target position. The matching release (108
 * or 109) applies that offset through Player and starts a finish thread. The finish thread waits
 * on the media processor's saveMonitor until operationDone, then resumes playback or stops at
 * either end of the clip. Press must come before release, because release consumes the accumulated
 * offset.
 */
package unnamed;

/**
 * Handle key actions for the Clip Extraction screen
 * 
 */
public class ClipExtractOperation implements KeyOperationHandler {

	/**
	 * -1 means no start point has been chosen yet; recordTrimPoint tests for a negative value.
	 */
	private long trimPointLeft = -1;
	/**
	 * Set to 0 when only the start point is chosen, so 0 reads as "end not chosen".
	 */
	private long trimPointRight = -1;
	/**
	 * Shared between handleKey and the seek threads, and reset to 0 on key release and in the
	 * initial state.
	 */
	public static long seekOffset = 0;
	/**
	 * Added to seekOffset on each 500 ms pass of a seek thread.
	 */
	public static long seekStep = 1000;

	public void handleKey(int keyCode) {

		// 1 only while playing; passed as the second argument of the seek sendCommand calls.
		int isPlaying = Player.state == 1 ? 1 : 0;

		// rewrite keyCode for SOFT_KEY_1
		if (keyCode == 112) {
			// The soft key toggles play/pause (110) at position 0, and otherwise acts as the
			// trim/pause key (113).
			if (LogicEngine.mediaProcessor.getCurrentPosition() == 0) {
				keyCode = 110;
			} else {
				keyCode = 113;
			}
		}

		switch (keyCode) {
		case 100:
			Logger.log(Logger.OPERATION, "ClipExtraction: OPERATION_INITIAL_STATE");
			seekOffset = 0;
			LogicEngine.editor.reset();
			if (VideoEditorController.reachedEnd) {
				VideoEditorController.reachedEnd = false;
				LogicEngine.editor.setFileName(UiStrings.selectStartPoint);
				LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 4);
			} else {
				LogicEngine.editor.showPlayer();
				LogicEngine.editor.updateTime();
				LogicEngine.editor.setFileName(UiStrings.selectStartPoint);
				LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 4);
				LogicEngine.editor.refreshView();
			}
			LogicEngine.editor.showText(UiStrings.select);
			LogicEngine.editor.setStatusText(UiStrings.cancel);
			// Leaves the state at 0, so the next 113 records a trim point at position 0.
			Player.state = 0;
			break;

		case 110:
			// play/pause
			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_UP_RELEASED");

			// State 1 means playing, so this branch pauses; any other state starts playback.
			if (Player.state == 1) {
				LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 0);

				LogicEngine.editor.showText(UiStrings.select);
				Player.pause();
			} else {
				LogicEngine.editor.sendCommand((byte) 1, 1, (byte) 0);
				LogicEngine.editor.showText(UiStrings.pause);
				Player.play();
			}
			break;

		case 103:
			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_UP_PRESSED");
			LogicEngine.editor.sendCommand((byte) 3, isPlaying, (byte) 0);
			break;

		case 104:
			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_DOWN_PRESSED");
			LogicEngine.editor.sendCommand((byte) 3, isPlaying, (byte) 3);
			break;

		case 101:
			// seek backward
			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_LEFT_PRESSED");
			Logger.log(Logger.OPERATION, "currentUI: "
					+ (isPlaying == 1 ? "UI_PLAY"
							: "UI_PAUSE"));

			LogicEngine.editor.sendCommand((byte) 3,
					isPlaying, (byte) 1);

			// Only the first press saves previousState; a repeated press while already seeking
			// (state 4) would otherwise overwrite it with 4.
			if (Player.state != 4) {
				Player.previousState = Player.state;
			}
			Player.pause();
			Player.state = 4;

			// Start seek on key down support
			Thread seekThread = new Thread() {
				public void run() {
					while (KeyDispatcher.keyEnabled) {
						seekOffset += seekStep;
						if (LogicEngine.mediaProcessor.getCurrentPosition()
								- seekOffset >= 0) {
							LogicEngine.editor.setPosition(LogicEngine.mediaProcessor
									.getCurrentPosition()
									- seekOffset);
							LogicEngine.editor
									.setTimesWithLength(
											LogicEngine.mediaProcessor
													.getCurrentPosition()
													- seekOffset,
											LogicEngine.mediaProcessor
													.getDuration());
						}
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			seekThread.start();

			// end seek on key down support

			break;

		case 102:
			// seek forward
			Logger.log(Logger.OPERATION,
					"ClipExtraction: PERATION_KEY_RIGHT_PRESSED");

			LogicEngine.editor.sendCommand((byte) 3,
					isPlaying, (byte) 2);

			// Same rule as the backward seek, with the seeking state 3.
			if (Player.state != 3) {
				Player.previousState = Player.state;
			}
			Player.pause();
			Player.state = 3;

			// Start seek on key down support
			Thread seekThreadR = new Thread() {
				public void run() {
					while (KeyDispatcher.keyEnabled) {
						seekOffset += seekStep;
						// Previews only while position plus offset stays within the duration.
						if (LogicEngine.mediaProcessor.getCurrentPosition()
								+ seekOffset <= LogicEngine.mediaProcessor
								.getDuration()) {
							LogicEngine.editor.setPosition(LogicEngine.mediaProcessor
									.getCurrentPosition()
									+ seekOffset);
							LogicEngine.editor
									.setTimesWithLength(
											LogicEngine.mediaProcessor
													.getCurrentPosition()
													+ seekOffset,
											LogicEngine.mediaProcessor
													.getDuration());
						}
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			seekThreadR.start();

			// end seek on key down support
			break;

		case 113:
			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_SOFT_LEFT_RELEASED");

			// State 0 records the start of the clip. When playing, the first press only pauses and
			// a second press records. Paused or seeking states record the current position.
			if (Player.state == 0) {
				recordTrimPoint(0);
			} else if (Player.state == 1) {
				LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 0);
				Player.pause();
				LogicEngine.editor.showText(UiStrings.select);
			} else {
				recordTrimPoint(LogicEngine.mediaProcessor.getCurrentPosition());
			}
			break;

		case 114:
			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_SOFT_RIGHT_RELEASED");

			// Cancel: stops playback, drops both trim points and closes the editor.
			Player.stop();
			LogicEngine.getInstance().clearTrimPoints();
			LogicEngine.editor.reset();
			LogicEngine.editor.close();
			break;

		case 109:
			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_RIGHT_RELEASED");

			// The finish thread does not read seekOffset, so clearing it right after the call is
			// fine.
			Player.forward(seekOffset);
			finishRightSeek();
			seekOffset = 0;
			break;

		case 108:
			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_LEFT_RELEASED");

			// Mirror of the right release, using backward and finishLeftSeek.
			Player.backward(seekOffset);
			finishLeftSeek();
			seekOffset = 0;
			break;

		case 107:
			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_SOFT_RIGHT_PRESSED");
			break;

		case 106:

			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_SOFT_LEFT_PRESSED");
			if (Player.state == 1) {
				LogicEngine.editor.sendCommand((byte) 3,
						isPlaying, (byte) 1);
			}
			break;

		case 111:
			Logger.log(Logger.OPERATION,
					"ClipExtraction: OPERATION_KEY_DOWN_PRESSED");
			// reset
			LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 3);

			// pause player
			LogicEngine.editor.showText(UiStrings.select);
			// Clears the trim points so the next selection starts again from the start point.
			Player.stop();
			LogicEngine.getInstance().clearTrimPoints();
			LogicEngine.editor.setFileName(UiStrings.selectStartPoint);
			LogicEngine.editor.reset();
			break;

		default:
			break;
		}
	}

	public long getTrimPointLeft() {
		Logger.log(Logger.OPERATION,
				"ClipExtractOperation.getTrimPointLeft() = " + trimPointLeft);

		return trimPointLeft;
	}

	public long getTrimPointRight() {
		Logger.log(Logger.OPERATION,
				"ClipExtractOperation.getTrimPointRight() = " + trimPointRight);

		return trimPointRight;
	}

	public void setTrimPointLeft(long pos) {
		this.trimPointLeft = pos;
	}

	public void setTrimPointRight(long pos) {
		this.trimPointRight = pos;
	}

	/**
	 * Example: 5000 sets left=5000 and right=0, which shows settings. Then 12000 sets right and
	 * forms a valid pair. If instead 3000 comes after 5000, the pair is restarted as left=3000,
	 * right=0. Passing 0 as the second point, or a value equal to left, matches none of the
	 * branches and only updates the times.
	 */
	private void recordTrimPoint(long position) {
		if (trimPointLeft < 0) {
			trimPointLeft = position;
			trimPointRight = 0;
			Logger.log(Logger.OPERATION, "	trimPointLeft = "
					+ trimPointLeft);
		} else {
			trimPointRight = position;
			Logger.log(Logger.OPERATION, "	trimPointRight = "
					+ trimPointRight);
		}

		if (trimPointLeft >= 0 && trimPointRight == 0) {
			// selected start position
			Logger.log(Logger.OPERATION, "	GOT LEFT TRIM POINT");
			// The dubbing state is notified only when a start point is chosen.
			AudioDubbingState.getInstance().onLeftTrimPoint();
			LogicEngine.editor.showSettings();
		} else if (trimPointLeft >= 0 && trimPointRight > 0
				&& trimPointLeft < trimPointRight) {
			Logger.log(Logger.OPERATION, "	GOT 2 VALID TRIM POINTS");
			// selected end position
			LogicEngine.editor.showSettings();
		} else if (trimPointLeft > trimPointRight) {
			// right point lies before the left one:
			// start over from this position
			trimPointLeft = position;
			trimPointRight = 0;
			Logger.log(Logger.OPERATION,
					"	MOVED RIGHT TO LEFT. RIGHT IS " + trimPointRight);
			LogicEngine.editor.showSettings();
		}

		LogicEngine.editor.setTimes(trimPointLeft, trimPointRight);
	}

	/**
	 * Runs on its own thread so that handleKey returns without waiting. It blocks under
	 * saveMonitor until operationDone, then resumes play unless the position sits exactly at 0 or
	 * at the duration, in which case it stops the media processor.
	 */
	public void finishRightSeek() {
		Thread finishRightThread = new Thread() {
			public void run() {
				synchronized (LogicEngine.mediaProcessor.saveMonitor) {
					try {
						while (!LogicEngine.mediaProcessor.operationDone) LogicEngine.mediaProcessor.saveMonitor.wait();
					} catch (InterruptedException e) {
						VideoEditorController.logException(e);
						e.printStackTrace();
					}
				}
				if (LogicEngine.mediaProcessor.getCurrentPosition() != 0
						&& LogicEngine.mediaProcessor.getCurrentPosition() != LogicEngine.mediaProcessor
						.getDuration()) {

					Player.play();
					LogicEngine.editor.showText(UiStrings.pause);
					LogicEngine.editor.sendCommand(
							(byte) 1,
							1,
							(byte) 2);
				} else {
					LogicEngine.mediaProcessor.stop();
					LogicEngine.editor.sendCommand((byte) 1,
							0, (byte) 4);
				}
			}
		};
		finishRightThread.start();
	}

	/**
	 * Same as finishRightSeek except for the last sendCommand argument used when resuming.
	 */
	public void finishLeftSeek() {
		Thread finishLeftThread = new Thread() {
			public void run() {
				synchronized (LogicEngine.mediaProcessor.saveMonitor) {
					try {
						while (!LogicEngine.mediaProcessor.operationDone) LogicEngine.mediaProcessor.saveMonitor.wait();
					} catch (InterruptedException e) {
						VideoEditorController.logException(e);
						e.printStackTrace();
					}
				}
				if (LogicEngine.mediaProcessor.getCurrentPosition() != 0
						&& LogicEngine.mediaProcessor.getCurrentPosition() != LogicEngine.mediaProcessor
						.getDuration()) {

					Player.play();
					LogicEngine.editor.showText(UiStrings.pause);
					LogicEngine.editor.sendCommand(
							(byte) 1,
							1,
							(byte) 1);
				} else {
					LogicEngine.mediaProcessor.stop();
					LogicEngine.editor.sendCommand((byte) 1,
							0, (byte) 4);
				}
			}
		};
		finishLeftThread.start();
	}
}
