/* Plain stand-in for the handset's ImageLabel, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public class ImageLabel extends Component {
    private Image image;

    public ImageLabel(Image image) {
        super(image == null ? 0 : image.getHeight());
        this.image = image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /** Host side: the image shown. */
    public Image hostImage() {
        return image;
    }
}
