/*
 * Keeps two separate item lists: addPanelItem fills the inherited panel list and addItem fills a
 * ListBox. getItemCount counts only the ListBox entries.
 */
package unnamed;

import com.nttdocomo.ui.ListBox;

public class MultiSelectList extends ItemListPanel {
    private ListBox listBox;

    public MultiSelectList() {
        super();
        this.listBox = new ListBox(0);
    }

    public MultiSelectList(String title, int height) {
        super();
        this.title = title;
        this.x = 10;

        // A height of 7 places the panel at y 207; any other height places it at y 230.
        if (height == 7) {
            this.y = 207;
        } else {
            this.y = 230;
        }
        this.listBox = new ListBox(0);

    }

    public void addPanelItem(String label) {
        super.addItem(label);
    }

    public void addItem(String label) {
        this.listBox.append(label);
        Logger.log(Logger.COMMON, "ADD IN LIST = " + label);
        Logger.log(Logger.COMMON, "Multi select appended: " + label);
    }

    public int getItemCount() {
        return this.listBox.getItemCount();
    }
}
