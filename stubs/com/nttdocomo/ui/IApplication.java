/* Plain stand-in for the handset's IApplication, written from this project's callers, not from the maker's API.
 * The host gives the arguments and ADF parameters (hostSetup) before it creates the application.
 * terminate() marks the application ended, runs the host's hook if one is set, and then throws
 * Terminated so that the caller does not run on past the end. */
package com.nttdocomo.ui;

import java.util.HashMap;
import java.util.Map;

public abstract class IApplication {
    private static volatile IApplication current;
    private static String[] args = new String[0];
    private static Map<String, String> parameters = new HashMap<>();
    private static volatile boolean terminated;
    private static volatile Runnable terminateHook;

    protected IApplication() {
        current = this;
    }

    public abstract void start();

    public void resume() {
    }

    public String[] getArgs() {
        return args.clone();
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public void terminate() {
        terminated = true;
        Runnable hook = terminateHook;
        if (hook != null) {
            hook.run();
        }
        throw new Terminated();
    }

    public static IApplication getCurrentApp() {
        return current;
    }

    /** Host side: the arguments and ADF parameters of the application created next. */
    public static void hostSetup(String[] newArgs, Map<String, String> newParameters) {
        args = newArgs.clone();
        parameters = new HashMap<>(newParameters);
        terminated = false;
    }

    /** Host side: run by terminate(); null for none. */
    public static void hostSetTerminateHook(Runnable hook) {
        terminateHook = hook;
    }

    /** Host side: whether terminate() has been called. */
    public static boolean hostTerminated() {
        return terminated;
    }

    /** Thrown by terminate() to end the calling code. */
    public static class Terminated extends Error {
        public Terminated() {
            super("application terminated");
        }
    }
}
