/* Plain stand-in for the handset's Panel, written from this project's callers, not from the maker's API.
 * Holds its components in the order added and the listeners; the host delivers keys to it and keeps
 * track of the focused component. */
package com.nttdocomo.ui;

import java.util.ArrayList;
import java.util.List;

public class Panel extends Frame {
    private final List<Component> components = new ArrayList<>();
    private String title = "";
    private SoftKeyListener softKeyListener;
    private KeyListener keyListener;
    private ComponentListener componentListener;
    private Component focus;

    public synchronized void add(Component c) {
        components.add(c);
        if (focus == null && (c instanceof Button || c instanceof TextBox || c instanceof ListBox)) {
            focus = c;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** No layout is done here; callers pass null. */
    public void setLayoutManager(Object layout) {
    }

    public void setSoftKeyListener(SoftKeyListener listener) {
        softKeyListener = listener;
    }

    public void setKeyListener(KeyListener listener) {
        keyListener = listener;
    }

    public void setComponentListener(ComponentListener listener) {
        componentListener = listener;
    }

    /** Host side: the title. */
    public String hostTitle() {
        return title;
    }

    /** Host side: the components, in the order added. */
    public synchronized List<Component> hostComponents() {
        return new ArrayList<>(components);
    }

    /** Host side: the listeners set. */
    public SoftKeyListener hostSoftKeyListener() {
        return softKeyListener;
    }

    public KeyListener hostKeyListener() {
        return keyListener;
    }

    public ComponentListener hostComponentListener() {
        return componentListener;
    }

    /** Host side: the focused component (a Button, TextBox or ListBox), or null. */
    public synchronized Component hostFocus() {
        return focus;
    }

    public synchronized void hostSetFocus(Component c) {
        focus = c;
    }
}
