// Part of the backend stand-in: the app's own backend endpoints (ApiService). Each POST to
// /api/<method> works on one user's state in memory, loaded from host-seed.json at start, and
// answers {"code": 200, "msg", "data"}, or code 400 with the reason it refuses.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class HostApi {
    static final String SEED = "stubs/backend/host-seed.json";

    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    final JsonObject state;
    final JsonObject user;

    HostApi(JsonObject state) {
        this.state = state;
        this.user = state.getAsJsonObject("user");
    }

    static HostApi register(HttpServer server) throws IOException {
        HostApi api;
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("host.seed", SEED)))) {
            api = new HostApi(JsonParser.parseReader(reader).getAsJsonObject());
        }
        server.createContext("/api/", api::serve);
        return api;
    }

    void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject reply = new JsonObject();
        int status = 200;
        synchronized (this) {
            try {
                reply.add("data", handle(method, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject()));
                reply.addProperty("code", 200);
                reply.addProperty("msg", "ok");
            } catch (Refused e) {
                reply.addProperty("code", 400);
                reply.addProperty("msg", e.getMessage());
            } catch (IllegalArgumentException e) {
                status = 404;
            }
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonElement handle(String method, JsonObject req) {
        switch (method) {
            case "reportDaily":
                add(user, "daily_reports", 1);
                return null;
            case "getVersion":
                return state.get("version");
            case "getBaseConfig":
                return state.get("config");
            case "getTaskBall": {
                JsonObject ball = object("type", req.get("type"));
                int amount = integer(state.getAsJsonObject("task_ball"), "amount");
                ball.addProperty("amount", amount);
                // With the ecpm of a watched ad the ball pays its double reward.
                boolean watched = req.has("ecpm") && !req.get("ecpm").getAsString().isEmpty();
                ball.addProperty("reward", watched ? reward(amount, 0).get("amount").getAsInt() : 0);
                return ball;
            }
            case "getTaskInfo": {
                JsonObject data = object("signs", state.get("signs"));
                data.add("task_list", object("daily", state.get("tasks")));
                data.add("award_task", state.get("award_task"));
                return data;
            }
            case "receiveTaskReward": {
                JsonObject task = find(state.getAsJsonArray("tasks"), "id", req.get("id"));
                if (integer(task, "task_status") != 3) {
                    throw new Refused("任务未完成");
                }
                task.addProperty("task_status", 4);
                return reward(integer(task, "amount"), integer(task, "txq_num"));
            }
            case "receiveAward": {
                JsonObject award = state.getAsJsonObject("award_task");
                if (integer(award, "status") != 3) {
                    throw new Refused("任务未达成");
                }
                award.addProperty("status", 4);
                reward(integer(award, "amount"), 0);
                return null;
            }
            case "reportVideoLooked": {
                progress(find(state.getAsJsonArray("tasks"), "id", req.get("id")));
                JsonObject video = state.getAsJsonObject("video_reward");
                return reward(integer(video, "amount"), integer(video, "txq_num"));
            }
            case "reportVoiceReward": {
                // Half of what the ad earned at its cost per thousand, a tenth of that as coupons.
                float coins = req.get("icpm").getAsFloat() / 1000F * 10000 * 0.5f;
                boolean txq = integer(state.getAsJsonObject("config"), "is_txq") == 1;
                progress(find(state.getAsJsonArray("tasks"), "scene", new JsonPrimitive(13)));
                return reward((int) coins, txq ? (int) (coins * 0.1) : 0);
            }
            case "getSignInfo": {
                JsonObject data = object("sign", state.get("signs"));
                data.add("task_list", state.get("sign_tasks"));
                return data;
            }
            case "sendSignSuccess": {
                JsonObject signs = state.getAsJsonObject("signs").getAsJsonObject("user");
                if (integer(signs, "isSignToday") == 1) {
                    throw new Refused("今日已签到");
                }
                JsonObject day = find(state.getAsJsonObject("signs").getAsJsonArray("info"), "id", req.get("sign_id"));
                signs.addProperty("isSignToday", 1);
                add(signs, "isSignDays", 1);
                add(signs, "sevenSignDays", 1);
                for (JsonElement e : state.getAsJsonArray("sign_tasks")) {
                    JsonObject task = e.getAsJsonObject();
                    if (integer(task, "state") == 0) {
                        add(task, "vtimes", 1);
                        task.addProperty("state", integer(task, "vtimes") >= integer(task, "num") ? 1 : 0);
                    }
                }
                // Signing in does the task list's daily sign-in (scene 2): it can then be claimed.
                progress(find(state.getAsJsonArray("tasks"), "scene", new JsonPrimitive(2)));
                int type = integer(day, "type");
                reward(type == 1 ? integer(day, "amount") : 0, type == 3 ? integer(day, "amount") : 0);
                JsonObject data = object("type", day.get("type"));
                data.add("amount", day.get("amount"));
                return data;
            }
            case "sendFinish": {
                JsonObject task = find(state.getAsJsonArray("sign_tasks"), "id", req.get("id"));
                if (integer(task, "state") != 1) {
                    throw new Refused("还未达成");
                }
                task.addProperty("state", 2);
                user.addProperty("welfare", money(user, "welfare").add(money(task, "money")).toPlainString());
                return object("money", task.get("money"));
            }
            case "reportAdReward":
                add(user, "ad_reports", 1);
                return null;
            case "reportLaxin":
            case "reportLahuo": {
                JsonObject task = find(state.getAsJsonArray("tasks"), "logid", req.get("logid"));
                // A lahuo report of another type than 1 (such as 3, app not installed) earns nothing.
                if (method.equals("reportLahuo") && req.get("type").getAsInt() != 1) {
                    return reward(0, 0);
                }
                if (integer(task, "task_status") == 4) {
                    throw new Refused("任务已完成");
                }
                task.addProperty("task_status", 4);
                return reward(integer(task, "amount"), integer(task, "txq_num"));
            }
            case "getMyCenter": {
                JsonObject data = object("credits", user.get("credits"));
                data.add("todaycoin", user.get("todaycoin"));
                data.add("welfare", user.get("welfare"));
                data.add("txq_num", user.get("txq_num"));
                return data;
            }
            case "getTxData": {
                JsonObject data = object("credit", user.get("credits"));
                data.addProperty("credit_content", user.get("credits").getAsLong() + "≈" + yuan(user.get("credits").getAsLong()) + "元");
                for (String key : new String[]{"welfare", "txflag", "today_txflag", "wxkf", "weixin"}) {
                    data.add(key, user.get(key));
                }
                data.add("cash", state.get("cash"));
                return data;
            }
            case "withdraw":
                return withdraw(find(state.getAsJsonArray("cash"), "cash_id", req.get("cash_id")));
            case "getTxRecord":
                return state.get("withdrawals");
            default:
                throw new IllegalArgumentException(method);
        }
    }

    JsonElement withdraw(JsonObject cash) {
        JsonObject txqTask = cash.getAsJsonObject("txq_task");
        int txq = integer(state.getAsJsonObject("config"), "is_txq") == 1 && txqTask != null ? integer(txqTask, "num") : 0;
        if (user.get("weixin").getAsString().isEmpty()) {
            throw new Refused("请先绑定微信");
        } else if (integer(user, "today_txflag") >= integer(user, "txflag")) {
            throw new Refused("今日提现次数已用完");
        } else if (user.get("credits").getAsLong() < cash.get("amount").getAsLong()) {
            throw new Refused("金币不足");
        } else if (integer(user, "txq_num") < txq) {
            throw new Refused("提现券不足");
        }
        add(user, "credits", -cash.get("amount").getAsLong());
        add(user, "txq_num", -txq);
        add(user, "today_txflag", 1);
        JsonObject record = object("amount_rmb", cash.get("amount_rmb"));
        record.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        state.getAsJsonArray("withdrawals").add(record);
        return null;
    }

    /** One more done of a counted task; done enough, it can be claimed (status 3). */
    void progress(JsonObject task) {
        add(task, "vtimes", 1);
        if (integer(task, "vtimes") >= integer(task, "times") && integer(task, "task_status") < 3) {
            task.addProperty("task_status", 3);
        }
    }

    JsonObject reward(int amount, int txqNum) {
        add(user, "credits", amount);
        add(user, "todaycoin", amount);
        add(user, "txq_num", txqNum);
        JsonObject data = new JsonObject();
        data.addProperty("amount", amount);
        data.addProperty("txq_num", txqNum);
        return data;
    }

    static JsonObject find(JsonArray list, String key, JsonElement value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("没有" + key + "=" + value);
    }

    static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static int integer(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    static void add(JsonObject o, String key, long delta) {
        o.addProperty(key, o.get(key).getAsLong() + delta);
    }

    static BigDecimal money(JsonObject o, String key) {
        return new BigDecimal(o.get(key).getAsString());
    }

    /** Coins in yuan: 10000 coins are 1 yuan. */
    static String yuan(long coins) {
        return BigDecimal.valueOf(coins, 4).stripTrailingZeros().toPlainString();
    }
}
