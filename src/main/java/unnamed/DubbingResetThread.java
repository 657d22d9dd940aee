/*
 * Runs the media processor setup for a new dubbing run off the key-handling thread, then yields
 * when isPleaseWait is false. It keeps the processor of the run it was made for, since a cancel
 * drops LogicEngine.mediaProcessor meanwhile.
 */
package unnamed;

public class DubbingResetThread extends Thread{
	
	DubbingKeyHandler parent;
	VideoEditorController processor;
	
	DubbingResetThread(DubbingKeyHandler parent){
		this.parent = parent;
		processor = LogicEngine.mediaProcessor;
	}

	public void run() {
		processor.setNewOutputFile(false);
		processor.liveDubbingApply(LogicEngine.buildTempFilePath());
		if (!LogicEngine.mediaProcessor.isPleaseWait()) {
			Thread.yield();
		}
	}
	
}
