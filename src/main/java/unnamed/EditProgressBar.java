/*
 * Progress bar that draws on top of the base bar into the same image: shaded trimmed-off regions
 * and 3-pixel trim markers. Trim times are scaled by the inherited timeScale and mapped onto the
 * bar width. Mode 0 draws markers only. Mode 1 also shades from the left edge to the start point,
 * and mode 2 additionally shades from the end point to the right edge.
 */
package unnamed;

import com.nttdocomo.ui.Graphics;

public class EditProgressBar extends ProgressBar
{

	private int mode = 0;
	/**
	 * Both start at 0, so markers appear at the left edge until a caller sets them to -1, which
	 * suppresses that marker.
	 */
	private long trimStart, trimEnd;

	public EditProgressBar(long duration, int width, int height){
		super(width, height);
		super.duration = duration;
		Logger.log(Logger.UI, "EditProgressBar params:" + "\n.... duration = " + duration  + "\n.... width = " + width  + "\n.... height = " + height );
	}

	public void draw(){
	super.draw();
		Graphics g = image.getGraphics();

		g.setColor(Graphics.getColorOfName(8));
		// Clamped to 1 to avoid dividing by zero. Example: width 160, scaled duration 100 and
		// scaled trimStart 25 give a shaded width of 160*25/100 = 40 pixels.
		int totalTime = (int)(super.duration/timeScale);
		if (totalTime == 0) totalTime = 1;
		if (mode == 1 || mode == 2) {
				g.fillRect(1, 2, super.width * (int)(trimStart/timeScale)/totalTime, height - 4);
		}
		if (mode == 2) {
				g.fillRect( 1 + super.width * (int)(trimEnd/timeScale)/totalTime, 2,
							super.width
							- (super.width * (int)(trimEnd/timeScale)/totalTime) - 2, height - 4);
		}

		// trim point markers
		g.setColor(Graphics.getColorOfName(4));
		if (trimStart != -1) {
				int markerPos = (int)(trimStart/timeScale);
				int scaledDuration = (int)(super.duration/timeScale);
				// With a zero scaled duration the marker is forced to position 1 of 1, which puts
				// it at the right edge (width - 1).
				if (scaledDuration == 0) {
						scaledDuration = 1;
						markerPos = 1;
						}
				g.fillRect( -1 + super.width * markerPos / scaledDuration, 0, 3, height);
				}
		if (trimEnd != -1){
				int markerPos = (int)(trimEnd/timeScale);
				int scaledDuration = (int)(super.duration/timeScale);
				if (scaledDuration == 0) {
						markerPos = 1;
						scaledDuration = 1;
						}
				g.fillRect( -1 + super.width * markerPos / scaledDuration, 0, 3, height);
				}

		g.drawImage(image, 0, 0);
	}

	public void setMode( int mode){
		this.mode = mode;
	}

	public void setTrimStart( long trimStart){
		this.trimStart = trimStart;
	}

	public void setTrimEnd( long trimEnd){
		this.trimEnd = trimEnd;
	}
}
