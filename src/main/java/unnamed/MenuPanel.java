/*
 * Menu screen on a TextPanel with manual layout, whose two soft keys and two hardware keys run the
 * actions of a left and a right Describable. A component listener copies edited TextBox text into
 * lastInput. For a Button, it runs the Describable stored right after that button in items, so
 * items is expected to alternate component and action. The static accessors give the anonymous
 * listener and the inner key listener access to private state.
 */
package unnamed;

import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.KeyListener;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.PhoneSystem;
import com.nttdocomo.ui.SoftKeyListener;
import com.nttdocomo.ui.TextBox;

import java.util.Vector;

public class MenuPanel extends TextPanel {
    private Vector items = new Vector();
    private Describable leftItem;
    private Describable rightItem;
    private String lastInput = "";
    
    public MenuPanel() {
        // One listener object serves both soft-key and key events.
        MenuKeyListener keyHandler = new MenuKeyListener();
        this.setLayoutManager(null);
        this.setComponentListener(new ComponentListener() {
            public void componentAction(Component comp, int eventId, int p1) {
                if (comp instanceof TextBox) {
                    MenuPanel.setLastInput(MenuPanel.this, ((TextBox) comp).getText());
                }
                if (comp instanceof Button) {
                    // A button absent from items gives indexOf -1, so element 0 is run; a button
                    // in the last slot has no following entry, and elementAt throws.
                    int nextIdx = MenuPanel.getItems(MenuPanel.this).indexOf(comp) + 1;
                    ((Describable) MenuPanel.getItems(MenuPanel.this).elementAt(nextIdx)).perform();
                }
            }
        });
        this.setSoftKeyListener(keyHandler);
        PhoneSystem.setAttribute(8, 1);
        this.setKeyListener(keyHandler);
        Logger.log(Logger.UI, "new MenuPanel(" + this + ")");
    }
    
    /**
     * Labels soft key 0 with the item's name; item must be non-null, since getName is called on
     * it.
     */
    public void setLeftItem(Describable item) {
        this.leftItem = item;
        this.setSoftLabel(0, item.getName());
    }
    
    public void setRightItem(Describable item) {
        this.rightItem = item;
        this.setSoftLabel(1, item.getName());
    }
    
    public static String setLastInput(MenuPanel panel, String value) {
        panel.lastInput = value;
        return value;
    }
    
    public static Vector getItems(MenuPanel panel) {
        return panel.items;
    }
    
    public static Describable getLeftItem(MenuPanel panel) {
        return panel.leftItem;
    }
    
    public static Describable getRightItem(MenuPanel panel) {
        return panel.rightItem;
    }
    
    class MenuKeyListener implements SoftKeyListener, KeyListener {
        public void softKeyPressed(int keyCode) {
        }
        
        /**
         * Actions run on release, not on press; an unset side does nothing.
         */
        public void softKeyReleased(int keyCode) {
            if (keyCode == 0) {
                if (MenuPanel.getLeftItem(MenuPanel.this) != null) {
                    MenuPanel.getLeftItem(MenuPanel.this).perform();
                }
            } else if (keyCode == 1) {
                if (MenuPanel.getRightItem(MenuPanel.this) != null) {
                    MenuPanel.getRightItem(MenuPanel.this).perform();
                }
            }
        }
        
        public void keyPressed(Panel panel, int keyCode) {
        }
        
        public void keyReleased(Panel panel, int keyCode) {
            // Key 32 runs the right item and key 20 the left one, matching the soft-key mapping.
            if (keyCode == 32) {
                if (MenuPanel.getRightItem(MenuPanel.this) != null) {
                    MenuPanel.getRightItem(MenuPanel.this).perform();
                }
            } else if (keyCode == 20) {
                if (MenuPanel.getLeftItem(MenuPanel.this) != null) {
                    MenuPanel.getLeftItem(MenuPanel.this).perform();
                }
            }
        }
    }
}
