package app.landing.reward;

import android.content.Intent;

import app.api.AdApiClient;
import app.loader.OverPageRequest;
import app.net.ApiCallback;
import app.net.RequestParams;

import com.xlx.speech.voicereadsdk.bean.resp.OverPageResult;
import com.xlx.speech.voicereadsdk.bean.resp.PageConfig;
import com.xlx.speech.voicereadsdk.bean.resp.RetryInstallResult;

import java.util.Collections;

/**
 * A screen's page state from the extras the previous page handed on (page count, page config, over
 * page, retry install). load() asks the ad server for the results that are still missing; each
 * result is also put back into the screen's intent, so it is handed on again.
 */
public class DefaultPageState implements PageState {
    public final Intent intent;
    public PageConfig pageConfig;
    public OverPageResult overPageResult;
    public RetryInstallResult retryInstallResult;

    public DefaultPageState(Intent intent) {
        this.intent = intent;
        // Any extra may be missing, which leaves its field null for load to fill.
        pageConfig = (PageConfig) intent.getSerializableExtra("EXTRA_PAGE_CONFIG");
        overPageResult = intent.getParcelableExtra("EXTRA_OVER_PAGE");
        retryInstallResult = (RetryInstallResult) intent.getSerializableExtra("EXTRA_RETRY_INSTALL");
    }

    @Override
    public int getPageCount() {
        // 0 when the previous page passed no count.
        return intent.getIntExtra("EXTRA_PAGE_COUNT", 0);
    }

    public void load(String logId) {
        // Only missing results are requested. Both requests run at once and may finish in either
        // order.
        if (overPageResult == null) {
            new OverPageRequest().load(logId, new ApiCallback<OverPageResult>() {
                @Override
                public void onSuccess(OverPageResult data) {
                    overPageResult = data;
                    // Written back so the intent carries the result when it is handed on.
                    intent.putExtra("EXTRA_OVER_PAGE", data);
                }
            });
        }
        if (retryInstallResult == null) {
            // The body holds only the logId.
            AdApiClient.Holder.INSTANCE.service.getRetryInstall(RequestParams.create(Collections.singletonMap("logId", logId)))
                    .enqueue(new RetryInstallCallback(this));
        }
    }

    public void onRetryInstallResult(RetryInstallResult result) {
        intent.putExtra("EXTRA_RETRY_INSTALL", retryInstallResult);
    }
}
