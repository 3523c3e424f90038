package app.report;

import app.api.AdApiClient;
import app.net.DefaultApiCallback;
import app.net.RequestParams;

import com.xlx.speech.voicereadsdk.bean.req.BaseAppInfo;

/**
 * Tells the ad server that the user went for the advertised app (which ad, from which page).
 */
public class BaseAppInfoReporter {

    public static void report(BaseAppInfo info) {
        // Fire and forget: the answer is dropped, a failure only logged.
        AdApiClient.Holder.INSTANCE.service.reportAppInfoClick(RequestParams.create(info)).enqueue(new DefaultApiCallback<>());
    }
}
