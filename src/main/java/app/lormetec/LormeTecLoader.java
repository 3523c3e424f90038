/*
 * Starts the ad flow by showing a loading dialog, then asking the ad API, with the tag id, whether
 * the plugin ad should load.
 */
package app.lormetec;

import android.app.Activity;

import app.api.AdApiClient;
import app.callback.AdCloseCallback;
import app.net.ApiCallback;
import app.net.RequestParams;
import app.dialog.LoadingDialog;

import java.util.HashMap;

public class LormeTecLoader {

    /**
     * 显示加载框并按<code>tagId</code>请求，成功后加载语音广告。
     */
    public void showAd(Activity activity, String tagId, String toastText, AdCloseCallback onClosed) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // The dialog is handed down the callback chain, which dismisses it once the request or the
        // ad load finishes.
        ApiCallback callback = new AdRequestCallback(this, activity, dialog, toastText, onClosed);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        AdApiClient.Holder.INSTANCE.service.checkAdPlugInRefresh(RequestParams.create(params)).enqueue(callback);
    }

    // 单例
    public static class InstanceHolder {
        public static final LormeTecLoader INSTANCE = new LormeTecLoader();
    }
}
