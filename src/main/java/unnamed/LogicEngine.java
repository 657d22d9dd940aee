/*
 * Singleton controller that opens the source clip, records which edit operations the media
 * controller supports, and forwards every key press and release to the handler in the current
 * operation slot. The order of calls matters: setHost and setSourceFile come before prepareClip.
 * prepareClip then fills in the clip duration, size and storage root, and starts the current
 * handler once. Playback position updates become progress, size estimates and labels on the
 * PlayerView, chosen by the current slot number. Output paths are built from the shared rootPath,
 * which can be switched, saved and restored.
 */
package unnamed;

public class LogicEngine
{
	/**
	 * Display names indexed by operation slot, like the operations array. Slots 0 and 4 have no
	 * name, and slots 3 and 7 share the dubbing label.
	 */
	public static final String[]	operationNames =
	{
		null,
		UiStrings.clipExtraction,
		UiStrings.imageExtraction,
		UiStrings.audioDubbing,
		null,
		UiStrings.trackRemoval,
		UiStrings.compression,
		UiStrings.audioDubbing,
	};

	//is used when saving operation with no clip changing
	private static String storageDevice;
	/**
	 * Root for every output path. prepareClip sets it to the storage device; setStorageDevice and
	 * restoreRootPath can replace it without changing storageDevice.
	 */
	private static String rootPath;
	/**
	 * Snapshot taken by saveRootPath, so restoreRootPath can put rootPath back after a switch.
	 */
	private static String savedRootPath;

	/**
	 * Remembered by createEopuPath. getEopuResultPath rebuilds the result path from pendingMode,
	 * and getPendingFileName returns the stored name.
	 */
	private static int pendingMode;
	private static String pendingFileName;

	private long trimLength;

	/**
	 * Set by setHost together with editor. prepareClip calls host.exit() when the file is missing
	 * or the controller reports no operations.
	 */
	public static EditorHost host;
	private static LogicEngine instance;

	/**
	 * Index into operations. Every key method and the typed accessors act on
	 * operations[currentOperation], so it must stay within 0..7.
	 */
	private int currentOperation = 0;

	/**
	 * updatePosition branches on slot numbers, so the order set in the constructor matters: 1
	 * ClipExtractOperation, 2 StillImageKeyHandler, 3 DubbingKeyHandler (cast there without a
	 * check), 5 MainCommandHandler, 6 StateCommandHandler, 7 PlaybackKeyHandler.
	 */
	public KeyOperationHandler[] operations = new KeyOperationHandler[8];

	/**
	 * Filled by prepareClip from the controller. updatePosition compares it with pos multiplied by
	 * 1000.
	 */
	public long clipDuration;

	public static PlayerView editor;

	private static int clipSize;


	private static String sourceFile;
	private static String outputFile;

	/**
	 * Taken from sourceFile from its last dot onward, so it includes the dot.
	 */
	public static String fileExtension;
	public static final String mediaExtensions[] = {".mp4",".amr"};
	public static boolean isPreview = false;

	/**
	 * These three arrays are parallel. Entry i of supportedOperations is the flag returned for
	 * operationCodes[i], and isOperationSupported reaches it through operationIds[i]. Example: id
	 * 6 sits at index 2, so its answer is the flag for code 38.
	 */
	public static byte operationIds[] =  {1, 2, 6, 5, 3};
	public static byte operationCodes[] = {13, 14, 38, 22, 21};
	public static byte []supportedOperations;


	public static VideoEditorController mediaProcessor;
	/**
	 * Cleared after prepareClip first calls startLogic, so later prepareClip calls do not start
	 * the handler again.
	 */
	private boolean started = true;




	/**
	 * Registers itself as the singleton and fills all eight slots; only getInstance calls it.
	 */
	private LogicEngine ()
	{
		instance = this;
		operations[0] = new SimpleKeyHandler();
		operations[1] = new ClipExtractOperation();
		operations[2] = new StillImageKeyHandler();
		operations[3] = new DubbingKeyHandler();
		operations[4] = new KeyActionDispatcher();
		operations[5] = new MainCommandHandler();
		operations[6] = new StateCommandHandler();
		operations[7] = new PlaybackKeyHandler();
	}

	/**
	 * Puts the fixed "/a/" directory in front of the url; for example "x.mp4" becomes "/a/x.mp4".
	 */
	public static String toAppPath (String url)
	{
		String appPath = "/a/";
		return appPath + url;
	}


	public static void setSourceFile (String file)
	{

		LogicEngine.sourceFile = file;

	}

	public static void setOutputFile (String file)
	{
		outputFile = file;
	}

	public static String getOutputFile ()
	{
		return outputFile;
	}

	/**
	 * True only when the id appears in operationIds and its parallel flag equals 1; an unknown id
	 * gives false. supportedOperations must already have been filled by prepareClip.
	 */
	public static boolean isOperationSupported(byte operand){

		for (int i = 0; i < operationIds.length; i++)
			if (operationIds[i] == operand){
				if (supportedOperations[i] == (byte)1) return true;
				return false;
				}
			return false;
	}


	/**
	 * Switching slots at once sends code 100 to the newly selected handler, the same start code
	 * startLogic sends.
	 */
	public void setCurrentOperation (int operation)
	{
		this.currentOperation = operation;
		this.operations[this.currentOperation].handleKey (100);
	}

	public KeyOperationHandler getCurrentFunction ()
	{
		return this.operations[this.currentOperation];
	}

	public static String getSourceFile ()
	{
		return LogicEngine.sourceFile;
	}

	public static void saveRootPath(){
		savedRootPath = rootPath;
	}

	public static void restoreRootPath(){
		rootPath = savedRootPath;
	}

	/**
	 * Creates the temp directories, then builds the path from the source's first three characters,
	 * a fixed temp folder, and the source's extension. Example: "abc/clip.mp4" gives
	 * "abcmobile/temp/eopu/tempeditfile.mp4". The source must be at least three characters long
	 * and contain a dot.
	 */
	public static String buildTempFilePath(){
		MemoryCardManager.createTempDirectories();
		StringBuffer tempFile = new StringBuffer();
		String source = getSourceFile();
		tempFile.append(source.substring(0,3));
		tempFile.append("mobile/temp/eopu");
		tempFile.append("/tempeditfile");
		tempFile.append(source.substring(source.lastIndexOf('.')));
		Logger.log(Logger.COMMON, "TEMPFILE NAME: " + tempFile.toString());
		return tempFile.toString();

	}

	public static int getClipSize(){
		return clipSize;
	}

	public long getClipDuration()
	{
		return this.clipDuration;
    }

	// initialize video
	public void prepareClip ()
	{
					// The controller survives across calls; only the first call creates it.
					if (mediaProcessor == null) mediaProcessor = new VideoEditorController();
					// Constructed before any of MemoryCardManager's static helpers are used.
					new MemoryCardManager();
					Logger.log(Logger.COMMON, MemoryCardManager.describeRoots());
					MemoryCardManager.checkMemoryCard();
					Logger.log(Logger.COMMON, "USING ADF PARAM = " + sourceFile);
					// sourceFile must already be set and contain a dot, otherwise substring fails.
					fileExtension = sourceFile.substring(sourceFile.lastIndexOf('.'));

					// A missing file shows an error title and exits through the host before
					// openVideo is reached.
					if (!MemoryCardManager.fileExists(sourceFile)) {
							editor.showTitle(UiStrings.error, UiStrings.cannotOpenFile);
							host.exit();
							return;
							}
					mediaProcessor.openVideo(sourceFile);
					// Support flags are requested for the codes in operationCodes; an empty answer
					// is treated as fatal below.
					supportedOperations =  mediaProcessor.getSupportedOperations(operationCodes);

					if (supportedOperations.length == 0) {
							editor.showTitle(UiStrings.error, UiStrings.error);
							host.exit();
							return;
							}

					// The flags follow operationCodes order, so each one is logged against the
					// code at the same index.
					for (int i = 0; i < supportedOperations.length; i++)
							Logger.log(Logger.COMMON, "Operation:  " + operationCodes[i] + " is " + (supportedOperations[i] ==(byte) 1? "supported" : "not supported"));

					clipDuration = mediaProcessor.getDuration();
					clipSize = mediaProcessor.getFileSize();
					Logger.log(Logger.COMMON, "Original clip size: = " + clipSize);
					editor.disableControls();
					editor.enableControls();
					editor.setDuration(clipDuration);
					// rootPath starts equal to the device root derived from the source path.
					storageDevice = MemoryCardManager.extractRoot(sourceFile);
					rootPath = storageDevice;
					Logger.log(Logger.COMMON, "Storage Device: " + storageDevice);

	// Starts the current handler only when no please-wait state is active and this instance has
	// not started yet. The flag is then cleared, so the start happens once.
	if (!VideoEditorController.isPleaseWait() && getInstance().started)
		{
		Logger.log(Logger.COMMON, "LogicEngine.start()");
		startLogic();			// actually starts here
		if( getInstance().started ) getInstance().started = false;
		}

	}

	public String getRootPath(){
	return rootPath;
	}

	/**
	 * Picks an output directory, falling back to the root when a folder is missing. Operation 0
	 * tries the TextUtils prefix, then mobile/video/, then the root. Operation 1 tries
	 * mobile/picture/, then the root. Any other value returns mobile/video/ without checking that
	 * it exists.
	 */
	public String getStoragePath(int operation){

		String path;
		switch(operation)
		{
			case 0:
			path = rootPath + TextUtils.getPathPrefix();						// check if exists
			if (!MemoryCardManager.fileExists(path))
				 {
					path = rootPath + "mobile/video/";
					if (!MemoryCardManager.fileExists(path))
							{
							path = rootPath;
							}
				 }
				 break;
			case 1:
			path = rootPath + "mobile/picture/";
			if (!MemoryCardManager.fileExists(path)) path = rootPath;
				 break;
			default:
			path = rootPath + "mobile/video/";
		}
	return path;
	}


	public String getPendingFileName()
	{
		return pendingFileName;
	}

	/**
	 * Stores filename and mode for later lookup and returns a fixed temp file under the current
	 * rootPath: ve_media.jpg for mode 1, ve_media.3gp for any other mode. The filename itself is
	 * not part of the returned path.
	 */
	public String createEopuPath (int mode, String filename )
	{
		Logger.log(Logger.COMMON, "************* Create EOPU path:");
		Logger.log(Logger.COMMON, "** FileName:" + filename);

		if (mode == 1)
				Logger.log(Logger.COMMON, "** Result:" + rootPath + "mobile/temp/eopu/" + "ve_media.jpg");
		else
				Logger.log(Logger.COMMON, "** Result:" + rootPath + "mobile/temp/eopu/" + "ve_media.3gp");
		pendingFileName = filename;
		pendingMode = mode;

		if (mode == 1)
				return rootPath + "mobile/temp/eopu/" + "ve_media.jpg";
		else
				return rootPath + "mobile/temp/eopu/" + "ve_media.3gp";
	}

	/**
	 * Reads rootPath again, so changing rootPath after createEopuPath changes the path returned
	 * here.
	 */
	public String getEopuResultPath(){

		if (pendingMode == 1)
			return rootPath + "mobile/temp/eopu/" + "ve_media.jpg";
		else
			return rootPath + "mobile/temp/eopu/" + "ve_media.3gp";
	}

	public static String getStorageDevice()
	{
		return storageDevice;
	}

	/**
	 * Only rootPath changes; getStorageDevice keeps returning the device found by prepareClip.
	 */
	public static void setStorageDevice(String storageDevice)
	{
		rootPath = storageDevice;
		Logger.log (Logger.COMMON, "New sorage device: " + rootPath);
	}

	/**
	 * Lazily creates the single instance on first use.
	 */
	public static LogicEngine getInstance ()
	{
		if (instance == null )
					 instance = new LogicEngine ();
		return instance;
	}

	/**
	 * Must run before prepareClip, which uses both host and editor.
	 */
	public static void setHost (EditorHost host)
	{
				LogicEngine.host = host;
				editor = host.getEditor ();

	}


	public int getCurrentOperationId(){
					return currentOperation;
	}

	/**
	 * mediaProcessor is created in prepareClip, so prepareClip must have run first.
	 */
	public void stopMedia(){
			mediaProcessor.cancel();
			}

	/**
	 * Sends start code 100 to whichever handler is current.
	 */
	public void startLogic ()
	{
		Logger.log (Logger.OPERATION, "LogicEngine.start()");

		this.operations[this.currentOperation].handleKey (100);
	}
	//dispatch key codes

	public void leftPressed ()
	{
		// Presses send 101 to 107 and the matching releases send 108 to 114, in the order left,
		// right, up, down, select, soft left, soft right; each goes only to the current handler.
		this.operations[this.currentOperation].handleKey (101);
	}

	public void leftReleased()
	{
		this.operations[this.currentOperation].handleKey(108);
	}

	public void rightPressed ()
	{
		this.operations[this.currentOperation].handleKey (102);
	}

	public void rightReleased(){
		this.operations[this.currentOperation].handleKey(109);
	}


	public void upPressed ()
	{
		this.operations[this.currentOperation].handleKey (103);
	}

	public void upReleased(){
		this.operations[this.currentOperation].handleKey(110);
	}

	public void downPressed(){
		this.operations[this.currentOperation].handleKey(104);
	}

	public void downReleased ()
	{
		this.operations[this.currentOperation].handleKey (111);

	}

	public void selectPressed ()
	{
		this.operations[this.currentOperation].handleKey (105);
	}

	public void selectReleased()
	{
		this.operations[this.currentOperation].handleKey(112);
	}

	public void softLeftPressed ()
	{
		this.operations[this.currentOperation].handleKey (106);
	}

	public void softLeftReleased ()
	{
		this.operations[this.currentOperation].handleKey (113);
	}

	public void softRightPressed ()
	{
		this.operations[this.currentOperation].handleKey (107);
	}

	public void softRightReleased()
	{
		this.operations[this.currentOperation].handleKey (114);
	}


	/**
	 * Acts only when the current handler is clip extraction. The editor always gets both times and
	 * the left point is always stored. The right point is stored only when it is positive and
	 * after the start. For example, (3000, 1000) stores a left point of 3000 and keeps the old
	 * right point.
	 */
	public void setTrimPoints (long posStart, long posEnd)
	{
		Logger.log (Logger.COMMON, "LogicEngine.setTrimPoints(posStart: " + posStart + ", posEnd: " + posEnd + ")");
		if (this.operations[this.currentOperation] instanceof ClipExtractOperation)
		{
			editor.setTimes (posStart, posEnd);

			((ClipExtractOperation) this.operations[this.currentOperation]).setTrimPointLeft (posStart);
			if(posEnd > 0 && posEnd > posStart)
					((ClipExtractOperation) this.operations[this.currentOperation]).setTrimPointRight(posEnd);

			trimLength = posEnd - posStart;
		}
		else
		{
				Logger.log (Logger.COMMON, "LogicEngine.setTrimPoints: INCORRECT FUNCTION EXECUTION!");
		}
	}

	/**
	 * Either handler type that holds a position gets it, and the editor offset moves with it; any
	 * other current handler only logs.
	 */
	public void setStillImagePoint (long position)
	{
		if (this.operations[this.currentOperation] instanceof StillImageKeyHandler)
		{
			editor.setOffset (position);
			((StillImageKeyHandler) this.operations[this.currentOperation]).setPosition (position);
		}
		else if (this.operations[this.currentOperation] instanceof KeyActionDispatcher)
		{
			editor.setOffset (position);
			((KeyActionDispatcher) this.operations[this.currentOperation]).setPosition (position);
		}
		else
		{

			Logger.log (Logger.COMMON, "LogicEngine.setStillImagePoint: INCORRECT FUNCTION EXECUTION!");
		}
	}

	/**
	 * Returns -1 when the current handler is not clip extraction, the same value clearTrimPoints
	 * stores, so callers see "no point" either way.
	 */
	public long getLeftTrimPoint ()
	{
		if (this.operations[this.currentOperation] instanceof ClipExtractOperation)
			return ((ClipExtractOperation) this.operations[this.currentOperation]).getTrimPointLeft ();
		else
		{

			Logger.log (Logger.COMMON, "LogicEngine.getLeftTrimPoint: INCORRECT FUNCTION EXECUTION!");
			return -1;
		}
	}


	public long getRightTrimPoint ()
	{
		if (this.operations[this.currentOperation] instanceof ClipExtractOperation)
			return ((ClipExtractOperation) this.operations[this.currentOperation]).getTrimPointRight ();
		else
		{

			Logger.log (Logger.COMMON, "LogicEngine.getRightTrimPoint: INCORRECT FUNCTION EXECUTION!");
			return -1;
		}
	}


	/**
	 * Returns -1 for any handler without an extraction position, matching the value
	 * clearExtractionPoint stores.
	 */
	public long getExtractionPoint()
	{
		if (this.operations[this.currentOperation] instanceof StillImageKeyHandler)
					return ((StillImageKeyHandler) this.operations[this.currentOperation]).getPosition();
		else if (this.operations[this.currentOperation] instanceof KeyActionDispatcher)
					return ((KeyActionDispatcher) this.operations[this.currentOperation]).getPosition();
		else
				{
					Logger.log (Logger.COMMON, "LogicEngine.getExtractionPoint: INCORRECT FUNCTION EXECUTION!");
					return -1;
				}
	}

	/**
	 * Casts without an instanceof check, so it must only be called while a StillImageKeyHandler is
	 * current.
	 */
	public void clearExtractionPoint()
	{
			((StillImageKeyHandler) this.operations[this.currentOperation]).setPosition(-1L);
	}


	public void clearTrimPoints ()
	{
		if (this.operations[this.currentOperation] instanceof ClipExtractOperation)
		{
			((ClipExtractOperation) this.operations[this.currentOperation]).setTrimPointLeft (-1);
			((ClipExtractOperation) this.operations[this.currentOperation]).setTrimPointRight (-1);
		}
		else
		{

			Logger.log (Logger.COMMON, "LogicEngine.clearTrimPoints: INCORRECT FUNCTION EXECUTION!");
		}
	}


	/**
	 * The byte -1 signals that the current handler has no compress state.
	 */
	public byte getCompressMode(){

		if (this.operations[this.currentOperation] instanceof StateCommandHandler)
				return ((StateCommandHandler) this.operations[this.currentOperation]).getState();
		else {
			Logger.log (Logger.COMMON, "LogicEngine.getCompressMode: INCORRECT FUNCTION EXECUTION!");
			return -1;
			}
	}

	public void setCompressMode(byte mode){

		if (this.operations[this.currentOperation] instanceof StateCommandHandler)
			((StateCommandHandler) this.operations[this.currentOperation]).setState(mode);
		else {
			Logger.log (Logger.COMMON, "LogicEngine.setCompressMode: INCORRECT FUNCTION EXECUTION!");

			}
	}


	public void setDubbingMode (byte mode)
	{
		if (this.operations[this.currentOperation] instanceof DubbingKeyHandler)
		{
			((DubbingKeyHandler) this.operations[this.currentOperation]).setMode (mode);
		}
		else
		{

			Logger.log (Logger.COMMON, "LogicEngine.setDubbingMode: INCORRECT FUNCTION EXECUTION!");
		}
	}

	/**
	 * Moves the editor to the given progress. Above 100, status 0 closes the editor, status 2
	 * shows the player with the save text and return label, and other statuses do nothing. The
	 * result is always false.
	 */
	public boolean updateProgress (int progress)
	{
		Logger.log (Logger.OPERATION, "LogicEngine.updateProgress(" + progress + ")");

		editor.seekTo (progress);
		if (progress > 100)
		{
				switch (editor.getStatus ())
								{
									case 0:
									editor.close();
									break;
									case 2:
									editor.showPlayer();
									editor.showText(UiStrings.save);
									editor.setStatusText (UiStrings.returnLabel);
									default:
								}
		}
		return false; //stop or continue logic operation
	}


	/*
	 *
	 * @param long position  in secconds
	 * @return
	 */
	public boolean updatePosition (long pos)
	{
				// The scaled value is compared with clipDuration and passed to the size estimates,
				// while preview seeks use the unscaled pos. Example: pos 4 gives 4000.
				final long position = pos*1000;
				Logger.log (Logger.UI, "LogicEngine.updatePosition(" + "position: "+ position + ")");
				if (this.currentOperation == 1)
				{
					Logger.log(Logger.UI, "LogicEngine.currenOperationID: EDIT_CLIP_EXTRACTION");
					if (LogicEngine.isPreview)
					{
						editor.seekTo(pos);
					}
					else
					{
					// At exactly the clip end only the timer stops. Otherwise the clip is split at
					// the position. Example: clipDuration 10000 and pos 4 give a before part of
					// 4000 and an after part of 6000, each with its size estimate.
					if (position == clipDuration)
					{
					editor.stopTimer();
					}
					else
					{
					int estimatedClipSize = mediaProcessor.getTrimEstimationSize (0L, position );
					int remainingClipSize = mediaProcessor.getTrimEstimationSize (position , clipDuration );
					long	durationBefore = position;
					long	durationAfter = clipDuration - position;
					editor.setProgressWithSize(durationBefore, estimatedClipSize, durationAfter, remainingClipSize );
					editor.setPosition(position);
					}
					}
				}
				else if (this.currentOperation == 2)
				{
					Logger.log(Logger.UI, "LogicEngine.currenOperationID: EDIT_STILL_IMAGE_EXTRACTION");
					if (LogicEngine.isPreview)
					{
						editor.seekTo(pos);
					}
					else
					{
						// Still-image slot 2 (and slot 7 below) show the position against the full
						// clip length.
						editor.setPosition(position);
						editor.setTimesWithLength(position, clipDuration);
					}
				}
				else if (this.currentOperation == 7)
				{
					if (LogicEngine.isPreview)
					{
						editor.seekTo(pos);
					}
					else
					{
						editor.setPosition(position);
						editor.setTimesWithLength(position, clipDuration);
					}
				}
				else if (this.currentOperation == 3)
				{
					Logger.log(Logger.UI, "LogicEngine.currenOperationID: EDIT_AUDIO_DUBBING");
					// Relies on slot 3 holding the dubbing handler. Mode 0 shows the size up to
					// the position; mode 1 does the same unless AudioDubbingState reports a
					// pending dubbing; other modes do nothing.
					switch(((DubbingKeyHandler)operations[this.currentOperation]).getMode()){
							case 0:
									Logger.log(Logger.OPERATION, "AudioDubbing Mode: MODE_APPLY_TRACK");

									if (LogicEngine.isPreview)
									{
										editor.seekTo(pos);
									}
									else
									{
										int estimatedClipSize = mediaProcessor.getTrimEstimationSize (0 , position);
										editor.setPosition(position);
										editor.setProgress(position, estimatedClipSize);
									}
									break;
							case 1:

									if (LogicEngine.isPreview)
									{
										editor.seekTo(pos);
									}
									else
									{
									if(!AudioDubbingState.getInstance().dubbingPending)
											{
											int estimatedClipSize = mediaProcessor.getTrimEstimationSize (0, position );
											editor.setProgress(position, estimatedClipSize);
											editor.setPosition(position);
											}
									}
									break;
							default:
						}
				}
				else if (this.currentOperation == 5)
				{
					// Slot 5 shows the source path and the clip size with a "Kb" suffix before
					// seeking.
					editor.setFileName(getSourceFile() + "/" + getClipSize() + "Kb");
					editor.seekTo(pos);
				}
				else if (this.currentOperation == 6)
				{
					Logger.log(Logger.UI, "LogicEngine.currenOperationID: EDIT_COMPRESS");

					editor.seekTo(pos);
				}
		// Slots 0 and 4 fall through every branch, and the result is always false.
		return false;
	}

}
