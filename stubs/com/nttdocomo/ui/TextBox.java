/* Plain stand-in for the handset's TextBox, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public class TextBox extends Component {
    private String text;

    public TextBox(String text, int columns, int rows, int mode) {
        super(Math.max(1, rows) * (Font.getDefaultFont().getHeight() + 2) + 4);
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
