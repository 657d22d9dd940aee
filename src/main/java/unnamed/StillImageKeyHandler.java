/*
 * Drives frame selection for still-image extraction. Each operation code may send a command to the
 * shared editor, move the static Player between play, pause and stop, and update the prompt texts.
 * Code 112 is rewritten before the switch, so the logic for it lives in cases 110 and 113. Two
 * fields carry state between calls. position is compared with the current media position in 113,
 * and is refreshed from holdTime there when AudioDubbingState reports a change. holdTime is reset
 * to 0 by most codes and receives the extraction point when 113 finds the player on position.
 */
package unnamed;

public class StillImageKeyHandler implements KeyOperationHandler {
    /**
     * Starts at -1, so until setPosition is called, the equality test in code 113 matches only if
     * getCurrentPosition returns -1.
     */
    public long position = -1;
    public long holdTime = 0;
    
    public void handleKey(int key) {
        // Taken from the player's state when the key arrived, before any case changes it.
        int playerMode = Player.state == 1 
            ? 3 
            : 2;
        
        // Key 112 is handled as 110 at position 0, otherwise as 113
        if (key == 112) {
            if (LogicEngine.mediaProcessor.getCurrentPosition() == 0) {
                key = 110;
            } else {
                key = 113;
            }
        }
        
        switch (key) {
            // Return to the initial state: resets the editor and the dubbing change flag. When
            // VideoEditorController.reachedEnd is set, only that flag is cleared; otherwise the
            // time display is updated and the player shown. Both paths set the frame-selection
            // prompt and send the same command, and Player.state is forced to 0 at the end.
            case 100:
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_INITIAL_STATE");
                LogicEngine.editor.reset();
                AudioDubbingState.getInstance().changed = false;
                
                if (VideoEditorController.reachedEnd) {
                    VideoEditorController.reachedEnd = false;
                    LogicEngine.editor.setFileName(UiStrings.selectFrameForExtraction);
                    LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 0);
                } else {
                    LogicEngine.editor.updateTime();
                    LogicEngine.editor.setFileName(UiStrings.selectFrameForExtraction);
                    LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 0);
                    LogicEngine.editor.showPlayer();
                }
                
                LogicEngine.editor.showText(UiStrings.select);
                LogicEngine.editor.setStatusText(UiStrings.cancel);
                Player.state = 0;
                break;
                
            case 101:
                this.holdTime = 0L;
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_LEFT_PRESSED");
                // Frame stepping pauses the player first, then moves one frame back; code 102 does
                // the same forward.
                LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 1);
                Player.pause();
                Player.backwardFrame();
                break;
                
            case 102:
                this.holdTime = 0L;
                Logger.log(Logger.OPERATION, "StillImageExtraction: PERATION_KEY_RIGHT_PRESSED");
                LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 2);
                Player.pause();
                Player.forwardFrame();
                break;
                
            case 103:
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_UP_PRESSED");
                LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 0);
                this.holdTime = 0L;
                break;
                
            case 104:
                this.holdTime = 0L;
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_DOWN_PRESSED");
                LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 3);
                break;
                
            // Only clears holdTime; no command is sent.
            case 107:
                this.holdTime = 0L;
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_SOFT_RIGHT_PRESSED");
                break;
                
            // Sends its command only while playing (state 1).
            case 106:
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_SOFT_LEFT_PRESSED");
                if (Player.state == 1) {
                    LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 0);
                }
                break;
                
            case 108:
                this.holdTime = 0L;
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_LEFT_RELEASED");
                LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 1);
                Player.pause();
                LogicEngine.editor.showText(UiStrings.select);
                break;
                
            case 109:
                this.holdTime = 0L;
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_RIGHT_RELEASED");
                LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 2);
                Player.pause();
                LogicEngine.editor.showText(UiStrings.select);
                break;
                
            case 110:
                this.holdTime = 0L;
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_UP_RELEASED");
                
                if (Player.state == 1) {
                    LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 0);
                    Player.pause();
                    LogicEngine.editor.showText(UiStrings.select);
                } else {
                    LogicEngine.editor.setFileName(UiStrings.selectFrameForExtraction);
                    LogicEngine.editor.sendCommand((byte) 1, 3, (byte) 0);
                    Player.play();
                    LogicEngine.editor.showText(UiStrings.pause);
                }
                break;
                
            // Stops playback, drops the extraction point, then refreshes the view.
            case 111:
                this.holdTime = 0L;
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_DOWN_PRESSED");
                LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 3);
                LogicEngine.editor.showText(UiStrings.select);
                Player.stop();
                LogicEngine.getInstance().clearExtractionPoint();
                LogicEngine.editor.refreshView();
                break;
                
            // Pauses when playing. In state 2 or 0, a pending audio-dubbing change first clears
            // its flag and copies holdTime into position. If an extraction point above -1 exists
            // and the player is still on position, the current frame is marked and drawn.
            // Otherwise the frame is marked under a new unique .jpg name derived from the source
            // file, the save label is shown and the frame drawn. Any other state does nothing.
            case 113:
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_SOFT_LEFT_RELEASED");
                
                if (Player.state == 1) {
                    LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 0);
                    Player.pause();
                    LogicEngine.editor.showText(UiStrings.select);
                } else if (Player.state == 2 || Player.state == 0) {
                    if (AudioDubbingState.getInstance().changed) {
                        AudioDubbingState.getInstance().changed = false;
                        this.setPosition(this.holdTime);
                    }
                    
                    if (LogicEngine.getInstance().getExtractionPoint() > -1 
                        && LogicEngine.mediaProcessor.getCurrentPosition() == this.getPosition()) {
                        // The extraction point is read before setStillImagePoint is called, so
                        // holdTime gets the point as it was on entry.
                        this.holdTime = LogicEngine.getInstance().getExtractionPoint();
                        LogicEngine.getInstance().setStillImagePoint(LogicEngine.mediaProcessor.getCurrentPosition());
                        Logger.log(Logger.OPERATION, "LogicEngine.getInstance().getExtractionPoint() > 0");
                        LogicEngine.editor.sendCommand((byte) 1, playerMode, (byte) 4);
                        LogicEngine.editor.drawFrame();
                    } else {
                        LogicEngine.editor.sendCommand((byte) 1, playerMode, (byte) 4);
                        LogicEngine.editor.setFileName(TextUtils.makeUniqueName(LogicEngine.getSourceFile(), ".jpg"));
                        LogicEngine.getInstance().setStillImagePoint(LogicEngine.mediaProcessor.getCurrentPosition());
                        LogicEngine.editor.showText(UiStrings.save);
                        LogicEngine.editor.drawFrame();
                    }
                }
                break;
                
            // Same cleanup as code 111, and then the editor is closed.
            case 114:
                this.holdTime = 0L;
                Logger.log(Logger.OPERATION, "StillImageExtraction: OPERATION_KEY_SOFT_RIGHT_RELEASED");
                Player.stop();
                LogicEngine.getInstance().clearExtractionPoint();
                LogicEngine.editor.refreshView();
                LogicEngine.editor.close();
                break;
        }
    }
    
    public long getPosition() {
        return this.position;
    }
    
    public void setPosition(long pos) {
        this.position = pos;
    }
}
