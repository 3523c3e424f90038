/*
 * Handles each reply to the live-data poll that requestComments sends. On success it stores the
 * server's poll interval, passes the data to onLiveInfo and schedules the next poll. On failure it
 * only schedules the next poll, so polling continues until the activity finishes.
 */
package app.landing.reward;

import app.net.ApiCallback;
import app.net.ApiError;

import com.xlx.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import java.io.IOException;

public class LiveInfoCallback extends ApiCallback {

    public final LiveVideoActivity host;

    public LiveInfoCallback(LiveVideoActivity host) {
        this.host = host;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);

        // pollAllowed becomes false only when the failure's cause is an IOException; any other
        // error, and every success, set it true.
        LiveVideoActivity.setPollAllowed(host, !(error.getCause() instanceof IOException));
        host.schedulePoll();
    }

    @Override
    public void onSuccess(Object data) {
        LiveVideoDataInfo result = (LiveVideoDataInfo) data;
        LiveVideoActivity.setPollAllowed(host, true);

        // 刷新间隔
        host.imPollMilliseconds = result.getImPollMilliseconds();
        // 设置直播房间信息
        host.onLiveInfo(result);

        host.schedulePoll();
    }
}
