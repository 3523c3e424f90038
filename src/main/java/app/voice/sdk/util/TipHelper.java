package app.voice.sdk.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a reading tip by its key: the ad's own text for it, else the module's.
 */
public class TipHelper {
    /**
     * The fallback texts by key. A key that is not here and has no ad text shows empty text.
     */
    private static final Map<String, String> DEFAULT_TIPS = new HashMap<>();

    static {
        DEFAULT_TIPS.put("tip_success", "朗读成功，奖励马上到账");
        DEFAULT_TIPS.put("tip_no_voice", "没有听到声音，请大声朗读");
        DEFAULT_TIPS.put("tip_no_short_voice", "声音太短了，请完整朗读");
    }

    public static void showTip(TextView view, SingleAdDetailResult adDetail, String key) {
        // A null detail, null tips or an empty tip all fall back to the module's text.
        String tip = adDetail != null && adDetail.readingTips != null ? adDetail.readingTips.getTip(key) : null;
        view.setText(TextUtils.isEmpty(tip) ? DEFAULT_TIPS.get(key) : tip);
        // The view is made visible even when the text ends up empty.
        view.setVisibility(View.VISIBLE);
    }
}
