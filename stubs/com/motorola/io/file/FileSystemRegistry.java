/*
 * Plain stand-in for the handset's file-system registry, written from the project's callers.
 * The handset's roots live in one local folder: "/e/..." (phone memory) is FOLDER/e/...,
 * "/b/..." (the microSD card) is FOLDER/b/... while the card is in. The host side mounts the
 * folder (hostMount), which also serves the "file" scheme to javax.microedition.io.Connector,
 * and takes the card out or puts it in (hostSetCardPresent).
 */
package com.motorola.io.file;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

public class FileSystemRegistry {

    private static final String PHONE = "/e/";
    private static final String CARD = "/b/";

    private static File folder;
    private static boolean cardPresent;
    private static final Vector listeners = new Vector();

    /** The roots there are now: "/e/", and "/b/" while the card is in. */
    public static Enumeration listRoots() {
        Vector roots = new Vector();
        roots.addElement(PHONE);
        if (cardPresent) {
            roots.addElement(CARD);
        }
        return roots.elements();
    }

    /** Adds a listener told when a root comes or goes. */
    public static boolean addFileSystemListener(FileSystemListener listener) {
        if (listener == null) {
            return false;
        }
        listeners.addElement(listener);
        return true;
    }

    // ---- host side ----

    /**
     * Host side: uses folder as the place of the roots and serves "file://" URLs through
     * Connector.open. The card counts as present if folder/b exists.
     */
    public static synchronized void hostMount(File folder) {
        FileSystemRegistry.folder = folder.getAbsoluteFile();
        cardPresent = new File(folder, "b").isDirectory();
        ImplFactory.registerGCF("file", new FileScheme());
    }

    /**
     * Host side: the card is put in (true) or taken out (false). Listeners hear
     * rootChanged(0 or 1, "/b/") on the caller's thread when the state changes. Putting a card
     * in creates folder/b if it is missing.
     */
    public static void hostSetCardPresent(boolean present) {
        synchronized (FileSystemRegistry.class) {
            if (present == cardPresent) {
                return;
            }
            if (present && folder != null) {
                new File(folder, "b").mkdirs();
            }
            cardPresent = present;
        }
        Object[] all = listeners.toArray();
        for (Object listener : all) {
            ((FileSystemListener) listener).rootChanged(present ? 0 : 1, CARD);
        }
    }

    /**
     * Host side: the local file for a handset path such as "/e/mobile/video/x.3gp" (a "file://"
     * prefix is accepted). Null when nothing is mounted, the root is unknown, or the path is on
     * the card while it is out.
     */
    public static synchronized File hostFile(String path) {
        if (path == null || folder == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        if (path.startsWith(CARD) && !cardPresent) {
            return null;
        }
        if (!path.startsWith(PHONE) && !path.startsWith(CARD)) {
            return null;
        }
        File file = folder;
        for (String part : path.substring(1).split("/")) {
            if (part.length() == 0 || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                return null;
            }
            file = new File(file, part);
        }
        return file;
    }

    /** Serves "file://" + path to Connector.open. */
    private static class FileScheme extends ConnectorAdapter {
        public Connection open(String name, int mode, boolean timeouts) throws IOException {
            String path = name.startsWith("file://") ? name.substring("file://".length()) : name;
            if (hostFile(path) == null) {
                throw new IOException("no such root: " + name);
            }
            return new LocalFileConnection(path);
        }
    }
}
