package com.jalravio.fashionear;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Starts the replacement server (stubs/server) once and points the app's server setting at it, and the app's
 * HTTP to the media host names the code joins through it as the JVM's proxy (the server's own address stays direct).
 */
public final class Backend {
    static {
        // Runs once per JVM, on first use of the class; the returned port is the one every setting
        // below points at.
        int port = backend.Server.start(0);
        System.setProperty("fashionear.server", "http://127.0.0.1:" + port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        // Loopback stays direct, so requests to the server itself do not go through it as a proxy.
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
    }

    private Backend() {
    }

    /**
     * Calling this loads the class and so starts the server; tests call it before the app reads
     * these properties.
     */
    public static void up() {
    }

    /** Runs the main looper until the condition holds (answers arrive from background threads). */
    public static void await(BooleanSupplier done) {
        // The condition is checked before each idle, so one already true returns at once. After 30
        // s it fails as an assertion.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
