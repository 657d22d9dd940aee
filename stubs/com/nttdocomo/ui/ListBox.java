/* Plain stand-in for the handset's ListBox, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

import java.util.ArrayList;
import java.util.List;

public class ListBox extends Component {
    private final List<String> items = new ArrayList<>();
    private int selected;

    public ListBox(int type) {
        super(Font.getDefaultFont().getHeight() + 6);
    }

    public synchronized void append(String item) {
        items.add(item);
    }

    public synchronized int getItemCount() {
        return items.size();
    }

    public synchronized int getSelectedIndex() {
        return items.isEmpty() ? -1 : selected;
    }

    /** Host side: the item at index. */
    public synchronized String hostItem(int index) {
        return items.get(index);
    }

    /** Host side: selects the item at index, as the user would. */
    public synchronized void hostSelect(int index) {
        if (index >= 0 && index < items.size()) {
            selected = index;
        }
    }
}
