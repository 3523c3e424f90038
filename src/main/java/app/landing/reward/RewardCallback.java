package app.landing.reward;

import app.net.ApiCallback;
import app.net.ApiError;
import lib.app.core.common.util.ToastUtil;

/**
 * The ad server's answer to the live page's reward claim; a refused claim is told to the viewer.
 */
public class RewardCallback extends ApiCallback {
    public final LiveVideoActivity host;

    public RewardCallback(LiveVideoActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onError(ApiError error) {
        // super logs the failure; the toast then shows the server's message.
        super.onError(error);
        ToastUtil.show(error.message);
    }
}
