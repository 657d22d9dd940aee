/*
 * Plain stand-in for the handset's media-extension utilities, written from the project's
 * callers: getParameter gives the running application's ADF parameter.
 */
package com.motorola.mmextension;

import com.nttdocomo.ui.IApplication;

public class Utilities {

    private Utilities() {
    }

    public static String getParameter(String key) {
        IApplication app = IApplication.getCurrentApp();
        return app == null ? null : app.getParameter(key);
    }
}
