// Part of the backend stand-in: the voice-ad SDK's ad server endpoints (AdApiClient), answering
// from ad-seed.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class AdApi {
    /** The crash reports uploadError received since the server started, oldest first. */
    public static final List<JsonObject> errorReports = new CopyOnWriteArrayList<>();
    private static JsonObject seed;

    static void register(HttpServer server) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend/ad-seed.json"))) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        errorReports.clear();
        // Whether the voice-ad plugin is to be loaded for the tagId; an unknown tagId is an error.
        handle(server, "/ad/checkAdPlugInRefresh", body -> {
            JsonElement refresh = seed.getAsJsonObject("plugInRefresh").get(body.get("tagId").getAsString());
            return refresh == null ? answer(404, "广告位不存在", null) : answer(200, "", refresh);
        });
        handle(server, "/ad/uploadError", body -> {
            errorReports.add(body);
            return answer(200, "", null);
        });
    }

    static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    /** An endpoint that reads the request's JSON body and answers JSON. */
    static void handle(HttpServer server, String path, Function<JsonObject, JsonObject> endpoint) {
        server.createContext(path, exchange -> {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] out = endpoint.apply(body).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
    }
}
