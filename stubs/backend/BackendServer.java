// Stand-in for the app's backend server and the voice-ad SDK's ad server: a small local HTTP
// server (JDK HttpServer + Gson) keeping one user's state in memory, loaded from seed data files.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class BackendServer {
    public final HttpServer server;

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HostApi.register(server);
        AdApi.register(server);
        server.start();
        return new BackendServer(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's settings point at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
