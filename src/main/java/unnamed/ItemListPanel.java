/*
 * Draws a vertical list of HighlightLabel rows under an optional centred title and subtitle, and
 * moves a single selection with key events. Rows come from addItem, which adds selectable rows, or
 * addLabel, which adds hidden rows; the first addItem call selects row 0. dispatchKey deselects
 * the current row, moveSelection steps and wraps selectedIndex and adjusts scrollOffset, then the
 * new row is selected and repaint is requested. paint reads selectedIndex and scrollOffset to
 * choose which rows to draw. Once the rows outnumber visibleRows it draws arrows and a scroll bar,
 * and keeps the last thumb rectangle in fields so the next paint can clear it.
 */
package unnamed;

import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;

import java.util.Enumeration;
import java.util.Vector;

public class ItemListPanel extends HighlightLabel {
    public String title = null;
    public String subtitle = null;
    /**
     * Index of the selected row; select and moveSelection are its only writers.
     */
    private int selectedIndex = 0;
    /**
     * First row of the window that paint draws, used only while selectedIndex is at least
     * visibleRows; moveSelection updates it on every step.
     */
    private int scrollOffset = 0;
    public int x;
    public int y;
    /**
     * Rows shown at once; with more rows than this, paint switches to the scrolled layout with
     * arrows and a scroll bar.
     */
    public int visibleRows = 9;
    /**
     * Wrap limit in pixels for wrapText and for the width test in setTitle; wrapTextJa uses
     * TextPanel.maxWidth instead.
     */
    public int width = 209;
    private final Vector items = new Vector();
    /**
     * Recomputed from the font on every add; paint positions rows with super.labelHeight, not with
     * this value.
     */
    private int rowHeight = 12;
    /**
     * Rectangle of the thumb drawn by the last scrolled paint, all zero until then, so the first
     * erase fills an empty area.
     */
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private int thumbX = 0;
    private int thumbY = 0;
    private boolean highlighted = false;
    private boolean initialized = false;
    private static final Font font = Font.getDefaultFont();
    /**
     * Lines of a title too wide for width, set by setTitle; while this is non-null, paint draws
     * these lines instead of title.
     */
    private Vector wrappedLines = null;
    private Vector wrappedSubtitleLines = null;
    static {
        HighlightLabel.setTextColor(13487565);
        HighlightLabel.setBackgroundColor(16711935);
    }
    
    public ItemListPanel(String title) {
        this(title, 10, 15);
    }
    
    /**
     * Untitled list at the default origin (10, 15), the same origin the one-argument form uses.
     */
    public ItemListPanel() {
        this(null, 10, 15);
    }
    
    public ItemListPanel(int x, int y) {
        this(null, x, y);
    }
    
    /**
     * All other constructors delegate here; no rows exist yet, so selectedIndex 0 refers to
     * nothing until addItem is called.
     */
    public ItemListPanel(String title, int x, int y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }
    
    /**
     * Makes paint draw a single-line title on a gray band 30 pixels high, with its baseline at 18
     * rather than 28.
     */
    public void highlight() {
        this.highlighted = true;
    }
    
    public void setWidth(int w) {
        this.width = w;
    }
    
    /**
     * Appends a selectable row. Its position is computed from count() before the add, so row n
     * lands at y + labelHeight * n; with labelHeight 12 and two rows already present, the new one
     * sits at y + 24. Only the first call selects its row (index 0), guarded by initialized so
     * later rows don't take the selection.
     */
    public void addItem(String name) {
        HighlightLabel item = new HighlightLabel(name);
        this.rowHeight = font.getHeight() + 4;
        // Fallback for when the font reports a non-positive height.
        if (this.rowHeight < 1) this.rowHeight = 8;
        try {
            item.setTextPosition(this.x, this.y + super.labelHeight * this.count());
            this.items.addElement(item);
            if (!this.initialized && this.items.size() >= 1) {
                this.select(this.items.size() - 1, true);
                this.initialized = true;
            }
        } catch (Exception e) {
            // If setTextPosition throws, the error is logged and the row is not added, so count is
            // unchanged.
            Logger.log(Logger.ERROR, e.toString());
        }
    }
    
    /**
     * Appends a row made invisible before it is stored; it never triggers the initial selection,
     * and moveSelection steps past it whenever another visible and enabled row exists.
     */
    public void addLabel(String name) {
        HighlightLabel item = new HighlightLabel(name);
        item.setVisible(false);
        this.rowHeight = font.getHeight() + 4;
        if (this.rowHeight < 1) this.rowHeight = 6;
        try {
            item.setTextPosition(this.x, this.y + super.labelHeight * this.count());
            this.items.addElement(item);
        } catch (Exception e) {
            Logger.log(Logger.ERROR, e.toString());
        }
    }
    
    /**
     * Greedy word wrap against width. end walks forward and lastSpace remembers the latest space
     * since the current line began. When the prefix text[wordStart, end) gets wider than width,
     * the line is cut at that space, or at end if no space was seen. When end reaches the
     * second-to-last index, the rest from wordStart becomes the last line. For example, an
     * overflow with wordStart 0 and lastSpace 7 emits text[0, 7), and the next line starts at 8.
     * An empty string yields one empty line.
     */
    public Vector wrapText(String text) {
        int begin = 0;
        int end = 0;
        int wordStart = 0;
        int rightX = text.length();
        // rightX also serves as the "no space seen" marker for lastSpace.
        int lastSpace = rightX;
        Vector lines = new Vector();
        char[] chars = text.toCharArray();
        
        while (begin == 0) {
            boolean flag = false;
            while (!flag) {
                if (end < rightX && chars[end] == ' ') {
                    lastSpace = end;
                }
                
                String substr = text.substring(wordStart, end);
                int strWidth = Font.getDefaultFont().stringWidth(substr);
                
                if (end >= rightX - 1) {
                    flag = true;
                    begin = 1;
                    String line = text.substring(wordStart, rightX);
                    lines.addElement(line);
                } else if (strWidth > this.width) {
                    flag = true;
                    if (lastSpace < rightX) {
                        String line = text.substring(wordStart, lastSpace);
                        lines.addElement(line);
                        wordStart = lastSpace + 1;
                        lastSpace = rightX;
                        end++;
                    } else {
                        String line = text.substring(wordStart, end);
                        lines.addElement(line);
                        end++;
                        wordStart = end;
                    }
                } else {
                    end++;
                }
            }
        }
        
        return lines;
    }
    
    /**
     * Character wrap that ignores spaces. A line is closed as soon as the measured prefix reaches
     * TextPanel.maxWidth, and the cut is taken after end has been incremented, so each line also
     * keeps the character that was about to be measured. The final line ends at the string's
     * length. setTitle calls this only for headers wider than width, so the text is non-empty
     * there.
     */
    public Vector wrapTextJa(String text) {
        int begin = 0;
        int end = 0;
        int wordStart = 0;
        int rightX = text.length();
        int lastSpace = wordStart;
        Vector lines = new Vector();
        
        while (begin == 0) {
            boolean flag = false;
            while (!flag) {
                if (end < rightX) {
                    String substr = text.substring(wordStart, end);
                    int strWidth = Font.getDefaultFont().stringWidth(substr);
                    end++;
                    if (strWidth >= TextPanel.maxWidth) {
                        flag = true;
                        lastSpace = end;
                    }
                    if (end == rightX) {
                        begin = 1;
                        flag = true;
                        lastSpace = end;
                    }
                }
            }
            String line = text.substring(wordStart, lastSpace);
            lines.addElement(line);
            // The next line starts where the previous one ended, because end equals lastSpace at
            // this point.
            wordStart = end;
            end = wordStart;
        }
        
        return lines;
    }
    
    /**
     * A header wider than width is split into wrappedLines, and title becomes "" rather than null,
     * which keeps paint's title branch active so it draws the wrapped lines. A header that fits,
     * or an empty one, is stored as title, and wrappedLines is left as it was.
     */
    public void setTitle(String header) {
        if (header.length() > 0) {
            int headerWidth = Font.getDefaultFont().stringWidth(header);
            if (headerWidth > this.width) {
                this.title = "";
                this.wrappedLines = new Vector();
                if (UiStrings.languageCode == "ja") {
                    this.wrappedLines = this.wrapTextJa(header);
                } else {
                    this.wrappedLines = this.wrapText(header);
                }
            } else {
                this.title = header;
            }
        } else {
            this.title = header;
        }
    }
    
    /**
     * Draws the whole panel between lock and unlock: a white background, then the title, the
     * subtitle and the rows. With at most visibleRows rows, every row is painted at y +
     * labelHeight * i. Otherwise rows get an indent of 30, leaving room for the arrows and scroll
     * bar, and visibleRows rows are painted starting at scrollOffset, or at 0 while selectedIndex
     * is below visibleRows.
     */
    public void paint(Graphics g) {
        g.lock();
        g.setColor(ScreenCanvas.white);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(ScreenCanvas.black);
        
        if (this.title != null) {
            if (this.wrappedLines == null) {
                g.setColor(ScreenCanvas.black);
                if (this.highlighted) {
                    g.setColor(ScreenCanvas.gray);
                    g.fillRect(0, 0, this.getWidth(), 30);
                    g.setColor(ScreenCanvas.black);
                    // Centred horizontally by halving the leftover width; a panel 240 wide and a
                    // title 100 wide give x = 70.
                    g.drawString(this.title, (this.getWidth() - font.stringWidth(this.title)) / 2, 18);
                } else {
                    g.drawString(this.title, (this.getWidth() - font.stringWidth(this.title)) / 2, 28);
                }
            } else {
                int lineNum = 0;
                Enumeration enumLines = this.wrappedLines.elements();
                while (enumLines.hasMoreElements()) {
                    String line = (String) enumLines.nextElement();
                    g.setColor(ScreenCanvas.black);
                    // Wrapped lines are spaced 15 pixels apart, starting from baseline 28.
                    g.drawString(line, (this.getWidth() - font.stringWidth(line)) / 2, 28 + 15 * lineNum);
                    lineNum++;
                }
            }
        }
        
        if (this.subtitle != null) {
            g.setColor(ScreenCanvas.black);
            if (this.wrappedSubtitleLines == null) {
                g.drawString(this.subtitle, (this.getWidth() - font.stringWidth(this.subtitle)) / 2, 100);
            } else {
                int lineNum = 0;
                Enumeration enumLines = this.wrappedSubtitleLines.elements();
                while (enumLines.hasMoreElements()) {
                    String line = (String) enumLines.nextElement();
                    g.drawString(line, (this.getWidth() - font.stringWidth(line)) / 2, 100 + 15 * lineNum);
                    lineNum++;
                }
            }
        }
        
        g.setColor(Graphics.getColorOfRGB(8, 8, 8));
        g.setFont(font);
        
        if (this.getItemCount() <= this.visibleRows) {
            for (int i = 0; i < this.count(); i++) {
                HighlightLabel lbl = this.getItem(i);
                // Row positions are reset on every paint, overriding the position set in addItem.
                lbl.setTextPosition(this.x, this.y + super.labelHeight * i);
                lbl.paint(g);
            }
        } else {
            // Up and down arrows
            int by = 30;
            int bx = 15;
            int[] atX = new int[]{bx, bx + 4, bx + 8};
            int[] atY = new int[]{by + 8, by, by + 8};
            
            // The bottom arrow sits 14 pixels above the panel's lower edge; the top arrow sits at
            // y 30.
            int h = this.getHeight();
            by = h - 14;
            int[] btX = new int[]{bx, bx + 4, bx + 8};
            int[] btY = new int[]{by, by + 8, by};
            
            g.setColor(ScreenCanvas.gray);
            g.fillPolygon(atX, atY, atX.length);
            g.fillPolygon(btX, btY, btX.length);
            
            // Scroll bar frame; the previous thumb is erased before the new one is drawn
            by = 41;
            int scrollBarWidth = 8;
            // With a 240-pixel panel, the frame starts at y 41 and is 183 pixels high.
            int scrollBarHeight = h - 14 - 43;
            
            g.setColor(ScreenCanvas.white);
            g.fillRect(this.thumbX, this.thumbY, this.thumbWidth, this.thumbHeight);
            g.setColor(ScreenCanvas.gray);
            g.drawRect(bx, by, scrollBarWidth, scrollBarHeight);
            
            int thumbTopY = by;
            // Thumb sizes are computed from the frame height minus 41; for a 240-pixel panel that
            // is 142.
            int scrollBarAvailableHeight = scrollBarHeight - thumbTopY;
            int thumbHeightVal = this.thumbHeightFor(scrollBarAvailableHeight);
            int thumbOffsetVal = this.thumbOffsetFor(scrollBarAvailableHeight);
            
            // When the last row is selected, the thumb is stretched from its offset to the frame's
            // bottom edge, whatever the rounding in thumbOffsetFor.
            if (this.selectedIndex == this.count() - 1) {
                int remainingThumbHeight = thumbTopY + scrollBarHeight - (thumbTopY + thumbOffsetVal);
                g.fillRect(bx, thumbTopY + thumbOffsetVal, scrollBarWidth, remainingThumbHeight);
                this.thumbX = bx;
                this.thumbY = thumbTopY + thumbOffsetVal;
                this.thumbWidth = scrollBarWidth;
                this.thumbHeight = remainingThumbHeight;
            } else {
                // For any other row, the thumb starts at 41 + offset and is thumbHeightVal + 41
                // high; with 20 rows on a 240-pixel panel that is 63 + 41 = 104.
                g.fillRect(bx, thumbTopY + thumbOffsetVal, scrollBarWidth, thumbHeightVal + thumbTopY);
                this.thumbX = bx;
                this.thumbY = thumbTopY + thumbOffsetVal;
                this.thumbWidth = scrollBarWidth;
                this.thumbHeight = thumbHeightVal + thumbTopY;
            }
            
            for (int i = 0; i < this.count(); i++) {
                HighlightLabel lbl = this.getItem(i);
                lbl.setIndent(30);
            }
            
            // Past the first page, the window starts at scrollOffset, which moveSelection
            // maintains.
            if (this.selectedIndex >= this.visibleRows) {
                int idx = this.scrollOffset;
                for (int i = idx; i < idx + this.visibleRows; i++) {
                    HighlightLabel lbl = this.getItem(i);
                    lbl.setTextPosition(this.x + lbl.indent, this.y + super.labelHeight * (i - idx));
                    lbl.paint(g);
                }
            } else {
                for (int i = 0; i < this.count(); i++) {
                    HighlightLabel lbl = this.getItem(i);
                    lbl.setIndent(30);
                }
                for (int i = 0; i < this.visibleRows; i++) {
                    HighlightLabel lbl = this.getItem(i);
                    lbl.setTextPosition(this.x + lbl.indent, this.y + super.labelHeight * i);
                    lbl.paint(g);
                }
            }
        }
        
        g.unlock(true);
    }
    
    /**
     * Thumb length in proportion to the visible rows: 142 * 9 / 20 = 63 for 20 rows. paint calls
     * this only when count() exceeds visibleRows.
     */
    public int thumbHeightFor(int scrollRegionHeight) {
        return scrollRegionHeight * this.visibleRows / this.count();
    }
    
    /**
     * Divides before multiplying, so the step per scrolled row is rounded down first: 142 / 20 =
     * 7, and scrollOffset 3 gives 21.
     */
    public int thumbOffsetFor(int scrollRegionHeight) {
        return scrollRegionHeight / this.count() * this.scrollOffset;
    }
        
    /**
     * Event type 0 goes to onKeyEvent and type 1 to dispatchKey, both with the current keypad
     * state; other types are ignored.
     */
    public void processEvent(int type, int param) {
        int modifiers = this.getKeypadState();
        
        if (type == 0) {
            this.onKeyEvent(param, modifiers);
        }
        
        if (type == 1) {
            this.dispatchKey(param, modifiers);
        }
    }
    
    public void onKeyEvent(int keyCode, int state) {
        super.onKeyEvent(keyCode, state);
    }
    
    /**
     * After the superclass handles the key, codes 17 or 50 move the selection back one row, and 19
     * or 51 move it forward one row. The old row is deselected before moveSelection overwrites
     * selectedIndex. Otherwise select would find the index already updated and the old row would
     * stay marked.
     */
    public void dispatchKey(int keyCode, int state) {
        try {
            super.dispatchKey(keyCode, state);
            
            if (keyCode == 17 || keyCode == 50) {
                this.select(this.selectedIndex, false);
                this.moveSelection(-1);
                this.select(this.selectedIndex, true);
                this.repaint();
            }
            
            if (keyCode == 19 || keyCode == 51) {
                this.select(this.selectedIndex, false);
                this.moveSelection(1);
                this.select(this.selectedIndex, true);
                this.repaint();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public int getSelectedIndex() {
        return this.selectedIndex;
    }
    
    /**
     * Sets the selected flag of the row at index and ignores an out-of-range index. When index
     * differs from selectedIndex, the previous row is also unmarked and index becomes the
     * selection.
     */
    public void select(int index, boolean shouldSelect) {
        try {
            HighlightLabel item = this.getItem(index);
            if (item != null) {
                item.setSelected(shouldSelect);
                if (this.selectedIndex != index) {
                    HighlightLabel oldItem = this.getItem(this.selectedIndex);
                    if (oldItem != null) {
                        oldItem.setSelected(false);
                    }
                    this.selectedIndex = index;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public int count() {
        return this.items.size();
    }
    
    /**
     * Steps selectedIndex by delta with wrap-around, repeating while the row it lands on is
     * invisible or disabled, for at most count() tries. scrollOffset moves by delta while the
     * index is at or past visibleRows, and resets to 0 below that. Example with 12 rows and
     * visibleRows 9: from row 0 with delta -1 the index wraps to 11, scrollOffset becomes -1 and
     * is then set to 12 - 9 = 3, so paint shows rows 3 to 11.
     */
    private void moveSelection(int delta) {
        try {
            int loopCount = 0;
            while (this.items != null && loopCount < this.items.size()) {
                this.selectedIndex = wrapIndex(this.selectedIndex + delta, this.items.size() - 1);
                if (this.selectedIndex >= this.visibleRows) {
                    this.scrollOffset += delta;
                } else {
                    this.scrollOffset = 0;
                }
                
                if (this.scrollOffset == -1) {
                    this.scrollOffset = this.count() - this.visibleRows;
                }
                
                if (this.getItem(this.selectedIndex).isVisible() && this.getItem(this.selectedIndex).isEnabled()) {
                    break;
                }
                loopCount++;
            }
        } catch (Throwable t) {
            Logger.log(Logger.ERROR, t.toString());
        }
    }
    
    /**
     * Wraps past either end: any negative value becomes maxIndex and anything above maxIndex
     * becomes 0, so wrapIndex(-5, 11) is 11 and wrapIndex(12, 11) is 0.
     */
    public static final int wrapIndex(int index, int maxIndex) {
        if (index < 0) {
            return maxIndex;
        }
        if (index > maxIndex) {
            return 0;
        }
        return index;
    }
    
    public int getItemCount() {
        return this.items.size();
    }
    
    /**
     * Returns null for an index outside 0..count()-1, which select relies on to ignore bad
     * indexes.
     */
    public HighlightLabel getItem(int index) {
        if (index >= 0 && index < this.items.size()) {
            return (HighlightLabel) this.items.elementAt(index);
        }
        return null;
    }
}
