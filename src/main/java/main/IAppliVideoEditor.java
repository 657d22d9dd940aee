package main;

import com.motorola.mmextension.MediaEditException;
import com.motorola.mmextension.Utilities;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Frame;
import com.nttdocomo.ui.IApplication;

import unnamed.AudioDubbingState;
import unnamed.ClipExtractOperation;
import unnamed.EditorHost;
import unnamed.KeyDispatcher;
import unnamed.LogicEngine;
import unnamed.Logger;
import unnamed.MainScreen;
import unnamed.Player;
import unnamed.PlayerView;
import unnamed.UiStrings;
import unnamed.VideoEditorController;

/* ========================================================================================== */
/* Application entry point.
/* ========================================================================================== */
public class IAppliVideoEditor extends IApplication implements EditorHost {

    private static IAppliVideoEditor mainApp;

    public static boolean resumed = false;
    private boolean isReady;
    private final String paramKey = "AppParam";

    public IAppliVideoEditor() {
        mainApp = this;
    }

    public boolean isReady() {
        return isReady;
    }

    private void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    public void start() {
        String videoFileName = null;

        Logger.log(Logger.COMMON, "************ Build 1.0.34 ************\n\n");

        setReady(false);

        try {
            // Check to make sure that the utility is available.
            Class.forName("com.motorola.mmextension.Utilities");

            // Call the static getParameter method.
            videoFileName = Utilities.getParameter(paramKey);
            if (videoFileName == null) {
                throw new ClassNotFoundException();
            }
        } catch (ClassNotFoundException e) {
            // Catch the ClassNotFoundException from the Class.forName method.
            // Fall back to the ADF parameter and, if it does not exist,
            // to the file name passed from the getArgs method.
            String[] videoNameArgs = this.getArgs();
            videoFileName = getParameter(paramKey);
            if (videoFileName == null) {
                Logger.log(Logger.COMMON, "getParameter() returned NULL; using getArgs() ");
                videoFileName = videoNameArgs.length > 0 ? videoNameArgs[0] : "";
            }
        }

        Logger.log(Logger.COMMON, "Video File name is: " + videoFileName);
        Logger.log(Logger.COMMON, "Video File name length is: " + videoFileName.length());

        // If there is a file name, open it.
        if (videoFileName != null && videoFileName.length() > 0) {

            LogicEngine.setSourceFile(videoFileName);
            String targetType = System.getProperty("microedition.platform");
            Logger.log(Logger.COMMON, "Start IApplication on " + targetType);

            // Passed the transfer destination to the logic.
            LogicEngine.setHost(this);

            // Activate the player.
            LogicEngine.getInstance().prepareClip();

            // Initialize the dubbing state.
            AudioDubbingState.getInstance().initialize();
            setReady(true);
        } else {
            Logger.log(Logger.COMMON, "ADF parameter not found!");
            // Perform terminate process.
            this.getEditor().showTitle(UiStrings.error, UiStrings.cannotOpenFile);
            this.exit();
        }
    }

    /**
     * Terminates the application.
     */
    public void exit() {
        Logger.log(Logger.COMMON, "NORMAL exit()");
        mainApp.terminate();
    }

    /**
     * Restores the editing state when the application returns from suspension.
     */
    public void resume() {
        Logger.log(Logger.COMMON, "Resume after suspend");

        // Prohibit the key input until the resume process is completed.
        KeyDispatcher.keyEnabled  = false;
        ClipExtractOperation.seekOffset = 0L;
        setReady(false);
        // Get the currently selected menu.
        int currentOp = LogicEngine.getInstance().getCurrentOperationId();

        // If a sound source is recorded, cancel the recording.
        if (currentOp == 3) {
            if (VideoEditorController.previousMode == 1) {
                Player.state = 0;
                // Set the dubbing state.
                AudioDubbingState.getInstance().outputReady = false;
                // Stop the recording timer.
                AudioDubbingState.getInstance().stopTimer();
                LogicEngine.editor.showScreen(0xFFFFFF);
                AudioDubbingState.getInstance().setFileName(UiStrings.pressToStart);
                LogicEngine.getInstance().setDubbingMode((byte) 1);
                AudioDubbingState.getInstance().sendCommand((byte) 1, 4, (byte) 3);
                AudioDubbingState.screen.setSoftLabel(1, UiStrings.cancel);
            } else {
                try {
                    VideoEditorController.videoEditor.stop();
                } catch (MediaEditException e) {
                    e.printStackTrace();
                }
            }

        } else {

            Frame frame = com.nttdocomo.ui.Display.getCurrent();
            if (frame != null) {
                if (frame instanceof MainScreen) {
                    if ((Player.state == 3) || (Player.state == 4)) {
                        // If the player is in pause or paused mode, play the video.
                        Player.state = 1;
                        LogicEngine.editor.showText(UiStrings.pause);
                        LogicEngine.mediaProcessor.play();
                        LogicEngine.mediaProcessor.setProgressMarker(true);
                        VideoEditorController.playing = true;
                        Player.state = VideoEditorController.previousMode;
                        LogicEngine.editor.sendCommand((byte) 1, 1, (byte) 0);
                        // Make invisible all the playback buttons.
                        LogicEngine.editor.hideAll();

                        // If playback was in progress, restore the playing state.
                    } else if (VideoEditorController.previousMode == 1 && LogicEngine.mediaProcessor.getCurrentPosition() > 5L) {
                        if (currentOp == 2) {
                            LogicEngine.editor.sendCommand((byte) 1,  3, (byte) 0);
                        } else {
                            LogicEngine.editor.sendCommand((byte) 1,  1, (byte) 0);
                        }
                        LogicEngine.editor.showText(UiStrings.pause);
                        LogicEngine.mediaProcessor.setProgressMarker(true);
                        VideoEditorController.playing = true;
                        Player.state = VideoEditorController.previousMode;
                        LogicEngine.editor.hideAll();
                    } else if (VideoEditorController.previousMode != 2) {
                        if ((currentOp == 2) && (Player.state == 2)) {
                            LogicEngine.mediaProcessor.setProgressMarker(true);
                            LogicEngine.mediaProcessor.pause();

                            // Otherwise restore the stop state.
                        } else if (VideoEditorController.previousMode != 0) {
                            LogicEngine.mediaProcessor.stop();
                            Player.state = 0;
                        }
                    }
                } else {
                    Display.setCurrent(frame);
                }
            }
        }
        setReady(true);
        resumed = true;
    }

    /**
     * Returns the editor view.
     */
    public PlayerView getEditor() {
        return AudioDubbingState.getInstance();
    }
}
