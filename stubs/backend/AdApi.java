// Part of the backend stand-in: the voice-ad SDK's ad server endpoints (AdApiClient), answering
// from ad-seed.json.
package backend;

import com.google.gson.JsonArray;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class AdApi {
    /** The crash reports uploadError received since the server started, oldest first. */
    public static final List<JsonObject> errorReports = new CopyOnWriteArrayList<>();
    /** The events (event, params) and the app clicks the module reported, oldest first. */
    public static final List<JsonObject> events = new CopyOnWriteArrayList<>();
    public static final List<JsonObject> appInfoClicks = new CopyOnWriteArrayList<>();
    /** Each experience by tagId: {ms experienced before, ms when it started or -1 while it is paused}. */
    public static final Map<String, long[]> experiences = new ConcurrentHashMap<>();
    /** The live page's download clicks and the logIds of its reward claims, oldest first. */
    public static final List<JsonObject> downloadClicks = new CopyOnWriteArrayList<>();
    public static final List<String> accomplished = new CopyOnWriteArrayList<>();
    private static JsonObject seed;

    static void register(HttpServer server) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend/ad-seed.json"))) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        errorReports.clear();
        events.clear();
        appInfoClicks.clear();
        experiences.clear();
        downloadClicks.clear();
        accomplished.clear();
        // Whether the voice-ad plugin is to be loaded for the tagId; an unknown tagId is an error.
        handle(server, "/ad/checkAdPlugInRefresh", body -> {
            JsonElement refresh = seed.getAsJsonObject("plugInRefresh").get(body.get("tagId").getAsString());
            return refresh == null ? answer(404, "广告位不存在", null) : answer(200, "", refresh);
        });
        handle(server, "/ad/uploadError", body -> {
            errorReports.add(body);
            return answer(200, "", null);
        });
        handle(server, "/ad/event", body -> {
            events.add(body);
            return answer(200, "", null);
        });
        handle(server, "/ad/appInfoClick", body -> {
            appInfoClicks.add(body);
            return answer(200, "", null);
        });
        // The page after the ad, per logId.
        handle(server, "/ad/overPage", body -> {
            JsonElement page = seed.getAsJsonObject("overPage").get(body.get("logId").getAsString());
            return page == null ? answer(404, "广告不存在", null) : answer(200, "", page);
        });
        handle(server, "/ad/retryInstall", body -> {
            JsonElement retry = seed.getAsJsonObject("retryInstall").get(body.get("logId").getAsString());
            return retry == null ? answer(404, "广告不存在", null) : answer(200, "", retry);
        });
        // A live room per adId (its messages oldest first): its viewers, poll interval and the
        // messages newer than maxMsgId, newest first.
        handle(server, "/ad/live/data", body -> {
            JsonObject room = seed.getAsJsonObject("live").getAsJsonObject(body.get("adId").getAsString());
            if (room == null) {
                return answer(404, "直播间不存在", null);
            }
            long maxMsgId = body.get("maxMsgId").getAsLong();
            JsonArray messages = room.getAsJsonArray("imList");
            JsonArray newer = new JsonArray();
            for (int i = messages.size() - 1; i >= 0 && messages.get(i).getAsJsonObject().get("msgId").getAsLong() > maxMsgId; i--) {
                newer.add(messages.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("imPollMilliseconds", room.get("imPollMilliseconds"));
            JsonObject numMap = new JsonObject();
            numMap.add("userNum", room.get("userNum"));
            data.add("numMap", numMap);
            data.add("imList", newer);
            return answer(200, "", data);
        });
        // A viewer's message joins the room's list with the next id.
        handle(server, "/ad/live/message", body -> {
            JsonObject room = seed.getAsJsonObject("live").getAsJsonObject(body.get("adId").getAsString());
            if (room == null) {
                return answer(404, "直播间不存在", null);
            }
            JsonArray messages = room.getAsJsonArray("imList");
            JsonObject message = new JsonObject();
            message.addProperty("msgId", String.valueOf(messages.get(messages.size() - 1).getAsJsonObject().get("msgId").getAsLong() + 1));
            message.addProperty("msgType", 1);
            message.add("nickname", body.get("nickname"));
            message.add("msg", body.get("msg"));
            messages.add(message);
            return answer(200, "", null);
        });
        // The live page's reward: granted on a logId's first claim only.
        handle(server, "/ad/live/accomplish", body -> {
            String logId = body.get("logId").getAsString();
            boolean claimed = accomplished.contains(logId);
            accomplished.add(logId);
            return claimed ? answer(400, "奖励已领取", null) : answer(200, "", null);
        });
        handle(server, "/ad/downloadClick", body -> {
            downloadClicks.add(body);
            return answer(200, "", null);
        });
        registerExperience(server);
    }

    static void registerExperience(HttpServer server) {
        // The experience landing page of a tagId, with the seconds of experience still needed.
        handle(server, "/ad/experience/page", body -> {
            String tagId = body.get("tagId").getAsString();
            JsonObject page = experiencePage(tagId);
            if (page == null) {
                return answer(404, "广告不存在", null);
            }
            page.addProperty("surplusNeedSeconds", needSeconds(tagId, page));
            return answer(200, "", page);
        });
        // The user went into the app: the experience time runs from now until a pause.
        handle(server, "/ad/experience/start", body -> {
            long[] experience = experiences.computeIfAbsent(body.get("tagId").getAsString(), k -> new long[]{0, -1});
            if (experience[1] < 0) {
                experience[1] = System.currentTimeMillis();
            }
            return answer(200, "", null);
        });
        handle(server, "/ad/experience/pause", body -> {
            long[] experience = experiences.get(body.get("tagId").getAsString());
            if (experience != null && experience[1] >= 0) {
                experience[0] += System.currentTimeMillis() - experience[1];
                experience[1] = -1;
            }
            return answer(200, "", null);
        });
        // The check of step 2 (the experience): the seconds still needed, none when it is done.
        handle(server, "/ad/experience/step", body -> {
            String tagId = body.get("tagId").getAsString();
            JsonObject page = experiencePage(tagId);
            if (page == null) {
                return answer(404, "广告不存在", null);
            }
            JsonObject result = new JsonObject();
            result.addProperty("needSecond", needSeconds(tagId, page));
            return answer(200, "", result);
        });
        // The advertised app's package, sent in pieces over two seconds as a download is.
        server.createContext("/ad/apk/", exchange -> new Thread(() -> {
            byte[] piece = new byte[4096];
            try {
                exchange.sendResponseHeaders(200, piece.length * 20L);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int i = 0; i < 20; i++) {
                        out.write(piece);
                        out.flush();
                        Thread.sleep(100);
                    }
                }
            } catch (IOException | InterruptedException e) {
                exchange.close();
            }
        }).start());
    }

    /** The seed's page of a tagId; one with "like" is that other page with its own values on top. */
    static JsonObject experiencePage(String tagId) {
        JsonElement page = seed.getAsJsonObject("experiencePage").get(tagId);
        if (page == null) {
            return null;
        }
        JsonObject copy = page.getAsJsonObject().deepCopy();
        if (!copy.has("like")) {
            return copy;
        }
        JsonObject base = experiencePage(copy.remove("like").getAsString());
        copy.entrySet().forEach(value -> base.add(value.getKey(), value.getValue()));
        return base;
    }

    static int needSeconds(String tagId, JsonObject page) {
        long[] experience = experiences.getOrDefault(tagId, new long[]{0, -1});
        long done = experience[0] + (experience[1] < 0 ? 0 : System.currentTimeMillis() - experience[1]);
        return (int) Math.max(0, (page.get("experienceSeconds").getAsLong() * 1000 - done + 999) / 1000);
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
