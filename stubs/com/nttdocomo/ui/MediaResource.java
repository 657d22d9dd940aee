/* Plain stand-in for the handset's MediaResource, written from this project's callers, not from the maker's API. */
package com.nttdocomo.ui;

import com.nttdocomo.io.ConnectionException;

public interface MediaResource {
    void use() throws ConnectionException;
}
