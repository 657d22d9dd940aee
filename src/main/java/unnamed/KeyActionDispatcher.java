/*
 * Translates integer operation codes into calls on the shared LogicEngine editor and the static
 * Player. Most handled codes send one sendCommand to the editor, sometimes followed by a Player
 * transition and a status text. A few codes branch on Player.state, Player.previousState or the
 * engine's extraction point. Codes outside 100 to 114, and code 107, match no case and have no
 * effect.
 */
package unnamed;

public class KeyActionDispatcher implements KeyOperationHandler {
    /**
     * Starts at 0; stored by setPosition and returned by getPosition.
     */
    public long position = 0;
    
    public void handleKey(int input) {
        // Mode argument for sendCommand: 3 while Player.state is 1, otherwise 2. It is read once
        // before the switch, so each command carries the mode the player had when the key arrived.
        int playerMode = Player.state == 1 
            ? 3 
            : 2;
        
        switch (input) {
            // Resets and prepares the editor and puts the frame-selection prompt in its file-name
            // slot; no command is sent.
            case 100:
                LogicEngine.editor.reset();
                LogicEngine.editor.prepare();
                LogicEngine.editor.setFileName(UiStrings.selectFrameForExtraction);
                break;
                
            case 101:
                LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 1);
                Player.backwardFrame();
                break;
                
            case 102:
                LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 2);
                Player.forwardFrame();
                break;
                
            case 103:
                LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 0);
                break;
                
            case 104:
                LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 3);
                break;
                
            case 105:
                LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 4);
                break;
                
            case 106:
                if (Player.state == 1) {
                    LogicEngine.editor.sendCommand((byte) 3, playerMode, (byte) 0);
                }
                break;
                
            // Branches on previousState rather than state. A previous state of 1 resumes playback
            // and shows the pause label; any other value pauses and shows the select label.
            case 108:
                if (Player.previousState == 1) {
                    LogicEngine.editor.sendCommand((byte) 1, 3, (byte) 1);
                    Player.play();
                    LogicEngine.editor.showText(UiStrings.pause);
                } else {
                    LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 1);
                    Player.pause();
                    LogicEngine.editor.showText(UiStrings.select);
                }
                break;
                
            case 109:
                if (Player.previousState == 1) {
                    LogicEngine.editor.sendCommand((byte) 1, 3, (byte) 2);
                    Player.play();
                    LogicEngine.editor.showText(UiStrings.pause);
                } else {
                    LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 2);
                    Player.pause();
                    LogicEngine.editor.showText(UiStrings.select);
                }
                break;
                
            // Toggles on the current state: state 1 pauses, and anything else starts playback,
            // each with the matching label.
            case 110:
                if (Player.state == 1) {
                    LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 0);
                    Player.pause();
                    LogicEngine.editor.showText(UiStrings.select);
                } else {
                    LogicEngine.editor.sendCommand((byte) 1, 3, (byte) 0);
                    Player.play();
                    LogicEngine.editor.showText(UiStrings.pause);
                }
                break;
                
            case 111:
                LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 3);
                Player.stop();
                break;
                
            // With an extraction point above 0, the current frame is drawn. Otherwise the media
            // processor's current position becomes the still-image point and the save label is
            // shown; a point of exactly 0 takes this second branch.
            case 112:
                if (LogicEngine.getInstance().getExtractionPoint() > 0) {
                    LogicEngine.editor.sendCommand((byte) 1, playerMode, (byte) 4);
                    LogicEngine.editor.drawFrame();
                } else {
                    LogicEngine.editor.sendCommand((byte) 1, playerMode, (byte) 4);
                    LogicEngine.getInstance().setStillImagePoint(LogicEngine.mediaProcessor.getCurrentPosition());
                    LogicEngine.editor.showText(UiStrings.save);
                }
                break;
                
            // A playing player (state 1) is paused; otherwise this behaves exactly like code 112.
            case 113:
                if (Player.state == 1) {
                    LogicEngine.editor.sendCommand((byte) 1, 2, (byte) 0);
                    Player.pause();
                    LogicEngine.editor.showText(UiStrings.select);
                } else if (LogicEngine.getInstance().getExtractionPoint() > 0) {
                    LogicEngine.editor.sendCommand((byte) 1, playerMode, (byte) 4);
                    LogicEngine.editor.drawFrame();
                } else {
                    LogicEngine.editor.sendCommand((byte) 1, playerMode, (byte) 4);
                    LogicEngine.getInstance().setStillImagePoint(LogicEngine.mediaProcessor.getCurrentPosition());
                    LogicEngine.editor.showText(UiStrings.save);
                }
                break;
                
            // Stops playback before closing the editor.
            case 114:
                Player.stop();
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
