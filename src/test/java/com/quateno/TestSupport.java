package com.quateno;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

/** Starts the stubs/ backend for a test and waits for the app's replies. */
public final class TestSupport {
    private TestSupport() {
    }

    public static BackendServer startServer() throws Exception {
        BackendServer server = new BackendServer(0);
        System.setProperty("backend.url", "http://localhost:" + server.getPort());
        return server;
    }

    /** Runs the main looper until condition holds (requests answer on other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(10);
        }
    }
}
