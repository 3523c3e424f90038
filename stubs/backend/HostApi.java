// Part of the backend stand-in: the app's own backend endpoints (ApiService).
package backend;

import com.sun.net.httpserver.HttpServer;

class HostApi {
    static void register(HttpServer server) {
    }
}
