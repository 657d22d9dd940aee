/*
 * Turns numeric key codes into playback actions on the shared static Player, LogicEngine.editor
 * and LogicEngine.mediaProcessor. Pressing 101 or 102 pauses playback and starts a thread that
 * grows ClipExtractOperation.seekOffset every 500 ms while KeyDispatcher.keyEnabled is true,
 * moving only the editor's displayed position. Releasing with 108 or 109 applies the summed offset
 * in a single Player.backward or Player.forward call. It then starts a thread that waits on
 * mediaProcessor.saveMonitor until the engine reports the seek done (operationDone) and afterwards
 * either resumes playback or stops. Key 114 tears the session down once, guarded by stopRequested,
 * either at once or after the engine reports the stop done.
 */
package unnamed;

public class PlaybackKeyHandler implements KeyOperationHandler {

	/**
	 * Key 100 clears this flag and key 114 sets it, so repeated 114 presses tear the session down
	 * only once until 100 runs again.
	 */
	private boolean stopRequested = false;

	public void handleKey(int key) {
		// 1 while the player is playing, 0 otherwise
		int currentUI;
		if (Player.state == 1) {
			currentUI = 1;
		} else {
			currentUI = 0;
		}
		// key 112 acts as 110 at the start of the clip and as 113 elsewhere
		if (key == 112) {
			// Only a position of exactly 0 counts as the start, so a position even a few
			// milliseconds in takes the 113 path.
			if (LogicEngine.mediaProcessor.getCurrentPosition() == 0) {
				key = 110;
			} else {
				key = 113;
			}
		}
		switch (key) {
			case 100 : {
				stopRequested = false;
				LogicEngine.editor.reset();
				// Both branches load the dubbing state's file name and send the same command. Only
				// when reachedEnd was false does the editor also get showPlayer, and reachedEnd
				// is cleared so the next 100 does start it.
				if (LogicEngine.mediaProcessor.reachedEnd) {
					LogicEngine.mediaProcessor.reachedEnd = false;
					LogicEngine.editor.setFileName(AudioDubbingState.getInstance().fileName);
					LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 4);
				} else {
					LogicEngine.editor.setFileName(AudioDubbingState.getInstance().fileName);
					LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 4);
					LogicEngine.editor.showPlayer();
				}
				// Cleared so a later seek key counts from zero and does not carry over an offset
				// left from an earlier seek.
				ClipExtractOperation.seekOffset = 0;
				LogicEngine.editor.showText(UiStrings.saveAs);
				LogicEngine.editor.setStatusText(UiStrings.cancel);
				// Forces state 0 whatever the player was doing, so the next 110 or 112 starts
				// playback instead of pausing.
				Player.state = 0;
				break;
			}

			case 101 :
				Logger.log(Logger.OPERATION, "ClipExtraction: OPERATION_KEY_LEFT_PRESSED");
				Logger.log(Logger.OPERATION, "currentUI: " + (currentUI == 1 ? "UI_PLAY" : "UI_PAUSE"));
				// currentUI was read before the pause below, so the editor gets the play/pause
				// status from before the seek began.
				LogicEngine.editor.sendCommand((byte) 3, currentUI, (byte) 1);
				// previousState is only recorded when entering rewind, so a repeated press while
				// already in state 4 keeps the state from before the first press.
				if (Player.state != 4) {
					Player.previousState = Player.state;
				}
				// pause() turns state 1, 3 or 4 into 2 and pauses the processor; the next line then
				// overwrites that with 4.
				Player.pause();
				Player.state = 4;
				Thread backwardThread = new Thread() {
					public void run() {
						// The loop only ends when KeyDispatcher.keyEnabled turns false; nothing in
						// this file stops the thread in any other way.
						while (KeyDispatcher.keyEnabled) {
							// The offset grows by seekStep each tick while the real position stays
							// paused. For example, with position 30000 and step 1000, the third
							// tick shows 27000. Once position minus offset would go below 0, the
							// display stops moving but the offset keeps growing.
							ClipExtractOperation.seekOffset += ClipExtractOperation.seekStep;
							if ((LogicEngine.mediaProcessor.getCurrentPosition() - ClipExtractOperation.seekOffset) >= 0) {
								LogicEngine.editor.setPosition(LogicEngine.mediaProcessor.getCurrentPosition() - ClipExtractOperation.seekOffset);
								LogicEngine.editor.setTimesWithLength(LogicEngine.mediaProcessor.getCurrentPosition() - ClipExtractOperation.seekOffset, LogicEngine.mediaProcessor.getDuration());
							}
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				};
				backwardThread.start();
				break;

			case 102 :
				Logger.log(Logger.OPERATION, "ClipExtraction: PERATION_KEY_RIGHT_PRESSED");
				LogicEngine.editor.sendCommand((byte) 3, currentUI, (byte) 2);
				if (Player.state != 3) {
					Player.previousState = Player.state;
				}
				Player.pause();
				Player.state = 3;
				Thread forwardThread = new Thread() {
					public void run() {
						while (KeyDispatcher.keyEnabled) {
							ClipExtractOperation.seekOffset += ClipExtractOperation.seekStep;
							// Mirror of the rewind loop: the preview moves only while position
							// plus offset stays within getDuration.
							if ((LogicEngine.mediaProcessor.getCurrentPosition() + ClipExtractOperation.seekOffset) <= LogicEngine.mediaProcessor.getDuration()) {
								LogicEngine.editor.setPosition(
										LogicEngine.mediaProcessor.getCurrentPosition() + ClipExtractOperation.seekOffset);
								LogicEngine.editor.setTimesWithLength(
										LogicEngine.mediaProcessor.getCurrentPosition() + ClipExtractOperation.seekOffset,
										LogicEngine.mediaProcessor.getDuration());
							}
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				};
				forwardThread.start();
				break;

			// Keys 103 and 104 only forward a command carrying the current play/pause status; they
			// change no player state.
			case 103 :
				LogicEngine.editor.sendCommand((byte) 3, currentUI, (byte) 0);
				break;

			case 104 :
				LogicEngine.editor.sendCommand((byte) 3, currentUI, (byte) 3);
				break;

			case 108 :
				Logger.log(Logger.OPERATION, "ClipExtraction: OPERATION_KEY_LEFT_RELEASED");
				// The whole summed offset is applied in one rewind. The follow-up thread is
				// started before seekOffset is cleared, but it reads only the position, never the
				// offset.
				Player.backward(ClipExtractOperation.seekOffset);
				finishSeekBackward();
				ClipExtractOperation.seekOffset = 0;
			// Case 108 has no break, so releasing the left key also runs this play-state check.
			case 106 :
				if (Player.state == 1) {
					LogicEngine.editor.sendCommand((byte) 3, currentUI, (byte) 1);
				}
				break;
			case 109 :
				Logger.log(Logger.OPERATION, "ClipExtraction: OPERATION_KEY_RIGHT_RELEASED");
				Player.forward(ClipExtractOperation.seekOffset);
				finishSeekForward();
				ClipExtractOperation.seekOffset = 0;
				break;

			case 110 :
				// While playing, this key pauses; from any other state it reloads the file name
				// and calls Player.play, which moves states 0, 2, 3 and 4 to 1.
				if (Player.state == 1) {
					LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 0);
					Player.pause();
					LogicEngine.editor.showText(UiStrings.saveAs);
					break;
				}
				LogicEngine.editor.setFileName(AudioDubbingState.getInstance().fileName);
				LogicEngine.editor.sendCommand((byte) 1, 1, (byte) 0);
				Player.play();
				LogicEngine.editor.showText(UiStrings.pause);
				break;

			case 111 : {
				LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 3);
				LogicEngine.editor.showText(UiStrings.saveAs);
				Player.stop();
				break;
			}

			case 113 : {
				// When not playing, an exception from the video editor's stop is only logged, and
				// askSaveAs still runs.
				if (Player.state == 1) {
					LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 0);
					Player.pause();
					LogicEngine.editor.showText(UiStrings.saveAs);
					break;
				} else {
					try {
						LogicEngine.mediaProcessor.videoEditor.stop();
					} catch (Exception e) {
						LogicEngine.mediaProcessor.logException(e);
					}
					LogicEngine.editor.askSaveAs();
					break;
				}
			}

			case 114 :
				if (!stopRequested) {
					stopRequested = true;
					// While playing, Player.stop runs and the teardown is deferred to
					// saveAndExit's thread. Otherwise the same teardown steps run here on the
					// caller's thread.
					if (Player.state == 1) {
						Player.stop();

						this.saveAndExit();
					} else {
						LogicEngine.mediaProcessor.closeSession();
						// The processor is closed before its reference is dropped. The output file
						// then becomes the source file, and prepareClip runs before the editor
						// closes.
						LogicEngine.mediaProcessor = null;
						// The whole cache folder is deleted only when the temp file built by
						// buildTempFilePath exists.
						if (MemoryCardManager.fileExists(LogicEngine.buildTempFilePath())) {
							MemoryCardManager.deleteCacheFolder();
							Logger.log(Logger.COMMON, "***Delete Temp file !!***");
						}
						LogicEngine.setSourceFile(LogicEngine.getOutputFile());
						LogicEngine.getInstance().prepareClip();
						LogicEngine.editor.close();
					}
				}
				break;

			default :
				break;
		}

	}

	/**
	 * Runs on a new thread so handleKey returns at once. The thread blocks in saveMonitor.wait
	 * until operationDone is set, also when it was set before the thread began; an interrupt is
	 * logged and the thread carries on. If the position is strictly between 0 and getDuration,
	 * playback resumes and command (1,1,2) is sent. At either end the processor is stopped and
	 * (1,0,4) is sent. For example, with duration 60000 and a forward seek that lands on 60000, the
	 * stop branch runs.
	 */
	public void finishSeekForward() {
		Thread seekThread = new Thread() {
			public void run() {
				synchronized (LogicEngine.mediaProcessor.saveMonitor) {
					try {
						while (!LogicEngine.mediaProcessor.operationDone) LogicEngine.mediaProcessor.saveMonitor.wait();
					} catch (InterruptedException e) {
						LogicEngine.mediaProcessor.logException(e);
						e.printStackTrace();
					}
				}
				if (LogicEngine.mediaProcessor.getCurrentPosition() != 0 && LogicEngine.mediaProcessor.getCurrentPosition() != LogicEngine.mediaProcessor.getDuration()) {
					Player.play();
					LogicEngine.editor.showText(UiStrings.pause);
					LogicEngine.editor.sendCommand((byte) 1, 1, (byte) 2);
					} else {
					LogicEngine.mediaProcessor.stop();
					LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 4);
				}

			}
		};
		seekThread.start();
	}
	/**
	 * Same wait-then-decide steps as finishSeekForward; only the last byte of the resume command
	 * differs (1 instead of 2).
	 */
	public void finishSeekBackward() {
		Thread seekThread = new Thread() {
			public void run() {
				synchronized (LogicEngine.mediaProcessor.saveMonitor) {
					try {
						while (!LogicEngine.mediaProcessor.operationDone) LogicEngine.mediaProcessor.saveMonitor.wait();
					} catch (InterruptedException e) {
						LogicEngine.mediaProcessor.logException(e);
						e.printStackTrace();
					}
				}
				if (LogicEngine.mediaProcessor.getCurrentPosition() != 0
						&& LogicEngine.mediaProcessor.getCurrentPosition() != LogicEngine.mediaProcessor.getDuration()) {
					Player.play();
					LogicEngine.editor.showText(UiStrings.pause);
					LogicEngine.editor.sendCommand((byte) 1, 1, (byte) 1);
				} else {
					LogicEngine.mediaProcessor.stop();
					LogicEngine.editor.sendCommand((byte) 1, 0, (byte) 4);
				}

			}
		};
		seekThread.start();
	}

	/**
	 * Performs the same teardown as the non-playing branch of key 114, but only after operationDone
	 * is set. It runs on its own thread, so the key handler is never blocked while waiting.
	 */
	public void saveAndExit() {
		Thread exitThread = new Thread() {
			public void run() {
				synchronized (LogicEngine.mediaProcessor.saveMonitor) {
					try {
						Logger.log(Logger.COMMON, "SAVING WAIT THREAD: Waiting until live dubbing is finished");
						while (!LogicEngine.mediaProcessor.operationDone) LogicEngine.mediaProcessor.saveMonitor.wait();
					} catch (InterruptedException e) {
						LogicEngine.mediaProcessor.logException(e);
						e.printStackTrace();
					}
				}
				LogicEngine.mediaProcessor.closeSession();
				LogicEngine.mediaProcessor = null;
				if (MemoryCardManager.fileExists(LogicEngine.buildTempFilePath())) {
					MemoryCardManager.deleteCacheFolder();
					Logger.log(Logger.COMMON, "***Delete Temp file !!***");
				}
				LogicEngine.setSourceFile(LogicEngine.getOutputFile());
				LogicEngine.getInstance().prepareClip();
				LogicEngine.editor.close();
			}
		};
		exitThread.start();
	}
}
