/*
 * Runnable that, on each run, writes the whole-second gap between y0() and the current position
 * into the controller's timer view through KeywordHighlightUtil, and shows the skip view once
 * playback passes the controller's threshold. VideoSkipController runs it every 100 on a
 * RepeatTimer and shares its views and settings through public fields.
 */
package app.voice.video;

import android.view.View;

import app.util.KeywordHighlightUtil;

import com.xlx.speech.voicereadsdk.component.media.video.DefaultVideoPlayer;

public class ProgressTicker implements Runnable {

    public final VideoSkipController controller;

    public ProgressTicker(VideoSkipController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        long currentPosition = ((DefaultVideoPlayer) controller.videoPlayer).player.getCurrentPosition();
        // Nothing updates until y0() is positive.
        if (((DefaultVideoPlayer) controller.videoPlayer).player.y0() > 0L) {
            int currentSecond = (int) (currentPosition / 1000);
            // The division truncates: e.g. a y0() of 15900 at position 3200 gives 12700 / 1000 =
            // 12, with countPrefix appended after the number.
            int remainSecond = (int) ((((DefaultVideoPlayer) controller.videoPlayer).player.y0() - currentPosition) / 1000);
            KeywordHighlightUtil.highlight(controller.timerView, remainSecond + controller.countPrefix,
                    controller.countSuffix, "#FFE556");

            // 播放超过指定秒数后展示跳过
            if (controller.skipView.getVisibility() != View.VISIBLE && currentSecond > controller.skipAfterSeconds) {
                controller.skipView.setVisibility(View.VISIBLE);
            }
        }
    }
}
