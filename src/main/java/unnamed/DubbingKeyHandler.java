/*
 * Handles keys while in the live-dubbing screen. Key 111 toggles dubbing: when none is running and
 * Player.state is 0, it clears the cancel flags, points the output at the source file, sets state
 * 1 and starts DubbingResetThread. From any other state it requests a stop of the recording and
 * sets state 0. Key 114 closes the editor when idle; otherwise it cancels the run, closes and
 * drops the media processor, then reprepares the clip. The mode field is only stored and returned
 * here.
 */
package unnamed;

public class DubbingKeyHandler implements KeyOperationHandler {
	private byte mode = 0;

	public void handleKey(int key) {
		switch (key) {
			case 100 : {
				AudioDubbingState.getInstance().stopping = false;
				LogicEngine.editor.prepare();
				LogicEngine.editor.prepareDubbingScreen();
				LogicEngine.editor.sendCommand((byte) 1, 4, (byte) 0);
				break;
			}

			case 104 :
				LogicEngine.editor.sendCommand((byte) 3, 4, (byte) 3);
				break;

			case 111 :
				// While dubbingRunning is true, key 111 only resends command (1,4,0) and changes
				// no state.
				if (!AudioDubbingState.getInstance().dubbingRunning) {
					Logger.log(Logger.OPERATION, "Current Player State: " + Player.state);
					// 0 = stopped: start a new dubbing run
					if (Player.state == 0) {
						DubbingKeyHandler.dubbingCancelled = false;
						LogicEngine.mediaProcessor.cancelRequested = false;
						AudioDubbingState.getInstance().liveDubbing = true;
						LogicEngine.setOutputFile(LogicEngine.getSourceFile());
						LogicEngine.editor.sendCommand((byte) 1, 4, (byte) 0);
						LogicEngine.editor.showScreen(255);
						LogicEngine.editor.setFileName(UiStrings.recording);
						LogicEngine.editor.setStatusText(UiStrings.cancel);
						Player.state = 1;
						LogicEngine.mediaProcessor.flipPending = true;
						AudioDubbingState.getInstance().stopping = false;
						LogicEngine.editor.hideAll();

						// The shared state is reset on this thread before DubbingResetThread
						// starts, so the background setup never runs alongside the reset.
						AudioDubbingState.getInstance().resetState();
						Thread t = new DubbingResetThread(this);
						t.start();
						break;
					}
					// Reached when no dubbing run is active but Player.state is not 0. The stop
					// flag is raised before stopRecording so that code watching it sees the
					// request first.
					AudioDubbingState.getInstance().stopping = true;
					Logger.log(Logger.OPERATION, "Current Player State: " + Player.state);
					Logger.log(Logger.OPERATION, "TRYING TO STOP VIDEO");
					LogicEngine.editor.showScreen(0xFFFFFF);
					LogicEngine.mediaProcessor.stopRecording();
					Player.state = 0;

					LogicEngine.setOutputFile(LogicEngine.getSourceFile());
					break;
				}
				LogicEngine.editor.sendCommand((byte) 1, 4, (byte) 0);
				break;

			case 114 : {
				// Closes directly only when not playing and no run is active. Any other mix takes
				// the cancel branch.
				if (Player.state != 1 && !AudioDubbingState.getInstance().dubbingRunning) {
					LogicEngine.editor.close();
				} else {
					AudioDubbingState.getInstance().stopping = true;
					AudioDubbingState.getInstance().ignoreConflict = true;
					dubbingCancelled = true;
					Player.state = 0;
					Logger.log(Logger.OPERATION, "TRYING TO CANCEL DUBBING OPERATION");
					// Order matters here: the cancel and operationPerformed calls need the
					// processor, so the session is closed and the reference nulled only after
					// them.
					LogicEngine.mediaProcessor.liveDubbingCancel();
					LogicEngine.mediaProcessor.operationPerformed((byte) 0);
					LogicEngine.mediaProcessor.closeSession();
					LogicEngine.mediaProcessor = null;
					LogicEngine.getInstance().prepareClip();
					LogicEngine.editor.close();
				}
				// Runs after either branch, so the screen style is set even after the editor is
				// closed.
				LogicEngine.editor.showScreen(0xFFFFFF);
				break;
			}

			default :
				break;
		}

	}

	public byte getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}
	
	/**
	 * Static and shared: cleared when a run starts and set on cancel, so it reflects the most
	 * recent run of any instance.
	 */
	public static boolean dubbingCancelled = false;
}
