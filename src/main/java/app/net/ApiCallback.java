package app.net;

import lib.app.core.common.util.Logger;

/**
 * The callback an ad server call answers on the main thread; a failure is logged unless a subclass
 * handles it.
 */
public abstract class ApiCallback<T> implements ApiListener<T> {

    @Override
    public void onError(ApiError error) {
        Logger.info("ApiCallback", "request failed: " + error.message);
    }
}
