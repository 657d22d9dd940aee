/* Plain stand-in for the handset's Label, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public class Label extends Component {
    private final String text;

    public Label() {
        this("");
    }

    public Label(String text) {
        super(Font.getDefaultFont().getHeight() + 2);
        this.text = text == null ? "" : text;
    }

    /** The alignment is not kept here. */
    public void setAlignment(int alignment) {
    }

    /** Host side: the text shown. */
    public String hostText() {
        return text;
    }
}
