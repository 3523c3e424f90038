/*
 * Receives a retry-install response, casts it to RetryInstallResult and stores it on the
 * DefaultPageState host before calling onRetryInstallResult, so the handler can already read the
 * stored field.
 */
package app.landing.reward;

import app.net.ApiCallback;

import com.xlx.speech.voicereadsdk.bean.resp.RetryInstallResult;

public class RetryInstallCallback extends ApiCallback {
    public final DefaultPageState host;

    public RetryInstallCallback(DefaultPageState defaultPageState) {
        this.host = defaultPageState;
    }

    @Override
    public void onSuccess(Object data) {
        RetryInstallResult retryInstallResult = (RetryInstallResult) data;
        this.host.retryInstallResult = retryInstallResult;
        this.host.onRetryInstallResult(retryInstallResult);
    }
}
