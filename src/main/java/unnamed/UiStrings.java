/*
 * Chooses one language for every on-screen string the first time the class is touched, and keeps
 * the result in public static fields that the rest of the UI reads directly. The static block asks
 * the Motorola locale API for the phone's language, then calls exactly one of the two private
 * loaders, English or Japanese. Each loader assigns every field declared here. Java runs that
 * block before any outside read of a static field can complete, so callers never see the null
 * values the fields start with. Nothing in this class loads strings again later, so the chosen set
 * stays fixed while the class stays loaded.
 */
package unnamed;

import com.motorola.locale.Locale;

/** 
 * UiStrings class wraps all language strings for UI.
 * by default it reads the phone's language and sets the UI strings 
 * correspondingly.
 * 
 */
public class UiStrings {
  
	/**
	 * Code of the set that was actually loaded. Its initializer runs before the static block and
	 * each loader then overwrites it, so after class setup it is "en" or "ja" and never an
	 * unsupported phone language.
	 */
	public static String languageCode = "en";
	/**
	 * Short labels such as soft-key captions and yes/no answers. Like every field below, these
	 * start null and are filled by whichever loader the static block picks.
	 */
	public static String cancel;
	public static String ok;
	public static String saveAs;
	public static String select;
	public static String pause;
	public static String complete;
	public static String save;
	public static String yes;
	public static String no;
  
	/**
	 * Prompts shown while positions in the clip are being chosen.
	 */
	public static String selectStartPoint;
	public static String selectEndPoint;
	public static String selectFrameForExtraction;
  
	public static String pleaseWait;
	public static String operationFailed;
  
	public static String videoTrack;
	public static String audioTrack;
	public static String tickerTrack;
  
	public static String extractClip;
	public static String extractStill;
	public static String compress;
	public static String deleteTrack;
	public static String recordAudio;
	public static String setPreview;
  
	/**
	 * Longer dialog texts. Several carry placeholder tokens in angle brackets, which stay in the
	 * text as literal characters because this class performs no substitution. The token names are
	 * not the same in the two languages.
	 */
	public static String useSelectedPointTo;
	public static String extractClipUpToPoint;
	public static String extractClipAfterPoint;
	public static String extractClipBetweenPoints;
	public static String replaceExistingFile;
	public static String saveAsNewFile;
	public static String saveFile;
	public static String savingFile;
	public static String applyingEdit;
	public static String processingFile;
	public static String savingPreview;
	public static String saveFrameAsNewImage;
	public static String selectCompressionSize;
	public static String mailSmall;
	public static String mailLarge;
	public static String selectTrackToDelete;
	public static String newFileSizeHint;
	public static String saveFilePrompt;
	public static String recordNewTrack;
	public static String useExistingAudioFile;
	public static String applyAsAudioTrack;
	public static String applyAsPreviewImage;
	public static String createPreviewUsing;
	public static String stillFrameExtraction;
	public static String imageFile;
	public static String saveFrameAsPreview;
	public static String recordReplacesAudio;
	public static String recordNewTrackPrompt;
	public static String recording;
	public static String selectedClipSecKb;
	public static String selectAudioSource;
	public static String fileTooLargeToMail;
  
	/**
	 * Titles, status words and storage labels. In Japanese, several of these hold exactly the same
	 * text as a field above, while in English they can differ.
	 */
	public static String error;
	public static String cannotPerform;
	public static String cannotOpenFile;
	public static String performing;
	public static String saveAsTitle;
	public static String fileName;
	public static String storageLocation;
	public static String phone;
	public static String microSd;
	public static String invalidName;
	public static String invalidCharsMessage;
	public static String kilobytes;
	public static String returnLabel;
	public static String newClipSecKb;
	public static String preloadedSounds;
	public static String extractMailSmallAfterPoint;
	public static String extractMailLargeAfterPoint;
	public static String view;
	public static String filenameExists;
	public static String saveOverOriginal;
	public static String notEnoughResources;
	public static String pressToStart;
	public static String clipExtraction;
	public static String imageExtraction;
	public static String compression;
	public static String trackRemoval;
	public static String audioDubbing;
	public static String warning;
	public static String errorEncountered;
  
	public static String saveCancel;
	public static String discardChangesPrompt;
	public static String microSdRemoved;
	public static String exitingApplication;
  
	/**
	 * Variant of selectedClipSecKb with an extra minutes slot. The English text uses three named
	 * tokens and the Japanese text uses three identical <x> tokens.
	 */
	public static String selectedClipMinSecKb;

	public static String volume;

	static {
		// Stays null when the lookup below throws, which sends control to the English default.
		String language = null;
		// Only IllegalArgumentException is caught here. Any other runtime exception would escape
		// the static initializer and surface as ExceptionInInitializerError on the first use of
		// the class, leaving every string unset.
		try {
			language = com.motorola.locale.Locale.getCurrent().getLanguage();
		} catch (IllegalArgumentException e) {
			Logger.log(Logger.COMMON, "Cannot find system property.");
		}
		
		// Prefix tests rather than equality let regional forms match their base language; for
		// example, a value such as "ja_JP" would pick Japanese. The null checks cover the failed
		// lookup.
		if ((language != null) && language.startsWith("en")) {
			loadEnglishStrings(); 
		} else if ((language != null) && language.startsWith("ja")) {
			loadJapaneseStrings();
		} else {
			// Any other language, and a null from the failed lookup, gets English, so exactly one
			// loader runs in every case.
			loadEnglishStrings(); // default language
		}
	}

	/*
	* Set up English strings to show on screen.
	*/
	private static void loadEnglishStrings()
	{
		// Set explicitly even though the field initializer already holds "en", so the code always
		// names the set this method loaded.
		languageCode = "en"; 
		cancel = "Cancel";
		ok = "OK";
		saveAs = "Save As";
		select = "Select";
		pause = "Pause";
		complete = "Complete";
		save = "Save";
		yes = "Yes";
		no = "No";
  
		selectStartPoint = "Select start point";
		selectEndPoint = "Select end point";
		selectFrameForExtraction = "Select frame for extraction...";
  
		pleaseWait = "Please wait...";
		operationFailed = "Operation failed!";
		videoTrack = "Video track";
		audioTrack = "Audio track";
		tickerTrack = "Ticker track";
  
		extractClip = "Extract clip";
		extractStill = "Extract still";
		compress = "Compress";
		deleteTrack = "Delete track";
		recordAudio = "Record audio";
		setPreview = "Set preview";
  
		useSelectedPointTo = "Use selected point to:";
		extractClipUpToPoint = "Extract new clip up to point";
		extractClipAfterPoint = "Extract new clip after point";
		extractClipBetweenPoints = "Extract clip between points";
		replaceExistingFile = "Replace existing file";
		saveAsNewFile = "Save as new file";
		saveFile = "Save file";
		savingFile = "Saving file";
		applyingEdit = "Applying Edit";
		processingFile = "Processing file...";
		savingPreview = "Saving preview...";
		saveFrameAsNewImage = "Save selected frame as new image?";
		selectCompressionSize = "Select compression size (there may be some loss in quality)";
		mailSmall = "i-mode mail (small)";
		mailLarge = "i-mode mail (large)";
		selectTrackToDelete = "Select track to delete:";
		// The literal <Num> token marks where a size value belongs. The Japanese text uses the
		// same token name.
		newFileSizeHint = "New file size will be around <Num> KB  ";
		saveFilePrompt = "Save file?";
		recordNewTrack = "Record new track";
		useExistingAudioFile = "Use existing audio file";
		// <filename> is kept as literal text. The Japanese version has the same token, but at the
		// start of the sentence.
		applyAsAudioTrack = "Apply <filename> as audio track?";
		applyAsPreviewImage = "Apply image as preview image for the movie?";
		createPreviewUsing = "Create preview image using:";
		stillFrameExtraction = "Still frame extraction";
		imageFile = "Image file";
		saveFrameAsPreview = "Save selected frame as preview image?";
		recordReplacesAudio = "! Recording a new track will erase existing audio in this movie.";
		recordNewTrackPrompt = "Record new track?";
		recording = "Recording";
		// Uses the tokens <SEC> and <KB>, while newClipSecKb spells its seconds token in lower
		// case as <sec>. String matching is case-sensitive, so code replacing a token has to use
		// the exact spelling found in the string it targets.
		selectedClipSecKb = "Selected video clip will be <SEC> sec, around <KB> KB; do you want to:";
		selectAudioSource = "Select source for new audio track:";
		fileTooLargeToMail = "File is too large to mail. Save anyway?";
  
		error = "Error";
		cannotPerform = "Cannot perform operation";
		cannotOpenFile = "Cannot open file";
		performing = "Performing";
		saveAsTitle = "Save As";
		fileName = "File Name";
		storageLocation = "Storage Location";
		phone = "Phone";
		microSd = "microSD";
		invalidName = "Invalid Name ";
		// The Java escapes \\ and \" put a single backslash and a double quote into the text, so
		// the displayed list reads / \ * < > : " ? | with single characters.
		invalidCharsMessage = "The characters: / \\ * < > : \" ? | cannot be used in filenames. Press RETURN to return to the name editor.";
		kilobytes = "KB";
		returnLabel = "Return";
		// The seconds token here is the lower-case <sec>, unlike the <SEC> in selectedClipSecKb
		// and selectedClipMinSecKb.
		newClipSecKb = "New video clip will be <sec> sec, around <KB> KB; do you want to:";
		preloadedSounds = "Preloaded Sounds";
		extractMailSmallAfterPoint = "Extract i-mode mail(small)after point";
		extractMailLargeAfterPoint = "Extract i-mode mail(large)after point";
		view = "View";
		filenameExists = "Filename already exists. Replace the existing file?";
		saveOverOriginal = "Save over original?";
		notEnoughResources = "Not enough resources. Edit could not be applied.";
		pressToStart = "Press to start";
		clipExtraction = "Clip Extraction";
		imageExtraction = "Image Extraction";
		compression = "Compression";
		trackRemoval = "Track Removal";
		audioDubbing = "Audio Dubbing";
		warning = "Warning";
		errorEncountered = "Error encountered. Please try last operation again.";
  
		saveCancel = "Save cancel";
		discardChangesPrompt = "Editing changes will not be saved.  Do you want to proceed?";
		microSdRemoved = "microSD Removed";
		exitingApplication = "Exiting application";
  
		// Carries three named tokens, <MIN>, <SEC> and <KB>, one more than selectedClipSecKb.
		selectedClipMinSecKb = "Selected video clip will be <MIN> min and <SEC> sec, around <KB> Kb; do you want to:";

		volume = "Volume:";
	}

	/*
	* Set up Japanese strings to show on screen.
	*/
	private static void loadJapaneseStrings()
	{
		// Mirrors loadEnglishStrings field for field and in the same order. A field added to the
		// class has to be assigned in both loaders, or it stays null whenever the other language
		// is chosen.
		languageCode = "ja";
		cancel = "\u4e2d\u6b62"; //UCS2/escaped string
		// "OK", "microSD" and "KB" are the same Latin text in both loaders.
		ok = "OK";
		saveAs = "\u65b0\u898f\u4fdd\u5b58"; //UCS2/escaped string
		select = "\u9078\u629e"; //UCS2/escaped string
		pause = "\u505c\u6b62"; //UCS2/escaped string
		complete = "\u5b8c\u4e86"; //UCS2/escaped string
		save = "\u4fdd\u5b58"; //UCS2/escaped string
		yes = "\u306f\u3044"; //UCS2/escaped string
		no = "\u3044\u3044\u3048"; //UCS2/escaped string
  
		selectStartPoint = "\u59cb\u70b9\u9078\u629e"; //UCS2/escaped string
		selectEndPoint = "\u7d42\u70b9\u9078\u629e"; //UCS2/escaped string
		selectFrameForExtraction = "\u5207\u308a\u51fa\u3059\u753b\u50cf\u3092\u9078\u629e";  //UCS2/escaped string
  
		pleaseWait = "\u304a\u5f85\u3061\u304f\u3060\u3055\u3044"; //UCS2/escaped string
		operationFailed = "\u64cd\u4f5c\u304c\u5931\u6557\u3057\u307e\u3057\u305f"; //UCS2/escaped string
  
		videoTrack = "\uff8b\uff9e\uff83\uff9e\uff75\uff84\uff97\uff6f\uff78"; // katakana
		audioTrack = "\uff75\uff70\uff83\uff9e\uff68\uff75\uff84\uff97\uff6f\uff78"; // katakana
		tickerTrack = "\uff83\uff9b\uff6f\uff8c\uff9f"; // katakana
     
		extractClip = "\u52d5\u753b\u5207\u308a\u51fa\u3057"; //UCS2/escaped string
		extractStill = "\u753b\u50cf\u5207\u308a\u51fa\u3057"; //UCS2/escaped string
		compress = "\uff83\uff9e\uff70\uff80\u5727\u7e2e"; //concatenated string (UCS2 + Hankaku)
		deleteTrack = "\uff84\uff97\uff6f\uff78\u524a\u9664"; //concatenated string (UCS2 + Hankaku)
		recordAudio = "\uff75\uff70\uff83\uff9e\uff68\uff75\u9332\u97f3"; //concatenated string (UCS2 + Hankaku)
		setPreview = "\uff8c\uff9f\uff9a\uff8b\uff9e\uff6d\uff70\u8868\u793a"; //concatenated string (UCS2 + Hankaku)
  
		useSelectedPointTo = "\u5207\u308a\u51fa\u3057\u52d5\u4f5c\u9078\u629e"; //escaped string
		extractClipUpToPoint = "\u59cb\u70b9\u3088\u308a\u524d\u3092\u5207\u308a\u51fa\u3057"; //escaped string
		extractClipAfterPoint = "\u59cb\u70b9\u3088\u308a\u5f8c\u3092\u5207\u308a\u51fa\u3057"; //escaped string
		extractClipBetweenPoints = "\u59cb\u70b9\u30fb\u7d42\u70b9\u9593\u3092\u5207\u308a\u51fa\u3057"; //escaped string
		replaceExistingFile = "\u4e0a\u66f8\u304d\u4fdd\u5b58"; //UCS2/escaped string
		saveAsNewFile = "\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58"; //UCS2/escaped string
		// Same escaped text as save, while the English loader gives these two fields different
		// wording.
		saveFile = "\u4fdd\u5b58"; //UCS2/escaped string
		savingFile = "\u4fdd\u5b58\u4e2d"; //UCS2/escaped string
		applyingEdit = "\u7de8\u96c6\u9069\u7528";  //UCS2/escaped string
		processingFile = "\u51e6\u7406\u4e2d"; //UCS2/escaped string
		savingPreview = "\uff8c\uff9f\uff9a\uff8b\uff9e\uff6d\uff70\u4fdd\u5b58\u4e2d..."; //concatenated string (UCS2 + Hankaku)
		saveFrameAsNewImage = "\u65b0\u3057\u3044\u753b\u50cf\u3068\u3057\u3066\u4fdd\u5b58\u3057\u307e\u3059\u304b?"; //escaped string
		selectCompressionSize = "\u5727\u7e2e\uff7b\uff72\uff7d\uff9e\u9078\u629e(\u54c1\u8cea\u304c\u5931\u308f\u308c\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059)"; //concatenated string (UCS2 + Hankaku)
		mailSmall = "i\uff93\uff70\uff84\uff9e\uff92\uff70\uff99(\u5c0f)";  //concatenated string (UCS2 + Hankaku)
		mailLarge = "i\uff93\uff70\uff84\uff9e\uff92\uff70\uff99(\u5927)"; //concatenated string (UCS2 + Hankaku)
		selectTrackToDelete = "\u524a\u9664\uff84\uff97\uff6f\uff78\u9078\u629e";  //concatenated string (UCS2 + Hankaku)
		// Keeps the same <Num> token name as the English text, so one token spelling covers both
		// languages for this message.
		newFileSizeHint = "\u65b0\u3057\u3044\uff8c\uff67\uff72\uff99\u306f\u7d04<Num>KB\u306b\u306a\u308a\u307e\u3059"; //concatenated escaped string and Hankaku)
		saveFilePrompt = "\uff8c\uff67\uff72\uff99\u3092\u4fdd\u5b58\u3057\u307e\u3059\u304b?"; //concatenated string (UCS2 + Hankaku)
		recordNewTrack = "\u65b0\u898f\u9332\u97f3"; //escaped string
		useExistingAudioFile = "\u65e2\u5b58\uff75\uff70\uff83\uff9e\uff68\uff75\uff8c\uff67\uff72\uff99\u5229\u7528"; //concatenated string (escaped string + Hankaku)
		// <filename> opens this string, unlike the English sentence, which changes only where the
		// replaced name appears.
		applyAsAudioTrack = "<filename>\u3092\uff75\uff70\uff83\uff9e\uff68\uff75\uff84\uff97\uff6f\uff78\u3068\u3057\u3066\u5229\u7528\u3057\u307e\u3059\u304b?"; //concatenated string (escaped string + Hankaku)
		applyAsPreviewImage = "\u753b\u50cf\u3092\uff8c\uff9f\uff9a\uff8b\uff9e\uff6d\uff70\u753b\u50cf\u3068\u3057\u3066\u5229\u7528\u3057\u307e\u3059\u304b?"; //concatenated string (escaped string + Hankaku)
		createPreviewUsing = "\uff8c\uff9f\uff9a\uff8b\uff9e\uff6d\uff70\u753b\u50cf\u4f5c\u6210:"; //concatenated string (escaped string + Hankaku)
		stillFrameExtraction = "\u753b\u50cf\u5207\u308a\u51fa\u3057"; //UCS2/escaped string
		imageFile = "\u753b\u50cf\uff8c\uff67\uff72\uff99"; //concatenated string (escaped string + Hankaku)
		saveFrameAsPreview = "\u753b\u50cf\u3092\uff8c\uff9f\uff9a\uff8b\uff9e\uff6d\uff70\u753b\u50cf\u3068\u3057\u3066\u4fdd\u5b58\u3057\u307e\u3059\u304b?"; //concatenated string (escaped string + Hankaku)
		recordReplacesAudio = "\u65b0\u898f\u9332\u97f3\u3092\u884c\u3046\u3068i\uff93\uff70\uff7c\uff6e\uff9d\u306e\u65e2\u5b58\uff75\uff70\uff83\uff9e\uff68\uff75\u306f\u524a\u9664\u3055\u308c\u307e\u3059"; //UCS2/escaped string 
		recordNewTrackPrompt = "\u65b0\u898f\u9332\u97f3\u3057\u307e\u3059\u304b? "; //UCS2/escaped string
		recording = "\u9332\u97f3\u4e2d"; //UCS2/escaped string
		// Unlike the English text, this one uses the unnamed token <x> for both values and an
		// embedded \n that splits it over two lines. The two slots can be told apart only by their
		// position.
		selectedClipSecKb = "\u52d5\u753b\u518d\u751f\u6642\u9593<x>\u79d2\n\u52d5\u753b\uff7b\uff72\uff7d\uff9e\u7d04<x>KB"; //concatenated escaped string (UCS2 + Hankaku)
		selectAudioSource = "\uff75\uff70\uff83\uff9e\uff68\uff75\uff84\uff97\uff6f\uff78\u9078\u629e"; //concatenated string (UCS2 + Hankaku)   
		fileTooLargeToMail = "\uff8c\uff67\uff72\uff99\u304c\u5927\u304d\u3059\u304e\u308b\u305f\u3081\uff92\uff70\uff99\u306b\u6dfb\u4ed8\u3067\u304d\u307e\u305b\u3093 \u4fdd\u5b58\u3057\u307e\u3059\u304b?"; //concatenated escaped string and Hankaku)
    
		error = "\uff74\uff97\uff70"; //Hankaku string
		cannotPerform = "\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093"; //UCS2/escaped string
		cannotOpenFile = "\uff8c\uff67\uff72\uff99\u5229\u7528\u4e0d\u53ef";  //concatenated string (UCS2 + Hankaku)
		performing = "\u5b9f\u884c\u4e2d";  //UCS2/escaped string
		// Same escaped text as saveAsNewFile.
		saveAsTitle = "\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58"; //UCS2/escaped string
		fileName = "\uff8c\uff67\uff72\uff99\u540d"; //concatenated string (UCS2 + Hankaku)
		storageLocation = "\u4fdd\u5b58\u5148"; //UCS2/escaped string
		phone = "\u672c\u4f53"; //UCS2/escaped string
		microSd = "microSD";
		invalidName = "\u7121\u52b9\u306a\u540d\u524d"; //UCS2/escaped string
		invalidCharsMessage = "/ \\ * < > : \" ? | \u306f\uff8c\uff67\uff72\uff99\u540d\u306b\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093"; //concatenated escaped string and Hankaku)
		kilobytes = "KB";
		returnLabel = "\u623b\u308b"; //UCS2/escaped string
		// Identical to selectedClipSecKb in this language, while the English texts differ in
		// wording and in the case of the seconds token.
		newClipSecKb = "\u52d5\u753b\u518d\u751f\u6642\u9593<x>\u79d2\n\u52d5\u753b\uff7b\uff72\uff7d\uff9e\u7d04<x>KB"; //concatenated escaped string (UCS2 + Hankaku)
		preloadedSounds = "\uff8c\uff9f\uff98\uff72\uff9d\uff7d\uff84\uff70\uff99:"; //Hankaku string
		extractMailSmallAfterPoint = "\u59cb\u70b9\u3088\u308a\u5f8c\u3092i\uff93\uff70\uff84\uff9e\uff92\uff70\uff99(\u5c0f)\u3067\u5207\u308a\u51fa\u3057"; //concatenated escaped string (UCS2 + Hankaku)
		extractMailLargeAfterPoint = "\u59cb\u70b9\u3088\u308a\u5f8c\u3092i\uff93\uff70\uff84\uff9e\uff92\uff70\uff99(\u5927)\u3067\u5207\u308a\u51fa\u3057"; //concatenated escaped string (UCS2 + Hankaku)
		view = "\u8868\u793a";
		filenameExists = "\uff8c\uff67\uff72\uff99\u540d\u304c\u65e2\u306b\u5b58\u5728\u3057\u307e\u3059 \u4e0a\u66f8\u304d\u4fdd\u5b58\u3057\u307e\u3059\u304b\uff1f"; //concatenated escaped string (Hankaku + UCS2)
		saveOverOriginal = "\u4e0a\u66f8\u304d\u4fdd\u5b58\u3057\u307e\u3059\u304b\uff1f";  //UCS2/escaped string
		notEnoughResources = "\u5bb9\u91cf\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059 \u7de8\u96c6\u5185\u5bb9\u3092\u9069\u7528\u3067\u304d\u307e\u305b\u3093"; //UCS2/escaped string
		pressToStart = "\u9332\u97f3\u958b\u59cb";  //escaped string
		// This field and the three after it repeat the escapes of extractClip, extractStill,
		// compress and deleteTrack respectively, so in Japanese each title equals the matching
		// menu entry.
		clipExtraction = "\u52d5\u753b\u5207\u308a\u51fa\u3057"; //UCS2
		imageExtraction = "\u753b\u50cf\u5207\u308a\u51fa\u3057"; //UCS2
		compression = "\uff83\uff9e\uff70\uff80\u5727\u7e2e"; //Concatenated UCS2 and Hankaku
		trackRemoval = "\uff84\uff97\uff6f\uff78\u524a\u9664"; //Concatenated UCS2 and Hankaku
		audioDubbing = "\uff75\uff70\uff83\uff9e\uff68\uff75\u5439\u304d\u66ff\u3048"; //Concatenated UCS2 and Hankaku
		// Holds exactly the same escaped text as error, so the warning and error titles look alike
		// in Japanese, while English keeps them distinct.
		warning = "\uff74\uff97\uff70";
		errorEncountered = "\uff74\uff97\uff70\u304c\u767a\u751f\u3057\u307e\u3057\u305f \u64cd\u4f5c\u3092\u518d\u5ea6\u884c\u3063\u3066\u304f\u3060\u3055\u3044"; //Concatenated UCS2 and Hankaku
    
		// Same escape sequence as cancel.
		saveCancel = "\u4e2d\u6b62"; //UCS2
		discardChangesPrompt = "\u7de8\u96c6\u5185\u5bb9\u306f\u4fdd\u5b58\u3055\u308c\u307e\u305b\u3093 \u4fdd\u5b58\u3092\u4e2d\u6b62\u3057\u307e\u3059\u304b\uff1f"; //UCS2
		microSdRemoved = "microSD\u672a\u633f\u5165"; //UCS2
		exitingApplication = "\uff71\uff8c\uff9f\uff98\uff79\uff70\uff7c\uff6e\uff9d\u3092\u7d42\u4e86\u3057\u3066\u3044\u307e\u3059"; //concatenated string (UCS2 + Hankaku)
    
		// Three identical <x> tokens plus an embedded \n. As in the other Japanese size texts, the
		// slots are distinguished only by their order.
		selectedClipMinSecKb = "\u52d5\u753b\u518d\u751f\u6642\u9593<x>\u5206<x>\u79d2\n\u52d5\u753b\uff7b\uff72\uff7d\uff9e\u7d04<x>KB"; //concatenated escaped string (UCS2 + Hankaku)

		volume = "\u97f3\u91cf:";
	}
}
