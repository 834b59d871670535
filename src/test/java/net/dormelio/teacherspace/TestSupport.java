package net.dormelio.teacherspace;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.dormelio.teacherspace.stubs.server.SchoolServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Starts the school-server replacement for a test (fresh data each time) on one port per JVM,
 * which the app reaches through the teacherspace.server setting, and waits on the main looper.
 */
public final class TestSupport {

    private static SchoolServer server;
    private static HttpServer fixed;

    private TestSupport() {
    }

    /** A fresh server with the data of stubs/data; the app's Constants point at it. */
    public static SchoolServer startServer() throws IOException {
        // Stops a server left by an earlier test so the port can be bound again.
        stopServer();
        String port = System.getProperty("teacherspace.test.port");
        // The port is chosen once per JVM. A free port is taken from the system, released, and
        // stored with the server URL, so every later test binds the port that URL names.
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

    /**
     * A second call does nothing, since both fields are cleared.
     */
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (fixed != null) {
            fixed.stop(0);
            fixed = null;
        }
    }

    /**
     * In place of the school server (started once before), one that answers url with 200 and this
     * body, else 404.
     */
    public static void startServer(String url, String body) throws IOException {
        stopServer();
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Needs the port property set by an earlier startServer(); without it parseInt fails on
        // null.
        int port = Integer.parseInt(System.getProperty("teacherspace.test.port"));
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Only the path of url is matched, as a prefix; other paths get the server's 404.
        fixed.createContext(new URL(url).getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            }
        });
        fixed.start();
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled first so posted main-thread work runs before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met in the last round
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // The pause gives background threads time to progress.
            Thread.sleep(20);
        }
    }
}
