/*
 * Provides a white panel that stacks full-width, centred black labels from top to bottom. Text
 * wider than maxWidth in the default font is split by TextUtils into several labels, by characters
 * or by words depending on UiStrings.languageCode. The add override gives every component, labels
 * included, its position from nextY, so items never overlap. A static block measures a default
 * Button and Label once so other code can read their heights.
 */
package unnamed;

import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.Panel;

import java.util.Enumeration;
import java.util.Vector;

public class TextPanel extends Panel {

    public static int buttonHeight;

    public static int labelHeight;

    /**
     * Width limit in default-font pixels; any non-empty text wider than this is wrapped.
     */
    public static int maxWidth = 196;

    public Vector labels = new Vector();

    /**
     * Vertical position for the next component; it starts at 20 and only grows, because nothing
     * removes components or resets it.
     */
    private int nextY;

    static {
        Button b = new Button();
        Label l = new Label();
        buttonHeight = b.getHeight();
        labelHeight = l.getHeight();
        b = null;
        l = null;
        System.gc();
    }

    public TextPanel() {
        super();
        nextY = 20;
        super.setBackground(ScreenCanvas.white);
    }

    public int addText(String text) {
        // Empty strings skip wrapping and become one empty label.
        if (text.length() > 0 && Font.getDefaultFont().stringWidth(text) > maxWidth) {
            if (UiStrings.languageCode == "ja") {
                return addTexts(TextUtils.wrapChars(text));
            } else {
                return addTexts(TextUtils.wrapWords(text));
            }
        }
        Label txt = new Label(text);
        txt.setBackground(ScreenCanvas.white);
        txt.setForeground(ScreenCanvas.black);
        txt.setSize(Display.getWidth(), txt.getHeight());
        // centred
        txt.setAlignment(1);
        add(txt);
        labels.addElement(txt);
        txt = null;
        // Returns how many labels were added: 1 here, or the count from addTexts when the text was
        // wrapped.
        return 1;
    }

    public int addTexts(Vector newLabels) {
        int nBefore = labels.size();
        Enumeration labelEnum = newLabels.elements();
        while (labelEnum.hasMoreElements()) {
            String text = (String) labelEnum.nextElement();
            Label txt = new Label(text);
            txt.setBackground(ScreenCanvas.white);
            txt.setForeground(ScreenCanvas.black);
            txt.setSize(Display.getWidth(), txt.getHeight());
            txt.setAlignment(1);
            add(txt);
            labels.addElement(txt);
            txt = null;
        }
        labelEnum = null;
        // Counts only the new labels; for example, 3 labels before and 2 wrapped lines returns 5 -
        // 3 = 2.
        return labels.size() - nBefore;
    }

    public void add(Component c) {
        c.setLocation(0, nextY);
        // Each item is placed 5 pixels below the previous one; for example, a 16-pixel label at 20
        // moves nextY to 41.
        nextY += c.getHeight() + 5;
        super.add(c);
    }

}
