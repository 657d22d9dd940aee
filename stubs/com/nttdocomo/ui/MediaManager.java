/* Plain stand-in for the handset's MediaManager, written from this project's callers, not from the maker's API.
 * "resource:///name" is the resource "name" on the class path; use() reads it, and a resource that
 * is missing or unreadable fails there (ConnectionException) and later in getImage() (UIException). */
package com.nttdocomo.ui;

import com.nttdocomo.io.ConnectionException;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class MediaManager {
    private MediaManager() {
    }

    public static MediaImage getImage(String location) {
        return new ResourceImage(location);
    }

    private static final class ResourceImage implements MediaImage {
        private final String location;
        private Image image;

        ResourceImage(String location) {
            this.location = location;
        }

        public void use() throws ConnectionException {
            if (image != null) {
                return;
            }
            String name = location.startsWith("resource:///") ? location.substring(12) : location;
            BufferedImage read = null;
            try (InputStream in = MediaManager.class.getClassLoader().getResourceAsStream(name)) {
                read = in == null ? null : ImageIO.read(in);
            } catch (java.io.IOException e) {
                // reported below
            }
            if (read == null) {
                throw new ConnectionException("cannot read " + location);
            }
            BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
            argb.createGraphics().drawImage(read, 0, 0, null);
            image = new Image(argb);
        }

        public Image getImage() {
            if (image == null) {
                throw new UIException("not in use: " + location);
            }
            return image;
        }

        public int getWidth() {
            return getImage().getWidth();
        }

        public int getHeight() {
            return getImage().getHeight();
        }
    }
}
