/*
 * Keeps a single static playback state machine and forwards each action to
 * LogicEngine.mediaProcessor. Every method first updates state and then calls the processor, even
 * when the state did not change. Forward and rewind keep previousState from before they were
 * entered. forward and backward apply a seek offset; if the seek lands exactly on an end, they
 * force state 0, stop the processor, set the editor's label for operation ids 1 and 7, and reset
 * the player screen's progress views. The frame-step methods move one frame and push the new position to
 * the editor.
 */
package unnamed;

public class Player {
	// 0 = stop, 1 = play, 2 = pause, 3 = forward, 4 = rewind
	public static int state = 0;
	public static int previousState = 0;
	
	/**
	 * Indexed directly by state, so state must stay within 0 to 4 or the log calls throw.
	 */
	public static final String [] STATE_NAMES = {
		"PLAYER_STATE_STOP ",
		"PLAYER_STATE_PLAY",
		"PLAYER_STATE_PAUSE",
		"PLAYER_STATE_FWD",
		"PLAYER_STATE_RWD"
	};
	
	public static void play(){
	    Logger.log(Logger.OPERATION,"Player.play(current state: "+STATE_NAMES[state]+")");
		// Play from state 1 leaves the state as it is, but the processor still plays.
		switch(state) {
		case 0:
		case 2:
		case 3:
		case 4:
			state = 1;
			break;
		default:
			// do nothing
		}
		LogicEngine.mediaProcessor.play();
	}
	
	public static void stop(){
	    Logger.log(Logger.OPERATION,"Player.stop(current state: "+STATE_NAMES[state]+")");
		// Stop from 0 leaves the state unchanged, yet the processor is still stopped.
		switch(state){
		case 1:
		case 2:
		case 3:
		case 4:
			state = 0;
			break;
		default:
			// do nothing
		}
		LogicEngine.mediaProcessor.stop();
	}
	
	public static void pause() {
		// Pausing from 0 or 2 leaves the state unchanged. The log comes after the switch, so it
		// shows the new state.
		switch(state) {
		
		case 1:
		case 3:
		case 4:
			state = 2;
			break;
		default:
			// do nothing
		}
		Logger.log(Logger.OPERATION,"Player.pause(current state: "+STATE_NAMES[state]+")");
		LogicEngine.mediaProcessor.pause();

	}
	
	public static void forward(long seekOffset) {
	    Logger.log(Logger.OPERATION,"Player.forward(current state: "+STATE_NAMES[state]+")");
		if (state != 3) {
			previousState = state;
		}
		state = 3;
		LogicEngine.mediaProcessor.forward(seekOffset);
		// End test is exact equality; for example, with getDuration at 60000, a seek landing on
		// 59999 stays in state 3.
		if (LogicEngine.mediaProcessor.getCurrentPosition() == LogicEngine.mediaProcessor.getDuration()) {
			state = 0;
			LogicEngine.mediaProcessor.stop();
			// Only operation ids 1 and 7 change the editor text; any other id leaves it unchanged.
			if (LogicEngine.getInstance().getCurrentOperationId() == 1) {
				LogicEngine.editor.showText(UiStrings.select);
			}
			if (LogicEngine.getInstance().getCurrentOperationId() == 7) {
				LogicEngine.editor.showText(UiStrings.saveAs);
			}
			AudioDubbingState.screen.resetProgressViews();
		}
	}

	public static void forwardFrame() {
	    Logger.log(Logger.OPERATION,"Player.forwardFrame((current state: "+STATE_NAMES[state]+")");
		if (state != 3) {
			previousState = state;
		}
		state = 3;
		LogicEngine.mediaProcessor.forwardFrame();
		LogicEngine.editor.setPosition(LogicEngine.mediaProcessor.getCurrentPosition());
		LogicEngine.editor.setTimesWithLength(LogicEngine.mediaProcessor.getCurrentPosition(), LogicEngine.mediaProcessor.getDuration());
	}

	public static void backward(long seekOffset) {
	    Logger.log(Logger.OPERATION,"Player.backward(current state: "+STATE_NAMES[state]+")");
		if (state != 4) {
			previousState = state;
		}
		state = 4;
		LogicEngine.mediaProcessor.rewindBy(seekOffset);
		// Both end checks run in turn, so a seek that lands on 0 when the duration is also 0 stops
		// the processor twice.
		if (LogicEngine.mediaProcessor.getCurrentPosition() == 0) {
			state = 0;
			LogicEngine.mediaProcessor.stop();
			if (LogicEngine.getInstance().getCurrentOperationId() == 1) {
				LogicEngine.editor.showText(UiStrings.select);
			}
			if (LogicEngine.getInstance().getCurrentOperationId() == 7) {
				LogicEngine.editor.showText(UiStrings.saveAs);
			}
			AudioDubbingState.screen.resetProgressViews();
		}
		if (LogicEngine.mediaProcessor.getCurrentPosition() == LogicEngine.mediaProcessor.getDuration()) {
			state = 0;
			LogicEngine.mediaProcessor.stop();
		}
	}

	public static void backwardFrame() {
	    Logger.log(Logger.OPERATION,"Player.backwardFrame(current state: "+STATE_NAMES[state]+")");
		if (state != 4) {
			previousState = state;
		}
		state = 4;
		LogicEngine.mediaProcessor.backwardFrame();
		LogicEngine.editor.setPosition(LogicEngine.mediaProcessor.getCurrentPosition());
		LogicEngine.editor.setTimesWithLength(LogicEngine.mediaProcessor.getCurrentPosition(), LogicEngine.mediaProcessor.getDuration());
	}


}
