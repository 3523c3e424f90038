package app.net;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request's parameters (a map or a bean) as the JSON body the ad server reads.
 */
public class RequestParams {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    public static RequestBody create(Object params) {
        // Maps and beans serialise alike, e.g. a map from logId to "x" becomes {"logId":"x"}.
        return RequestBody.create(JSON, GSON.toJson(params));
    }
}
