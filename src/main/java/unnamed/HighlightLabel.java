/*
 * Draws one selectable row of a list: the row's text plus a black outline box, with a filled
 * highlight behind the text while selected. paint first refills the rectangle it highlighted on an
 * earlier selected paint, so a row that loses its selection drops its old fill. The highlight
 * geometry is worked out from textY, labelHeight, indent and the canvas width. Text colour depends
 * on selection and on the visible flag.
 */
package unnamed;

import com.nttdocomo.ui.Graphics;

public class HighlightLabel extends ScreenCanvas {

    private String text;
    private int textX;
    private int textY;

    /**
     * Rectangle filled on the last selected paint, cleared with white on the next paint; all zeros
     * until then, so the first clear fills nothing.
     */
    private int highlightX = 0;
    private int highlightY = 0;
    private int highlightWidth = 0;
    private int highlightHeight = 0;

    public static int backgroundColor = Graphics.getColorOfRGB(0x08, 0x08, 0x08);
    public static int textColor = Graphics.getColorOfRGB(0x08, 0x08, 0x08);

    private boolean enabled = true;
    private boolean visible = true;

    public int labelHeight = 25;
    public int indent = 0;
    public boolean selected;

    public HighlightLabel() {
	this("Untitled");
    }

    public HighlightLabel(String newText) {
	text = newText;
    }

    public boolean isVisible() {
	return visible;
    }
    
    public void setVisible(boolean flag) {
        visible = flag;
    }

    public boolean isEnabled() {
	return enabled;
    }

    public void setTextPosition(int x, int y) {
	textX = x;
	textY = y;
    }

    public static void setBackgroundColor(int color) {
	backgroundColor = color;
    }

    public static void setTextColor(int color) {
	textColor = color;
    }

    public void setSelected(boolean b) {
	selected = b;
    }

    public void setIndent(int x) {
	indent = x;
    }

    public void paint(Graphics g) {
	if (!isEnabled()) {
	    return;
	}

	try {
	    g.setColor(white);
	    g.fillRect(highlightX, highlightY, highlightWidth, highlightHeight);
	    // Paints the origin pixel in the current colour and reads it back; that value becomes the
	    // colour set at the end of paint.
	    g.setPixel(0, 0);
	    int defaultColor = g.getPixel(0, 0);
	    if (selected) {
		g.setColor(silver);
		// With textY 40, labelHeight 25 and indent 0, the fill starts at y 27 and is 20 high,
		// inside the outline drawn later from y 25 at height 23.
		g.fillRect(3 + indent, textY - labelHeight + 12,
			getWidth() - 7 - indent,
			labelHeight - 5);
		highlightX = 3 + indent;
		highlightY = textY - labelHeight + 12;
		highlightWidth = getWidth() - 7 - indent;
		highlightHeight = labelHeight - 5;
		g.setColor(white);
		g.drawString(text, textX, textY);
	    } else {
		if (isVisible()) {
		    g.setColor(black);
		} else {
		    // A row that is not visible is still drawn, only greyed out.
		    g.setColor(Graphics.getColorOfRGB(0xcc, 0xcc, 0xcc));
		}
		g.drawString(text, textX, textY);
	    }
	    g.setColor(black);
	    g.drawRect(1 + indent, textY - labelHeight + 10,
		    getWidth() - 4 - indent,
		    labelHeight - 2);
	    g.setColor(defaultColor);
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }
}
