// Part of the backend stand-in: the voice-ad SDK's ad server endpoints (AdApiClient).
package backend;

import com.sun.net.httpserver.HttpServer;

class AdApi {
    static void register(HttpServer server) {
    }
}
