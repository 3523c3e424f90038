// Stand-in for the app's backend server and the voice-ad SDK's ad server: a small local HTTP
// server (JDK HttpServer + Gson) keeping one user's state in memory, loaded from seed data files.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class BackendServer {
    public final HttpServer server;
    private final HostApi host;

    private BackendServer(HttpServer server, HostApi host) {
        this.server = server;
        this.host = host;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HostApi host = HostApi.register(server);
        AdApi.register(server);
        server.start();
        return new BackendServer(server, host);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's settings point at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Starts it alone, at the port given (or a free one), until the process is ended. */
    public static void main(String[] args) throws IOException {
        System.out.println("backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    /** The host's state in memory (user, tasks, version, ...), for a test to read or set up. */
    public JsonObject hostState() {
        return host.state;
    }

    public void stop() {
        server.stop(0);
    }
}
