/*
 * Formats playback times as h:mm:ss for a TextInfo line, optionally with sizes in Kb. Each update
 * method sets the text and marks it as updated. paint shows "0:00:00 / 0Kb" until some update has
 * run, and reset clears the flag so that default shows again.
 */
package unnamed;

public class ClipExtractTextInfo extends TextInfo {

    private boolean updated = false;

    public ClipExtractTextInfo() {
        super("");
    }

    public void paint() {
        // Without an earlier update, the default text is set on every paint, and that call also
        // marks the text as updated.
        if (!updated) {
	        this.updateWithLength(0, 0);
        }
        super.paint();
    }

    public void reset() {
        updated = false;
        this.paint();
    }

    public void updateWithSize(long currentLength, int currentSize, long totalLength, int totalSize) {
		Logger.log(Logger.UI,"ClipExtractTextInfo.updateWithSize()");
        super.setText(formatTime(currentLength) + "/" + currentSize + "Kb-" + formatTime(totalLength) + "/"
				+ totalSize + "Kb");
        updated = true;
    }

    public void update(long currentLength, long totalLength) {
        super.setText(formatTime(currentLength) + " / " + formatTime(totalLength));
        updated = true;
    }

    public void updateWithLength(long currentLength, int totalSize) {
        super.setText(formatTime(currentLength) + " / " + totalSize + "Kb");
    	updated = true;
    }

    /**
     * Input is milliseconds; minutes and seconds are padded to two digits, hours are not. For
     * example, 3725000 gives 3725 s, 62 min, then 1 h 2 min 5 s, so the result is "1:02:05".
     */
    public String formatTime(long position) {
        String posString = "";
        long secs = position / 1000;
        long mins = secs / 60;
        secs = secs - mins * 60;
        long hours = mins / 60;
        mins = mins - hours * 60;
        String secsString = "";
        String minString = "";
        if (secs < 10) secsString = "0";
        if (mins < 10) minString = "0";

        Logger.log(Logger.UI,
                "UPDATE TEXT_INFO: " + hours + ":" + minString + mins + ":" + secsString + secs);

        posString = hours + ":" + minString + mins + ":" + secsString + secs;
        return posString;
    }
}
