/*
 * Runs the media processor setup for a new dubbing run off the key-handling thread, then yields
 * when isPleaseWait is false.
 */
package unnamed;

public class DubbingResetThread extends Thread{
	
	DubbingKeyHandler parent;
	
	DubbingResetThread(DubbingKeyHandler parent){
		this.parent = parent;
	}

	public void run() {
		LogicEngine.mediaProcessor.setNewOutputFile(false);
		LogicEngine.mediaProcessor.liveDubbingApply(LogicEngine.buildTempFilePath());
		if (!LogicEngine.mediaProcessor.isPleaseWait()) {
			Thread.yield();
		}
	}
	
}
