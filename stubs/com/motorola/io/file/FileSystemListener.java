/*
 * Plain stand-in for the handset's file-system listener, written from the project's callers.
 * The file system calls rootChanged when a root comes or goes: state 0 = root added,
 * state 1 = root removed; root is the root's name, e.g. "/b/" for the microSD card.
 */
package com.motorola.io.file;

public interface FileSystemListener {

    void rootChanged(int state, String root);
}
