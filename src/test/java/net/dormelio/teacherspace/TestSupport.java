package net.dormelio.teacherspace;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.dormelio.teacherspace.stubs.server.SchoolServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/**
 * Starts the school-server replacement for a test (fresh data each time) on one port per JVM,
 * which the app reaches through the teacherspace.server setting, and waits on the main looper.
 */
public final class TestSupport {

    private static SchoolServer server;

    private TestSupport() {
    }

    /** A fresh server with the data of stubs/data; the app's Constants point at it. */
    public static SchoolServer startServer() throws IOException {
        stopServer();
        String port = System.getProperty("teacherspace.test.port");
        if (port == null) {
            ServerSocket socket = new ServerSocket(0);
            port = String.valueOf(socket.getLocalPort());
            socket.close();
            System.setProperty("teacherspace.test.port", port);
            System.setProperty("teacherspace.server", "http://127.0.0.1:" + port + "/");
        }
        server = SchoolServer.start(Integer.parseInt(port));
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
