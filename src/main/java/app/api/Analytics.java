package app.api;

import app.net.DefaultApiCallback;
import app.net.RequestParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The voice-ad module's event reports to the ad server: the event's name and its values.
 */
public class Analytics {

    /**
     * An event without values still sends an empty params map, never null.
     */
    public static void track(String event) {
        track(event, Collections.emptyMap());
    }

    public static void track(String event, Map<String, ?> params) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("event", event);
        body.put("params", params);
        // Sent asynchronously; the caller gets nothing back and is not told if the report fails.
        AdApiClient.Holder.INSTANCE.service.reportEvent(RequestParams.create(body)).enqueue(new DefaultApiCallback<>());
    }
}
