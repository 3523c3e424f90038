/*
 * Hands the wrapped Retrofit call off and sorts each reply into a missing body, a server error
 * code or data. Those three outcomes and transport failures all go through answer. answer posts to
 * one main-thread Handler and reads the cancel flag only when the posted task runs.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import app.net.ApiCallback;
import app.net.ApiError;

import com.xlx.speech.voicereadsdk.bean.HttpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request to the ad server. It runs in the background and answers on the main thread with the
 * data of the server's {@link HttpResponse}, or with an {@link ApiError}; a cancelled call answers
 * nothing.
 */
public class ApiCall<T> {
    /**
     * One Handler on the main looper, shared by every ApiCall, whatever thread Retrofit answered
     * on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Call<T> call;

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    public <D> void enqueue(ApiCallback<D> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // A non-2xx reply has no converted body, so it fails as e.g. "HTTP 404"; the cast
                // requires T to be the HttpResponse envelope.
                HttpResponse<?> body = (HttpResponse<?>) response.body();
                if (body == null) {
                    answer(callback, null, new ApiError("HTTP " + response.code(), null));
                } else if (body.code != HttpResponse.OK) {
                    answer(callback, null, new ApiError(body.msg, null));
                } else {
                    answer(callback, body.data, null);
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                answer(callback, null, new ApiError(t.getMessage(), t));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <D> void answer(ApiCallback<D> callback, Object data, ApiError error) {
        MAIN.post(() -> {
            // The check runs here rather than when the reply arrives, so a cancel in between still
            // drops the answer.
            if (call.isCanceled()) {
                return;
            }
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onSuccess((D) data);
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
