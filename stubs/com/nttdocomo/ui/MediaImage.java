/* Plain stand-in for the handset's MediaImage, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

public interface MediaImage extends MediaResource {
    Image getImage();

    int getWidth();

    int getHeight();
}
