package com.selrilix.nameacademy.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.BackendServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in in-process on a free port of 127.0.0.1 and points the app's
 * "server_url" property at it; stops it after the test. Use as {@code @Rule}.
 */
public class ServerRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0, BackendServer.DATA);
        ApiClient.init(RuntimeEnvironment.getApplication());
        ApiClient.setProperty(ApiClient.getContext(), "server_url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until done holds (replies arrive from a background thread), at most 5 s. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no reply from the backend stand-in");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
