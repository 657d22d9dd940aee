/*
 * Keeps one line of text rendered into its own 200 by 14 image, drawn as coloured text on a black
 * background at baseline 12. Callers set the text, call paint to redraw the image, then read it
 * with getImage; x and y are only stored for the caller.
 */
package unnamed;

import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;

public class TextInfo {
    private String text;
    private Image image;
    private int x;
    private int y;
    private int color;
    
    public TextInfo(String str) {
        this.text = str;
        this.image = Image.createImage(200, 14);
        // The default colour is named colour 7, the same one setColor picks for 16777215.
        this.color = Graphics.getColorOfName(7);
    }
    
    public void updateText(String str) {
        this.text = str;
    }
    
    /**
     * An empty string skips the redraw, so the image keeps whatever was painted last.
     */
    public void paint() {
        if (this.text.length() > 0) {
            Graphics g = this.image.getGraphics();
            g.lock();
            Logger.log(Logger.UI, "TextInfo.paint(" + this.text + ")");
            g.setColor(Graphics.getColorOfName(Graphics.BLACK));
            g.fillRect(0, 0, 200, 14);
            g.setColor(this.color);
            g.setFont(Font.getFont(1879049216));
            g.drawString(this.text, 0, 12);
            g.unlock(true);
        }
    }
    
    public Image getImage() {
        return this.image;
    }
    
    public void setText(String str) {
        this.text = str;
    }
    
    public void setX(int coordX) {
        this.x = coordX;
    }
    
    public void setY(int coordY) {
        this.y = coordY;
    }
    
    public int getX() {
        return this.x;
    }
    
    public int getY() {
        return this.y;
    }
    
    /**
     * Only these five codes map to named colours; any other value leaves the colour unchanged.
     */
    public void setColor(int colorCode) {
        if (colorCode == 255) {
            this.color = Graphics.getColorOfName(4);
        }
        if (colorCode == 0) {
            this.color = Graphics.getColorOfName(Graphics.BLACK);
        }
        if (colorCode == 8421504) {
            this.color = Graphics.getColorOfName(8);
        }
        if (colorCode == 16777215) {
            this.color = Graphics.getColorOfName(7);
        }
        if (colorCode == 65535) {
            this.color = Graphics.getColorOfName(6);
        }
    }
}
