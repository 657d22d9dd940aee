/*
 * Plain stand-in for the handset's file connection, written from the project's callers.
 * Connector.open("file:///e/...") gives one of these for a file or folder path; the path
 * need not exist yet.
 */
package com.motorola.io.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connection;

public interface FileConnection extends Connection {

    /** True if the file or folder exists. */
    boolean exists();

    /** Creates the file, empty (and any missing parent folders); fails if it exists. */
    void create() throws IOException;

    /** Reads the file from its start. */
    InputStream openInputStream() throws IOException;

    /** Writes the file anew: what it held before is replaced. */
    OutputStream openOutputStream() throws IOException;

    /** Creates the folder (and any missing parent folders). */
    void mkdir() throws IOException;

    /** Deletes the file or the empty folder; true if it is gone. */
    boolean delete();

    /**
     * Names in this folder that match filter ('*' matches any run of characters, case is
     * ignored; null matches all). Folder names end with '/'. Hidden names (starting with '.')
     * are left out unless includeHidden is true.
     */
    Enumeration list(String filter, boolean includeHidden) throws IOException;
}
