/* Plain stand-in for the handset's Button, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public class Button extends Component {
    private final String label;

    public Button() {
        this("");
    }

    public Button(String label) {
        super(Font.getDefaultFont().getHeight() + 8);
        this.label = label == null ? "" : label;
    }

    /** Host side: the label shown. */
    public String hostText() {
        return label;
    }
}
