/*
 * Sends the log id to the server's over-page call as a JSON body holding one key, logId, and
 * passes the outcome to the listener unchanged: the result on success, or the ApiError on failure.
 */
package app.loader;

import app.api.AdApiClient;
import app.net.ApiCallback;
import app.net.ApiError;
import app.net.ApiListener;
import app.net.RequestParams;

import com.xlx.speech.voicereadsdk.bean.resp.OverPageResult;

import java.util.Collections;

/**
 * Loads the page that follows an ad (its over page) from the ad server.
 */
public class OverPageRequest {

    public void load(String logId, ApiListener<OverPageResult> listener) {
        AdApiClient.Holder.INSTANCE.service.getOverPage(RequestParams.create(Collections.singletonMap("logId", logId)))
                .enqueue(new ApiCallback<OverPageResult>() {
                    @Override
                    public void onSuccess(OverPageResult data) {
                        listener.onSuccess(data);
                    }

                    // Overriding onError replaces ApiCallback's logging, so the failure reaches
                    // only the listener.
                    @Override
                    public void onError(ApiError error) {
                        listener.onError(error);
                    }
                });
    }
}
