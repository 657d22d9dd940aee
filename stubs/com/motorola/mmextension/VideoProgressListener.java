/*
 * Plain stand-in for the handset's media-engine listener, written from the project's callers.
 * The engine calls these back on its own thread after the call that started the work returned.
 */
package com.motorola.mmextension;

public interface VideoProgressListener {

    /** The last call finished (also: playback reached the end of the clip). */
    byte operationPerformed(byte operationType);

    byte savePerformed(byte saveResult);

    /** The running operation was cancelled (by cancel(), liveDubbingCancel() or a conflict). */
    byte cancelPerformed(byte operationType);

    /** The engine failed; 13 = the clip cannot be opened. */
    byte errorHappened(byte errorCode);

    /** Once a second while playing or recording: the position in whole seconds. */
    boolean updatePosition(int position);

    /** Progress of an editing call: 0 to 100, then 101 when it is done. */
    boolean progressUpdated(int value);

    /** The handset was closed (1) or opened (0). */
    byte flipAction(byte closeAndOpen);
}
