/*
 * Draws a labelled row of volume cells into an offscreen Image that the caller gets from getImage.
 * The constructor loads the filled and empty icons and calls use() on them. paint clears the image
 * to black and writes the label with the processor's current level. It then draws count empty
 * cells 25 pixels apart and paints filled icons over the first cells, one per volume unit. Nothing
 * is drawn on screen here; the caller must call paint before using the image.
 */
package unnamed;

import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.MediaResource;

/**
 * A volume level indicator that shows the current volume level.
 * 
 */
public class VolumeIndicator {
	
    // Cell images
    private static MediaImage filledIcon;
    /**
     * Both icons are static, so building a second indicator replaces the icons used by every
     * instance.
     */
    private static MediaImage emptyIcon;
    
    public static final int ACCENT_COLOR = Graphics.getColorOfRGB(0x33, 0xCC, 0xCC);
    public static final int WHITE = Graphics.getColorOfRGB(0xFF, 0xFF, 0xFF);
    public static final int BLACK = Graphics.getColorOfRGB(0x00, 0x00, 0x00);
    public Image image;
    
    /**
     * Number of cells in the row, and so the number of empty icons drawn.
     */
    private final int count = 7;

    /**
     * @param fillicon The image to use when "on"
     * @param emptyicon The image to use when "off"
     * @param width
     * @param height
     */
    public VolumeIndicator(String fillicon, String emptyicon, int width, int height) {
        image = Image.createImage(width, height);
        filledIcon = MediaManager.getImage(fillicon);
        emptyIcon = MediaManager.getImage(emptyicon);
        // A failed use() is only logged; paint still draws the icons.
        try {
            ((MediaResource) filledIcon).use();
            ((MediaResource) emptyIcon).use();
        } catch (ConnectionException e) {
            Logger.log(Logger.ERROR,"Controller incons use failed with "+e);
        }
        Logger.log(Logger.UI,"new Volume");
    }

    public void paint() {
    	Graphics g = image.getGraphics();
    	g.setColor(ScreenCanvas.silver);
    	g.setColor(BLACK);
    	g.fillRect(0, 0, image.getWidth(), image.getHeight());
    	g.setColor(ScreenCanvas.gray);
    	
        g.setFont(Font.getFont(0x70000100));
        int volume = LogicEngine.mediaProcessor.getVolumeLevel();
        g.drawString(UiStrings.volume + " " + volume, image.getWidth() / 2 - 17 - 25,
                image.getHeight() / 2 - 17 + 3);
        g.setColor(ScreenCanvas.gray);
        // Cell x starts at width/2 - 85 and steps by 25; for example, width 240 puts cells at 35,
        // 60, 85 and so on.
        for (int i = 0; i < count; i++) {
        	// draw empty volume indicators
            g.drawImage(emptyIcon.getImage(), 2 + image.getWidth() / 2 - 17 - 70 + i * 25, 2
                    + image.getHeight() / 2 - 17 + 10);
        }
        // Filled icons use the same coordinates as the empty ones, so a level of 3 covers the
        // first three cells.
        for (int i = 0; i < volume; i++) {
            g.drawImage(filledIcon.getImage(), 2 + image.getWidth() / 2 - 17 - 70 + i * 25, 2
                    + image.getHeight() / 2 - 17 + 10);
        }
        
    }
    
    public Image getImage() {
    	return image;
    }
}
