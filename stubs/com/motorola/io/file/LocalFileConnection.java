/*
 * Plain stand-in for the handset's file connection, written from the project's callers:
 * a FileConnection over a local file under the folder that FileSystemRegistry mounts.
 */
package com.motorola.io.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A FileConnection that maps its handset path through FileSystemRegistry.hostFile on each call but
 * close, so after close, or once the card holding the path is out, calls throw IOException (exists
 * and delete give false instead). list returns the folder's names sorted, drops hidden and
 * non-matching ones, and marks folders with a trailing '/'.
 */
class LocalFileConnection implements FileConnection {

    private final String path;
    private boolean closed;

    LocalFileConnection(String path) {
        this.path = path;
    }

    private File file() throws IOException {
        if (closed) {
            throw new IOException("connection closed: " + path);
        }
        File f = FileSystemRegistry.hostFile(path);
        if (f == null) {
            throw new IOException("no such root: " + path);
        }
        return f;
    }

    public boolean exists() {
        try {
            return file().exists();
        } catch (IOException e) {
            return false;
        }
    }

    public void create() throws IOException {
        File f = file();
        File parent = f.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        if (!f.createNewFile()) {
            throw new IOException("already exists: " + path);
        }
    }

    public InputStream openInputStream() throws IOException {
        return new FileInputStream(file());
    }

    public OutputStream openOutputStream() throws IOException {
        return new FileOutputStream(file());
    }

    public void mkdir() throws IOException {
        File f = file();
        if (!f.isDirectory() && !f.mkdirs()) {
            throw new IOException("cannot create folder: " + path);
        }
    }

    public boolean delete() {
        try {
            File f = file();
            return f.delete() || !f.exists();
        } catch (IOException e) {
            return false;
        }
    }

    public Enumeration list(String filter, boolean includeHidden) throws IOException {
        File dir = file();
        String[] names = dir.list();
        if (!dir.isDirectory() || names == null) {
            throw new IOException("not a folder: " + path);
        }
        Arrays.sort(names);
        Vector result = new Vector();
        for (String name : names) {
            if (!includeHidden && name.startsWith(".")) {
                continue;
            }
            if (filter != null && !matches(filter.toLowerCase(), name.toLowerCase())) {
                continue;
            }
            result.addElement(new File(dir, name).isDirectory() ? name + "/" : name);
        }
        return result.elements();
    }

    public void close() {
        closed = true;
    }

    /** '*' matches any run of characters; everything else matches itself. */
    private static boolean matches(String pattern, String name) {
        int star = pattern.indexOf('*');
        if (star < 0) {
            return pattern.equals(name);
        }
        String head = pattern.substring(0, star);
        if (!name.startsWith(head)) {
            return false;
        }
        String rest = pattern.substring(star + 1);
        for (int i = head.length(); i <= name.length(); i++) {
            if (matches(rest, name.substring(i))) {
                return true;
            }
        }
        return false;
    }
}
